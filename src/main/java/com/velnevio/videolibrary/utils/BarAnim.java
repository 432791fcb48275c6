package com.velnevio.videolibrary.utils;

import android.content.Context;
import android.view.View;

/** The room page's top and bottom bars: shown on a tap. */
public class BarAnim {
    private final View topBar;
    private final View bottomBar;

    public BarAnim(Context context, View topBar, View bottomBar) {
        this.topBar = topBar;
        this.bottomBar = bottomBar;
    }

    public void showBar() {
        if (topBar != null) topBar.setVisibility(View.VISIBLE);
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
    }

    /** Nothing is left running once the bars are shown. */
    public void destory() {
    }
}
