/*
 * Keeps a single-line TextView scrolling its text as a marquee at all times, whether or not it
 * really holds focus.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView that scrolls its text as a marquee without needing focus.
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * Reporting focus here, along with the selected state set in the constructor, keeps the
     * marquee running while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
