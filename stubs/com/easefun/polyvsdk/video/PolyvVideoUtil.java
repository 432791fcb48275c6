// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.video;

public class PolyvVideoUtil {
    public static class LocalVideo {
        public boolean hasLocalVideo() {
            return false;
        }
    }

    /** No video is ever downloaded by the stand-in. */
    public static LocalVideo validateLocalVideo(String vid) {
        return new LocalVideo();
    }

    public static LocalVideo validateLocalVideo(String vid, int bitRate) {
        return new LocalVideo();
    }
}
