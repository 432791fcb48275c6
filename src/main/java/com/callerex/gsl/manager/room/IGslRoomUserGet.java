/*
 * Callback that receives the user asked for through IGslRoomManager.getUser.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.entity.GslUser;

public interface IGslRoomUserGet {
    void onRoomUserGet(GslUser user);
}
