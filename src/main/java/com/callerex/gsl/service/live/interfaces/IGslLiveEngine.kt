package com.callerex.gsl.service.live.interfaces

import android.content.Context
import android.view.View
import android.graphics.Bitmap
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode

/** A live (RTC) engine of the room SDK: one per room channel, made by GslLiveEngineFactory. */
interface IGslLiveEngine {

    /** Name of the RTC behind this engine ("ET" of the buried points). */
    fun getEngineType(): String

    /** A view the engine renders a stream into; null when the engine has none. */
    fun newLiveviewInstance(renderType: String, context: Context): View? = null

    /** A view for a stream of the default render type (a plain view when the engine has none). */
    fun newLiveviewInstance(context: Context): View = newLiveviewInstance("", context) ?: View(context)

    fun registerEventHandler(handler: IGslLiveEngineEventHandler) {}

    /** Joins the channel with the room's signed parameters; the outcome comes to onJoin. */
    fun join(param: GslLiveJoinParam?) {}

    fun setRole(role: GslLiveRoleType) {}

    fun setVideoEncoderConfiguration(configuration: GslVideoEncoderConfiguration) {}

    /** Local camera shown in [view] without publishing ([frontCamera]: which camera). */
    fun startPreview(frontCamera: Boolean, view: View?) {}

    /** Publishes the local streams, the camera shown in [view]. */
    fun publish(view: View?) {}

    fun unPublish() {}

    /** Stops the local camera preview. */
    fun stopPreview() {}

    /** Turns local audio capture on or off. */
    fun enableLocalAudio(enable: Boolean) {}

    /** Volume reports every [intervalMs] ms to onAudioVolumeIndication / onUserVoiceVolume. */
    fun enableAudioVolumeEvaluation(intervalMs: Int) {}

    /** Raw audio frames of the local capture go to [listener]. */
    fun registerAudioFrameListener(listener: (GSLAudioFrame) -> Unit) {}

    fun muteRemoteAudio(userId: String?, mute: Boolean) {}

    fun muteRemoteVideo(userId: String?, mute: Boolean) {}

    /** Which stream of [userId] is pulled (0 big, 1 small). */
    fun setupRemoteVideoStreamType(userId: String?, streamType: Int) {}

    fun setupRemoteSubStreamView(userId: String?, view: View?) {}

    fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode) {}

    fun stopRemoteSubStreamView(userId: String?) {}

    /** The stream's network settings (carried by no media here). */
    fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration) {}

    fun setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration) {}

    /** The "audio only" switch: all remote video on or off. */
    fun muteAllRemoteVideoStream(mute: Boolean) {}

    /** A picture of a remote stream, given to [callback] (null when it can't be had). */
    fun snapshotVideo(snapshot: GsLiveSnapshot, callback: (Bitmap?) -> Unit) {
        callback(null)
    }

    fun muteLocalAudioStream(mute: Boolean) {}

    fun muteLocalVideoStream(mute: Boolean) {}

    fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode) {}

    fun setupRemoteView(userId: String?, view: View?) {}

    fun stopRemoteView(userId: String?) {}

    fun onStart()

    fun onStop()

    fun leave()

    fun destroy()
}
