/*
 * Wraps a SingEngine speech-evaluation engine and forwards its events to an
 * OnEvaluateVoiceCallback. initSingEngine builds and configures the engine on a background thread,
 * and the engine's onReady sets isInitSuccess. startVoiceEvaluate turns a VoiceEvaluateBean into a
 * start config and starts either the built-in or a custom recorder. If the engine is not ready
 * yet, it caches the request and re-initialises, and onReady replays it. Stop, cancel and delete
 * read and clear the shared mIsCustomAudio, mVoiceData and mEvaluateCallback state. Call
 * setVadTime before init and setAuthInfo before start, because their values are only read at those
 * points.
 */
package com.soldador.axxolcomm.utils.evaluate

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.constraint.AudioTypeEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.ResultBody
import com.soldador.axxolcomm.utils.ReportLog
import com.solvadex.utils.ViewUtil
import com.xs.SingEngine
import com.xs.impl.AudioErrorCallback
import com.xs.impl.OnRealTimeResultListener
import com.xs.impl.ResultListener
import com.xs.impl.WarrantIdNeedUpdateCallback
import java.io.File
import org.json.JSONObject

/**
 * 语音测评工具
 *
 * 使用流程：
 * 1.判断如果（mEngine 不能空 && isInitSuccess==true），直接调 startVoiceEvaluate
 * 2.创建 VoiceEvaluateUtil解析对象，初始化引擎
 * 3.引擎初始化成功，mEvaluateCallback!=null,直接调 startVoiceEvaluate
 * 4.引擎初始化失败，isInitSuccess=false,重新初始化
 */
class VoiceEvaluateUtil(callback: OnEvaluateVoiceCallback?) :
    WarrantIdNeedUpdateCallback, AudioErrorCallback {
    val TAG = VoiceEvaluateUtil::class.java.simpleName

    /**
     * Passed to buildInitJson each time initSingEngine creates an engine.
     */
    private val APP_KEY = "YOUR_APP_KEY"
    private val SECRET_KEY = "YOUR_SECRET_KEY"
    /**
     * One of these three coreType values is chosen per request by getCoreType.
     */
    private val WORD_CORE_TYPE = "en.word.score"
    private val PRED_CORE_TYPE = "en.pred.score"
    private val SENT_CORE_TYPE = "en.sent.score"

    /**
     * Replaced on every initSingEngine and set to null by deleteSafe, after which
     * startVoiceEvaluate re-initialises.
     */
    var mEngine: SingEngine? = null
    var mEvaluateCallback: OnEvaluateVoiceCallback? = null
    /**
     * Reset to false when an init starts and set to true only in onReady. startVoiceEvaluate
     * proceeds only when this is true and mEngine is non-null.
     */
    var isInitSuccess: Boolean = false
    /**
     * Holds the pending request so onReady can replay it. Stop, cancel and delete clear it.
     */
    var mVoiceData: VoiceEvaluateBean? = null
    /**
     * Set by onEnd on any nonzero code and reset at each start. stopVoiceEvaluate reads it to
     * report an error instead of stopping.
     */
    var isNonsupportEvaluate = false// 引擎初始化错误的评测，所有的评测都不可用了

    // 静音检测-前置静音时长[默认为10秒],毫秒单位
    var mFrontVadTime = 10000L

    // 静音检测后置静音时长[默认为10秒],毫秒单位
    var mBackVadTime = 10000L

    /**
     * Read only inside initSingEngine, so VAD settings changed later apply from the next init.
     */
    var mIsUseVad = false// 是否使用静音检测

    /**
     * Chosen per start and decides whether stop, cancel and delete use the custom-audio engine
     * calls. Those calls reset it to false.
     */
    private var mIsCustomAudio = false// 是否使用自定义录音机
    // false 使用先声引擎自带录音机（VoiceEvaluateUtil.startVoiceEvaluate)


    private var mWarrantId: String? = ""// 鉴权服务器的鉴权码
    /**
     * Passed with mWarrantId to setAuthInfo on every start.
     */
    private var mAuthTimeout: Long = 0// 鉴权超时(单位: 毫秒)
    private var mUserId: String? = ""// 鉴权的用户id

    /**
     * Starts as the constructor callback. It is notified both by the engine's warrant callback and
     * by onEnd for two specific codes.
     */
    var mIdNeedUpdatecallback: OnEvaluateVoiceCallback? = callback// 鉴权过期回调
    /**
     * Lets onRecordLengthOut report its error once per evaluation. It is reset by each start and
     * by onEnd.
     */
    private var onRecordLengthOut: Boolean? = false//录音超时回调，过滤只回调一次

    /**
     * 先声引擎初始化，在子线程中进行
     *  调用流程：
     *  1.创建工具类，初始化引擎
     *  2.初始化成功，开始录制
     */
    fun initSingEngine(context: Context?) {
        // Listeners are attached before createEngine so no event is missed. Any exception is
        // reported as onError(-1) on the UI thread.
        object : Thread() {
            override fun run() {
                try {
                    // Clearing the flag first makes a start during re-init go back into init
                    // instead of using the engine being replaced.
                    isInitSuccess = false
                    // Releases the previous engine before a new instance replaces it.
                    mEngine?.deleteSafe()
                    mEngine = SingEngine.newInstance(context)
                    mEngine?.setListener(evaluateListenner() as ResultListener?)
                    mEngine?.setWarrantIdNeedUpdateCallback(this@VoiceEvaluateUtil)
                    mEngine?.setAudioErrorCallback(this@VoiceEvaluateUtil)
                    mEngine?.setServerType(CoreProvideTypeEnum.CLOUD)
                    // 如果启动静音检测
                    if (mIsUseVad) {
                        mEngine?.setOpenVad(true, "vad.0.1.bin")
                        // 前置、后置静音时长按配置值传给引擎
                        mEngine?.setFrontVadTime(mFrontVadTime)
                        mEngine?.setBackVadTime(mBackVadTime)
                    } else {
                        mEngine?.setOpenVad(false, null)
                    }
                    // The init config must be set before createEngine. Volume callbacks and WAV
                    // output are enabled on the same engine.
                    val json = mEngine?.buildInitJson(APP_KEY, SECRET_KEY)
                    mEngine?.enableVolume()// 开启音量变化回调
                    mEngine?.setNewCfg(json)// 设置配置参数
                    mEngine?.setAudioType(AudioTypeEnum.WAV)
                    mEngine?.createEngine()
                    // Logged once createEngine returns. Readiness for starting is still signalled
                    // separately by onReady.
                    ReportLog.log(TAG,"先声引擎初始化成功")
                } catch (e: Exception) {
                    ReportLog.log(TAG,"先声引擎初始化异常-->${e.message}，context=${context}")
                    e.printStackTrace()
                    ViewUtil.runOnUiThread {
                        mEvaluateCallback?.onError(-1, e.message)
                    }
                }
            }
        }.start()

    }

    /**
     * Feeds caller-recorded bytes, using the whole array length. It is meant to follow
     * startWithCustomAudio.
     */
    fun setAudioData(data: ByteArray) {
        mEngine?.ssoundFeedWithCustomAudio(data, data.size)
    }

    /**
     * Stores the recorder choice, then delegates. The one-argument overload keeps whatever flag
     * was set last, which is the value onReady's replay uses.
     */
    fun startVoiceEvaluate(voiceData: VoiceEvaluateBean?, isCustomAudio: Boolean = false) {
        mIsCustomAudio = isCustomAudio
        startVoiceEvaluate(voiceData)
    }

    /**
     * 开始评测
     * 1.设置评测类型："en.word.score"…
     * 2.是否使用自定义录音机
     * 3.设置鉴权信息并开始录音
     */
    fun startVoiceEvaluate(voiceData: VoiceEvaluateBean?) {
        // Re-arms the record-timeout error for the new evaluation.
        onRecordLengthOut = false
        ReportLog.log(
            TAG, "startVoiceEvaluate-->voiceData=${voiceData}" + ",callback=${
                voiceData?.evaluateCallback?.hashCode()
            }"
                    + ",使用第三方录音机=$mIsCustomAudio"
        )
        // A null request returns before any state changes.
        if (voiceData == null) {
            return
        }
        mVoiceData = voiceData
        isNonsupportEvaluate = false// 每次开始评测设置为false，不支持评测默认为false，有异常的时候为true
        mEvaluateCallback = voiceData.evaluateCallback
        // When not ready, the request stays cached in mVoiceData and mEvaluateCallback and init
        // restarts. onReady then calls this method again, and this time it passes the check.
        if (isInitSuccess && mEngine != null) {
            // 开始录音前设置初始化成功
            mEvaluateCallback?.onInitSuccess(true)
        } else {
            // 初始化失败重新来一次
            ReportLog.log(
                TAG,
                "本地初始化失败,重新初始化-->isInitSuccess=$isInitSuccess，mEngine=${mEngine},voiceData=${voiceData}"
            )
            initSingEngine(voiceData.context)
            return
        }
        try {
            val jsonData = JSONObject()
            jsonData.put("coreType", getCoreType(voiceData.topicSubType))
            // evaluateType "2" compares against the standard audio at recordUrl. Any other value,
            // including null, scores against textContent.
            if (TextUtils.equals("2", voiceData.evaluateType)) {
                jsonData.put("enableCompareAudio", 1)
                jsonData.put("std_audio_url", voiceData.recordUrl)

            } else {
                jsonData.put("refText", voiceData.textContent)// 整句评测，参考文本必须提供
            }

            jsonData.put("rank", 100)
            jsonData.put("feedback", 1)// 设置是否启用实时反馈功能，1：启用，0：禁用
            // 自定义录音机评测
            if (mIsCustomAudio) {
                mEngine?.setCompress("raw")// raw 不进行压缩
                // Custom audio is sent uncompressed at the bean's sample rate, or 48000 if it is
                // null. The built-in recorder uses 16000 with the compression string left empty.
                val sampleRate = mVoiceData?.customSampleRate ?: 48000L//设置自定义音频采样率(默认为48000)
                ReportLog.log(TAG, "自定义音频采样率=$sampleRate")
                mEngine?.setSampleRate(sampleRate)
            } else {
                mEngine?.setCompress("")
                mEngine?.setSampleRate(16000L)
            }
            // Auth values come from the last setAuthInfo call. Defaults are an empty id and
            // timeout 0.
            mEngine?.setAuthInfo(mWarrantId, mAuthTimeout)// 设置鉴权信息
            // The start config combines mUserId with the request JSON and must be set before
            // either start call.
            val jsonStr = mEngine!!.buildStartJson(mUserId, jsonData)
            mEngine!!.setStartCfg(jsonStr)
            if (mIsCustomAudio) {
                mEngine!!.startWithCustomAudio()// 启动自定义录音
            } else {
                mEngine!!.start()// 使用自带录音机
            }
        } catch (e: Exception) {
            ReportLog.log("VoiceEvaluateUtil", "先声引擎开始录音异常-->${e.message},data=${mVoiceData?.toString()}")
            e.printStackTrace()
            ViewUtil.runOnUiThread {
                mEvaluateCallback?.onError(-1, e.message)
            }
        }
    }

    /**
     * 停止评测
     * 不支持评测时直接回调错误并取消评测
     */
    fun stopVoiceEvaluate(resultCallback: OnEvaluateVoiceCallback?) {
        ReportLog.log(
            "VoiceEvaluateUtil",
            "stopVoiceEvaluate-->isNosupportEvaluate=$isNonsupportEvaluate,mIsCustomAudio=$mIsCustomAudio，mEngine=${mEngine == null}"
        )
        // In the unsupported state the given callback gets onError(-1). cancelVoiceEvaluate then
        // also nulls mEvaluateCallback.
        if (isNonsupportEvaluate) {// 如果不支持评测，先声接口不能用，直接回调给业务层中断评测
            resultCallback?.onError(-1, "不支持测评")
            cancelVoiceEvaluate()
            ReportLog.log(
                "VoiceEvaluateUtil",
                "先声引擎异常取消isNosupportEvaluate-->${isNonsupportEvaluate},data=${mVoiceData?.toString()}"
            )
        } else {
            // Rebinding the callback here routes the final onResult to the caller of stop.
            mEvaluateCallback = resultCallback
            if (mIsCustomAudio) {
                mEngine?.stopWithCustomAudio()
                mIsCustomAudio = false
            } else {
                mEngine?.stop()
            }
        }
        // Cleared in both branches. A later onReady with a callback still set calls start with
        // null, which returns at once.
        mVoiceData = null
    }

    /**
     * 取消引擎当前的评测
     */
    fun cancelEvaluate() {
        // Unlike cancelVoiceEvaluate, this leaves the callback, the request and the custom-audio
        // flag unchanged.
        mEngine?.cancel()
    }

    /**
     * 取消录音接口
     * 注意：
     *   需要将 mEvaluateCallback = null，
     *   防止重新开始录音会触发之前的 mEvaluateCallback 回调，导致逻辑错乱
     */
    fun cancelVoiceEvaluate() {
        ReportLog.log("VoiceEvaluateUtil", "cancelVoiceEvaluate-mIsCustomAudio=$mIsCustomAudio")
        // The cancel variant must match how recording was started, so the flag picks it and is
        // then cleared.
        if (mIsCustomAudio) {
            mIsCustomAudio = false
            mEngine?.cancelWithCustomAudio()
        } else {
            mEngine?.cancel()
        }
        mVoiceData = null
        mEvaluateCallback = null
    }

    /**
     * 释放引擎资源
     */
    fun deleteSafe() {
        ReportLog.log("VoiceEvaluateUtil", "deleteSafe-mIsCustomAudio=$mIsCustomAudio")
        // The custom-audio path releases with delete, and the built-in path with deleteSafe.
        if (mIsCustomAudio) {
            mIsCustomAudio = false
            mEngine?.delete()
        } else {
            mEngine?.deleteSafe()
        }
        // With the engine nulled, the next startVoiceEvaluate takes the re-init branch.
        mEngine = null
        mVoiceData = null
        mEvaluateCallback = null
    }

    // 评测监听者
    private fun evaluateListenner(): OnRealTimeResultListener {
        // Most events are posted to the UI thread before reaching mEvaluateCallback. onBegin and
        // onReady call straight through on the engine's thread.
        return object : OnRealTimeResultListener {


            override fun onBegin() {
                ReportLog.log("VoiceEvaluateUtil", "录音开始onBegin() called,data=${mVoiceData?.toString()}")
                mEvaluateCallback?.onBegin()
            }

            /**
             * The log records the overall score from getReadScore. The callback receives the whole
             * JSON as a string.
             */
            override fun onResult(jsonData: JSONObject) {
                ViewUtil.runOnUiThread {
                    Log.d(TAG, "onResult()，data=$jsonData")
                    ReportLog.log(TAG, "onResult() called,先声result=${getReadScore(jsonData)}，mIsCustomAudio=$mIsCustomAudio")
                    mEvaluateCallback?.onOK(jsonData.toString())// 在主线程回调评测结果
                }

            }


            /**
             * 实时评测结果回调
             * data: {"coreType":"en.word.score","result":{"speed_score":2,
             *                                          "realtime_details":[
             *                                              {"char":"I","dp_type":0},
             *                                              {"char":"function","dp_type":0},
             *                                              {"char":"我们","dp_type":2,"score":54}
             *                                                                               ]}}
             */
            override fun onRealTimeEval(eval: JSONObject?) {
                testrealtime(eval)
            }

            /**
             * 前置静音超时的回调
             */
            override fun onFrontVadTimeOut() {
                // Notifies the callback, then stops with that same callback so the final result
                // also goes there.
                ViewUtil.runOnUiThread {
                    mEvaluateCallback?.onFrontVadTimeOut()
                    stopVoiceEvaluate(mEvaluateCallback)
                }
                ReportLog.log("VoiceEvaluateUtil", "前置超时回调onFrontVadTimeOut() called")

            }

            /**
             * 后置超时检测的回调
             */
            override fun onBackVadTimeOut() {
                ReportLog.log("VoiceEvaluateUtil", "onBackVadTimeOut() called")
                ViewUtil.runOnUiThread {
                    mEvaluateCallback?.onBackVadTimeOut()
                    stopVoiceEvaluate(mEvaluateCallback)
                }
            }

            /**
             * A null result counts as code 0. For example, code 41030 sets isNonsupportEvaluate,
             * notifies mIdNeedUpdatecallback and posts onError(41030, msg). Any other nonzero code
             * does the same except the warrant notification.
             */
            override fun onEnd(result: ResultBody?) {
                onRecordLengthOut = false
                val code = result?.code ?: 0
                val msg = result?.message
                if (code != 0) {//code 非 0 视作引擎异常，之后不再支持评测
                    isNonsupportEvaluate = true
                    if (code == 41030 || code == 70017) {
                        mIdNeedUpdatecallback?.onWarrantIdNeedUpdate()
                    }
                    ViewUtil.runOnUiThread {
                        mEvaluateCallback?.onError(code, msg)
                    }
                }
                ReportLog.log(
                    "VoiceEvaluateUtil",
                    "onEnd() called: code=$code,msg=$msg,data=${mVoiceData?.toString()}，mIsCustomAudio= $mIsCustomAudio"
                )
            }

            /**
             * 麦克风音量变化回调
             */
            override fun onUpdateVolume(volume: Int) {
                ViewUtil.runOnUiThread {
                    mEvaluateCallback?.onUpdateVolume(volume)
                    Log.d(TAG, "onUpdateVolume() called$volume")
                }
            }




            /**
             * 流式录音buffer回调
             */
            override fun onRecordingBuffer(buffer: ByteArray, volume: Int) {
                Log.d(TAG, "onRecordingBuffer() called$volume，bytes=${buffer.size}")
            }

            /**
             * 录音超时回调
             */
            override fun onRecordLengthOut() {
                ReportLog.log(
                    TAG,
                    "onRecordLengthOut() called，onRecordLengthOut=$onRecordLengthOut"
                )
                // The check and set both run on the UI thread, so repeated engine calls produce
                // one onError(40092) until the next start or onEnd.
                ViewUtil.runOnUiThread {
                    if (onRecordLengthOut == false) {
                        onRecordLengthOut = true
                        mEvaluateCallback?.onError(40092, "录音超时")
                    }
                }
            }

            /**
             * 准备状态监听,开始录音必须要监听此事件
             */
            override fun onReady() {
                // If a start is cached (callback non-null), it is replayed now that the engine is
                // ready. With no cached start, only the flag changes.
                isInitSuccess = true
                // 如果缓存了手动录音的操作，需要继续开始录音
                if (mEvaluateCallback != null) {
                    startVoiceEvaluate(mVoiceData)
                }
                ReportLog.log("VoiceEvaluateUtil", "onReady() called,mEvaluateCallback=${mEvaluateCallback == null}")
            }

            /**
             * 回放播放完毕会触发该事件
             */
            override fun onPlayCompeleted() {
                ReportLog.log("VoiceEvaluateUtil", "onPlayCompeleted() called")
                ViewUtil.runOnUiThread {
                    mEvaluateCallback?.onPlayBackEnd()
                }

            }

            /**
             * 录音暂停
             */
            override fun onRecordStop() {
                ReportLog.log("VoiceEvaluateUtil", "onRecordStop() called")
            }

        }
    }


    /**
     * Recorder errors are only logged and do not reach the caller.
     */
    override fun onAudioError(error: Int) {
        ReportLog.log(TAG, "录音器初始化错误onAudioError() called $error")
    }

    /**
     * 鉴权失败或鉴权超时时引擎回调该方法，需要重新获取鉴权码
     */
    override fun onWarrantIdNeedUpdate() {
        ReportLog.log(TAG, "onWarrantIdNeedUpdate()，鉴权过期")
        // Forwards to the constructor callback, the same target onEnd uses for its two codes.
        mIdNeedUpdatecallback?.onWarrantIdNeedUpdate()
    }

    /**
     * 音频地址
     */
    fun getVoiceUrl(): String {
        ReportLog.log(TAG, "音频地址${mEngine?.getWavPath()}")
        // Returns an empty string when there is no engine or no path.
        return mEngine?.getWavPath() ?: ""
    }

    /**
     * 删除单个文件
     * @param   filePathName    要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    fun deleteSingleFile(filePathName: String?): Boolean {
        ReportLog.log(TAG, "音频地址删除前${mEngine?.getWavPath()}")
        // A null or empty path returns false without touching the file system.
        if (filePathName.isNullOrEmpty()) {
            return false
        }

        val file = File(filePathName)
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile) {
            if (file.delete()) {
                ReportLog.log(
                    TAG, "音频地址删除成功" + mEngine?.getWavPath()
                            + "音频地址删除前==" + filePathName
                )
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Reads result.overall. A missing result or missing key gives 0.
     */
    fun getReadScore(json: JSONObject): Long {
        val resultObject = json.optJSONObject("result")
        return if (resultObject != null) {
            resultObject.optLong("overall")
        } else 0L
    }

    /**
     * @param json {"coreType":"en.word.score","result":{"speed_score":5,"realtime_details":[{"char":"eye","dp_type":0},{"char":"左","dp_type":2,"score":0},
     * {"char":"家","dp_type":2,"score":82}]}}
     */
    private fun testrealtime(jsonData: JSONObject?) {
        // Keeps the "char" of entries with dp_type 0 or 2 and skips other types. For the doc
        // example it posts "eye 左 家". An empty array still posts an empty string, but a missing
        // result posts nothing. Exceptions are printed and swallowed, so no callback follows them.
        val echoContent = StringBuilder()
        try {
            val result = jsonData?.optJSONObject("result")
            if (result != null) {
                val realTimeJsonArray = result.optJSONArray("realtime_details")
                if (realTimeJsonArray != null && realTimeJsonArray.length() > 0) {
                    val length = realTimeJsonArray.length()
                    for (i in 0 until length) {
                        val realtimeEval = realTimeJsonArray.optJSONObject(i)
                        val dpType = realtimeEval.optInt("dp_type")
                        if (dpType == 2) {//正确：0，错误：2-带分数
                            echoContent.append(realtimeEval.optString("char") + " ")
                        } else if (dpType == 0) {//正确：0，错误：2-带分数
                            echoContent.append(realtimeEval.optString("char") + " ")
                        }
                    }
                }
                ViewUtil.runOnUiThread {
                    val realTimeStr = echoContent.toString().trim { it <= ' ' }
                    mEvaluateCallback?.onRealTimeEval(realTimeStr)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 根据科目获得对应的评测类型
     */
    private fun getCoreType(topicSubType: String?): String {
        // "1" maps to word scoring and "2" to sentence scoring. Anything else, including null,
        // maps to the third type.
        if (topicSubType == "1") {// 单词
            return WORD_CORE_TYPE
        } else if (topicSubType == "2") {
            return SENT_CORE_TYPE
        } else {
            return PRED_CORE_TYPE
        }
    }

    /**
     * 全局配置
     */
    fun setVadTime(isUseVad: Boolean, frontVadTime: Long, backVadTime: Long) {
        // Only stored here. The values take effect on the next initSingEngine.
        mIsUseVad = isUseVad
        mFrontVadTime = frontVadTime
        mBackVadTime = backVadTime
    }

    /**
     * Only stored here and applied on the next start. Because authTimeout has a default before
     * userId, callers skipping it must name userId.
     */
    fun setAuthInfo(warrantId: String?, authTimeout: Long = 0, userId: String?) {
        mWarrantId = warrantId
        mAuthTimeout = authTimeout
        mUserId = userId
    }

    /**
     * Plays back the last recording through the engine. onPlayCompeleted later reports
     * onPlayBackEnd.
     */
    fun palyBack() {
        mEngine?.playback()
    }

    fun stopPalyBack() {
        mEngine?.stopPlayBack()
    }

    /**
     * 错误处理，录音超时时停止评测
     */
    fun handleError(code: Int, msg: String?) {
        // 录制时间过长
        if (code == 40092) {
            stopVoiceEvaluate(mEvaluateCallback)
        }
    }
}
