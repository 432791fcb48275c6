/*
 * Events a live room reports to its host UI: room switch, incoming messages with sender id and
 * name, hand-raise status, mute state, and switches for the error view, loading view and online
 * status.
 */
package com.callerex.gsl.gslsaascore.live.base;

/**
 * 回调的接口
 */
public interface Callback {
    void onSwitchRoom();//切换房间

    void onRecieveMsg(String msgType, String userId, String name, String content);//接收消息

    void onHandStatus(String handStatus);//举手连接状态

    void onBanMsg(boolean isSetBan);//禁言不禁言

    void onErrorShow(boolean show);

    void onLoadingShow(boolean show);

    void onLineStatus(boolean status);
}
