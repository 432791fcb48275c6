package com.easefun.polyvsdk.player.proseminar;

/**
 * The callbacks of the special-course ("proseminar") player: its media controller and its H5 answer page.
 */
public class Proseminar {

    /** The controller's progress sample: progress in percent and the full info. */
    public interface OnPlayingProgressListener {
        void onPlayingProgress(int progress, PlayingProgressInfo info);
    }

    /** What the H5 page sends back (JSON text). */
    public interface OnJsCallback {
        void onSuccess(String extra);
    }

    public interface OnClickBackPressedListener {
        void onClickBackPressed();
    }

    public interface OnClickVideoSpeedListener {
        void onClickVideoSpeed();
    }

    public interface OnClickUiReportListener {
        void onClickUiReport();
    }

    /** The outcome of a drag on the controller's seek bar. */
    public interface OnSeekChangeListener {
        /** The seek was done; forward or back. */
        void onSeekToChange(boolean isFastForward);

        /** The drag went past the furthest watched point and was held at it. */
        void onSeekToMaxWatchChange();

        /** No forward seek is allowed from here (already at the furthest watched point). */
        void onSeekToChangeFail();
    }
}
