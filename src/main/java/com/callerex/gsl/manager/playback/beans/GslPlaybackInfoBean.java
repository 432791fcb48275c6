package com.callerex.gsl.manager.playback.beans;

/** A playback's record: its id, the room it was recorded in and its time span in the room. */
public class GslPlaybackInfoBean {
    private long id;
    private int roomId;
    private Long startTime;
    private Long endTime;

    public long getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
