/*
 * A mutable holder that ProseminarMediaController fills on each changed sample and passes to the
 * progress listener. The controller reuses one instance, so a listener that keeps it sees it
 * overwritten by the next sample.
 */
package com.easefun.polyvsdk.player.proseminar;

/**
 * One progress sample of a player: position and duration in ms, progress in percent, and both times formatted.
 */
public class PlayingProgressInfo {
    /**
     * Whole percent, position × 100 / duration rounded down, or 0 while the duration is unknown.
     */
    private int progress;
    private long position;
    private long duration;
    /**
     * Position text made by PolyvTimeUtils.generateTime.
     */
    private String positionFormat;
    private String durationFormat;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPositionFormat() {
        return positionFormat;
    }

    public void setPositionFormat(String positionFormat) {
        this.positionFormat = positionFormat;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }
}
