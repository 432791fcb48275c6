/*
 * A text label over the player showing the brightness a swipe has set; it stays visible while the
 * swipe runs and hides when the swipe ends.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the screen brightness (0–100) set by a swipe. */
public class PolyvPlayerLightView extends TextView {

    public PolyvPlayerLightView(Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until the first value arrives.
        setVisibility(GONE);
    }

    public void setViewLightValue(int brightness, boolean slideEnd) {
        setText("亮度 " + brightness + "%");
        setVisibility(slideEnd ? GONE : VISIBLE);
    }
}
