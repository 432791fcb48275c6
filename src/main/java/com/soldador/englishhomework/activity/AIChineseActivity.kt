/*
 * A test screen that scores spoken Chinese: it sets up a speech-evaluation engine, then one button
 * toggles recording of a fixed poem against it. initAIEngine first fills the global AIConfig
 * through initConfig and then asks CoreService to create the engine. The engine arrives later in a
 * callback and is kept in the companion, so every instance of the screen shares it. startRecord
 * and stopRecord use that engine, and onDestroy destroys it and clears the field.
 */
package com.soldador.englishhomework.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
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
import com.soldador.englishhomework.R
import com.soldador.englishhomework.util.MessageUtil
import com.renvitix.axxkibana.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class AIChineseActivity : BaseActivity() {

    companion object {

        /**
         * Stays null until the creation callback runs, and becomes null again after onDestroy.
         * Because it lives in the companion, one instance of the screen can see or clear another
         * instance's engine.
         */
        var mEngine: Engine? = null
        var service = CoreService.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.englishhomework_activity_chinese)
    }

    override fun initView() {
        super.initView()

        initAIEngine()

        findViewById<Button>(R.id.btn_StartRecord).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_StartRecord -> {
                // The button text holds the recording state: "开始录音" means idle and any other text
                // means recording. A tap while the engine is null leaves the text unchanged and
                // does nothing.
                if (findViewById<Button>(R.id.btn_StartRecord).text.toString() == "开始录音") {
                    if (mEngine == null) return
                    findViewById<Button>(R.id.btn_StartRecord).text = "录音中"
                    startRecord()
                } else {
                    findViewById<Button>(R.id.btn_StartRecord).text = "开始录音"
                    stopRecord()
                }

            }
        }
    }

    private fun initAIEngine() {
        // AIConfig is filled before the engine is created, with the key, secret, user ID and file
        // paths read from STBaseConstants at this moment.
        initConfig()
        //1、构建 CoreCreateParam 实例: coreCreateParam
        val coreCreateParam = CoreCreateParam(STBaseConstants.cloudServer, 20, 60, true)
        coreCreateParam.setCloudConnectTimeout(20)      //连接超时: 20S
        coreCreateParam.setCloudServerTimeout(60)   //服务超时: 60S
        // 调整VAD静音时间窗口大小（单位：毫秒）
        coreCreateParam.setVadSpeechLowSeek(500)
        //2、初始化引擎
        service.initCore(this, coreCreateParam, object : OnCreateProcessListener {
            // On error the engine stays null, so later taps on the record button do nothing.
            override fun onError(errorCode: Int, errorMsg: ErrorCode.ErrorMsg?) {
                LogUtil.w("initCore error: $errorCode")
                MessageUtil.getInstance().showMessageOfErrorCode(errorCode)
            }

            // This runs asynchronously. Until it does, mEngine is null and onClick does not start
            // recording.
            override fun onCompletion(resultCode: Int, engine: Engine?) {
                mEngine = engine
            }
        })

    }

    private fun initConfig() {
        val aiConfig = AIConfig.getInstance()
        //应用KEY
        aiConfig.setAppKey(STBaseConstants.appKey)
        //应用密钥
        aiConfig.setSecretKey(STBaseConstants.secertKey)
        //用户ID
        aiConfig.setUserId(STBaseConstants.userId)
        //配置文件
        aiConfig.setProvisionFile(FileHelper.getFilesDir(baseContext).absolutePath + "/"
                + STBaseConstants.provisionFilename)
        //静音检测资源
        aiConfig.setVadRes(FileHelper.getFilesDir(this).absolutePath + "/vad/bin/vad.0.9/vad.0.9.bin")
        //录音存储路径
        aiConfig.setRecordFilePath(FileHelper.getFilesDir(baseContext).absolutePath + "/Records")
        // 其他资源存储路径
        aiConfig.setResdirectory(FileHelper.getFilesDir(baseContext).absolutePath + "/Resources")
    }

    private fun startRecord() {
        // The fixed poem is the reference text for the cn_pred_raw core type. Scores come back on
        // a 100-point scale, and VAD is off, so recording runs until the user taps stop.
        val coreLaunchParam = CoreLaunchParam(true, CoreType.cn_pred_raw, "春种一粒粟，秋收万颗子。四海无闲田，农夫犹饿死。锄禾日当午，汗滴禾下土。谁知盘中餐，粒粒皆辛苦。", true)

        //设置返回分制
        coreLaunchParam.request.setRank(Rank.rank100)
        //关闭vad
        coreLaunchParam.setVadEnable(false)
        //是否开启录音的音量检测
        coreLaunchParam.setSoundIntensityEnable(true)


        // mEngine is non-null here, because onClick returns early when it is null.
        CoreService.getInstance().recordStart(this, mEngine, -1, coreLaunchParam, object : OnLaunchProcessListener {
            override fun onError(errorCode: Int, errorMsg: ErrorCode.ErrorMsg) {
                MessageUtil.getInstance().showMessageOfErrorCode(errorCode)
                LogUtil.w(errorMsg.description + "====" + errorCode + "====" + errorMsg)
                // The text reset is posted to the UI thread, since the callback thread is not
                // assumed to be the main one. This returns the toggle to idle, so the next tap
                // starts a new recording.
                runOnUiThread { findViewById<Button>(R.id.btn_StartRecord).text = "开始录音" }
            }

            override fun onRealTimeVolume(volume: Double) {
            }

            // The result is only logged, and nothing on screen shows the score.
            override fun onAfterLaunch(resultCode: Int, jsonResult: JsonResult, recordfile: RecordFile?) {
                LogUtil.w("语音resultCode==$resultCode")
                // A failure while turning the result into a string is swallowed and logged as an
                // empty warning.
                try {
                    LogUtil.i(jsonResult.toString() + "====")
                } catch (e: Exception) {
                    LogUtil.w("")
                }

            }

            override fun onBeforeLaunch(duration: Long) {
                LogUtil.w("duration: $duration")
            }
        })


    }

    /**
     * @return 0 停止录音成功， -1 无正在运行的录音
     */
    private fun stopRecord(): Int {
        try {
            // Returns -1 both when nothing is recording and when recordStop throws, and onClick
            // ignores the result either way.
            if (mEngine == null || !mEngine!!.isRunning) {
                LogUtil.w("isNotRunning-- Record Stop." )
                return -1
            }
            CoreService.getInstance().recordStop(mEngine)
            LogUtil.w("isRunning-- Record Stop." )
            return 0

        } catch (e: java.lang.Exception) {
            LogUtil.w("stopRecord===报错" )
            return -1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception from destory is ignored, so the field is still cleared and the next
        // screen's initAIEngine stores a new engine.
        if (null != mEngine) {
            LogUtil.w("删除引擎")
            try {
                mEngine?.destory()
            } catch (e: java.lang.Exception) {

            }
            mEngine = null

        }

    }
}
