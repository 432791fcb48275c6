/*
 * A text label over the player showing the volume a swipe has set; it stays visible while the
 * swipe runs and hides when the swipe ends.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the volume (0–100) set by a swipe. */
public class PolyvPlayerVolumeView extends TextView {

    public PolyvPlayerVolumeView(Context context) {
        this(context, null);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until the first value arrives.
        setVisibility(GONE);
    }

    public void setViewVolumeValue(int volume, boolean slideEnd) {
        setText("音量 " + volume + "%");
        setVisibility(slideEnd ? GONE : VISIBLE);
    }
}
