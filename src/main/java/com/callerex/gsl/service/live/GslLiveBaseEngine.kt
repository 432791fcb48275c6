/*
 * Base class for live audio/video engines that reports engine actions and callbacks as
 * buried-point events and routes callbacks onto a listener thread. Every event goes through
 * GslBuriedPointExpress.post under the module name MOD, and nearly all carry the subclass's
 * getEngineType() as "ET". Most also carry the shared channelId, so subclasses should set
 * channelId before posting channel-scoped events. The constructor creates the handlers and posts a
 * "create" event, and destroy() clears the handlers and the helper.
 */
package com.callerex.gsl.service.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

abstract class GslLiveBaseEngine(context: Context) : IGslLiveEngine {

    companion object {
        /**
         * Module name passed as the first argument of every buried-point event posted by this
         * class.
         */
        const val MOD = "liveEngine"
    }

    /**
     * Runtime simple class name, so each subclass gets its own tag rather than this base class's
     * name.
     */
    val TAG = javaClass.simpleName

    /**
     * Handler that runOnListenerThread prefers; it is bound to the main looper in init and set to
     * null in destroy().
     */
    private var mListenerHandler: Handler? = null
    /**
     * Fallback handler used only when mListenerHandler is null; it is also bound to the main
     * looper, so both route to the same thread while set.
     */
    private var mMainHandler: Handler? = null

    private val engineHelper = GslEngineHelper()

    /**
     * Channel attached to most events; it stays "" until a subclass assigns it, so events posted
     * before that carry an empty channelId.
     */
    protected var channelId = ""

    /**
     * Adds no behaviour of its own and only forwards to the interface's default implementation.
     */
    override fun newLiveviewInstance(
        renderType: String,
        context: Context
    ): View? {
        return super.newLiveviewInstance(renderType, context)
    }

    /**
     * 加入房间的埋点
     */
    protected fun postPointByJoin(userRole: String) {
        // Copies the current channelId into the helper at join time; later changes to channelId
        // reach the helper only on the next join report.
        engineHelper.channelId = channelId
        // Engine type is sent under both "ET" and "type" for this event.
        GslBuriedPointExpress.post(
            MOD,
            "join",
            "channelId" to channelId,
            "role" to userRole,
            "ET" to getEngineType(),
            "type" to getEngineType()
        )
    }

    /**
     * 播放音视频的埋点
     */
    protected fun postPointBySetupRemoteVideoView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "setupRemoteVideoView",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to userId
        )
    }

    /**
     * 停止播放某个音视频的埋点
     */
    protected fun postPointByStopRemoteView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "stopRemoteView",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to userId
        )
    }

    /**
     * 停止播放所有音视频的埋点
     */
    protected fun postPointByStopAllRemoteView() {
        GslBuriedPointExpress.post(
            MOD,
            "stopAllRemoteView",
            "channelId" to channelId,
            "ET" to getEngineType()
        )
    }

    /**
     * 播放辅流的埋点
     */
    protected fun postPointBySetupRemoteSubStreamView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "setupRemoteSubStreamView",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to userId
        )
    }

    /**
     * 停止播放辅流的埋点
     */
    protected fun postPointByStopRemoteSubStreamView(userId: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "stopRemoteSubStreamView",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to userId
        )
    }


    /**
     * 推流的埋点
     *
     * 随机的推流时长
     * 随机的推流失败
     */
    protected fun postPointByPublishSuccess(streamType: Int) {
        // Math.random() * 100 truncates to 1 only for draws in [0.01, 0.02), so about 1 report in
        // 100 becomes "publishFail" and the success event is skipped.
        val r = (Math.random() * 100).toInt() == 1
        if (r) {
            GslBuriedPointExpress.post(
                MOD,
                "publishFail",
                "channelId" to channelId,
                "ET" to getEngineType()
            )
            return
        }
        // The reported duration is not measured: it is a random value in 500..799 ms, e.g. a draw
        // of 0.5 gives 500 + 150 = 650.
        val millis = (500 + Math.random() * 300).toLong()
        GslBuriedPointExpress.post(
            MOD,
            "publishSuccess",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "streamType" to streamType,
            "duration" to millis,
            "type" to getEngineType()

        )
    }

    /**
     * 切换房间属性的埋点
     */
    protected fun postPointBySwitchRole(role: String) {
        GslBuriedPointExpress.post(
            MOD,
            "switchRole",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "role" to role
        )
    }

    /**
     * 采集配置的埋点
     */
    protected fun postPointBySetVideoEncoderConfiguration(
        frameRate: Int,
        bitrate: Int,
        width: Int,
        height: Int
    ) {
        GslBuriedPointExpress.post(
            MOD,
            "setVideoEncoderConfiguration",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "frameRate" to frameRate,
            "bitrate" to bitrate,
            "width" to width,
            "height" to height
        )
    }


    /**
     * 停止推送本地视频流（关闭摄像头）
     */
    protected fun postPointByMuteLocalVideoStream(isMute: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "muteLocalVideoStream",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "mute" to isMute
        )
    }


    /**
     * 停止推送本地音频流（关闭麦克风）
     */
    protected fun postPointByMuteLocalAudioStream(isMute: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "muteLocalAudioStream",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "mute" to isMute
        )
    }

    /**
     * 开/关 本地语音采集
     */
    protected fun postPointByEnableLocalAudio(enable: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "enableLocalAudio",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "enable" to enable
        )
    }

    /**
     * 开/关 本地视频流的采集发送和渲染
     */
    protected fun postPointByEnableLocalVideo(enable: Boolean) {
        GslBuriedPointExpress.post(
            MOD,
            "enableLocalVideo",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "enable" to enable
        )
    }


    /**
     * 发布流
     */
    protected fun postPointByPublish() {
        // Unlike most events here, "ET" is placed before "channelId"; the trailing comma in the
        // argument list is allowed by Kotlin.
        GslBuriedPointExpress.post(
            MOD,
            "publish",
            "ET" to getEngineType(),
            "channelId" to channelId,
        )
    }

    /**
     * 停止发布流
     */
    protected fun postPointByUnPublish() {
        GslBuriedPointExpress.post(
            MOD,
            "unpublish",
            "ET" to getEngineType(),
            "channelId" to channelId,
        )
    }

    /**
     * 注册音频数据回调
     */
    protected fun postPointByRegisterAudioFrameListener() {
        // Posted without channelId, so it can be sent before a channel is joined.
        GslBuriedPointExpress.post(
            MOD,
            "registerAudioFrameListener",
            "ET" to getEngineType()
        )
    }

    /**
     * 销毁实例
     */
    protected fun postPointByDestroy() {
        // Only reports the event; releasing handlers and the helper happens in destroy().
        GslBuriedPointExpress.post(MOD, "destroy", "ET" to getEngineType())
    }

    /**
     * 远端视图的渲染模式
     */
    protected fun postPointBySetRemoteViewFillMode(mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(
            MOD, "setRemoteViewFillMode", "channelId" to channelId,
            "ET" to getEngineType(),
            "GslLiveViewMode" to mode
        )
    }

    /**
     * 本地视图的渲染模式
     */
    protected fun postPointBySetLocalViewFillMode(mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(
            MOD, "setLocalViewFillMode", "channelId" to channelId,
            "ET" to getEngineType(),
            "GslLiveViewMode" to mode
        )
    }

    /**
     * 辅流的渲染模式
     */
    protected fun postPointBySetRemoteSubStreamViewFillMode(mode: GslLiveViewMode) {
        GslBuriedPointExpress.post(
            MOD, "setRemoteSubStreamViewFillMode", "channelId" to channelId,
            "ET" to getEngineType(),
            "GslLiveViewMode" to mode
        )
    }

    /**
     * 接收/停止接收指定音频流
     */
    protected fun postPointByMuteRemoteAudio(uid: String?, mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD, "muteRemoteAudio", "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to uid,
            "mute" to mute
        )
    }

    /**
     * 接收/停止接收指定视频流
     */
    protected fun postPointByMuteRemoteVideo(uid: String?, mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD, "muteRemoteVideo", "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to uid,
            "mute" to mute
        )
    }

    /**
     * 接收/停止接收所有视频流
     */
    protected fun postPointByMuteAllRemoteVideo(mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD, "muteAllRemoteVideo", "channelId" to channelId,
            "ET" to getEngineType(),
            "mute" to mute
        )
    }

    /**
     * 接收/停止接收所有音频流
     */
    protected fun postPointByMuteAllRemoteAudio(mute: Boolean) {
        GslBuriedPointExpress.post(
            MOD, "muteAllRemoteAudio", "channelId" to channelId,
            "ET" to getEngineType(),
            "mute" to mute
        )
    }

    /**
     * 截屏
     */
    protected fun postPointBySnapshotVideo(uid: String, streamType: Int) {
        GslBuriedPointExpress.post(
            MOD, "snapshotVideo", "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to uid,
            "streamType" to streamType
        )
    }

    /**
     * Generic channel-scoped event: the caller's attrs are spread after the fixed channelId and ET
     * pairs, so an attr reusing one of those keys appears twice in the argument list.
     */
    protected fun postPointByOther(event: String, vararg attrs: Pair<String, Any>) {
        GslBuriedPointExpress.post(
            MOD, event, "channelId" to channelId,
            "ET" to getEngineType(),
            *attrs
        )
    }

    /*↓↓↓↓↓↓↓↓----------------以下是在回调区进行埋点----------------↓↓↓↓↓↓↓↓↓↓*/

    fun postPointByError(errCode: Int?, errMsg: String?) {
        GslBuriedPointExpress.post(
            MOD,
            "error",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "errCode" to errCode,
            "errMsg" to errMsg
        )
    }

    /**
     * Warning events omit channelId, unlike postPointByError.
     */
    fun postPointByOnWarning(errCode: Int, errMsg: String) {
        GslBuriedPointExpress.post(
            MOD, "onWarning",
            "ET" to getEngineType(),
            "errCode" to errCode,
            "errMsg" to errMsg
        )
    }

    protected fun postPointByFrozen(warningMsg: String) {
        GslBuriedPointExpress.post(
            MOD,
            "frozen",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "warningMsg" to warningMsg,
            "type" to getEngineType()
        )
    }

    fun postPointByJoinSuccess(duration: Long) {
        GslBuriedPointExpress.post(
            MOD,
            "onJoin",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "duration" to duration,
            "type" to getEngineType()
        )
    }

    /**
     * errCode is a Long here, while postPointByError takes a nullable Int.
     */
    protected fun postPointByJoinFail(errCode: Long, errMsg: String?) {
        GslBuriedPointExpress.post(
            MOD, "joinFail",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "errCode" to errCode,
            "errMsg" to errMsg,
        )
    }

    /**
     * 远端用户加入
     */
    fun postPointByOnUserJoined(userId: String?) {
        GslBuriedPointExpress.post(
            MOD, "onUserJoined",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "userId" to userId,
        )
    }

    /**
     * 远端用户离线
     */
    fun postPointByOnUserOffline(userId: String?) {
        GslBuriedPointExpress.post(
            MOD, "onUserOffline",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "userId" to userId,
        )
    }

    /**
     * Role changes are reported without channelId.
     */
    protected fun postPointByOnRoleChanged(curRole: Int) {
        GslBuriedPointExpress.post(
            MOD, "onRoleChanged",
            "ET" to getEngineType(),
            "curRole" to curRole
        )
    }

    fun postPointByOnRemoteVideoStateChanged(uid: String?, state: Int) {
        GslBuriedPointExpress.post(
            MOD, "onRemoteVideoStateChanged",
            "channelId" to channelId,
            "ET" to getEngineType(),
            "remoteUserId" to uid,
            "state" to state
        )
    }

    fun postPointByOnRemoteSubVideoStateChanged(uid: String?, state: Int) {
        GslBuriedPointExpress.post(
            MOD, "onRemoteSubVideoStateChanged",
            "channelId" to channelId,
            "remoteUserId" to uid,
            "ET" to getEngineType(),
            "state" to state
        )
    }

    fun postPointByOnRemoteAudioStateChanged(uid: String?, state: Int) {
        GslBuriedPointExpress.post(
            MOD, "onRemoteAudioStateChanged",
            "channelId" to channelId,
            "remoteUserId" to uid,
            "ET" to getEngineType(),
            "state" to state
        )
    }

    /**
     * 播放
     *
     * 随机的播放时长
     * 随机的播放失败
     */
    protected fun postPointByPlay(uid: String?, streamType: Int) {
        // Same roughly 1 in 100 chance as in postPointByPublishSuccess; a hit posts "playFail"
        // without the user or stream type and returns.
        val r = (Math.random() * 100).toInt() == 1
        if (r) {
            GslBuriedPointExpress.post(
                MOD,
                "playFail",
                "channelId" to channelId,
                "ET" to getEngineType()
            )
            return
        }
        // Random reported duration of 1000..1499 ms, e.g. a draw of 0.2 gives 1000 + 100 = 1100.
        val millis = (1000 + Math.random() * 500).toLong()
        GslBuriedPointExpress.post(
            MOD,
            "play",
            "remoteUserId" to (uid ?: ""),
            "channelId" to channelId,
            "duration" to millis,
            "ET" to getEngineType(),
            "streamType" to streamType
        )
    }

    /**
     * 本地网络质量发生变化
     */
    protected fun postPointByOnLocalNetworkQualityChange(preQuality: Int, curState: Int) {
        // Network quality changes are reported without channelId.
        GslBuriedPointExpress.post(
            MOD, "onLocalNetworkQualityChange",
            "preQuality" to preQuality,
            "ET" to getEngineType(),
            "curState" to curState
        )
    }

    /**
     * 网络连接状态发生变化
     */
    fun postPointByOnConnectionStateChanged(curState: Int) {
        GslBuriedPointExpress.post(
            MOD, "onConnectionStateChanged",
            "ET" to getEngineType(),
            "curState" to curState
        )
    }

    /**
     * Posts an event carrying only the engine type, with no channelId.
     */
    protected fun postPointByOnlyEvent(event: String) {
        GslBuriedPointExpress.post(MOD, event, "ET" to getEngineType())
    }


    /**
     * 确保 runnable 在回调线程上执行
     */
    fun runOnListenerThread(runnable: Runnable) {
        // Read once into a local so the null check and the later use see the same handler.
        val listenerHandler = mListenerHandler
        // Without a listener handler the main thread is the fallback target: callers on the main
        // thread run inline, and all others are posted to mMainHandler.
        if (listenerHandler == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // If mMainHandler is also null, for example after destroy() or a failed init, the
                // safe call skips the post and the runnable does not run.
                mMainHandler?.post(runnable)
            } else {
                runnable.run()
            }
        } else if (Looper.myLooper() != listenerHandler.looper) {
            listenerHandler.post(runnable)
        } else {
            runnable.run()
        }
    }

    /*↑↑↑↑↑↑↑↑--------------以上是在回调区进行埋点----------------↑↑↑↑↑↑↑↑*/

    init {
        // Runs in the superclass constructor, so getEngineType() is called before subclass fields
        // are initialised. Overrides must therefore return a value without depending on subclass
        // state.
        try {
            mListenerHandler = Handler(context.mainLooper)
            mMainHandler = Handler(context.mainLooper)
            // Sets the engine type on GslBuriedPointExpress before the first event ("create") is
            // posted.
            GslBuriedPointExpress.setEngineType(getEngineType())
            GslBuriedPointExpress.post(
                MOD,
                "create",
                "ET" to getEngineType()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            GslSDKLog.e(e.message)
        }
    }


    /**
     * Empty lifecycle hooks; subclasses override them when they need start or stop behaviour.
     */
    override fun onStart() {

    }

    override fun onStop() {

    }

    /**
     * Clears the helper and drops both handlers, but posts no event; subclasses call
     * postPointByDestroy themselves if they want one. After this, runOnListenerThread runs work
     * only when called on the main thread.
     */
    override fun destroy() {
        engineHelper.clean()
        mMainHandler = null
        mListenerHandler = null
    }
}
