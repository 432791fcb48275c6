package com.callerex.gsl.manager.playback.beans;

import java.util.List;

/** The play addresses of recorded videos, by video id. */
public class GslPlaybackUrlBean {
    public List<VideoBean> videos;

    public static class VideoBean {
        public long id;
        public String url;
    }
}
