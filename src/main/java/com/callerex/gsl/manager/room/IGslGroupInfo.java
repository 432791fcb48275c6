package com.callerex.gsl.manager.room;

/** A group (or sub group) of the room with its stream switches. */
public interface IGslGroupInfo {
    int getRoomId();

    String getGroupId();

    boolean isEnableVideo();

    boolean isEnableAudio();
}
