/*
 * Holds one process-wide record of the room being entered. setRoom replaces serial and name
 * together, and both getters return null until it is first called.
 */
package com.zalnotra.room;

/** The room entered: its serial and name. */
public class RoomInfo {
    private static final RoomInfo INSTANCE = new RoomInfo();

    private String serial;
    private String roomName;

    public static RoomInfo getInstance() {
        return INSTANCE;
    }

    public String getSerial() {
        return serial;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoom(String serial, String roomName) {
        this.serial = serial;
        this.roomName = roomName;
    }
}
