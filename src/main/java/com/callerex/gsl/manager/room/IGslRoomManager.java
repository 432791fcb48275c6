/*
 * Declares the room manager's operations. Callers register an event handler, init, log in with a
 * GslRoomLoginParam, then log out and destroy. In between they read the group and sub group, own
 * and parent room state and info, the scene with its version, and the users.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.room.entity.GslUser;

import java.util.Map;

/** The room: login with the signed parameters, its state, information, scene and users. */
public interface IGslRoomManager {
    void registerRoomEventHandler(IGslRoomEventHandler handler);

    void init();

    void login(GslRoomLoginParam data);

    void logout();

    IGslGroupInfo getGroupInfo();

    IGslGroupInfo getSubGroupInfo();

    GslRoomState getRoomState();

    GslRoomState getParentRoomState();

    GslRoomInfo getRoomInfo();

    GslRoomInfo getParentRoomInfo();

    /**
     * The found user arrives through the callback instead of a return value, so callers must not
     * expect it synchronously.
     */
    void getUser(String userId, IGslRoomUserGet callback);

    Map<String, GslUser> getRoomUsers();

    String getScene();

    int getSceneVersion();

    void destroy();
}
