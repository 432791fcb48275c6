// Stand-in for MMKV (native library, not loadable on a JVM): only the members this project calls.
// Values live in the SharedPreferences (one file per id) of the context given to initialize().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 0x2;

    private static Context sContext;

    private final String mId;
    private final SharedPreferences mPrefs;

    private MMKV(String id) {
        mId = id;
        mPrefs = sContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    /** Returns the root folder, as the real SDK does. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 0);
    }

    /**
     * The mode is ignored here, unlike MMKV, which honours multi-process mode.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    public boolean encode(String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
        return true;
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> set = mPrefs.getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
        return this;
    }

    public String[] allKeys() {
        return mPrefs.getAll().keySet().toArray(new String[0]);
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public long count() {
        return mPrefs.getAll().size();
    }

    /**
     * Equals totalSize() in this stub; in MMKV actualSize() counts the bytes in use, which can be
     * fewer than the file's total size.
     */
    public long actualSize() {
        return file().length();
    }

    public long totalSize() {
        return file().length();
    }

    private File file() {
        return new File(new File(sContext.getApplicationInfo().dataDir, "shared_prefs"), "mmkv_" + mId + ".xml");
    }
}
