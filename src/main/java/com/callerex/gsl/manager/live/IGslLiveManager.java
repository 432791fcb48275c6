package com.callerex.gsl.manager.live;

import android.content.Context;

import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.service.live.entity.GslLiveJoinParam;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine;

/** The live part of a room: its engines and join parameters, stream state, link-mic requests. */
public interface IGslLiveManager {

    void init(Context context);

    void registerLiveEventHandler(IGslLiveEventHandler handler);

    void registerMessageHandler(IGsLiveMessageHandler handler);

    IGslLiveEngine getLiveEngine();

    IGslLiveEngine getLiveSubEngine();

    IGslLiveEngine getLiveSubEngine(int index);

    GslLiveJoinParam getJoinParam();

    GslLiveJoinParam getJoinSubParam();

    GslLiveJoinParam getParentJoinParam();

    GslStreamState getStreamState();

    void getTempJoinParam(String roomId, String userId, GslLiveManager.GetJoinParamListener getJoinParamListener);

    void setChangePlatformTimeout(int duration, TimeoutCallback timeoutCallback);

    void sendApplyMessage(RequestCallBack callBack);

    void sendCancelApplyMessage(RequestCallBack callBack);

    void destroy();

    /** Told when a platform switch has not finished within the set time. */
    interface TimeoutCallback {
        void onTimeout();
    }

    /** Result of a link-mic apply / cancel request: true when the server took it. */
    interface RequestCallBack {
        void onRequest(boolean success);
    }
}
