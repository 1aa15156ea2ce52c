/*
 * Top-level settings model whose single field is the nullable banner group.
 */
package watch.horseraces.model

class SettingsResponse(val banners: BannersResponse?)
