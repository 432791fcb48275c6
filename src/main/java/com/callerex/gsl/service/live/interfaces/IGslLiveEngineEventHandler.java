package com.callerex.gsl.service.live.interfaces;

import com.callerex.gsl.manager.live.GslLiveNetQuality;
import com.callerex.gsl.manager.live.entity.GslVolumeInfo;
import com.callerex.gsl.service.live.entity.GslAudioError;
import com.callerex.gsl.service.live.entity.GslAudioState;
import com.callerex.gsl.service.live.entity.GslLocalVideoError;
import com.callerex.gsl.service.live.entity.GslLocalVideoState;
import com.callerex.gsl.service.live.entity.GslStatistics;
import com.callerex.gsl.service.live.entity.GslVideoError;
import com.callerex.gsl.service.live.entity.GslVideoState;
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType;

import java.util.List;

/**
 * What an RTC engine reports to the room that registered with it: joining and leaving its
 * channel, the connection and network quality, users coming and going and their audio, video and
 * screen-share streams, first frames, voice volumes, audio/video device states, role changes, warnings and errors. Each has
 * an empty default, so a room overrides only what it reacts to.
 */
public interface IGslLiveEngineEventHandler {

    default void onJoin(boolean isSuccess, long errCode) {}

    default void onLeave() {}

    default void onConnectionStateChanged(GslLiveConnectionStateType connectionStateType) {}

    default void onNetworkQuality(GslLiveNetQuality netQuality, List<GslLiveNetQuality> remoteQuality) {}

    default void onUserJoined(String userId) {}

    default void onUserOffline(String userId) {}

    default void onStatistics(GslStatistics statistics) {}

    default void onUserAudioAvailable(String userId, boolean available) {}

    default void onUserVideoAvailable(String userId, boolean available) {}

    default void onUserSubStreamAvailable(String userId, boolean available) {}

    default void onFirstVideoFrame(String userId, int streamType, int width, int height) {}

    default void onUserVoiceVolume(List<GslVolumeInfo> userVolumes) {}

    default void onClientRoleChanged(int code, String msg) {}

    default void onError(int errorCode, String msg) {}

    default void onWaring(int errorCode, String msg) {}

    default void onAudioVolumeIndication(List<GslVolumeInfo> volumeInfoList, int totalVolume) {}

    default void onLocalVideoStateChanged(GslLocalVideoState state, GslLocalVideoError error) {}

    default void onAudioStateChanged(GslAudioState state, GslAudioError error) {}

    default void onVideoStateChanged(GslVideoState state, GslVideoError error) {}

    default void onFirstRemoteVideoDecoded(String streamId, long streamIndex, int width, int height) {}
}
