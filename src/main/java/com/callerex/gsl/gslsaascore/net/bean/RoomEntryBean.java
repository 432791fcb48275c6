/*
 * Holds the room/entry answer's values behind getters only; no code in this class sets or changes
 * them.
 */
package com.callerex.gsl.gslsaascore.net.bean;

/** Answer of room/entry: live token, whiteboard signal URL, room mode (101 = 1v1), entry status (3 = occupied). */
public class RoomEntryBean {
    private String token;
    private String whiteboardUrl;
    private int mode;
    private int entryStatus;
    private String playbackUrl;
    private int cwNative;

    public String getToken() { return token; }
    public String getWhiteboardUrl() { return whiteboardUrl; }
    public int getMode() { return mode; }
    public int getEntryStatus() { return entryStatus; }
    public String getPlaybackUrl() { return playbackUrl; }
    public int getCwNative() { return cwNative; }

    @Override
    public String toString() {
        // Lists only mode, entryStatus and whiteboardUrl, so printing the bean does not show the
        // live token, playbackUrl or cwNative.
        return "RoomEntryBean{mode=" + mode + ", entryStatus=" + entryStatus + ", whiteboardUrl=" + whiteboardUrl + "}";
    }
}
