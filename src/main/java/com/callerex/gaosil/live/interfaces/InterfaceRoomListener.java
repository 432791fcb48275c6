package com.callerex.gaosil.live.interfaces;

import com.callerex.gaosil.live.entity.GslDef;
import com.callerex.gaosil.live.entity.User;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * What the legacy live engine tells its room page: entering and leaving the channel, the users and
 * their streams, the link with the teacher, the class status and the network.
 */
public interface InterfaceRoomListener {
    void onExitRoom(int reason);

    void onSwitchRole(int errorCode, String errorMsg);

    void onError(int errCode, String errMsg);

    void onWarning(int errCode, String errMsg);

    void onEnterRoom(long elapsed);

    void onFirstAudioFrame(String userId);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onBanAudio(String userId, boolean isMute);

    void onBanVideo(String userId, boolean isMute);

    void onGetUserList(List<User> users);

    void onNetworkQuality(GslDef.TRTCQuality localQuality, ArrayList<GslDef.TRTCQuality> remoteQuality);

    void onUserVoiceVolume(ArrayList<GslDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onUserAudioAvailable(String userId, boolean available);

    /** The room pages show no teacher screen of the old rooms: nothing to do unless overridden. */
    default void onUserSubStreamAvailable(String userId, boolean available, boolean isAnchor) {
    }

    void onUserVideoAvailable(String userId, boolean available, boolean isAnchor);

    void onUserExit(String userId, int reason, boolean isAnchor);

    void onUserEnter(String userId, boolean isAnchor);

    void onClassStatus(int status);

    void onRefuseApply(boolean isRefuse);

    void onBreakLine(String userId);

    void onGetMuteChatStatus(boolean isMute);

    void onInviteLink();

    void onConnectionLost();

    void onConnectionRecovery();

    void onStatistics(TRTCStatistics trtcStatistics);
}
