package com.callerex.gsl.manager.live.entity;

/**
 * Which audio and video streams are allowed for the user, on each level (own, room, parent room,
 * group, sub group).
 */
public class GslStreamState {
    public boolean enableAudio = true;
    public boolean enableVideo = true;
    public boolean enableRoomAudio = true;
    public boolean enableRoomVideo = true;
    public boolean enableParentRoomAudio = true;
    public boolean enableParentRoomVideo = true;
    public boolean enableGroupAudio = true;
    public boolean enableGroupVideo = true;
    public boolean enableSubGroupAudio = true;
    public boolean enableSubGroupVideo = true;
}
