/*
 * Gson model for the banner and popup settings. Each SerializedName maps a snake_case JSON key to
 * its field. Every field is nullable, so a missing key stays null and SharedPrefDataSource turns
 * it into a default.
 */
package watch.horseraces.model

import com.google.gson.annotations.SerializedName

class BannersResponse(
    @SerializedName("banner_enabled_1") val bannerEnabled1: Boolean?,
    @SerializedName("banner_enabled_2") val bannerEnabled2: Boolean?,
    @SerializedName("popup_enabled") val popupEnabled: Boolean?,
    @SerializedName("banner_image_1") val bannerImage1: String?,
    @SerializedName("banner_image_2") val bannerImage2: String?,
    @SerializedName("banner_redirect_1") val bannerRedirect1: String?,
    @SerializedName("banner_redirect_2") val bannerRedirect2: String?,
    @SerializedName("popup_image") val popupImage: String?,
    @SerializedName("popup_redirect") val popupRedirect: String?,
    @SerializedName("popup_frequency") val popupFrequency: Int?
)
