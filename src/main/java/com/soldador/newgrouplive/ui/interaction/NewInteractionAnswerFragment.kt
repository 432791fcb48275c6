/*
 * Hosts a preloaded web page for an in-class interactive exercise inside a fragment, and bridges
 * the page's JavaScript requests to native features: logging, the loading overlay, voice
 * evaluation, photo capture, and combo and diamond updates. The host calls setWebView before the
 * fragment is created, so that onCreate can configure the view and onViewCreated can attach it;
 * setWebClient and loadUrl then choose where the page comes from. All bridge requests go through
 * one dispatcher in setWebListener. That dispatcher ignores every request once the teacher's
 * exercise status is false or the fragment is hidden. The fields mCheckAnswer, mIsEvaluating,
 * photoCallbackId and mActionName carry state between bridge requests, evaluation callbacks and
 * the photo flow, and releaseSource clears them when the fragment is hidden.
 */
package com.soldador.newgrouplive.ui.interaction

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.axxolcomm.utils.evaluate.OnEvaluateVoiceCallback
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.axxolcomm.web.bridge.SimpleJavascriptInterface
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.axxolcomm.web.view.X5WebView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.config.StatisticsConstant
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.ui.activity.NewLiveCameraActivity
import com.soldador.newgrouplive.ui.activity.NewLiveGroupLiveActivity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.interaction.englishdialog.EnglishVoiceLoadView
import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionJsCallBack
import com.soldador.newgrouplive.ui.interaction.x5webclient.NewCustomWebviewclien
import com.soldador.newgrouplive.ui.timer.BaseTimerTask
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.utils.PreloadPathUtil
import com.callerex.gsl.manager.live.GslLiveManager
import com.solvadex.utils.TypeValue
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.tencent.smtt.sdk.WebSettings
import org.json.JSONObject

/**
 * Fragment whose content is a shared web view taken from PreloadWebView, not one it inflates
 * itself; the layout only supplies a container and a loading overlay.
 */
class NewInteractionAnswerFragment : STBaseFragment() {
    internal val TAG = "NewInteractionAnswerFragment"

    // WebView
    internal var mWebView: OLWebView? = null

    //是否已经提交过试卷
    var mCheckAnswer = false

    // 是否正在评测
    internal var mIsEvaluating = false

    // js 回调
    internal var jsCallBack: InteractionJsCallBack? = null

    /**
     * Pending JS callback id for a photo request, stored by takeLivePhoto and consumed once by
     * sendH5Native. While it is null, startCamera, sendH5Native and showCameraH5Loading all return
     * without doing anything.
     */
    private var photoCallbackId: String? = null
    /**
     * Name under which the photo result is sent back to the page. If it is non-null when the
     * fragment is hidden, releaseSource calls takePhotoMuteVideo(false).
     */
    var mActionName: String? = null

    var isLiveUsed = false


    /**
     * Must run before onCreate, which skips all web view setup when mWebView is null. It must also
     * run before setWebListener, whose non-null assertion on mWebView depends on this assignment
     * coming first.
     */
    fun setWebView(mContext: android.app.Activity, callBack: InteractionJsCallBack) {

        this.mWebView = PreloadWebView.getInstance().getWebView(mContext)

        this.jsCallBack = callBack

        setWebListener()
    }


    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {
        // When the inflater is null, an empty View stands in for the layout, so later lookups of
        // h5_loading_fragment return null and the null-safe calls on the overlay do nothing.
        return inflater?.inflate(R.layout.newlive_fragment_new_interaction, viewGroup, false) ?: View(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NGLog.d(TAG, "onCreate")
            if (mWebView == null) {
                ReportLog.error(TAG, "start config webView, but WebView_Not_Init")
                return
            }
            ReportLog.log(TAG, "start config webView")
            // Settings are applied only when the preloaded view is an X5WebView; any other
            // OLWebView subtype is left unconfigured.
            val mWebView = mWebView as? X5WebView
            mWebView?.let {
                it.setBackgroundColor(it.resources.getColor(android.R.color.transparent))
                it.background?.alpha = 0
                it.settings.apply {
                    cacheMode = WebSettings.LOAD_DEFAULT
                    allowFileAccess = true
                    setAllowFileAccessFromFileURLs(true)
                    setAllowUniversalAccessFromFileURLs(true)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves the preloaded web view into the fl_web_root_h5 container of this fragment's
        // layout.
        mWebView?.attach2ViewGroup(requireView().findViewById(R.id.fl_web_root_h5))

        NGLog.d(TAG, "onViewCreated")

        // The overlay appears at once and, through showLoading, starts the 15-second load timeout
        // that the page's gsCloseLoading request cancels.
        showLoading(true)

        initListener()
    }

    private fun initListener() {
        val loadView = requireView().findViewById<EnglishVoiceLoadView>(R.id.h5_loading_fragment)
        // Closing the overlay while the page is loading is reported and ends the interaction
        // through dispatchInteraction(false), the same path that gsPop and the timeout take.
        loadView?.setOnClickLoadingListener(object :EnglishVoiceLoadView.OnClickLoadingListener{
            override fun closeLoading() {
                ReportLog.newBiUpload("interactiveNALoadingClosePage", "interactiveTraceLog", "loading过程中关闭互动题", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                jsCallBack?.dispatchInteraction(false)
            }
        })
    }

    /**
     * 获取 h5 请求参数
     */
    internal fun getPageParam(): String {
        // Without a room status the page receives "{}". Inside run, exerciseId, source and
        // teachingExerciseLogId are read from the room status. Because org.json's put drops a key
        // whose value is null, any missing field is left out of the JSON rather than sent as null.
        val roomStatus = RoomModel.getInstance().roomStatus
        roomStatus?.run {
            val params = JSONObject()
            // pageData
            val pageData = JSONObject()
            pageData.put("courseId", RoomModel.getInstance().courseId)
            val roomInfo = RoomModel.getInstance().roomInfo
            pageData.put("tutorName", roomInfo?.courseLessonDto?.learningClassDto?.assistantName)
            pageData.put("className", roomInfo?.courseLessonDto?.learningClassDto?.name)
            pageData.put("tutorId", roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
            pageData.put("teacherId", roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
            pageData.put("classId", roomInfo?.courseLessonDto?.learningClassDto?.id)
            pageData.put("diyLessonId", RoomModel.getInstance().diyLessonId)
            pageData.put("questionId", exerciseId)
            pageData.put("source", source)
            pageData.put("logId", teachingExerciseLogId)
            pageData.put("parentRoomId", roomInfo?.teacherLiveRoomSignDto?.roomId)
            pageData.put("roomId", roomInfo?.assistantLiveRoomSignDto?.roomId)

            // playType is 2 when showing playback and 1 for live.
            pageData.put("playType", if (RoomModel.getInstance().isShowPlayback()) 2 else 1)

            pageData.put("userLectureId", RoomModel.getInstance()
                ?.roomInfo?.courseLessonDto?.userLectureId)

            pageData.put("diamondCount", RoomModel.getInstance().diamond)
            pageData.put("messageId", RoomModel.getInstance().exerciseMsgId)
            // groupCode is present only in small group classes; groupName is put in every case and
            // is dropped when null.
            if (RoomModel.getInstance().isSmallGroupClass){
                pageData.put("groupCode", RoomModel.getInstance()
                    .roomInfo?.assistantLiveRoomSignDto?.subGroupId)
            }
            pageData.put("groupName", RoomModel.getInstance().groupPkEntity?.groupName)

            pageData.put("courseType", RoomModel.getInstance().courseTypeFlag)


            params.put("pageData", pageData)

            // deviceInfo
            val deviceInfo = JSONObject()
            deviceInfo.put("deviceType", STBaseConstants.deviceInfoBean.deviceType)
            deviceInfo.put("systemType", STBaseConstants.deviceInfoBean.systemType)
            deviceInfo.put("systemVersion", STBaseConstants.deviceInfoBean.systemVersion)
            // The status bar height is a fixed 20dp converted to pixels, not a measured value.
            deviceInfo.put("statusBarHeight", TypeValue.dp2px(20f))
            deviceInfo.put("appVersion", STBaseConstants.deviceInfoBean.appVersion)
            params.put("deviceInfo", deviceInfo)

            // userInfo
            val userInfo = JSONObject()
            userInfo.put("studentId", RoomModel.getInstance().soldaDorId)
            userInfo.put("axgStudentId", RoomModel.getInstance().studentId)
            userInfo.put("studentName", RoomModel.getInstance().roomInfo?.liveRoomUserInfo?.userName)
            params.put("userInfo", userInfo)


            params.put("speed", RoomModel.getInstance().videoSpeed)
            // The page reads 1 as already submitted and 2 as not submitted yet.
            params.put("checkAnswer", if (mCheckAnswer) {
                1
            } else {
                2
            })

            ReportLog.log(TAG, "getInteractiveParams=$params")
            return params.toString()
        }
        return "{}"
    }

    /**
     * Does nothing but log when the web view is missing or the URL is null or empty.
     */
    fun loadUrl(url: String?) {
        if (mWebView == null){
            ReportLog.error(TAG, "webView is null, url = $url")
            return
        }
        var localUrl = url

        if (!localUrl.isNullOrEmpty()) {

            if (!localUrl.startsWith("http")) {
                localUrl = "file://$localUrl"
            }
            mWebView?.loadUrl(localUrl)
        }
        ReportLog.log(TAG, "loadUrl = $localUrl")
    }

    /**
     * Source type 4 gives a client built on the preload file directory; every other value,
     * including the default of 1, gives one built from the current courseId and diyLessonId.
     */
    fun setWebClient(sourceType: Int = 1) {
        NGLog.i(TAG,"setWebClient sourceType $sourceType")
        if (sourceType == 4) {
            NGLog.i("资源包 配置预加载······webViewClient ${PreloadPathUtil.getPreloadFileDir()}")
            mWebView?.setCustomWebViewClient(
                NewCustomWebviewclien(
                    PreloadPathUtil.getPreloadFileDir()
                )
            )
        } else {
            mWebView?.setCustomWebViewClient(
                NewCustomWebviewclien(
                    RoomModel.getInstance().courseId, RoomModel.getInstance().diyLessonId
                )
            )
        }
    }


    private fun setWebListener() {
        // One interface object serves every bridge method; the dispatcher receives the calling
        // view, the method name, its raw JSON parameters and the callback id to answer.
        val sji = SimpleJavascriptInterface(mWebView!!)
        mWebView?.addJavaScriptInterface(sji)
        sji.addDispatcher {
            dispatch { view, methodName, requestParams, callbackId ->
                ReportLog.log(TAG, "setWebListener-methodName=$methodName,callbackId=$callbackId")
                try {
                    // Only an explicit false blocks the request; a missing room status or flag
                    // compares as not false and lets the request through.
                    val checkTeacherRoomExerciseStatus = RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == false
                    if (checkTeacherRoomExerciseStatus || checkFragmentHide()) {
                        ReportLog.log(TAG, "老师已经收题,teacherRoomExerciseStatus=${RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus}")
                        return@dispatch
                    }
                    // Parameters are parsed before the method is matched, so non-JSON input throws
                    // into the outer catch, which answers with an empty string when both a
                    // callback id and a view are present.
                    val jsonObject = JSONObject(requestParams)
                    when (methodName) {
                        "kvLog" -> {
                            val map = mutableMapOf<String, String>()
                            // Every parameter is copied as a string, then "page" is overwritten
                            // with "OnlineH5" even if the page sent its own value.
                            jsonObject.keys().forEach { map[it] = jsonObject.optString(it) }
                            map["page"] = "OnlineH5"
                            ReportLog.kv(map)
                        }
                        "gsPop" -> {
                            jsCallBack?.dispatchInteraction(false)
                        }
                        "gsFetch" -> {
                            // Only reports which known endpoint the page is fetching; no request
                            // is made here, and failures to parse the URL are ignored.
                            try {
                                val url = JSON.parseObject(requestParams).getString("url")
                                when (url) {
                                    /** 拉取互动题详情 **/
                                    NewGroupLiveApi.NEW_LIVE_INTERACT_TOPIC_DETAIL,NewGroupLiveApi.NEW_LIVE_INTERACT_GROUP_TOPIC -> {
                                        ReportLog.newBiUpload("interactiveNARequestTopicDetail", "interactiveTraceLog", "原生请求拉取互动题接口", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                                    }
                                    /** 保存答案 **/
                                    NewGroupLiveApi.NEW_LIVE_SUBMIT_EVALUATE,NewGroupLiveApi.NEW_LIVE_SAVE_GROUP_TOPIC -> {
                                        ReportLog.newBiUpload("interactiveNARequestAnswerSave", "interactiveTraceLog", "原生请求答题接口", ReportLog.el_info, RoomModel.getInstance().exerciseMsgId)
                                    }
                                }
                            } catch (e: Throwable) {

                            }
                        }
                        "gsWorkEnd" -> {
                            if (checkFragmentHide()) return@dispatch

                            // After this, the next getPageParam call reports checkAnswer 1.
                            mCheckAnswer = true

                            Event.dispatchCustomEvent("action_show_reload_topic_card", true)

                        }
                        "gsCombo" -> {
                            NGLog.d(TAG, "gsCombo, " + "互动题回放不做任何处理")
                            // In playback, combos are ignored. Otherwise the answer is marked
                            // committed before parsing; a missing comboCount reads as 0 and a
                            // missing comboTag as "".
                            if (RoomModel.getInstance().isShowPlayback()) {
                                NGLog.d("LianDui_", "gsCombo, " + "互动题回放不做任何处理")
                                return@dispatch
                            }
                            RoomModel.getInstance().setCommitAnswer(true)
                            try {
                                val comboCount = jsonObject.optInt("comboCount")
                                val comboTag = jsonObject.optString("comboTag")
                                val axgStudentId = RoomModel.getInstance().studentId
                                NGLog.d(TAG, "gsCombo, comboCount=${comboCount},comboTag=${comboTag}")

                                RoomModel.getInstance().saveLianduiData(axgStudentId, comboCount, comboTag)
                                val bundle = LinkedHashMap<String, Any>()
                                bundle["axgStudentId"] = axgStudentId
                                bundle["comboCount"] = comboCount
                                bundle["comboTag"] = comboTag
                                NGLog.d("LianDui_", "InnerDefaultJavaScriptInterface #gsCombo() 更新 ")
                                Event.dispatchCustomEvent("action_liandui_update", bundle)// 更新连对
                            } catch (e: Exception) {
                                return@dispatch
                            }

                        }
                        "gsCloseLoading" -> {
                            // Hiding the overlay through showLoading also removes the load timeout
                            // task.
                            showLoading(false)
                        }
                        "gsRefresh" -> {
                            // Passing isRefresh true keeps the page log from firing again. Any
                            // running evaluation is cancelled and the audio engines are reset
                            // before the page reloads.
                            showLoading(true, true)
                            if (mIsEvaluating) {
                                mIsEvaluating = false
                                RoomModel.getInstance().mH5VoiceEvaluate?.cancelVoiceEvaluate()
                                resetEngineConfig()
                            }
                            mWebView?.reload()
                        }
                        "gsAddDiamonds" -> {
                            Event.dispatchCustomEvent("action_h5_update_coins_count", jsonObject.optInt("coinsCount"))
                        }
                        "checkRecording" -> {
                            // Answers 0 when an evaluation is already running. Answers 0 and calls
                            // requestPermissions when hasPermissions returns true. Otherwise
                            // answers 1, after turning off local audio on the main live engine in
                            // small group classes.
                            if (mIsEvaluating) {
                                view?.sendResponse(methodName, 0, callbackId)
                                ReportLog.log(TAG, "checkRecording-当前正在测评中，不可重复点击")
                                return@dispatch
                            }
                            if (jsCallBack?.hasPermissions() == true) {
                                ReportLog.log(TAG, "checkRecording-没有录音权限")
                                view?.sendResponse(methodName, 0, callbackId)
                                jsCallBack?.requestPermissions()
                                return@dispatch
                            }
                            // 小班课录音时关闭直播引擎的本地音频
                            if (RoomModel.getInstance().isSmallGroupClass) {
                                GslLiveManager.getInstance().liveEngine.enableLocalAudio(false)
                            }
                            view?.sendResponse(methodName, 1, callbackId)
                        }
                        "startVoiceEvaluate" -> {
                            // Small group classes wait 300 ms, other classes 0 ms; either way the
                            // work runs later on the main looper, after this dispatch returns.
                            var delayTime = 0L
                            if (RoomModel.getInstance().isSmallGroupClass) {
                                delayTime = 300
                            }
                            Handler(Looper.getMainLooper()).postDelayed({
                                try {
                                    val requestParams =
                                        jsonObject.optJSONObject("data") ?: let {
                                            ReportLog.log(
                                                TAG,
                                                "startVoiceEvaluate-requestParam==null，callbackId=$callbackId"
                                            )
                                            view?.sendResponse(methodName, "", callbackId)
                                            return@postDelayed
                                        }
                                    val bean = VoiceEvaluateBean().apply {
                                        recordUrl = requestParams.optString("recordUrl")
                                        textContent = requestParams.optString("textContent")
                                        evaluateType = requestParams.optString("evaluateType")
                                        topicSubType = requestParams.optString("topicSubType")
                                        context = mContext
                                        // The callback is bound to this request's method name and
                                        // callback id, so the engine's results answer the same JS
                                        // call.
                                        evaluateCallback = getCallBack(
                                            view,
                                            methodName,
                                            callbackId
                                        )
                                    }
                                    RoomModel.getInstance().mH5VoiceEvaluate
                                        ?.startVoiceEvaluate(bean)
                                } catch (e: Exception) {
                                    mIsEvaluating = false
                                    ReportLog.error(TAG, "startVoiceEvaluate-$e")
                                    e.printStackTrace()
                                    if (null != callbackId && null != view) {
                                        view.sendResponse(methodName, "", callbackId)
                                    }
                                }
                            }, delayTime)
                        }
                        "stopVoiceEvaluate" -> {
                            // The flag is cleared before stopping, and a new callback routes the
                            // stop result to this request's callback id; afterwards the audio
                            // engines are reset for small group live classes.
                            mIsEvaluating = false
                            RoomModel.getInstance().mH5VoiceEvaluate
                                ?.stopVoiceEvaluate(
                                    getCallBack(
                                        view,
                                        methodName,
                                        callbackId
                                    )
                                )
                            resetEngineConfig()

                        }

                        /**
                         * 拍照
                         */
                        "takeLivePhoto" -> {
                            takeLivePhoto(methodName, callbackId)
                        }


                        "getInteractiveParams" -> {
                            // Answers synchronously with the JSON built by getPageParam.
                            view?.sendResponse(methodName, getPageParam(), callbackId)
                        }
                        "gsPerformance"->{
                            val type: String = jsonObject.optString("type")
                            val url: String = jsonObject.optString("url")
                            // values is passed on as a JSON string, or as null when the page sent
                            // none.
                            val values: JSONObject? = jsonObject.optJSONObject("values")
                            var valuesStr: String? = null
                            values?.let {
                                valuesStr = values?.toString()
                            }
                            GSLogUtil.collectPerformanceLog(type, url, valuesStr)
                        }
                    }
                } catch (e: Exception) {
                    ReportLog.error(TAG, "setWebListener—$e")
                    e.printStackTrace()
                    if (null != callbackId && null != view) {
                        view.sendResponse(methodName, "", callbackId)
                    }
                }
            }
        }
    }

    /**
     * 跳转拍照
     */
    internal fun takeLivePhoto(methodName: String?, callbackId: String?) {
        // Both values are stored even when the activity is not a NewLiveGroupLiveActivity or is
        // finishing, so a later sendH5Native can still answer this request.
        mActionName = methodName
        photoCallbackId = callbackId
        (activity as? NewLiveGroupLiveActivity)?.run {
            if (isFinishing || checkFragmentHide()) return@run
            val roomStatus = RoomModel.getInstance().roomStatus
            checkCameraPermission(
                1,
                roomStatus?.exerciseId ?: "",
                "camera2"
            )
        }
    }



    /**
     * 答题：测评结果反馈
     */
    internal fun getCallBack(
        view: OLWebView?,
        methodName: String?,
        callbackId: String?
    ): OnEvaluateVoiceCallback {
        // Each call creates a new callback that captures the given view, method name and callback
        // id, so evaluation results always reach the JS request that started them.
        return object : OnEvaluateVoiceCallback {
            override fun onInitSuccess(success: Boolean?) {
                mIsEvaluating = true
                view?.sendResponse(methodName, "true", callbackId)
                ReportLog.log(TAG, "直播通知h5onInitSuccess")
            }

            override fun onError(code: Int, msg: String?) {
                //40092 表示录音超时
                if (code == 40092) {
                    ReportLog.log(TAG, "录音超时")
                } else {
                    mIsEvaluating = false
                    view?.sendResponse(methodName, "", callbackId)
                    ReportLog.log(TAG, "直播通知h5onErrormsg=$msg,code=$code")
                }
            }

            /**
             * The raw engine result and the recording URL go to handleVoice, and the server's
             * answer is passed on to the page. This path does not clear mIsEvaluating.
             */
            override fun onOK(data: Any?) {

                jsCallBack?.handleVoice(
                    data.toString(),
                    RoomModel.getInstance().mH5VoiceEvaluate?.getVoiceUrl(),
                    object : OnServerCallback {
                        override fun onOK(data: Any?) {
                            // If the fragment is hidden by the time the server answers, no
                            // response is sent and the recording file is not deleted.
                            if (checkFragmentHide()) return
                            view?.sendResponse(
                                methodName,
                                data.toString(),
                                callbackId
                            )
                            // 不论是否测评成功都删除录音文件
                            RoomModel.getInstance().mH5VoiceEvaluate?.deleteSingleFile(
                                RoomModel.getInstance().mH5VoiceEvaluate?.getVoiceUrl()
                            )
                            ReportLog.log(TAG, "给h5测评结果，data=$data")

                        }

                        override fun onError(code: Int, msg: String?) {
                            // The flag is cleared before the hidden check, so it is reset even
                            // when no response can be sent.
                            mIsEvaluating = false
                            if (checkFragmentHide()) return
                            view?.sendResponse(methodName, "", callbackId)
                            RoomModel.getInstance().mH5VoiceEvaluate?.deleteSingleFile(
                                RoomModel.getInstance().mH5VoiceEvaluate?.getVoiceUrl()
                            )
                            ReportLog.error(TAG, "测评结果异常,code=$code,msg=$msg")
                        }
                    })
            }
        }
    }


    /**
     * Showing the fragment restarts the overlay and its timeout; hiding it removes both and
     * releases the per-question state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ReportLog.log(TAG, "答题页隐藏=$hidden")
        showLoading(!hidden)

        if (hidden) {
            releaseSource()
        }
    }


    /**
     * 关闭窗口时，回收资源
     */
    private fun releaseSource() {
        // Posts EventCamResult(true, 3, empty list) on the event bus.
        EventBusManager.getInstance()
            .post(EventCamResult(true, 3, arrayListOf()))

        if (mActionName != null) {
            jsCallBack?.takePhotoMuteVideo(false)
        }
        photoCallbackId = null
        mActionName = null
        mCheckAnswer = false
        // Cancels only an evaluation already running, then restores the audio engine
        // configuration.
        if (mIsEvaluating) {
            mIsEvaluating = false
            RoomModel.getInstance().mH5VoiceEvaluate?.cancelVoiceEvaluate()
            resetEngineConfig()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        ReportLog.log(TAG, "onDestroyView")
    }

    /**
     * 是否展示加载状态
     */
    internal fun showLoading(isShow: Boolean, isRefresh: Boolean? = false) {

        // When the room status source is "4", nothing happens: no overlay change, no timeout, no
        // page log.
        if(RoomModel.getInstance().roomStatus?.source == "4") return

        requireView().findViewById<EnglishVoiceLoadView>(R.id.h5_loading_fragment)?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            show(isShow, isShow)
        }

        loadTimeoutObserve(isShow)

        // The page log fires only on a first show (isRefresh false, not null) and only for
        // topicType "11".
        if (isRefresh == false && isShow) {

            if(RoomModel.getInstance().roomStatus?.topicType == "11"){
                GSLogUtil.collectPageLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.showCameraLoadingPage(), getReportPageData())
            }
        }
    }

    /**
     * Fields that are null become the string "null" through toString rather than being left out.
     */
    private fun getReportPageData(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val courseId = RoomModel.getInstance().courseId
        map["courseId"] = courseId
        val diyLessonId = RoomModel.getInstance().diyLessonId
        map["diyLessonId"] = diyLessonId
        val studentId = RoomModel.getInstance().studentId
        map["studentId"] = studentId
        map["questionId"] = RoomModel.getInstance().roomStatus?.exerciseId.toString()
        map["source"] = "1"
        map["teacherId"] = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId.toString()
        map["cameraType"] = "1"
        map["pointSource"] = "fromApp"

        NGLog.d("getReportClickData", "cameraType=${RoomModel.getInstance().roomStatus?.topicType},map=$map")
        return map
    }

    /**
     * 加载超时检测（15秒）
     */
    private fun loadTimeoutObserve(show: Boolean) {
        // Schedules a fixed-name task after 15,000 ms. If the fragment is hidden by then, the task
        // is removed. If the teacher's status is true and the overlay is still visible, the user
        // gets a toast and the interaction closes on the UI thread, and the task is left
        // registered. In every other case, including a false or missing status, the task is simply
        // removed.
        if (show) {
            ReportLog.log(TAG, "checkLoadState，开始倒计时")
            TimerManage.getInstance().addTask("room_stage_interaction_loading_timeout",
                object : BaseTimerTask() {
                    override fun run() {
                        if (checkFragmentHide()) {
                            TimerManage.getInstance()
                                .removeTask("room_stage_interaction_loading_timeout")
                            return
                        }
                        val teacherRoomExerciseStatus =
                            RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == true
                        if (teacherRoomExerciseStatus) {
                            val isHide =
                                requireView().findViewById<EnglishVoiceLoadView>(R.id.h5_loading_fragment)
                                    ?.visibility == View.GONE
                            if (!isHide) { // loading 未隐藏
                                activity?.runOnUiThread {
                                    ReportLog.log(
                                        TAG,
                                        "checkLoadState，倒计时结束,关闭互动题"
                                    )
                                    toastCenter(
                                        mContext,
                                        mContext?.getString(R.string.newlive_interation_loading_timeout_hint)
                                    )
                                    jsCallBack?.dispatchInteraction(false)
                                }
                                return
                            }
                        }
                        TimerManage.getInstance().removeTask("room_stage_interaction_loading_timeout")
                    }

                }, 15_000, 0
            )
        } else {
            TimerManage.getInstance().removeTask("room_stage_interaction_loading_timeout")
        }
    }

    // 重新打开答题卡是重置
    fun checkAnswer(isCheck: Boolean) {
        mCheckAnswer = isCheck
    }

    /***
     *  检测互动题页面是否隐藏
     */
    fun checkFragmentHide(): Boolean {
        // Anything other than visible and attached counts as hidden, so the check also returns
        // true before the view is shown.
        if (isVisible && !isDetached) {
            return false
        }
        ReportLog.log(TAG, "checkFragmentHide-答题页面已关闭，isVisible=$isVisible")
        return true
    }

    /**
     * 重置引擎配置
     */
    internal fun resetEngineConfig() {
        // Only for live small group classes in main teacher mode: local audio is turned off on the
        // main engine and on in the sub engine, and the sub engine's outgoing audio is muted when
        // either the user or everyone is muted.
        if (RoomModel.getInstance().isSmallGroupClass &&
            !RoomModel.getInstance().isShowPlayback &&
            RoomModel.getInstance().liveStatusMode.isMainTeacher
        ) {
            GslLiveManager.getInstance().liveEngine.enableLocalAudio(false)
            GslLiveManager.getInstance().liveSubEngine.enableLocalAudio(true)
            if (RoomModel.getInstance().isMuteMine || RoomModel.getInstance().isMuteAll) {
                GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(true)
            } else {
                GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(false)
            }
        }
    }

    /**
     * 回传拍照结果给h5
     */
    fun sendH5Native(
        questionAnswers: java.util.ArrayList<String>,
        status: String
    ) {

        // Ignored when the exercise is closed, the fragment is hidden or no photo request is
        // pending. A "FAIL" status shows a toast but still sends the result.
        val teacherRoomExerciseStatus =
            RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == false
        if (teacherRoomExerciseStatus || checkFragmentHide() || photoCallbackId == null) return

        if ("FAIL" == status) {
            toastCenter(mContext, "上传失败")
        }

        val jsonObject = JSONObject()
        // Only the first image is sent; an empty list sends "" as questionAnswer.
        val images = if (questionAnswers.isNotEmpty()) questionAnswers[0] else ""  // 只传第1张
        jsonObject.put("questionAnswer", images)
        ReportLog.log(TAG, "sendH5Native拍照结果 =${jsonObject}")
        mWebView?.sendResponse(mActionName, jsonObject.toString(), photoCallbackId)
        // Clearing the id makes a second result for the same request return early.
        photoCallbackId = null
    }

    /**
     * 启动相机
     */
    fun startCamera() {

        // The same guards run twice: once here and again inside the posted block, because the
        // state can change before the zero-delay post runs on the main looper.
        val teacherRoomExerciseStatus =
            RoomModel.getInstance().roomStatus?.teacherRoomExerciseStatus == false
        if (teacherRoomExerciseStatus || checkFragmentHide() || photoCallbackId == null) return
        jsCallBack?.takePhotoMuteVideo(true)

        Handler(Looper.getMainLooper()).postDelayed({

            val status = RoomModel.getInstance().roomStatus
            val teacherRoomExerciseStatus = status?.teacherRoomExerciseStatus == false
            if (teacherRoomExerciseStatus || checkFragmentHide() || photoCallbackId == null) return@postDelayed

            // Opens the camera screen for the current exercise id, or "" when there is none.
            NewLiveCameraActivity.startMe(
                activity,
                questionId = RoomModel.getInstance().roomStatus?.exerciseId ?: "",
                cameraType = "camera2"
            )
        }, 0)
    }

    /**
     * 拍照完成展示h5 loading
     */
    fun showCameraH5Loading() {

        // Tells the page to show its photo loading state; photoCallbackId is kept, so the photo
        // result can still be delivered through sendH5Native afterwards.
        val status = RoomModel.getInstance().roomStatus
        val teacherRoomExerciseStatus = status?.teacherRoomExerciseStatus == false
        if (teacherRoomExerciseStatus || checkFragmentHide()||photoCallbackId == null) return

        ReportLog.log(TAG, "拍照完成展示h5 loading")
        mWebView?.send2Web("setPhotoLoading", true, null)
    }
}
