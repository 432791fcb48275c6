/*
 * A panel over the player with three fixed route buttons built once in the constructor; it starts
 * hidden, show() reveals it, and a tap hides it again before telling the listener which route,
 * numbered from 1, was chosen.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The player's route choice: one button per route; a tap hides the panel and hands the route number
 * (1, 2, 3) to the listener.
 */
public class PolyvPlayerPlayRouteView extends LinearLayout {

    public interface IChangeRouteListener {
        void onChange(int route);
    }

    private static final int ROUTES = 3;
    private IChangeRouteListener changeRouteListener;

    public PolyvPlayerPlayRouteView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPlayRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        for (int i = 1; i <= ROUTES; i++) {
            // A per-button final copy, because the lambda may not capture the changing loop
            // variable; each button therefore reports its own number.
            final int route = i;
            TextView t = new TextView(context);
            t.setText("线路" + route);
            t.setTextColor(Color.WHITE);
            t.setPadding(24, 24, 24, 24);
            t.setOnClickListener(v -> {
                // Hides before calling the listener, so a listener that reopens the panel is not
                // undone.
                setVisibility(GONE);
                if (changeRouteListener != null) changeRouteListener.onChange(route);
            });
            addView(t);
        }
        setVisibility(GONE);
    }

    /** Shows the routes of [videoView]'s source. */
    public void show(PolyvVideoView videoView) {
        // Only turns the panel visible; the buttons already exist.
        setVisibility(VISIBLE);
    }

    public void setChangeRouteListener(IChangeRouteListener l) {
        changeRouteListener = l;
    }
}
