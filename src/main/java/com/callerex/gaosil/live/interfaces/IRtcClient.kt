/*
 * Each RTC platform's client implements this contract under the legacy live engine: joining and
 * leaving a room, switching role, starting and stopping local and remote views, encoder and view
 * settings, and muting. Events come back through the listener given to setListener; in
 * TencentClient a join result that arrives before setListener is called is dropped.
 */
package com.callerex.gaosil.live.interfaces

import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration

/** An RTC platform's client under the legacy live engine (TRTC or HRTC). */
interface IRtcClient {
    /**
     * TencentClient sets this to its engine type's name, TRTC or HRTC.
     */
    val enginePlatform: String
    fun setListener(listener: InterfaceRoomListener?)
    fun setAudioRoute(route: Int)
    /**
     * roomId and expire are numbers here, and TencentClient hands both to the engine as strings.
     */
    fun enterRoom(appId: String, userId: String, userSig: String, roomId: Int, expire: Long, sdkServerAdd: String)
    fun exitRoom()
    /**
     * After this, TencentClient also clears its listener, so later events reach no room page.
     */
    fun destory()
    /**
     * In TencentClient, 20 makes the client publish as anchor, and any other value makes it an
     * unpublished audience member.
     */
    fun switchRole(role: Int)
    fun startLocalPreview(frontCamera: Boolean, video: IRtcVideoView)
    fun stopLocalPreview()
    fun startLocalAudio()
    fun stopLocalAudio()
    fun startRemoteView(userId: String, video: IRtcVideoView)
    fun stopRemoteView(userId: String)
    fun startRemoteSubStreamView(userId: String, video: IRtcVideoView)
    fun stopRemoteSubStreamView(userId: String)
    fun setLocalViewFillMode(mode: Int)
    fun setLocalViewMirror(mode: Int)
    fun setVideoEncoderMirror(isMirror: Boolean)
    fun setVideoEncoderRotation(mode: Int)
    fun setRemoteViewFillMode(userId: String, mode: Int)
    fun setRemoteSubStreamViewFillMode(userId: String, mode: Int)
    fun setLocalViewRotation(rotation: Int)
    fun setRemoteViewRotation(userId: String, rotation: Int)
    fun setVideoEncoderParam(params: VideoEncoderParam)
    fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration)
    fun setNetworkQosParam(preference: Int)
    fun switchCamera()
    fun muteLocalAudio(mute: Boolean)
    fun muteLocalVideo(mute: Boolean)
    fun muteRemoteAudio(userId: String, mute: Boolean)
    fun muteRemoteVideo(userId: String, mute: Boolean)
}
