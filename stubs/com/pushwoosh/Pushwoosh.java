// Stand-in for the Pushwoosh push SDK (not served): keeps the device's tags; it sends nothing.
package com.pushwoosh;

import android.util.Log;

import com.pushwoosh.tags.TagsBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's entry point (not served by any registry): it keeps the device's
 * tags that the app registers, as the push service would; it sends nothing.
 */
public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final Map<String, Object> tags = new HashMap<>();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void setTags(TagsBundle bundle) {
        tags.putAll(bundle.getMap());
        Log.i("Pushwoosh", "tags " + tags);
    }
}
