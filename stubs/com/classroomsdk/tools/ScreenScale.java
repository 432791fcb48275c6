// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.classroomsdk.tools;

import android.content.res.Resources;
import android.view.View;

public class ScreenScale {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The real SDK rescales a view tree to its design size; at scale 1 there is nothing to do. */
    public static void scaleView(View view, String tag) {
    }
}
