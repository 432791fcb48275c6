/*
 * Standalone screen that plays one Polyv video on the video_view. init configures preload, load
 * and buffer timeouts, the buffering indicator and the seek mode, then loads a fixed source either
 * as a URL or as a vid. initListener attaches the timeout, status and error handlers, and a play
 * error runs init again on the same view. The lifecycle overrides wrap their super calls with
 * ActivityInfo calls in the same way as GSLLiveBaseActivity.
 */
package com.callerex.gsl.gsl_saas.live

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.easefun.polyvsdk.video.PolyvVideoView
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys

class GSLTestActivity : AppCompatActivity() {
    private var mVideoView: PolyvVideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(
            javaClass.name
        )
        super.onCreate(savedInstanceState)
        // The layout must be set before init and initListener, because both look up their views by
        // id and would get null otherwise.
        setContentView(R.layout.gsl_saas_test_act)
        init()
        initListener()
        ActivityInfo.endTraceActivity(
            javaClass.name
        )

    }

    private fun init() {


        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(sdkKey: com.alibaba.fastjson.JSONObject?) {
            }
        })


        //设置开启视频预加载
        findViewById<PolyvVideoView>(R.id.video_view).setOpenPreload(true, 60)

        //设置视频请求超时的秒数
        findViewById<PolyvVideoView>(R.id.video_view).setLoadTimeoutSecond(true, 30)
        //设置视频缓冲加载超时的秒数
        findViewById<PolyvVideoView>(R.id.video_view).setBufferTimeoutSecond(true, 30)
        //设置播放器缓冲进度的界面
        findViewById<PolyvVideoView>(R.id.video_view).setPlayerBufferingIndicator(
            findViewById<LinearLayout>(
                R.id.pro_bar
            )!!
        )

        //设置跳转的模式
        findViewById<PolyvVideoView>(R.id.video_view).setSeekType(1)

        //支持url和vid
        if ("616e4a986b42e48687d3b9395ca6f6e2_6".startsWith("http")) {
            //按地址播放
            findViewById<PolyvVideoView>(R.id.video_view).setVideoPath("616e4a986b42e48687d3b9395ca6f6e2_6")
        } else {
            // The literal does not start with "http", so this branch is the one taken and the
            // value is treated as a vid; a string starting with "http" would go to setVideoPath
            // instead.
            findViewById<PolyvVideoView>(R.id.video_view).setVid("616e4a986b42e48687d3b9395ca6f6e2_6")
        }

    }

    private fun initListener() {
        //timeout listener
        findViewById<PolyvVideoView>(R.id.video_view).setOnVideoTimeoutListener { i, i1 ->
            ToastUtil.toastCenter(
                this@GSLTestActivity,
                "视频加载速度缓慢，请切换到低清晰度的视频或调整网络"
            )
        }
        //status listener
        findViewById<PolyvVideoView>(R.id.video_view).setOnVideoStatusListener { i ->
            if (i < 60) {
                // Status codes below 60 are toasted as errors and codes of 60 or more are only
                // logged. For example, 45 shows "状态错误:45" while 60 logs "状态正常 60".
                ToastUtil.toastCenter(
                    this@GSLTestActivity,
                    "状态错误:$i"
                )
            } else {
                GslSaasLog.d(String.format("状态正常 %d", i))
            }
        }
        //play error listener
        findViewById<PolyvVideoView>(R.id.video_view).setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { i ->
            GslSaasLog.e("playErrorReason:$i")
            // The error reason is shown in the loading label; for example, reason 3 shows
            // "视频加载中(3)". init then reapplies every player setting and reloads the same source,
            // and the lambda returns true on each error.
            findViewById<TextView>(R.id.load_tv).text = "视频加载中($i)"
            //重新初始化播放器
            init()
            true
        })
        //internal error listener
        findViewById<PolyvVideoView>(R.id.video_view).setOnVideoPlayerErrorListener { s, s1, s2 ->
            GslSaasLog.e(s)
        }


    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while its view can still be looked up by
        // id.
        findViewById<PolyvVideoView>(R.id.video_view).release()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(
            javaClass.name
        )
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(
            javaClass.name
        )
        super.onPause()
        ActivityInfo.endPauseActivity(
            javaClass.name
        )
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(
            javaClass.name
        )
        super.onRestart()
        ActivityInfo.endReStartTrace(
            javaClass.name
        )
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(
            javaClass.name
        )
        super.onResume()
        ActivityInfo.endResumeTrace(
            javaClass.name
        )
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(
            javaClass.name
        )
        super.onStart()
        ActivityInfo.endStartTrace(
            javaClass.name
        )
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
