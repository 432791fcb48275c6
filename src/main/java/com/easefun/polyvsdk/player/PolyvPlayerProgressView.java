package com.easefun.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.easefun.polyvsdk.util.PolyvTimeUtils;

/**
 * The time shown in the middle of the player while a swipe seeks: "position/total" with a forward or back
 * mark, hidden when the swipe ends.
 */
public class PolyvPlayerProgressView extends AppCompatTextView {
    private int maxValue;

    public PolyvPlayerProgressView(Context context) {
        this(context, null);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setViewMaxValue(int max) {
        maxValue = max;
    }

    public void resetMaxValue() {
        setViewMaxValue(0);
    }

    /** Shows [position] (held within 0..total) of [total]; [end] hides the view. */
    public void setViewProgressValue(int position, int total, boolean end, boolean isForward) {
        if (end) {
            setVisibility(GONE);
            return;
        }
        int p = Math.max(0, Math.min(position, total));
        setText((isForward ? ">> " : "<< ") + PolyvTimeUtils.generateTime(p) + "/" + PolyvTimeUtils.generateTime(total));
        setVisibility(VISIBLE);
    }
}
