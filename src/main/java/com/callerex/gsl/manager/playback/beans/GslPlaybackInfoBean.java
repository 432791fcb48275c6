package com.callerex.gsl.manager.playback.beans;

import java.util.List;

/** A playback's record: its id, the room it was recorded in and its time span in the room. */
public class GslPlaybackInfoBean {
    private long id;
    private int roomId;
    private Long startTime;
    private Long endTime;
    /** The recorded videos by id; one without an address gets it from the playback server. */
    private List<MediaBean> mediaList;

    public List<MediaBean> getMediaList() {
        return mediaList;
    }

    public static class MediaBean {
        private long id;
        private String url;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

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
