package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

/** Why the room put the student out (the codes the room gives). */
public class RoomVariable {
    public static final int Kickout_ChairmanKickout = TKRoomManager.KICKOUT_CHAIRMAN;
    public static final int Kickout_Repeat = TKRoomManager.KICKOUT_REPEAT;
}
