/*
 * Plays one video full screen under a tap-to-toggle overlay of controls, using the URL, optional
 * title and monitor flag passed in the launching intent. onCreate starts the player when the
 * device is connected; otherwise it shows an empty view whose click retries once a network is
 * back. Starting registers a connectivity receiver, shows the loading view, wires the back,
 * play/pause, overlay and seek bar controls, then configures and starts the PLVideoView. One
 * Handler drives three self-reposting tasks by message code: hiding the bars, refreshing time and
 * progress about once a second, and showing network speed while buffering. onPause records which
 * of the first two were pending and clears the queue, and onResume posts them again.
 */
package com.soldador.study.ui.player

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.base.global.GSLog
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ToastUtil
import com.soldador.jion.preclass.helper.NetSpeedHelper
import com.soldador.study.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnSeekCompleteListener
import com.pili.pldroid.player.widget.PLVideoView

import java.util.Locale

class GSPlayerActivity : Activity() {

    companion object {
        private const val TAG = "GSPlayerActivity"
        /**
         * Message codes handled by mHandler. FADE_OUT hides the bars once, SHOW_PROGRESS reposts
         * itself about every second, and GET_SPEED reposts itself every 500 ms while tvSpeed is
         * visible.
         */
        private const val FADE_OUT = 1
        private const val SHOW_PROGRESS = 2
        private const val GET_SPEED = 3

        /**
         * 跳转 GSPlayerActivity
         */
        fun show(context: Context, url: String, title: String) {
            // No "isMonitor" extra is added, so initView reads false and the URL is
            // percent-encoded before playback.
            val intent = Intent(context, GSPlayerActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * 跳转 GSPlayerActivity
         */
        fun show(context: Context, url: String, isMonitor: Boolean) {
            // No "title" extra is added, so initView shows its fallback title.
            val intent = Intent(context, GSPlayerActivity::class.java)
            intent.putExtra("isMonitor", isMonitor)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * initView always overwrites this with the intent's "url" extra before the player is set up,
     * so this initial value is never played.
     */
    private var videoUrl = "http://video.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4"
    /**
     * When true, the URL is played unencoded as a live stream and the bottom bar's visibility is
     * never changed.
     */
    private var isMonitor = false
    /**
     * Set in onPause from the handler's pending messages and read in onResume to repost the
     * matching message.
     */
    private var resumeFadeOut = false
    private var resumeProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this@GSPlayerActivity.javaClass.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every step after it looks views up by
        // id.
        setContentView(R.layout.activity_player)
        initView()
        ActivityInfo.endTraceActivity(this@GSPlayerActivity.javaClass.name)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvVideoTitle).text = intent.getStringExtra("title") ?: "示例课堂"
        videoUrl = intent.getStringExtra("url") ?: ""
        isMonitor = intent.getBooleanExtra("isMonitor", false)
        // In the offline branch nothing is registered and no video path is set; the only way on is
        // the empty view's click, which controlPageEmpty sets up to call startOnline.
        if (NetworkTools.isConnected(this)) {
            startOnline()
        } else {
            findViewById<LinearLayout>(R.id.loadingView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_emptyBack).setOnClickListener {
                onBackPressed()
            }
            findViewById<ConstraintLayout>(R.id.preview_layout).setBackgroundColor(Color.parseColor("#fdfdff"))
            serverError()
        }
    }


    /** Starts the page online: the network receiver, the loading view, the controls and the player. */
    private fun startOnline() {
        // Runs from initView and from the empty-view retry. The retry click is on cl_emptyView,
        // which showVideoLayout hides here, so a second click cannot reach this again.
        registerNetChangeReceiver()
        findViewById<LinearLayout>(R.id.loadingView).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.preview_layout).setBackgroundColor(Color.parseColor("#000000"))
        initControlView()
        showVideoLayout()
        initVideoPlayer()
    }

    private fun initControlView() {
        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // 消费点击，不触发 preview_layout 的点击
        findViewById<LinearLayout>(R.id.clBottomBar).setOnClickListener {
        }
        //播放
        findViewById<ImageView>(R.id.ivPlayStart).setOnClickListener {
            // The icon flips before the play state is checked. Selected means playing, as
            // showControlBar sets it from isPlaying.
            findViewById<ImageView>(R.id.ivPlayStart).isSelected = !findViewById<ImageView>(R.id.ivPlayStart).isSelected
            if (findViewById<PLVideoView>(R.id.mVideoView).isPlaying) {
                findViewById<PLVideoView>(R.id.mVideoView).pause()
            } else {
                findViewById<PLVideoView>(R.id.mVideoView).start()
            }
        }

        // Tapping the video shows the bars and restarts a single 10 s fade-out, and starts
        // progress updates; tapping again hides them at once. Removing FADE_OUT first keeps only
        // one fade-out pending. Hiding does not stop SHOW_PROGRESS.
        findViewById<ConstraintLayout>(R.id.preview_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.llTopBar).visibility == View.GONE) {
                mHandler.removeMessages(FADE_OUT)
                mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 10000)
                showControlBar()
                mHandler.sendEmptyMessage(SHOW_PROGRESS)
            } else {
                mHandler.removeMessages(FADE_OUT)
                hideControlBar()
            }
        }
        initSeekBar()
    }

    private fun showControlBar() {
        // The icon and both times are refreshed before the bars appear, so they do not show values
        // left over from the last time they were visible.
        findViewById<ImageView>(R.id.ivPlayStart).isSelected = findViewById<PLVideoView>(R.id.mVideoView).isPlaying
        findViewById<TextView>(R.id.tvCurrentTime).text = generateTime(findViewById<PLVideoView>(R.id.mVideoView).currentPosition)
        findViewById<TextView>(R.id.tvTotalTime).text = generateTime(findViewById<PLVideoView>(R.id.mVideoView).duration)

        findViewById<LinearLayout>(R.id.llTopBar).setVisibility(View.VISIBLE)
        if (!isMonitor) {
            findViewById<LinearLayout>(R.id.clBottomBar).setVisibility(View.VISIBLE)
        }
    }

    private fun hideControlBar() {
        findViewById<LinearLayout>(R.id.llTopBar).setVisibility(View.GONE)
        if (!isMonitor) {
            findViewById<LinearLayout>(R.id.clBottomBar).setVisibility(View.GONE)
        }
    }

    private fun initSeekBar() {
        // Progress is per mille of the duration. For a 120000 ms video, progress 250 maps to
        // 120000 * 250 / 1000 = 30000 ms, shown as "00:30".
        findViewById<SeekBar>(R.id.sbPlayBar).max = 1000
        findViewById<SeekBar>(R.id.sbPlayBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // During a drag only the time label follows the thumb; the player seeks once, in
                // onStopTrackingTouch.
                if (!fromUser) return
                val newPosition: Long = (findViewById<PLVideoView>(R.id.mVideoView).duration * progress / 1000L)
                findViewById<TextView>(R.id.tvCurrentTime).text = generateTime(newPosition)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val position = findViewById<SeekBar>(R.id.sbPlayBar).progress
                val newPosition: Long = (findViewById<PLVideoView>(R.id.mVideoView).duration * position / 1000L)
                findViewById<PLVideoView>(R.id.mVideoView).seekTo(newPosition)
            }
        })
    }

    private fun initVideoPlayer() {
        // The loading view is handed to the player as its buffering indicator, so the player shows
        // and hides it while buffering.
        findViewById<PLVideoView>(R.id.mVideoView)
                .setBufferingIndicator(findViewById(R.id.loadingView))

        val options = AVOptions()
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000)
        options.setInteger("mediacodec", 2)
        // Live-streaming is set only in monitor mode; the other options apply to both modes.
        if (isMonitor) {
            options.setInteger("live-streaming", 1)
        }
        options.setInteger("log-level", 5)
        // 快开模式
        options.setInteger("fast-open", 1)
        // 精确 seek
        options.setInteger("accurate-seek", 1)
        // 预加载缓存时长（ms）
        options.setInteger("cache-buffer-duration", 1000)
        // Monitor URLs go to the player as given; any other URL first has its last path segment
        // percent-encoded by getEncodeUrl.
        if (isMonitor) {
            findViewById<PLVideoView>(R.id.mVideoView).setVideoPath(videoUrl)
        } else {
            findViewById<PLVideoView>(R.id.mVideoView).setVideoPath(getEncodeUrl(videoUrl))
        }
        findViewById<PLVideoView>(R.id.mVideoView).setAVOptions(options)
        // 1024 * 10L gives an IO cache size of 10240.
        findViewById<PLVideoView>(R.id.mVideoView).setIOCacheSize(1024 * 10.toLong())
        findViewById<PLVideoView>(R.id.mVideoView).setOnInfoListener(mOnInfoListener)

        findViewById<PLVideoView>(R.id.mVideoView).setOnErrorListener(mOnErrorListener)
        // After any seek, including one from the seek bar while paused, playback resumes.
        findViewById<PLVideoView>(R.id.mVideoView).setOnSeekCompleteListener(PLOnSeekCompleteListener {
            if (!findViewById<PLVideoView>(R.id.mVideoView).isPlaying) {
                findViewById<PLVideoView>(R.id.mVideoView).start()
            }
        })
        findViewById<PLVideoView>(R.id.mVideoView).setDisplayAspectRatio(1)
        findViewById<PLVideoView>(R.id.mVideoView)?.let {
            it.start()
        }
    }

    private fun getEncodeUrl(videoUrl: String): String {
        // Only the last path segment is percent-encoded; everything up to and including the final
        // "/" and any query from "?" on are kept as they are. With no "/", the index is 0 and the
        // whole path is encoded. A space becomes "%20", so "a b.mp4" becomes "a%20b.mp4".
        val queryIndex = videoUrl.indexOf("?").let { if (it < 0) videoUrl.length else it }
        val lastPathInex = videoUrl.lastIndexOf("/", queryIndex - 1) + 1
        val host = videoUrl.substring(0, lastPathInex)
        val file = videoUrl.substring(lastPathInex, queryIndex)
        val endcodeFile = Uri.encode(file)
        val endcodeUrl = host + endcodeFile + videoUrl.substring(queryIndex)
        GSLog.d(TAG, "-------abb---->>>>>>$endcodeUrl")
        return endcodeUrl
    }

    /**
     * Shows the empty view in place of the video and lets controlPageEmpty pick its text, icon
     * state and click action.
     */
    fun serverError() {
        findViewById<ConstraintLayout>(R.id.cl_emptyView).visibility = View.VISIBLE
        findViewById<PLVideoView>(R.id.mVideoView).visibility = View.GONE
        controlPageEmpty()

    }

    private fun showVideoLayout() {
        findViewById<ConstraintLayout>(R.id.cl_emptyView).visibility = View.GONE
        findViewById<PLVideoView>(R.id.mVideoView).visibility = View.VISIBLE
    }

    private fun controlPageEmpty() {
        // When connected, the tip says there is no video and no click action is set, so the empty
        // view offers no retry. When offline, a click retries only if the network has come back
        // and otherwise shows a toast.
        if (NetworkTools.isConnected(this)) {
            findViewById<TextView>(R.id.tv_level_tips).text = getString(R.string.no_have_video_list)
            findViewById<ImageView>(R.id.iv_level_pic).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_level_tips).text = getString(R.string.network_error_please_retry)
            findViewById<ImageView>(R.id.iv_level_pic).isSelected = true
            findViewById<ConstraintLayout>(R.id.cl_emptyView).setOnClickListener {
                if (NetworkTools.isConnected(this)) {
                    startOnline()
                } else {
                    showToast(getString(R.string.network_error_please_check))
                }
            }
        }
    }


    override fun onResume() {
        ActivityInfo.resumeActivity(this@GSPlayerActivity.javaClass.name)
        super.onResume()
        // Also runs on the first resume after onCreate. The play icon is then forced to the
        // playing state to match.
        if (!findViewById<PLVideoView>(R.id.mVideoView).isPlaying) {
            findViewById<PLVideoView>(R.id.mVideoView)?.let {
                it.start()
            }
        }
        if (!findViewById<ImageView>(R.id.ivPlayStart).isSelected) {
            findViewById<ImageView>(R.id.ivPlayStart).isSelected = true
        }
        // Restarts the progress updates and the fade-out that onPause dropped.
        if (resumeFadeOut) mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 10000)
        if (resumeProgress) mHandler.sendEmptyMessage(SHOW_PROGRESS)
        // Shown on every resume while on mobile data; NetStateChangeReceiver shows the same toast
        // when connectivity changes.
        if (NetworkTools.isMobileTraffic(this)) {
            ToastUtil.show(this, "正在使用流量播放，请注意流量消耗")
        }
        ActivityInfo.endResumeTrace(this@GSPlayerActivity.javaClass.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(this@GSPlayerActivity.javaClass.name)
        super.onPause()
        // Playback is paused, not released; onResume starts it again and onDestroy stops it.
        findViewById<PLVideoView>(R.id.mVideoView)?.let {
            it.pause()
        }
        // Drops every pending FADE_OUT, SHOW_PROGRESS, GET_SPEED and the delayed IO-error toast,
        // so none fire while the screen is not in front. onResume restarts the first two.
        resumeFadeOut = mHandler.hasMessages(FADE_OUT)
        resumeProgress = mHandler.hasMessages(SHOW_PROGRESS)
        mHandler.removeCallbacksAndMessages(null)
        ActivityInfo.endPauseActivity(this@GSPlayerActivity.javaClass.name)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // android9全面屏兼容处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, preview_layout is padded by the display cutout's safe insets, so the
            // video and its bars stay clear of the cutout. With no cutout, the padding is left as
            // it is.
            when (val displayCutout = window.decorView.rootWindowInsets.displayCutout) {
                null -> {
                }
                else -> {
                    findViewById<ConstraintLayout>(R.id.preview_layout).setPadding(displayCutout.safeInsetLeft,
                            displayCutout.safeInsetTop,
                            displayCutout.safeInsetRight,
                            displayCutout.safeInsetBottom)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are set again each time the window regains focus. They hide the status and
        // navigation bars and lay content out as if the bars were absent; the sticky mode lets a
        // swipe show the bars briefly.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is a no-op on the offline path, because netChangeReceiver stays null until
        // startOnline registers it.
        unRegisterNetChangeReceiver()
        findViewById<PLVideoView>(R.id.mVideoView)?.let {
            it.stopPlayback()
        }
        // Clearing the queue here also drops the delayed toast that the error listener may have
        // posted.
        mHandler.removeCallbacksAndMessages(null)
    }


    private fun generateTime(position: Long): String {
        // Whole seconds, with hours shown only when non-zero. 3725000 ms gives 3725 s, or 1 h 2
        // min 5 s, so "01:02:05"; 65000 ms gives "01:05". Locale.US keeps the digits independent
        // of the device locale.
        val totalSeconds = (position / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun refreshProgress() {
        val pos: Long = findViewById<PLVideoView>(R.id.mVideoView).currentPosition
        val duration: Long = findViewById<PLVideoView>(R.id.mVideoView).duration

        // Both bars use the seek bar's 0..1000 scale. Position 45000 of 180000 ms gives 250, and a
        // buffer percentage of 0..100 times 10 lands on the same range. When the duration is not
        // positive, the bars are left alone but both times are still written.
        if (duration > 0) {
            val tempProgress = 1000L * pos / duration
            findViewById<SeekBar>(R.id.sbPlayBar).progress = tempProgress.toInt()
            val percent: Int = findViewById<PLVideoView>(R.id.mVideoView).bufferPercentage
            findViewById<SeekBar>(R.id.sbPlayBar).secondaryProgress = percent * 10
        }
        findViewById<TextView>(R.id.tvTotalTime).text = generateTime(duration)
        findViewById<TextView>(R.id.tvCurrentTime).text = generateTime(pos)

    }

    /**
     * Only case 3 and the two buffering cases change state. Case 3 marks the play icon as playing,
     * and the buffering start and end cases start and stop the GET_SPEED loop. The other listed
     * codes only log.
     */
    private val mOnInfoListener: PLOnInfoListener = PLOnInfoListener { what, extra ->
        when (what) {
            200 -> Log.i(TAG, "Connected !")
            3 -> {
                val stat = findViewById<PLVideoView>(R.id.mVideoView).responseInfo
                GSLog.i(TAG, "Response: $stat")
                if (!findViewById<ImageView>(R.id.ivPlayStart).isSelected) {
                    findViewById<ImageView>(R.id.ivPlayStart).isSelected = true
                }
            }
            701 -> {
                GSLog.d(TAG, "PLOnInfoListener.MEDIA_INFO_BUFFERING_START")
                // GET_SPEED keeps reposting only while tvSpeed is visible. Otherwise this message
                // runs once and does nothing.
                mHandler.sendEmptyMessage(GET_SPEED)
            }
            702 -> {
                GSLog.d(TAG, " PLOnInfoListener.MEDIA_INFO_BUFFERING_END")
                mHandler.removeMessages(GET_SPEED)
            }
            802 -> Log.i(TAG, "Hardware decoding failure, switching software decoding!")
            340 -> {
                Log.i(TAG, findViewById<PLVideoView>(R.id.mVideoView).metadata.toString())
            }
            10001 -> Log.i(TAG, "Rotation changed: $extra")
            8088 -> Log.i(TAG, "Loop done")
            901 -> Log.i(TAG, "Cache done")
            10003 -> Log.i(TAG, "Gop Time: $extra")
            30008 -> Log.i(TAG, "State paused")
            30009 -> Log.i(TAG, "State released")
            else -> {
            }
        }
    }

    private val mOnErrorListener: PLOnErrorListener = PLOnErrorListener { errorCode ->
        GSLog.i(TAG, "Error happened, errorCode = $errorCode")
        // Every error hides the loading view before the code is examined.
        findViewById<LinearLayout>(R.id.loadingView).visibility = View.GONE
        when (errorCode) {
            -3 -> {
                GSLog.d(TAG, "IO Error!")
                // The toast goes through mHandler with a 1 s delay. Only this case returns false;
                // every other code reaches the final true.
                mHandler.postDelayed(Runnable {
                    showToast("请检查数据网络")
                }, 1000)
                return@PLOnErrorListener false
            }
            -2 -> {
                // Codes -2 and -5 give the same toast choice: "maintenance" when connected and
                // "check network" when offline. -4 only logs, and unknown codes toast only when
                // offline.
                if (NetworkTools.isConnected(this)) {
                    GSLog.d(TAG, "failed to open player 维护中 !")
                    showToast("视频维护中…")
                } else {
                    showToast("请检查数据网络")
                }
                GSLog.d(TAG, "failed to open player !")
            }
            -4 -> {
                GSLog.d(TAG, "failed to seek !")
            }
            -5 -> {
                GSLog.d(TAG, "failed to cache url !")
                if (NetworkTools.isConnected(this)) {
                    showToast("视频维护中…")
                } else {
                    showToast("请检查数据网络")
                }
            }
            else -> {
                GSLog.d(TAG, "unknown error !")
                if (!NetworkTools.isConnected(this)) {
                    showToast("请检查数据网络")
                }
            }
        }
        true
    }

    /**
     * Null until registerNetChangeReceiver runs. It is reset to null on unregister, so a second
     * unregister call does nothing.
     */
    private var netChangeReceiver: NetStateChangeReceiver? = null

    private fun registerNetChangeReceiver() {
        netChangeReceiver = NetStateChangeReceiver()
        val filter = IntentFilter()
        // This action string equals ConnectivityManager.CONNECTIVITY_ACTION, the action the
        // receiver checks for.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netChangeReceiver, filter)
    }

    private fun unRegisterNetChangeReceiver() {
        netChangeReceiver?.let {
            unregisterReceiver(it)
            this.netChangeReceiver = null
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so every message here
     * runs on the UI thread. Each message is wrapped in begin and end instrumentation calls, and
     * the early return calls end itself.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            AsynchronousInstrumentation.handlerMessageBegin(this, msg)
            when (msg.what) {
                FADE_OUT -> {
                    hideControlBar()
                }
                SHOW_PROGRESS -> {
                    val pos: Long = findViewById<PLVideoView>(R.id.mVideoView).currentPosition
                    // While not playing, the icon is unselected and the next check comes 1 s later
                    // without refreshing progress. The loop never ends on its own; only
                    // removeCallbacksAndMessages in onPause or onDestroy stops it.
                    if (!findViewById<PLVideoView>(R.id.mVideoView).isPlaying) {
                        findViewById<ImageView>(R.id.ivPlayStart).isSelected = false
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000)
                        AsynchronousInstrumentation.handlerMessageEnd()
                        return
                    }
                    findViewById<ImageView>(R.id.ivPlayStart).isSelected = true
                    refreshProgress()
                    val message = obtainMessage(SHOW_PROGRESS)
                    // The next refresh is aligned to the next whole second of playback. At
                    // position 2300 ms the delay is 1000 - 300 = 700 ms, so the next tick lands
                    // near 3000 ms.
                    sendMessageDelayed(message, 1000 - pos % 1000)
                }
                GET_SPEED -> {
                    if (findViewById<TextView>(R.id.tvSpeed).visibility == View.VISIBLE) {
                        val message = obtainMessage(GET_SPEED)
                        // The speed is read for this app's own uid and shown in tvSpeed.
                        findViewById<TextView>(R.id.tvSpeed).setText(NetSpeedHelper.getInstance().getNetSpeed(applicationInfo.uid))
                        sendMessageDelayed(message, 500)
                    }
                }
            }
            AsynchronousInstrumentation.handlerMessageEnd()
        }
    }

    /**
     * It is an inner class so it can pass the activity to NetworkTools. It shows a toast only when
     * a connectivity change leaves the device on mobile data.
     */
    inner class NetStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                val action = intent.action
                if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    if (NetworkTools.isMobileTraffic(this@GSPlayerActivity)) {
                        ToastUtil.show(context, "正在使用流量播放，请注意流量消耗")
                    }
                }
            }
        }
    }

    /** Toast **/
    fun showToast(msg: String) {
        ToastUtil.show(this, msg)
    }

    /**
     * This and the lifecycle overrides below only pass to super, with tracing calls placed before
     * or after it as in onCreate.
     */
    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(this@GSPlayerActivity.javaClass.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(this@GSPlayerActivity.javaClass.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(this@GSPlayerActivity.javaClass.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this@GSPlayerActivity.javaClass.name)
        super.onStart()
        ActivityInfo.endStartTrace(this@GSPlayerActivity.javaClass.name)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
