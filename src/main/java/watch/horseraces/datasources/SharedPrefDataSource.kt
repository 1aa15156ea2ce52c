/*
 * Keeps the client settings response as JSON in the private "atr" preferences file, plus an
 * in-memory copy. The banner and popup getters all read through getClientSettings, which parses
 * the stored JSON only when no copy is held yet. Each getter falls back to false, an empty string
 * or zero when settings, banners or the field are missing. A separate int launch counter is stored
 * alongside.
 */
package watch.horseraces.datasources

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import watch.horseraces.model.BannersResponse
import watch.horseraces.model.SettingsResponse

class SharedPrefDataSource(val context: Context) {

    private val sharedPreferences: SharedPreferences?

    init {
        sharedPreferences = context.getSharedPreferences("atr", Context.MODE_PRIVATE)
    }

    /**
     * This is null until saveClientSettings runs or a first read parses stored JSON.
     */
    private var settingsResponse: SettingsResponse? = null

    fun saveClientSettings(settingsResponse: SettingsResponse?) {
        // The cache is updated before the write, so later reads return this object without parsing
        // again.
        this.settingsResponse = settingsResponse
        val settings = Gson().toJson(settingsResponse)
        // apply() commits in the background, so the change may not be on disk yet when this
        // returns.
        sharedPreferences?.edit()?.putString(SETTINGS_API_RESPONSE, settings)?.apply()
    }

    fun getClientSettings(): SettingsResponse? {
        // If parsing yields null, the cache stays null and the next call parses again.
        if (settingsResponse == null) {
            val settingsJson = sharedPreferences?.getString(SETTINGS_API_RESPONSE, "")
            settingsResponse = Gson().fromJson(settingsJson, SettingsResponse::class.java)
        }
        return settingsResponse
    }

    /**
     * The safe-call chain gives false whenever settings, banners or the flag itself is null.
     */
    fun isBannerEnabled1(): Boolean = getClientSettings()?.banners?.bannerEnabled1 ?: false

    fun isBannerEnabled2(): Boolean = getClientSettings()?.banners?.bannerEnabled2 ?: false

    fun isPopupEnabled(): Boolean = getClientSettings()?.banners?.popupEnabled ?: false

    fun getBannerImage1(): String = getClientSettings()?.banners?.bannerImage1 ?: ""

    fun getBannerImage2(): String = getClientSettings()?.banners?.bannerImage2 ?: ""

    fun getBannerRedirect1(): String = getClientSettings()?.banners?.bannerRedirect1 ?: ""

    fun getBannerRedirect2(): String = getClientSettings()?.banners?.bannerRedirect2 ?: ""

    fun getPopupImage(): String = getClientSettings()?.banners?.popupImage ?: ""

    fun getPopupRedirect(): String = getClientSettings()?.banners?.popupRedirect ?: ""

    fun getPopupFrequency(): Int = getClientSettings()?.banners?.popupFrequency ?: 0

    /**
     * This returns 0 until a count has been stored.
     */
    fun getAppLaunchCount(): Int = sharedPreferences?.getInt(APP_LAUNCH_COUNT, 0) ?: 0

    /**
     * This only stores the value it is given; any increment has to happen in the caller.
     */
    fun setAppLaunchCount(appLaunchCount: Int) {
        sharedPreferences?.edit()?.putInt(APP_LAUNCH_COUNT, appLaunchCount)?.apply()
    }

    companion object {
        const val SETTINGS_API_RESPONSE = "SETTINGS_API_RESPONSE"
        const val APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT"
    }

}
