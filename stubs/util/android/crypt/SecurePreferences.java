// Stand-in for the private util.android library: a key/value store in the SharedPreferences file
// named prefName. It encrypts nothing; secureKey and encryptKeys are accepted and not used.
package util.android.crypt;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurePreferences {

    private final SharedPreferences preferences;

    public SecurePreferences(Context context, String prefName, String secureKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            removeValue(key);
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** The stored value, or null when the key is absent. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
