// Stand-in for PLDroidPlayer (native, not served here): only the members this project calls.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Keeps the options; the stand-in player reads "start-position" (ms). */
public class AVOptions {
    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setStringArray(String key, String[] value) {
        values.put(key, value);
    }

    public int getIntegerOrZero(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
