// Stand-in for FreeReflection (not served here): only the members this project calls.
package me.weishu.reflection;

import android.content.Context;

/** Lifting the hidden-API restriction is a device matter; here there is nothing to lift, so it succeeds. */
public final class Reflection {
    private Reflection() {
    }

    /** 0 means success. */
    public static int unseal(Context context) {
        return 0;
    }
}
