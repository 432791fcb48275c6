/*
 * Puts the SDK's live engine behind IRtcClient. The constructor gets an engine of the given type
 * from GslLiveEngineFactory and registers one handler that passes join, user, stream and error
 * events to the current room listener, marking each user with GslLiveImp.isAnchor. Only some
 * room-page calls are passed on to the engine. Each engine call is null-safe, so a missing engine
 * turns them into no-ops. enterRoom records the time the join callback measures from.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.service.live.GslLiveEngineFactory
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * The legacy live engine's TRTC client: runs the room's RTC channel on the SDK's live engine of
 * the platform and turns the engine's events into the room listener's callbacks.
 */
open class TencentClient protected constructor(
    context: Context, type: GslLiveEngineType, appId: String?, sdkServerAdd: String?
) : IRtcClient {

    /**
     * Declared before the init block, so it is built before the handler is registered; a null from
     * the factory makes every later engine call a no-op.
     */
    private val engine: IGslLiveEngine? =
        GslLiveEngineFactory.getEngine(GslLiveInitParam(type, context, appId, sdkServerAdd))
    private var listener: InterfaceRoomListener? = null
    /**
     * Stays 0 until enterRoom records elapsed realtime, which onJoin then subtracts.
     */
    private var enterAt = 0L

    override val enginePlatform: String = type.name

    init {
        engine?.registerEventHandler(object : IGslLiveEngineEventHandler {
            // maxOf keeps the value off 0, so its sign always tells success from failure: a join
            // 350 ms after enterRoom reports 350, an instant one reports 1, errCode 1001 reports
            // -1001, and errCode 0 reports -1.
            override fun onJoin(isSuccess: Boolean, errCode: Long) {
                // > 0: milliseconds it took to enter; < 0: the error
                listener?.onEnterRoom(if (isSuccess) maxOf(1L, SystemClock.elapsedRealtime() - enterAt) else -maxOf(1L, errCode))
            }

            // Events with a null user id are dropped.
            override fun onUserJoined(userId: String?) {
                userId?.let { listener?.onUserEnter(it, GslLiveImp.isAnchor(it)) }
            }

            override fun onUserOffline(userId: String?) {
                // The engine gives no reason here, so 0 is always passed.
                userId?.let { listener?.onUserExit(it, 0, GslLiveImp.isAnchor(it)) }
            }

            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                userId?.let { listener?.onUserVideoAvailable(it, available, GslLiveImp.isAnchor(it)) }
            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                userId?.let { listener?.onUserAudioAvailable(it, available) }
            }

            override fun onError(errorCode: Int, msg: String?) {
                listener?.onError(errorCode, msg ?: "")
            }
        })
    }

    override fun setListener(listener: InterfaceRoomListener?) {
        this.listener = listener
    }

    override fun setAudioRoute(route: Int) {}

    override fun enterRoom(appId: String, userId: String, userSig: String, roomId: Int, expire: Long, sdkServerAdd: String) {
        enterAt = SystemClock.elapsedRealtime()
        // Joins as audience; switchRole(20) is what later makes the client publish.
        engine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        engine?.join(GslLiveJoinParam().apply {
            this.appId = appId
            // The numeric room id and expiry are sent as decimal strings, so room 1024 becomes
            // "1024".
            this.roomId = roomId.toString()
            this.userId = userId
            this.userSig = userSig
            this.expire = expire.toString()
            this.sdkServerAdd = sdkServerAdd
        })
    }

    override fun exitRoom() {
        engine?.leave()
        // onExitRoom(0) is reported right after leave, without waiting for the engine.
        listener?.onExitRoom(0)
    }

    override fun destory() {
        engine?.destroy()
        listener = null
    }

    /** 20 = anchor (publishes), 21 = audience. */
    override fun switchRole(role: Int) {
        // For example, 21 sets audience and unpublishes; either way the listener is told success
        // (0, "") at once.
        engine?.setRole(if (role == 20) GslLiveRoleType.LIVE_ROLE_BROADCASTER else GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        if (role == 20) engine?.publish(null) else engine?.unPublish()
        listener?.onSwitchRole(0, "")
    }

    override fun startLocalPreview(frontCamera: Boolean, video: IRtcVideoView) {
        // The engine gets the view only if it is an Android View; any other IRtcVideoView arrives
        // as null.
        engine?.startPreview(frontCamera, video as? View)
    }

    override fun stopLocalPreview() {}
    override fun startLocalAudio() {}
    override fun stopLocalAudio() {}

    override fun startRemoteView(userId: String, video: IRtcVideoView) {
        engine?.setupRemoteView(userId, video as? View)
    }

    override fun stopRemoteView(userId: String) {
        engine?.stopRemoteView(userId)
    }

    override fun startRemoteSubStreamView(userId: String, video: IRtcVideoView) {}
    override fun stopRemoteSubStreamView(userId: String) {}
    override fun setLocalViewFillMode(mode: Int) {}
    override fun setLocalViewMirror(mode: Int) {}
    override fun setVideoEncoderMirror(isMirror: Boolean) {}
    override fun setVideoEncoderRotation(mode: Int) {}
    override fun setRemoteViewFillMode(userId: String, mode: Int) {}
    override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {}
    override fun setLocalViewRotation(rotation: Int) {}
    override fun setRemoteViewRotation(userId: String, rotation: Int) {}
    override fun setVideoEncoderParam(params: VideoEncoderParam) {}
    override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {}
    override fun setNetworkQosParam(preference: Int) {}
    override fun switchCamera() {}

    override fun muteLocalAudio(mute: Boolean) {
        engine?.muteLocalAudioStream(mute)
    }

    override fun muteLocalVideo(mute: Boolean) {
        engine?.muteLocalVideoStream(mute)
    }

    override fun muteRemoteAudio(userId: String, mute: Boolean) {}
    override fun muteRemoteVideo(userId: String, mute: Boolean) {}

    companion object {
        /**
         * Each call builds a new client and engine of the TRTC type, with no app id and no server
         * address.
         */
        @JvmStatic
        fun getInstance(context: Context): TencentClient =
            TencentClient(context, GslLiveEngineType.TRTC, null, null)
    }
}
