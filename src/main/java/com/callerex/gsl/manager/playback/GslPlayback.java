/*
 * Holds one playback as loaded from the playback server and gives read-only access to its record,
 * version, state and recorded messages. Each nested Media describes one recorded video and is
 * handed out through IGslPlaybackMedia. A media's play address is the only value that can be
 * changed after loading.
 */
package com.callerex.gsl.manager.playback;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean;
import com.callerex.gsl.manager.signal.GslSignalMessage;

import java.util.ArrayList;
import java.util.List;

/** A playback as the playback server gives it. */
public class GslPlayback implements IGslPlayback {
    /**
     * Starts as an empty record, so getInfo is non-null unless the loaded data sets it to null.
     */
    private GslPlaybackInfoBean info = new GslPlaybackInfoBean();
    private int playbackVersion;
    private int state;
    private boolean complete;
    private List<Media> medias = new ArrayList<>();
    private List<GslSignalMessage<String>> messages = new ArrayList<>();
    private List<GslPlaybackMessage> playbackMessage = new ArrayList<>();

    @Override
    public GslPlaybackInfoBean getInfo() {
        return info;
    }

    @Override
    public int getPlaybackVersion() {
        return playbackVersion;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean getComplete() {
        return complete;
    }

    @Override
    public List<IGslPlaybackMedia> getMedias() {
        // Builds a new list of the interface type, because a List<Media> is not a
        // List<IGslPlaybackMedia>. Adding to or removing from the result leaves this playback's
        // list unchanged, but the Media objects in it are shared.
        return new ArrayList<IGslPlaybackMedia>(medias);
    }

    @Override
    public List<GslSignalMessage<String>> getMessages() {
        // Unlike getMedias, this returns the stored list itself, so a caller's changes show up in
        // the playback.
        return messages;
    }

    @Override
    public List<GslPlaybackMessage> getPlaybackMessage() {
        return playbackMessage;
    }

    /** A recorded media. */
    public static class Media implements IGslPlaybackMedia {
        private long id;
        private String vid;
        private String playUrl;
        private String userId;
        private GslRole userRole;
        private int mediaType;
        private long startTime;
        private long endTime;
        private long relativeStartTime;
        private long relativeEndTime;
        private String mimeType;

        @Override
        public String getMimeType() {
            return mimeType;
        }

        @Override
        public String getVid() {
            return vid;
        }

        @Override
        public String getPlayUrl() {
            return playUrl;
        }

        /**
         * Writes to the same Media instance that getMedias hands out, so every holder of that
         * media sees the new address.
         */
        @Override
        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public GslRole getUserRole() {
            return userRole;
        }

        @Override
        public int getMediaType() {
            return mediaType;
        }

        @Override
        public long getStartTime() {
            return startTime;
        }

        @Override
        public long getEndTime() {
            return endTime;
        }

        @Override
        public long getRelativeStartTime() {
            return relativeStartTime;
        }

        @Override
        public long getRelativeEndTime() {
            return relativeEndTime;
        }

        /**
         * Computed from the absolute times: a start of 1000 and an end of 61000 give 60000.
         */
        @Override
        public long getDuration() {
            return endTime - startTime;
        }

        @Override
        public String toString() {
            return "Media(vid=" + vid + ", userRole=" + userRole + ", mediaType=" + mediaType + ")";
        }
    }
}
