/*
 * Wraps SharedPreferences by file name and caches one wrapper per name in a static map. The
 * shorter getInstance overloads fill in the SDK's base context and the default file name. Writes
 * use apply, so a value can be read back at once while the disk write happens in the background.
 */
package com.soldador.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldador.base.BaseSdkConfig;

/**
 * SharedPreferences by file name ("spUtils" unless one is given), one instance per file.
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    /**
     * Keyed by name only, so the context of the first call for a name is the one used.
     */
    private static final java.util.Map<String, SPUtils> INSTANCES = new java.util.HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        // The application context keeps the cached wrapper from holding an Activity.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(BaseSdkConfig.INSTANCE.getBaseContext(), DEFAULT_NAME);
    }

    public static SPUtils getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    /**
     * Synchronized so that two threads cannot create two wrappers for the same name.
     */
    public static synchronized SPUtils getInstance(Context context, String name) {
        SPUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new SPUtils(context, name);
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    public void put(String key, String value) {
        // Each put opens its own editor and applies one key; apply reports no write failure.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
