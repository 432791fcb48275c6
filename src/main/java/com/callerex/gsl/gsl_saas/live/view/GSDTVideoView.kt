/*
 * A FrameLayout that wraps a video player for two kinds of live class and keeps it pointed at the
 * current stream address. Setting classType picks a live manager, registers its handlers and
 * starts it. Those handlers fill in mPlayUrl (and mScriptUrl for the simulated type) and call
 * retry. retry loads the address into video_view only while the room state is ROOM_STATE_LIVING.
 * Player info events drive the buffering view in mUiViewGroup and the manualAligning flag set by
 * correntProgress. destory tears down the player, the controller and both managers.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveEventHandler
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveManager
import com.callerex.gsl.manager.live.bypass.IGslBypassLiveMessageHandler
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveEventHandler
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveManager
import com.callerex.gsl.manager.live.bypass.IGslSimulatedLiveMessageHandler
import com.callerex.gsl.manager.live.bypass.bean.GslBypassSignalBean
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.signal.GslSignalMessage
import kotlinx.android.synthetic.main.gsl_saas_dt_video_view.view.*

class GSDTVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 课程类型：双轨直播 或 模拟双直播
     */
    var classType: Int? = null
        set(value) {
            // The field is stored before the type is checked, so any other value, null included,
            // is kept even though the setter then throws. Each assignment, including the
            // self-assignment in retry, registers the handlers and initializes the chosen manager
            // again.
            field = value
            when(value){
                DT_TYPE->{
                    initBypassMangner()
                }
                AI_TYPE ->{
                    initAIMangner()
                }
                else -> throw IllegalArgumentException("please check your classType parameter")
            }
        }

    // Holds either an address starting with "http", passed to setVideoPath, or any other string,
    // passed to setVid; see retry.
    private var mPlayUrl: String? = null
    // Last script address seen. It suppresses repeated scriptJson signals and is passed back when
    // fetching the simulated live parameters.
    private var mScriptUrl: String? = null
    private var mUiViewGroup: GSLCwCustomUiViewGroup? = null
    // Set by correntProgress and cleared on the next buffering-end event, after a toast confirms
    // the alignment.
    private var manualAligning = false

    init {
        // Inflation must come first, because initConfig and initListener reach the inflated child
        // views through synthetic properties.
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_dt_video_view,this)
        initConfig()
        initListener()
    }

    fun setWebContainer(webContainer: GSCloudEnjoyWebGroup) {
        video_control.setWebContainer(webContainer)
    }

    // Passes 0 when classType is still null, so call this after setting classType if the buffering
    // view depends on the type.
    fun initUiViewGroup(uiViewGroup: GSLCwCustomUiViewGroup) {
        this.mUiViewGroup = uiViewGroup
        mUiViewGroup?.initCatonView(classType?:0)
    }

    private fun initConfig(){
        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(key: com.alibaba.fastjson.JSONObject?) {
            }
        })
        video_view.setOpenPreload(true, 60)//设置播放器使用预加载，缓存时长60s失效，优先使用预加载数据
        video_view.setLoadTimeoutSecond(true, 30)//设置播放器的加载超时，超时后退出loading并提示失败
        // The buffer timeout is also 30 seconds.
        video_view.setBufferTimeoutSecond(true, 30)
        video_view.setPlayerBufferingIndicator(pro_bar!!)//设置状态指示器
        video_view.setSeekType(1)
        // Attaches video_control as the controller, which also gets the web container and event
        // lists elsewhere in this class.
        video_view.setMediaController(video_control)
    }

    /**
     * 模拟双直播参数
     */
    private fun initAIMangner(){
        IGslSimulatedLiveManager.registerMessageHandler(object : IGslSimulatedLiveMessageHandler {
            override fun scriptJson(url: String) {
                // Parameters are fetched again only when a different script address arrives, so
                // repeated signals do not reload the video.
                if (mScriptUrl != url) {
                    mScriptUrl = url
                    getSimulatedLiveParam()
                }
            }

            override fun interactInfoChange(message: GslSignalMessage<*>) {
                video_control.interactInfoChange(message)
            }
        })
        IGslSimulatedLiveManager.registerEventHandler(object : IGslSimulatedLiveEventHandler {
            override fun onInitialized() {
                // On the first run mScriptUrl is still null, so the request goes out without a
                // script address.
                getSimulatedLiveParam()
            }

            override fun onError(e: GslException) {
                video_error_view?.show(e.code)
                video_view.setPlayerBufferingViewVisibility(GONE)
            }
        })
        // Handlers are registered before initialize, so they are in place for its callbacks.
        IGslSimulatedLiveManager.initialize()
    }
    private fun getSimulatedLiveParam(){
        IGslSimulatedLiveManager.getSimulatedLiveParam(mScriptUrl, {
            // Only the first entry is used; if it is null, nothing is loaded and no error is
            // shown.
            val script = it[0]
            script?.let {
                mScriptUrl = script.scriptPath
                mPlayUrl = script.path
                // Whether interaction info loads or fails, the event list is set and playback
                // retried; on failure the list gets null instead of the info.
                IGslSimulatedLiveManager.getRoomInteractInfo({
                    video_control.setEventList(script.eventListJs, it)
                    retry()
                },{
                    video_control.setEventList(script.eventListJs, null)
                    retry()
                })
            }
        }, {
            // This one error code shows a fixed "no video yet, please wait" text; any other code
            // is shown as is. Either way the buffering indicator is hidden.
            if (it.code == -1070103){
                video_error_view?.show("暂无视频，请耐心等待")
            }else{
                video_error_view?.show(it.code)
            }
            video_view.setPlayerBufferingViewVisibility(GONE)
        })
    }
    /**
     * 双轨直播视频参数
     */
    private fun initBypassMangner(){
        IGslBypassLiveManager.registerEventHandler(object : IGslBypassLiveEventHandler {
            override fun onInitialized() {
                IGslBypassLiveManager.getBypassLiveParam({
                    // A null url is ignored, so the player stays idle until a bypass signal
                    // supplies one.
                    it.url?.let {url->
                        mPlayUrl = url
                        retry()
                    }
                },{
                    if (it.code == -1070104){
                        video_error_view?.show("暂无视频，请耐心等待")
                    }else{
                        video_error_view?.show(it.code)
                    }
                    video_view.setPlayerBufferingViewVisibility(GONE)
                })
            }

            override fun onError(e: GslException) {
                video_error_view?.show(e.code)
                video_view.setPlayerBufferingViewVisibility(GONE)
            }

        })
        IGslBypassLiveManager.registerMessageHandler(object : IGslBypassLiveMessageHandler {
            override fun onBypassLiveParamChange(param: GslBypassSignalBean) {
                param.url?.let {
                    // Reloads only when the signalled url differs from the current one.
                    if (mPlayUrl != it) {
                    mPlayUrl = it
                    retry()
                }
            }
            }
        })
        IGslBypassLiveManager.initialize()

    }
    private fun initListener() {
        video_view.setOnVideoTimeoutListener { _, _ ->
            ToastUtil.toastCenter(context, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络")
        }
        video_view.setOnVideoStatusListener {
            when {
                // For example, status 50 shows an error with that number, while 60 or above is
                // only logged.
                it < 60 -> video_error_view?.show("视频状态错误:$it")
                else -> GslSaasLog.d("状态正常 %d".format(it))
            }
        }
        video_view.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 {
            GslSaasLog.e("playErrorReason:$it")
            // The loading text shows the reason before playback is retried.
            load_tv.text = "视频加载中($it)"
            retry()
            true
        })

        video_view.setOnVideoPlayerErrorListener { tipsZhCn, _, _ ->
            video_error_view?.show(tipsZhCn)
        }
        (video_view as PolyvVideoViewListenerEvent).setOnInfoListener { what, extra ->
            GslSaasLog.d("what:$what|extra:$extra")
            // Only buffering start and end are acted on; the listener returns true for every
            // event.
            when (what) {
                //开始缓冲
                701 -> {
                    mUiViewGroup?.getCatonView()?.bufferingStart()
                }
                //缓冲结束
                702 -> {
                    mUiViewGroup?.getCatonView()?.bufferingEnd()
                    // The toast appears once per correntProgress call, since the flag is cleared
                    // here.
                    if (manualAligning) {
                        ToastUtil.toastCenter(context, "你已对齐进度")
                        manualAligning = false
                    }
                }
                else -> {
                }
            }
            true
        }
    }

    /**
     * 重试，请确定设置了classType否则无效
     */
    fun retry() {
        // Outside the living state, retry does nothing at all, including the reload path below.
        if (GslRoomManager.getInstance().roomState == GslRoomState.ROOM_STATE_LIVING
        ) {
            // For the simulated type, looping is switched on once, the first time it is off.
            if (classType == AI_TYPE && !video_control.isLoop) {
                video_control.openLoop()
            }
            if (!mPlayUrl.isNullOrEmpty()) {
                // "https" addresses also match this prefix; anything else is treated as a video
                // id.
                if (mPlayUrl!!.startsWith("http")) {
                    video_view.setVideoPath(mPlayUrl!!)
                } else {
                    video_view.setVid(mPlayUrl!!)
                }
                GslSaasLog.d("视频地址：$mPlayUrl")
                // The error view is hidden as soon as an address is handed to the player, before
                // playback is confirmed.
                video_error_view?.hide()
            } else if (classType != null) {
                //说明上一次重试或者IM信号没有拿到播放地址
                initConfig()
                // Running the setter again re-applies player config and asks the manager for a
                // fresh address.
                classType = classType
            }
        }
    }

    // Logs the action under MOD, marks a manual alignment and reloads the current address through
    // retry.
    fun correntProgress() {
        GslBuriedPointExpress.post(MOD,"correctAction")
        manualAligning = true
        retry()
    }

    /**
     * 释放播放器和直播管理器
     */
    fun destory(){
        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(key: com.alibaba.fastjson.JSONObject?) {
            }
        })
        video_view.destroy()
        video_control.destroy()
        // Both managers are released whatever classType is.
        IGslBypassLiveManager.release()
        IGslSimulatedLiveManager.release()
    }

    // DT_TYPE is 1 and AI_TYPE is derived as 1 + 1 = 2; the classType setter accepts only these
    // two values.
    companion object{
        const val MOD = "ui"
        /**
         * 双轨直播
         */
        const val DT_TYPE = 1
        /**
         * 模拟双直播
         */
        const val AI_TYPE = DT_TYPE+1
    }
}
