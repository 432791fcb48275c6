// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final String videoId;
    private final int duration;

    public MediaInfo(String videoId, int duration) {
        this.videoId = videoId;
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getDuration() {
        return duration;
    }
}
