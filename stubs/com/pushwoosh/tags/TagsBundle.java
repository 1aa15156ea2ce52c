// Stand-in for the Pushwoosh push SDK (not served): a set of device tags for the push service.
package com.pushwoosh.tags;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TagsBundle {

    private final Map<String, Object> tags = new HashMap<>();

    TagsBundle(String key, Object value) {
        tags.put(key, value);
    }

    public Map<String, Object> getMap() {
        return Collections.unmodifiableMap(tags);
    }
}
