/*
 * An error overlay for the special-course player that shows a message, a retry button and a route
 * button. show() records the error kind and chooses the message and whether route switching is
 * offered. The retry button hides the panel and hands that kind to the retry listener, while the
 * route button only asks the page, through its listener, to open the route choice.
 */
package com.easefun.polyvsdk.player.proseminar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The special-course player's error panel: what went wrong, a retry button (handing the error back to the
 * page, which decides what to reload) and a button that opens the route choice.
 */
public class ProseminarPlayErrorView extends LinearLayout {

    public interface IRetryPlayListener {
        void onRetry(int errorType);
    }

    public interface IShowRouteViewListener {
        void onShow();
    }

    private final TextView messageView;
    private final TextView routeView;
    /**
     * Stays 0 until the first show(); the retry listener receives whichever kind was shown last.
     */
    private int errorType;
    private IRetryPlayListener retryPlayListener;
    private IShowRouteViewListener showRouteViewListener;

    public ProseminarPlayErrorView(Context context) {
        this(context, null);
    }

    public ProseminarPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        TextView retryView = new TextView(context);
        retryView.setText("重试");
        retryView.setTextColor(Color.WHITE);
        retryView.setPadding(24, 24, 24, 24);
        routeView = new TextView(context);
        routeView.setText("切换线路");
        routeView.setTextColor(Color.WHITE);
        routeView.setPadding(24, 24, 24, 24);
        addView(messageView);
        addView(retryView);
        addView(routeView);
        retryView.setOnClickListener(v -> {
            // Hides before calling back, so a listener that fails again and calls show() is not
            // undone.
            hide();
            if (retryPlayListener != null) retryPlayListener.onRetry(errorType);
        });
        routeView.setOnClickListener(v -> {
            if (showRouteViewListener != null) showRouteViewListener.onShow();
        });
        setVisibility(GONE);
    }

    /** Shows the panel for [errorType]: 1 is "the video could not be had", any other a play error of [videoView]. */
    public void show(int errorType, PolyvVideoView videoView) {
        this.errorType = errorType;
        // Kind 1 gives the fetch message; any other value, such as 5, is printed in the play-error
        // text as "(5)".
        messageView.setText(errorType == 1 ? "视频获取失败，请重试" : "视频播放失败(" + errorType + ")，请重试或切换线路");
        // The route button is hidden for kind 1, when there is no video view, or when the view
        // plays locally.
        routeView.setVisibility(errorType == 1 || videoView == null || videoView.isLocalPlay() ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setRetryPlayListener(IRetryPlayListener l) {
        retryPlayListener = l;
    }

    public void setShowRouteViewListener(IShowRouteViewListener l) {
        showRouteViewListener = l;
    }
}
