// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.room.entity;

/** A user in the room; role 2 is a student. The stand-in publishes no stream. */
public class RoomUser {
    private final String peerId;
    private final int role;

    public RoomUser(String peerId, int role) {
        this.peerId = peerId;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public int getRole() {
        return role;
    }

    public int getPublishState() {
        return 0;
    }

    public boolean isDisableVideo() {
        return false;
    }

    public boolean isHasVideo() {
        return false;
    }
}
