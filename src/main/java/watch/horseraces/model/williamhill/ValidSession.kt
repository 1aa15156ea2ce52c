/*
 * Carries one nullable, mutable flag saying whether a session is valid.
 */
package watch.horseraces.model.williamhill

data class ValidSession(var valid : Boolean?)
