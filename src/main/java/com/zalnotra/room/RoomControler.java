package com.zalnotra.room;

/** The room's switches, as the room gives them (the TalkCloud SDK's RoomControler). */
public class RoomControler {
    public static boolean isNotCloseVideoPlayer() {
        return com.classroomsdk.common.RoomControler.isNotCloseVideoPlayer();
    }
}
