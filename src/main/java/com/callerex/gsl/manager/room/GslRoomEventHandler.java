/*
 * Gives every room callback an empty body, so a subclass can override only the events it needs.
 * Nothing here stores state or reacts to any event.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.common.GslException;
import com.callerex.gsl.manager.room.beans.GslAssSceneBean;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslUser;

/**
 * 房间事件处理器实现类
 */
public class GslRoomEventHandler implements IGslRoomEventHandler {

    @Override
    public void onInitialized() {

    }

    /**
     * Left empty, so an error that reaches an instance which does not override this is neither
     * logged nor rethrown. Subclasses that must react to failures have to override it.
     */
    @Override
    public void onError(GslException exception) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onUserLogin(GslUser user) {

    }

    @Override
    public void onUserLogout(GslUser user) {

    }

    @Override
    public void onRoomStateChanged(GslRoomState roomState) {

    }

    @Override
    public void onParentRoomStateChanged(GslRoomState roomState) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onRoomSceneChanged(String sceneName, String sceneViewer) {

    }

    @Override
    public void onSubGroupChanged(String groupId) {

    }


    @Override
    public void onTeacherSwitchRoom() {

    }

    @Override
    public void onTeacherSwitchClassMiddle() {

    }

    /**
     * @param ackBean ack消息bean对象
     */
    @Override
    public void onRoomZhujiaoSceneChanged(GslAssSceneBean ackBean){

    }
}
