package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.room.constant.GslUserState;

/** A user of the room as the room manager keeps it. */
public class GslUser {
    public String userId;
    public String userName;
    public GslRole role;
    public String groupId;
    public String subGroupId;
    public boolean mute;
    public GslUserState state;
    public boolean enableVideo;
    public boolean enableAudio;

    public GslUser() {
    }
}
