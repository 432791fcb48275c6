/*
 * Connects a JavaScript bridge to a speech-scoring SDK and sends every result back to JS as a
 * small Gson-serialized data class with a numeric code. JS calls initAIEngine to fill the AIConfig
 * singleton and create an Engine, then startRecord to begin a scored recording, stopRecord to end
 * it and release to destroy the engine. Scoring results arrive later in one shared launch
 * listener. That listener checks the SDK JSON, then either replies at once or uploads the
 * recording first and replies from the upload callback. startRecord needs the engine from a
 * successful initAIEngine, and evaluation replies go only to the callback stored by the latest
 * startRecord.
 */
package com.soldador.englishhomework.module

import com.alibaba.fastjson.JSON
import com.lanvatia.AIConfig
import com.lanvatia.core.CoreService
import com.lanvatia.core.CoreType
import com.lanvatia.core.Engine
import com.lanvatia.core.OnCreateProcessListener
import com.lanvatia.core.OnLaunchProcessListener
import com.lanvatia.cube.output.JsonResult
import com.lanvatia.cube.output.RecordFile
import com.lanvatia.cube.param.CoreCreateParam
import com.lanvatia.cube.param.CoreLaunchParam
import com.lanvatia.cube.pattern.Rank
import com.lanvatia.cube.util.FileHelper
import com.lanvatia.cube.util.constant.ErrorCode
import com.soldador.englishhomework.activity.AIChineseActivity
import com.soldador.englishhomework.entity.VoiceSdkBean
import com.soldador.englishhomework.event.EnglishHomeworkEventType
import com.soldador.englishhomework.util.MessageUtil
import com.soldador.weex.module.AXXBaseModule
import com.soldador.base.hybrid.base.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.HGoWarningUtil
import com.solvadex.utils.LangUtil
import com.solvadex.utils.upload.Upload
import com.brararel.base.STBaseConstants

import org.greenrobot.eventbus.EventBus

/**
 * 认知引擎使用
 */
class AXXAiEngineModule : AXXBaseModule() {
    /**
     * Each startRecord replaces this callback. The listener and uploadQiNiu reply through it, so
     * an earlier pending evaluation loses its receiver.
     */
    private var mJSCallback: CallBackFunction? = null
    private val mGson: Gson by lazy { Gson() }
    /**
     * Stays null until init's onCompletion sets it. While it is null, startRecord and stopRecord
     * reply -1.
     */
    var mEngine: Engine? = null
    var mCoreType: CoreType? = null
    /**
     * Copied from the latest startRecord parameters. A value of 1 makes a successful evaluation
     * upload its recording before replying.
     */
    private var mUploadRecord = 0
    private var mUploadToken = ""

    /**
     * 初始化认知引擎
     */
    @JSMethod(uiThread = true)
    fun initAIEngine(callback: CallBackFunction) {
        LogUtil.w("GSAiEngineModule initAIEngine ")
        // Must run before initCore, because the keys, provision file and resource paths are read
        // from the AIConfig singleton.
        initConfig()
        // The constructor takes the server and the values 20 and 60 by position. The next two
        // lines set the same connect and server timeouts again by property.
        val feature = CoreCreateParam(STBaseConstants.cloudServer, 20, 60, true)
        feature.cloudConnectTimeout = 20
        feature.cloudServerTimeout = 60
        feature.vadSpeechLowSeek = 500
        AIChineseActivity.service.initCore(
                currentActivity,
                feature,
                object : OnCreateProcessListener {
                    override fun onError(arg0: Int, errMSG: ErrorCode.ErrorMsg) {
                        MessageUtil.getInstance().showMessageOfErrorCode(arg0)
                        LogUtil.e("GSAiEngineModule 语音引擎初始化失败==" +
                                errMSG.description + "==" + errMSG.reason + "==" + errMSG.suggest + "==" +
                                errMSG.errorId)
                        // Code 0 tells JS that init failed, and onCompletion sends 1. If
                        // currentActivity is null, runOnUiThread is skipped and JS gets no reply.
                        val bean = EngineResult(0)
                        val jsonResult = mGson.toJson(bean)
                        currentActivity?.runOnUiThread {
                            callback.onCallBack(jsonResult)
                        }
                        // Reports warning 105 with the SDK error code and the full error text.
                        HGoWarningUtil.sendWarn(105, "驰声引擎初始化失败",
                                arg0, errMSG.toString())
                    }

                    override fun onCompletion(arg0: Int, aiengine: Engine) {
                        // Kept for startRecord, stopRecord and release, which all act on this
                        // engine.
                        mEngine = aiengine
                        LogUtil.w("GSAiEngineModule 语音引擎初始化成功" + aiengine + "====" + aiengine.pointer)
                        val bean = EngineResult(1)
                        val jsonResult = mGson.toJson(bean)
                        currentActivity?.runOnUiThread {
                            callback.onCallBack(jsonResult)
                        }
                    }

                })
    }

    /**
     * Every path is built under the app's files directory: the provision file, the VAD resource,
     * the Records folder and the Resources folder.
     */
    private fun initConfig() {
        AIConfig.getInstance().appKey = STBaseConstants.appKey
        AIConfig.getInstance().secretKey = STBaseConstants.secertKey
        AIConfig.getInstance().setUserId(STBaseConstants.userId)
        AIConfig.getInstance().setProvisionFile(
                FileHelper.getFilesDir(currentActivity).absolutePath + "/" + STBaseConstants.provisionFilename
        ) //授权文件
        AIConfig.getInstance().vadRes = (FileHelper.getFilesDir(currentActivity).absolutePath
                + "/vad/bin/vad.0.9/vad.0.9.bin")
        AIConfig.getInstance().recordFilePath = FileHelper.getFilesDir(currentActivity).absolutePath + "/Records"
        AIConfig.getInstance().setResdirectory(FileHelper.getFilesDir(currentActivity).absolutePath + "/Resources")
    }

    /**
     * 开始录音
     */
    @JSMethod(uiThread = true)
    fun startRecord(param: String, callback: CallBackFunction) {
        mJSCallback = callback
        // On this failure path, a null activity means the -1 reply is never delivered.
        if (currentActivity == null || mEngine == null) {
            val bean = EvaluationResult(-1, "")
            val jsonResult = mGson.toJson(bean)
            currentActivity?.runOnUiThread {
                mJSCallback?.onCallBack(jsonResult)
            }
            return
        }
        // Every EvaluationParam field has a default, so the class has a no-argument constructor.
        // Fields missing from the JSON keep 0 or "".
        val p = mGson.fromJson(param, EvaluationParam::class.java)
        mUploadRecord = p.uploadRecord
        mUploadToken = p.uploadToken
        // The code picks the scoring mode. For example, 9 gives sentence scoring, 10 gives
        // en_pred_score, and any other value, including a missing 0, gives word scoring.
        mCoreType = when (p.coreType) {
            9 -> CoreType.en_sent_score
            10 -> CoreType.en_pred_score
            else -> CoreType.en_word_score
        }
        val feature = CoreLaunchParam(true, mCoreType, p.refText, true)
        feature.setResultDetailsPhoneForEnWordScore(true)
        feature.request.rank = Rank.rank100
        feature.precision = 1f
        feature.isVadEnable = false
        feature.isSoundIntensityEnable = false
        // Does not reply to JS. The outcome reaches mJSCallback through mOnLaunchProcessListener.
        CoreService.getInstance().recordStart(currentActivity, mEngine, -1L,
                feature, mOnLaunchProcessListener)
    }

    /**
     * One listener instance serves every recording. It reads mCoreType and mUploadRecord when the
     * callback fires, so a newer startRecord changes how an older result is handled.
     */
    private val mOnLaunchProcessListener: OnLaunchProcessListener = object : OnLaunchProcessListener {
        override fun onBeforeLaunch(leftSpace: Long) {}
        override fun onAfterLaunch(errCode: Int, json: JsonResult?, recordFile: RecordFile?) {
            LogUtil.d("GSAiEngineModule onAfterLaunch resultCode-> $errCode  jsonResult-> $json recordFile-> $recordFile")
            // Only codes 4 and 5 are treated as a finished evaluation. Every other code replies -1
            // and sends warning 106 when JSON is present.
            if (errCode == 4 || errCode == 5) {
                val voiceSdkBean = JSON.parseObject(json.toString(), VoiceSdkBean::class.java)
                // This is the first of three checks. Each one replies -1 and warns: no result
                // object, an empty details list, or, for word scoring, no phones on the first
                // detail.
                if (voiceSdkBean.result == null) {
                    val bean = EvaluationResult(-1, "")
                    val jsonResult = mGson.toJson(bean)
                    currentActivity?.runOnUiThread {
                        mJSCallback?.onCallBack(jsonResult)
                    }
                    if (json != null) {
                        HGoWarningUtil.sendWarn(106, "驰声测评失败"
                                , errCode, json.toString())
                    }
                    return
                }
                if (LangUtil.isEmpty(voiceSdkBean.result.details)) {
                    val bean = EvaluationResult(-1, "")
                    val jsonResult = mGson.toJson(bean)
                    currentActivity?.runOnUiThread {
                        mJSCallback?.onCallBack(jsonResult)
                    }
                    if (json != null) {
                        HGoWarningUtil.sendWarn(106, "驰声测评失败"
                                , errCode, json.toString())
                    }
                    return
                }
                // The phone check runs only for word scoring, the one mode for which startRecord
                // turned on phone details.
                if (mCoreType == CoreType.en_word_score) {
                    if (LangUtil.isEmpty(voiceSdkBean.result.details[0].phone)) {
                        val bean = EvaluationResult(-1, "")
                        val jsonResult = mGson.toJson(bean)
                        currentActivity?.runOnUiThread {
                            mJSCallback?.onCallBack(jsonResult)
                        }
                        if (json != null) {
                            HGoWarningUtil.sendWarn(106, "驰声测评失败"
                                    , errCode, json.toString())
                        }
                        return
                    }
                }
                // The reply is rebuilt from the raw JSON's "result" node instead of from
                // VoiceSdkBean. JS therefore gets every field the SDK returned, not just the
                // mapped ones.
                currentActivity?.runOnUiThread {
                    if (mUploadRecord == 1) {
                        val data = JSON.parseObject(json.toString())
                        val resultJson = JSON.toJSONString(data["result"])
                        // The JS reply is sent later from the upload listener. A null resultJson
                        // becomes an empty string.
                        uploadQiNiu(resultJson ?: "", recordFile)
                    } else {
                        val data = JSON.parseObject(json.toString())
                        val resultJson = JSON.toJSONString(data["result"])
                        val bean = EvaluationResult(0, resultJson ?: "")
                        val jsonResult = mGson.toJson(bean)
                        mJSCallback?.onCallBack(jsonResult)
                    }
                }
            } else {
                val bean = EvaluationResult(-1, "")
                val jsonResult = mGson.toJson(bean)
                currentActivity?.runOnUiThread {
                    mJSCallback?.onCallBack(jsonResult)
                }
                if (json != null) {
                    HGoWarningUtil.sendWarn(106, "驰声测评失败"
                            , errCode, json.toString())
                }
            }
        }

        override fun onRealTimeVolume(v: Double) {}
        // Unlike the other failure paths, this one passes the SDK's own errCode to JS as
        // resultCode instead of -1.
        override fun onError(errCode: Int, err: ErrorCode.ErrorMsg?) {
            LogUtil.d("GSAiEngineModule onError errorCode-> $errCode  errorMsg-> ${err?.getReason()}")
            currentActivity?.runOnUiThread {
                val bean = EvaluationResult(errCode, "")
                val jsonResult = mGson.toJson(bean)
                mJSCallback?.onCallBack(jsonResult)
            }
            if (err != null) {
                HGoWarningUtil.sendWarn(106, "驰声测评失败"
                        , errCode, err.toString())
            }
        }
    }

    /**
     * 停止录音
     */
    @JSMethod(uiThread = true)
    fun stopRecord(callback: CallBackFunction) {
        LogUtil.i("GSAiEngineModule stopRecord ")
        // This callback is used only here. When an engine exists, the evaluation result comes
        // through mJSCallback instead.
        if (currentActivity == null || mEngine == null) {
            currentActivity?.runOnUiThread {
                val bean = EvaluationResult(-1, "")
                val jsonResult = mGson.toJson(bean)
                callback.onCallBack(jsonResult)
            }
            return
        }
        try {
            // recordStop is called only while the engine is running. Exceptions are logged, and JS
            // is not told.
            if (mEngine?.isRunning == true) {
                CoreService.getInstance().recordStop(mEngine)
            }
        } catch (e: Exception) {
            LogUtil.e("GSAiEngineModule stopRecord exception-> ${e.message}")
        }
    }

    /**
     * 释放认知引擎
     */
    @JSMethod(uiThread = true)
    fun release(callback: CallBackFunction) {
        try {
            LogUtil.i("GSAiEngineModule release 释放引擎资源")
            // With no engine, the destory call is skipped and 1 is still returned. Only an
            // exception produces 0.
            mEngine?.destory()
            val bean = EngineResult(1)
            val jsonResult = mGson.toJson(bean)
            callback.onCallBack(jsonResult)
        } catch (e: Exception) {
            val bean = EngineResult(0)
            val jsonResult = mGson.toJson(bean)
            callback.onCallBack(jsonResult)
            LogUtil.e("GSAiEngineModule 释放引擎资源异常 ${e.message}")
        }

    }

    @JSMethod(uiThread = true)
    fun completeTask() {
        // Posts the preview-complete event on the default EventBus and sends no reply to JS.
        EventBus.getDefault().post(EventBean(EnglishHomeworkEventType.ENGLISH_PREVIEW_COMPLETE))
    }

    /**
     * Called on the UI thread from the launch listener. A missing record file replies -1 at once
     * and does not upload.
     */
    private fun uploadQiNiu(resultJson: String, recordFile: RecordFile?) {
        if (recordFile == null) {
            val bean = EvaluationResult(-1, "")
            val jsonResult = mGson.toJson(bean)
            mJSCallback?.onCallBack(jsonResult)
            return
        }
        LogUtil.w("开始上传七牛")
        // The record file's string form is passed as the upload path, along with the token saved
        // by startRecord.
        Upload.upload(0, mUploadToken, recordFile.toString(), false,
                false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg url: String) {
                LogUtil.w("上传成功" + url[0])
                // Reads url[0] as the record key and url[1] as the record URL, so it needs at
                // least two values.
                val bean = EvaluationResult(0, resultJson, url[0], url[1])
                val jsonResult = mGson.toJson(bean)
                mJSCallback?.onCallBack(jsonResult)
            }

            // The scoring result is dropped, and JS gets only -1.
            override fun uploadError() {
                LogUtil.w("上传失败")
                val bean = EvaluationResult(-1, "")
                val jsonResult = mGson.toJson(bean)
                mJSCallback?.onCallBack(jsonResult)
            }
        })

    }

    /**
     * 初始化返回结果
     */
    private data class EngineResult(
            var code: Int = 0
    )

    // 评测参数
    private data class EvaluationParam(
            var refText: String = "",
            var coreType: Int = 0,
            var uploadRecord: Int = 0,
            var uploadToken: String = ""
    )

    // 评测结果
    private data class EvaluationResult(
            var resultCode: Int = 0,
            var result: String = "",
            var recordKey: String = "",
            var recordUrl: String = ""
    )
}
