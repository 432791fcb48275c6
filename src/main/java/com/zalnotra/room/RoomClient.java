package com.zalnotra.room;

/** The student's way out of the room: whether it was left on purpose, and the kick-out that put it out. */
public class RoomClient {
    private static final RoomClient INSTANCE = new RoomClient();

    private boolean exit;
    private int kickedOut = -1;

    public static RoomClient getInstance() {
        return INSTANCE;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void kickout(int res) {
        kickedOut = res;
    }
}
