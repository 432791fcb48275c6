// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnBufferingUpdateListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnSeekCompleteListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayerErrorListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;

/** Holds the listeners; {@link PolyvVideoView} fires them. */
public abstract class PolyvVideoViewListenerEvent extends FrameLayout {
    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnPreloadPlayListener onPreloadPlayListener;
    /**
     * This stub's view never calls the info, timeout, buffering-update, size-change, subtitle or
     * gesture listeners stored below. The SDK's view calls them as those events happen.
     */
    protected IPolyvOnInfoListener2 onInfoListener;
    protected IPolyvOnVideoStatusListener onVideoStatusListener;
    protected IPolyvOnVideoTimeoutListener onVideoTimeoutListener;
    protected IPolyvOnPlayPauseListener onPlayPauseListener;
    protected IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    protected IPolyvOnVideoPlayerErrorListener onVideoPlayerErrorListener;
    protected IPolyvOnCompletionListener2 onCompletionListener;
    protected IPolyvOnBufferingUpdateListener2 onBufferingUpdateListener;
    protected IPolyvOnSeekCompleteListener2 onSeekCompleteListener;
    protected IPolyvOnVideoSizeChangedListener2 onVideoSizeChangedListener;
    protected IPolyvOnVideoSRTPreparedListener onVideoSRTPreparedListener;
    protected IPolyvOnGestureClickListener onGestureClickListener;
    protected IPolyvOnGestureDoubleClickListener onGestureDoubleClickListener;
    protected IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    protected IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    protected IPolyvOnGestureRightUpListener onGestureRightUpListener;
    protected IPolyvOnGestureRightDownListener onGestureRightDownListener;
    protected IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    protected IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        onPreparedListener = l;
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener l) {
        onPreloadPlayListener = l;
    }

    public void setOnInfoListener(IPolyvOnInfoListener2 l) {
        onInfoListener = l;
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener l) {
        onVideoStatusListener = l;
    }

    public void setOnVideoTimeoutListener(IPolyvOnVideoTimeoutListener l) {
        onVideoTimeoutListener = l;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) {
        onPlayPauseListener = l;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 l) {
        onVideoPlayErrorListener = l;
    }

    public void setOnVideoPlayerErrorListener(IPolyvOnVideoPlayerErrorListener l) {
        onVideoPlayerErrorListener = l;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(IPolyvOnBufferingUpdateListener2 l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IPolyvOnSeekCompleteListener2 l) {
        onSeekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(IPolyvOnVideoSizeChangedListener2 l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnVideoSRTPreparedListener(IPolyvOnVideoSRTPreparedListener l) {
        onVideoSRTPreparedListener = l;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        onGestureClickListener = l;
    }

    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener l) {
        onGestureDoubleClickListener = l;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) {
        onGestureLeftUpListener = l;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) {
        onGestureLeftDownListener = l;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) {
        onGestureRightUpListener = l;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) {
        onGestureRightDownListener = l;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) {
        onGestureSwipeLeftListener = l;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) {
        onGestureSwipeRightListener = l;
    }
}
