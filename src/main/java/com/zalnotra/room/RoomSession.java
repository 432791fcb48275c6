package com.zalnotra.room;

/** The state of the room entered: whether the class has begun, whether it is a big room. */
public class RoomSession {
    public static boolean isClassBegin;
    public static boolean _bigroom;
}
