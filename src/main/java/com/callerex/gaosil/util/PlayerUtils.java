package com.callerex.gaosil.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Helpers of the player views. */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** The activity a view's context belongs to (unwrapping context wrappers), or null. */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
