/*
 * Holds a parsed bypass-stream answer: for each user, that user's id, stream address and main
 * stream address.
 */
package com.callerex.gsl.manager.live.entity;

import java.util.List;

/** Answer of user/getBypassStream: the bypass stream of each asked user. */
public class GslUserPassStreamsBean {
    /**
     * Has no initializer, so it stays null when the loaded answer has no list; callers must check
     * before iterating.
     */
    private List<InnerBean> userPassStreams;

    public List<InnerBean> getUserPassStreams() {
        return userPassStreams;
    }

    public static class InnerBean {
        private String userId;
        private String streamUrl;
        private String mainStreamUrl;

        public String getMainStreamUrl() {
            return mainStreamUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getStreamUrl() {
            return streamUrl;
        }
    }
}
