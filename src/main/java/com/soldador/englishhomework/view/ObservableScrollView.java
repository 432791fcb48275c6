/*
 * Reports on every scroll change, not only when the bottom state flips. At the bottom it reports
 * 1, elsewhere 0.
 */
package com.soldador.englishhomework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports whether it is scrolled to the bottom (1) or not (0).
 */
public class ObservableScrollView extends ScrollView {
    private OnScrolldListener onScrolldListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrolldListener(OnScrolldListener listener) {
        onScrolldListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener or a child there is nothing to measure, so nothing is reported.
        if (onScrolldListener == null || getChildCount() == 0) return;
        // Scrolled to 700 in a 300-high view over a 1000-high child gives 1000 ≥ 1000, so it
        // reports 1.
        boolean atBottom = t + getHeight() >= getChildAt(0).getHeight();
        onScrolldListener.onScrolld(atBottom ? 1 : 0);
    }

    public interface OnScrolldListener {
        void onScrolld(int state);
    }
}
