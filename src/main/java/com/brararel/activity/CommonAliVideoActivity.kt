/*
 * Plays a list of video sources, passed in as a JSON string extra, full screen and in landscape
 * inside the mutiVideoView player widget. onCreate reads the extras and leaves at once if there is
 * nothing to play. Otherwise it runs three steps in order: initAliConfig sets up the player,
 * initAliListener attaches the listeners, and setupDataAndPlay loads the list. Playback starts
 * only from the prepared callback through setVideoStatus(true), which also applies the one-time
 * resume position held in lastTime. Both error paths stop the player and show a dialog whose retry
 * button runs setupDataAndPlay again with the same videoList and videoName fields.
 */
package com.brararel.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.listener.IAliVideoOnCompletionChangePartListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureDoubleClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.listener.OnPlayStateClickListener
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.blankj.utilcode.util.GsonUtils
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.ToastUtil
import com.brararel.R
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.view.WarnDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_common_ali_video_layout.*
import org.json.JSONObject

class CommonAliVideoActivity : com.brararel.base.BaseActivity() {
    /**
     * Title shown on the player. It stays empty when the extra is missing.
     */
    private var videoName: String = ""
    /**
     * Resume position that setVideoStatus passes to seekTo. Zero means start from the beginning,
     * and the field is set back to zero once it has been used.
     */
    private var lastTime: Int = 0
    /**
     * Stays null when the intent has no data or the JSON parses to null. The check in onCreate
     * covers both cases.
     */
    private var videoList: List<VideoSource>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the MMKV store is initialised before the base class's
        // onCreate runs.
        MMKV.initialize(this)
        super.onCreate(savedInstanceState)

        // Stops the screen from timing out while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_common_ali_video_layout)

        intent?.let {
            videoName = it.getStringExtra("videoName").orEmpty()
            // The position arrives as a string. For example, "90" gives 90, while a missing or
            // non-numeric value such as "abc" gives 0.
            lastTime = it.getStringExtra("lastTime")?.toIntOrNull() ?: 0
            val videoListStr = it.getStringExtra("videoList").orEmpty()
            videoList = GsonUtils.fromJson(
                videoListStr,
                object : TypeToken<List<VideoSource>>() {}.type
            )
        }

        // With no sources, this returns after the toast. The player, the listeners and the loading
        // dialog are never set up, and the activity finishes.
        if (videoList.isNullOrEmpty()) {
            ToastUtil.showToast("暂无视频资源，请稍后再试~")
            finish()
            return
        }

        // This dialog is only dismissed from onPlay in the play/pause listener.
        showLoadingProgressDialog()

        initAliConfig()
        initAliListener()
        setupDataAndPlay()
    }

    /**
     * Called once from onCreate and again on every retry from the error dialog. Each call
     * re-initialises the player with the same list, speed and title.
     */
    private fun setupDataAndPlay() {


        // The list is copied into a mutable list. The empty fallback is not reached from onCreate,
        // which returns early when the list is empty.
        mutiVideoView?.initPlayer(STBaseConstants.businessUserId, videoList?.toMutableList() ?: mutableListOf())
        mutiVideoView?.playerMediaController?.setDragSeekStrategy(mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW)

        mutiVideoView?.videoTitle = ""

        // Resets speed to 1x and updates the speed icon to match, so a retry does not keep a speed
        // chosen earlier.
        mutiVideoView?.currentSpeed = 1f
        mutiVideoView?.playerMediaController?.changeSpeedImage(1f)
        mutiVideoView?.stopGetCurrentPositionTask()
        mutiVideoView.videoTitle = videoName.toString()

        // The video is not started here. start() is called later from onPrepared through
        // setVideoStatus(true).
        mutiVideoView?.play()
    }
    private fun initAliConfig() {
        // The trace id is the fixed prefix followed by the business user id.
        mutiVideoView.setTraceId("XSD#COMMON#" + STBaseConstants.businessUserId)
        mutiVideoView.setNeedGesture(true)
        mutiVideoView.isAutoContinue = false
        mutiVideoView.isAutoPlay = false
        mutiVideoView.setIsOpenDebug(STBaseConstants.isDebug)
        mutiVideoView.playerMediaController.setMediaPlayer(mutiVideoView)//view与播放控制器绑定
        mutiVideoView.changeToFullLandscape()//切换为全屏横屏播放
        // The controller starts hidden. onPrepared hides it again once loading finishes.
        mutiVideoView.hide()

        //视频token设置
        mutiVideoView.initPlayerTokenAdapter(object : IAliVideoGetTokenAdapter {

            // Requests a token for the given vid. The request is tagged "getAliToken" so that
            // cancelGetTokenByVid can cancel it by that tag.
            override fun getTokenByVid(vid: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
                val params = HashMap<String, String>()
                params["vid"] = vid
                GSRequest.startGetRequest("https://c.video.example/video/itv/token", params, "getAliToken", object : GSStringCallback() {

                    override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                        val jsonObject = JSONObject(result)
                        val status = jsonObject.optInt("status", 0)
                        val body = jsonObject.optString("body", "")
                        val errorMessage = jsonObject.optString("errorMessage", "")
                        // Success needs both a non-zero status and a non-empty body. For example,
                        // {"status":1,"body":"t"} calls onSuccess("t"). A status of 0 or an empty
                        // body calls onFail with errorMessage, which defaults to "".
                        if (status != 0 && body.isNotEmpty()) {
                            onSuccess(body)
                        } else {
                            onFail(errorMessage)
                        }
                    }

                    override fun onResponseError(response: Response<*>?, code: Int, result: String?) {
                        // A null result is turned into the string "null" before it is passed on.
                        onFail(result.toString())
                    }
                })
            }

            override fun cancelGetTokenByVid() {
                GSRequest.cancelHttpRequest("getAliToken")
            }
        })

        //设置播放错误
        mutiVideoView.setOnVideoPlayErrorListener(object : IAliVideoOnVideoPlayErrorListener {
            // The player is stopped before the dialog opens, so nothing keeps playing behind it.
            override fun onVideoPlayError(videoEntity: VideoEntity, error: ErrorInfo) {
                mutiVideoView.stop()
                //错误类型
                val err = "视频播放失败-${error.code}_${error.msg}_${error.extra}"

                // The first two codes share one message and the next two share a network message.
                // Any other code shows its own value in the text.
                when (error.code) {
                    ErrorCode.ERROR_GENERAL_ENOENT, ErrorCode.ERROR_DEMUXER_OPENSTREAM -> {
                        showPlayErrorDialog("视频错误，请刷新或退出重进试试")

                    }
                    ErrorCode.ERROR_SERVER_POP_UNKNOWN, ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED -> {
                        showPlayErrorDialog("网络开小差了，刷新重试或退出试试？")
                    }
                    else -> showPlayErrorDialog("视频播放失败(${error.code})")
                }
            }
        })

        mutiVideoView.playerMediaController?.isDrawSmallDot(false)
        mutiVideoView.playerMediaController?.setShowDragTopTips(false)//拖动滑动顶部提示框
        mutiVideoView.playerMediaController?.setShowScreenLock(true)//是否有锁屏功能
        mutiVideoView.playerMediaController?.getFinishView()?.setImageResource(R.drawable.album_ic_back_white)//退出按钮
        mutiVideoView.playerMediaController?.getFinishView()?.visibility = View.VISIBLE
        // Only ConstraintLayout params are changed, to a height of 6% of the parent. Params of any
        // other type are left as they are.
        val layoutParams = mutiVideoView.playerMediaController?.getFinishView()?.layoutParams
        var constraintParams: ConstraintLayout.LayoutParams? = null
        if (layoutParams is ConstraintLayout.LayoutParams) {
            constraintParams = layoutParams
        }
        if (constraintParams != null) {
            constraintParams.matchConstraintPercentHeight = 0.06f
            mutiVideoView.playerMediaController?.getFinishView()?.layoutParams = constraintParams
        }
        // The eye-shield and feedback buttons are hidden on this screen.
        mutiVideoView.playerMediaController?.getEyeShieldView()?.visibility = View.GONE
        mutiVideoView.playerMediaController?.getFeedBackView()?.visibility = View.GONE

    }

    /**
     * 设置播放状态
     */
    private fun setVideoStatus(play: Boolean) {
        // With false, the player pauses only if it is playing or waiting for an app command. With
        // true, it starts only if it is not already playing, and seeks first if a resume position
        // is pending.
        val player = mutiVideoView
        if (!play) {
            if (player.isPlaying() || player.isWaitAppCommand) {
                player.pause()
            }
        } else {
            if (!player.isPlaying()) {
                if (lastTime > 0) {
                    // Example: with lastTime set to 120, the player seeks to 120, a toast shows
                    // the formatted time, and then it starts.
                    player.seekTo(lastTime, true)
                    ToastUtil.showToast("上次观看至${MutiVideoPlayerUtil.generateTime(lastTime.toLong(), false)}，正在续播")
                    // Cleared after the first use, so later prepares, such as after a retry, start
                    // from the beginning. If an error comes before the first prepare, the position
                    // is still pending for the retry.
                    lastTime = 0
                }
                player.start()
            }
        }
    }

    /**
     * 播放器状态监听
     */
    private fun initAliListener() {

        //播放器准备完毕监听
        mutiVideoView?.apply {
            setOnPreparedListener(object : IAliVideoOnPreparedListener {
                override fun onPrepared() {
                    // Resets the controller for the newly prepared video, hides the controls, then
                    // starts playback.
                    mutiVideoView.playerMediaController?.preparedView()
                    mutiVideoView.playerMediaController?.setTvLeftTips(tvLeftTips)
                    mutiVideoView.hide()
                    setVideoStatus(true)
                }
            })
        }

        //播放器播放完成
        mutiVideoView.setOnCompletionListener(object : IAliVideoOnCompletionListener {
            override fun onCompletion() {
                // Only closes the controller's dialog. Any follow-up after a part ends goes
                // through the change-part listener below.
                mutiVideoView?.playerMediaController?.hideDialog()
            }
        })
        //播放器播放完成监听,可能有多部分片段组成,onCompletionListener不适合使用播放完成后续操作逻辑
        mutiVideoView.setOnCompletionChangePartListener(object : IAliVideoOnCompletionChangePartListener {
            // part is zero-based, so part 0 is shown as the 1st segment. callback() is called
            // whether or not the debug toast is shown.
            override fun onCompletionChange(part: Int, callback: () -> Unit) {
                if (STBaseConstants.isDebug) {
                    ToastUtil.showToast(
                        "第${part + 1}片段${if (mutiVideoView.isLocalPlay()) "离线" else "在线"}播放完成"
                    )
                }
                callback()
            }
        })

        //播放器单击监听
        mutiVideoView.setOnGestureClickListener(object : IAliVideoOnGestureClickListener {
            override fun onSingleTap() {
                // A single tap toggles whether the controls are visible.
                if (mutiVideoView.isShowControlView()) mutiVideoView?.hide()
                else mutiVideoView?.show()
            }
        })

        //自定义视频播发错误
        mutiVideoView.setMutiAliVideoErrorListener(object : IMutiAliVideoErrorListener {
            override fun onError(errorMsg: String) {
                mutiVideoView?.stop()
                // Keeps the text before the first "(". For example, "Load failed(1002)" becomes
                // "Load failed". Text without a "(" is kept whole.
                val errorStr = errorMsg.substringBefore("(")
                showPlayErrorDialog(errorStr)
            }
        })
        //播放器播放状态改变
        mutiVideoView.setOnPlayStateClickListener(object : OnPlayStateClickListener {
            override fun onPlayStateClick() {
                // A tap on the play-state control and a double tap both toggle play and pause.
                mutiVideoView?.playOrPause()
            }
        })
        mutiVideoView.setOnGestureDoubleClickListener(object :
            IAliVideoOnGestureDoubleClickListener {
            override fun callback() {
                mutiVideoView?.playOrPause()
            }
        })

        // The player's exit action closes the activity.
        mutiVideoView.onExit = {
            finish()
        }

        mutiVideoView.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            override fun onPlay() {
                // The loading dialog from onCreate closes on the first play event. Pause and
                // completion need no handling here.
                dismissLoadingProgressDialog()
            }

            override fun onPause() {
            }

            override fun onCompletion() {
            }
        })

        bindOnGestureLeftListener()
        bindOnGestureRightListener()
    }

    /**
     * 手势左
     */
    private fun bindOnGestureLeftListener() {
        mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener {
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                mutiVideoView.hide()//隐藏本身控制器
                // New brightness is the current value minus changeValue. For example, 0.5 − 0.2 =
                // 0.3, which the light view shows as 30.
                var light = mutiVideoView.getBrightnessF(this@CommonAliVideoActivity) - changeValue

                // The lower bound of 0.01 keeps the brightness above zero. Values above 1 are
                // capped at 1.
                light = light.coerceIn(0.01f..1f)
                mutiVideoView.setBrightnessF(this@CommonAliVideoActivity, light)
                ali_player_light_view.setViewLightValue((light * 100).toInt(), end)
            }
        })
    }

    /**
     * 手势右
     */
    private fun bindOnGestureRightListener() {
        mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener {
            override fun callback(changeValue: Float, end: Boolean) {
                mutiVideoView?.hide()//隐藏本身控制器
                // Each unit of changeValue moves the volume by 400 steps, in the opposite
                // direction. For example, 50 with changeValue −0.05 gives 50 + 20 = 70, and 50
                // with 0.2 gives −30, which is clamped to 0.
                var volume = mutiVideoView.getVolume() + (-changeValue * 100 * 4).toInt()
                volume = volume.coerceIn(0..100)
                mutiVideoView?.setVolume(volume)
                ali_player_volume_view?.setViewVolumeValue(volume, end)
            }
        })
    }

    /**
     * 视频根据错误码选择异常进行不同弹窗显示
     */
    private fun showPlayErrorDialog(msg: String?) {
        // A null message shows an empty body. The left button closes the activity, and the right
        // button runs setupDataAndPlay again.
        WarnDialog.create()
            .setTitle("温馨提示")
            .setContent(msg ?: "")
            .setBtnLeftText("退出")
            .setBtnRightText("重试")
            .setBtnActionListener {
                if (it == WarnDialog.ButtonType.LEFT) {
                    finish()
                } else {
                    setupDataAndPlay()
                }
            }.showDialog(mContext)
    }

    override fun setStatusBar() {
        // Hides the status bar so the video fills the screen.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR) //隐藏状态栏
            .init()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the player so it can react while the activity is in the
        // background.
        mutiVideoView?.onActivityStop()
    }

    override fun onDestroy() {
        // The player is released before the base class tears the activity down.
        mutiVideoView?.release()
        super.onDestroy()
    }
}
