package com.callerex.gaosil.live;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One video tile of TRTCVideoViewLayout: holds the toolbar inflated into it and remembers the
 * user whose stream it shows (none = a free tile) and whether it may be moved (tile 0, the full
 * view, may not).
 */
public class GslVideoView extends FrameLayout {

    private String userId;
    private boolean moveable;

    public GslVideoView(Context context) {
        super(context);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    /** Resumes / pauses drawing the user's stream; no stream is drawn here (the RTC stand-in renders none). */
    public void onResume() {
    }

    public void onPause() {
    }
}
