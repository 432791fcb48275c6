/*
 * Plain holder of a room's fields with no behavior; callers read and write the public fields
 * directly.
 */
package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.constant.GslRoomStreamType;

public class GslRoomInfo {
    public String version;
    public String name;
    public String estimatedStartTime;
    public String estimatedEndTime;
    public long startTime;
    /**
     * Starts at 1 rather than 0, so an instance whose field is never assigned reports
     * whiteBoardStatus 1.
     */
    public int whiteBoardStatus = 1;
    public int segmentStatus = 0; //0=非分段直播，1=分段直播
    public boolean isWebInteract;
    public boolean hasParentRoom;
    public GslRoomStreamType defaultStreamType;
    public GslRoomModeType type;
    public boolean enableVideo;
    public boolean enableAudio;
    /**
     * Read alongside hasParentRoom; it stays 0 unless assigned.
     */
    public int parentRoomId;
    public boolean isCloudEnjoy;
    public boolean porn;
    public GslRoomState state;
}
