package com.callerex.gaosil.live.interfaces;

import com.callerex.gaosil.live.VideoEncoderParam;
import com.callerex.gaosil.live.entity.User;
import com.callerex.gaosil.signal.GslSignalCenter;
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration;

import java.util.ArrayList;

/**
 * The legacy live engine of the old rooms (GslLiveImp): enters the room's RTC channel through the
 * signal page, shows and mutes streams, and links the student to the teacher.
 */
public interface GslLive {
    void enterRoom(GslSignalCenter gslSignalCenter, String appId, String userId, String userToken, String liveId);

    void exitRoom();

    void exitOnlyRoom();

    void destroy();

    void setListener(InterfaceRoomListener interfaceRoomListener);

    void startLocalPreview(boolean frontCamera, IRtcVideoView video);

    void startLocalAudio();

    void startRemoteView(String userId, IRtcVideoView video);

    void startRemoteSubStreamView(String userId, IRtcVideoView video);

    void setLocalViewFillMode(int mode);

    void setLocalViewMirror(int mode);

    void setVideoEncoderMirror(boolean isMirror);

    void setVideoEncoderRotation(int mode);

    void setRemoteViewFillMode(String userId, int mode);

    void setRemoteSubStreamViewFillMode(String userId, int mode);

    void setLocalViewRotation(int rotation);

    void stopLocalAudio();

    void stopLocalPreview();

    void stopRemoteView(String userId);

    void stopRemoteSubStreamView(String userId);

    void setVideoEncoderParam(VideoEncoderParam params);

    void setAudioEncoderConfiguration(GslAudioEncoderConfiguration params);

    void setNetworkQosParam(int preference);

    /** The video quality settings the one-to-one room asks for: the engine keeps its own (nothing to change). */
    default void setVideoQosParam() {
    }

    /** The degrade settings the one-to-one room asks for: the engine keeps its own (nothing to change). */
    default void setDegradeParam() {
    }

    void switchCamera();

    void setRemoteViewRotation(String userId, int rotation);

    void setAudioRoute(int route);

    void muteLocalAudio(boolean mute);

    void muteLocalVideo(boolean mute, boolean isSignalSend);

    void muteLocalVideo(boolean mute);

    void muteRemoteAudio(String userId, boolean mute);

    void muteRemoteVideoStream(String userId, boolean mute);

    String getSelf();

    User getCurrentUser();

    boolean isSelf(String userId);

    String getAnchor();

    ArrayList<User> getUsers();

    boolean isLocalVideoMute();

    boolean isLocalAudioMute();

    void disLink();

    void connectAnchor(IRtcVideoView video);

    void applyLink();

    void cancelApplyLink();

    void refuseInviteLink(boolean isRefuse, IRtcVideoView video) throws org.json.JSONException;
}
