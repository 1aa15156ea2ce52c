package watch.horseraces.fragment.atr_auth;

import util.android.crypt.SecurePreferences;

/**
 * Login variant: keeps the ssoid under its own "paddy_power" key.
 */
public class ATRPaddyPowerWebLoginFragment extends ATRWebAuthFragment {

    /**
     * @param prefs the secure preferences the token is saved to
     * @param value This is the value of ssoid
     **/
    @Override
    void saveProductToken(SecurePreferences prefs, String value) {
        prefs.put("paddy_power", value);
    }

}
