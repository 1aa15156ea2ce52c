// Stand-in for the Pushwoosh push SDK (not served): builds a TagsBundle.
package com.pushwoosh.tags;

public class Tags {

    public static TagsBundle stringTag(String key, String value) {
        return new TagsBundle(key, value);
    }
}
