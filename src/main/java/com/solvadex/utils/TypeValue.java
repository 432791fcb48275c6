package com.solvadex.utils;

import android.content.res.Resources;

/** dp to px with the screen's density. */
public final class TypeValue {
    private TypeValue() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
