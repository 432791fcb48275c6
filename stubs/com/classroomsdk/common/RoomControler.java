// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.classroomsdk.common;

/** Room configuration switches; the stand-in room has the defaults (all off). */
public class RoomControler {
    public static boolean isFullScreenVideo() {
        return false;
    }

    public static boolean isNotCloseVideoPlayer() {
        return false;
    }
}
