package com.soldador.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh scroll view the order detail page uses (with its pulling switched off).
 */
public class CustomPullToRefreshScrollView extends PullToRefreshScrollView {

    public CustomPullToRefreshScrollView(Context context) {
        super(context);
    }

    public CustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
