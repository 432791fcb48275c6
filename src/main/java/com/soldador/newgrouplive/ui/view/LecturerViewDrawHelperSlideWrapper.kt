/*
 * Runs the link-mic window of a lecture room: a panel that shows the student on the mic, drives
 * the raise-hand button, and starts or stops audio and video streams through GslLiveManager's live
 * engine. Callers move it between states: initLianMaiScene, startLianMai or otherStudentLianMai
 * when someone is on the mic; onWaitStatusView or onLeaveStatusView when the seat is free; and
 * stopPreStudentOnMic, stopLectureLianMai or release to stop streams. It reads and writes
 * RoomModel's lectureLinkMicEntity, which holds the raise-hand status, the student id and the
 * nickname. Local publishing starts after a delay on a main-thread handler, a 5-second countdown
 * limits raise-hand clicks, and detaching from the window calls release.
 */
package com.soldador.newgrouplive.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.enums.GslLiveRoleType

class LecturerViewDrawHelperSlideWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mContext: Context
    /**
     * Runs on the main looper, so the delayed publish in selfStatusView touches the live engine
     * and views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // 倒计时的时间 — 固定值
    private val finishTime: Long = 5 * 1000L

    /**
     * Gets raise-hand button clicks; while it is null, clicks do nothing.
     */
    private var previousOptionListener: HandUpPreviousOption? = null
    // 倒计时相关
    private var countDownUtils: CountDownUtils? = null
    // 是否处于倒计时状态
    private var isCountDownTime = false
    // 是否处于上麦状态
    private var isSelfLinkMic = false

    // 画面渲染视图
    private var mVideoView: View? = null

    // 延迟推本地流
    private var delayPushLocalVideo: Runnable? = null

    // 拉流使用
    private var userId: String? = null

    // 分屏下动画
    private var animation: ObjectAnimator? = null

    // 连麦学生，拉流id
    private val userList = mutableSetOf<String>()

    /**
     * Inflates the layout before anything else, because every method looks up child views by id.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.newlive_video_draghelper, this)
        compatiblePadLayout()
        initListener()
    }

    /**
     * On a pad, the seat label gets left 10dp (12 - 2) and top 12dp, and the video container is
     * 190x141dp with 12dp margins and a 15dp bottom margin; on a phone the inflated layout is left
     * as it is.
     */
    private fun compatiblePadLayout() {
        if (ScreenDisplayUtil.isPad(mContext)) {
            val lianMaiSeat = findViewById<TextView>(R.id.tvVideoLianMaiHit).layoutParams as LinearLayout.LayoutParams
            val leftMargin = ScreenDisplayUtil.dip2px(mContext,12f)
            val topMargin = leftMargin - ScreenDisplayUtil.dip2px(mContext,2f)
            lianMaiSeat.leftMargin = topMargin
            lianMaiSeat.topMargin = leftMargin

            val container = findViewById<FrameLayout>(R.id.flContainer).layoutParams as LinearLayout.LayoutParams
            val bottomMargin = ScreenDisplayUtil.dip2px(mContext,15f)
            container.width = ScreenDisplayUtil.dip2px(mContext,190f)
            container.height = ScreenDisplayUtil.dip2px(mContext,141f)
            container.setMargins(leftMargin, leftMargin, leftMargin, bottomMargin)

            val nameTv = findViewById<TextView>(R.id.tvName).layoutParams as FrameLayout.LayoutParams
            val namePadding = ScreenDisplayUtil.dip2px(mContext,6f)
            nameTv.setMargins(0, 0, namePadding, namePadding)

            val raiseHand = findViewById<TextView>(R.id.btnRaiseHand).layoutParams as LinearLayout.LayoutParams
            raiseHand.bottomMargin = ScreenDisplayUtil.dip2px(mContext,10.5f)
            val handPadding = ScreenDisplayUtil.dip2px(mContext,24f)
            val handVerPadding = ScreenDisplayUtil.dip2px(mContext, 6f)
            findViewById<TextView>(R.id.btnRaiseHand).setPadding(handPadding, handVerPadding, handPadding, handVerPadding)
        }
    }

    /**
     * The click calls requestPermissionOption with its default isClick = true.
     */
    fun initListener() {
        findViewById<TextView>(R.id.btnRaiseHand).setOnClickListener {
            previousOptionListener?.requestPermissionOption()
        }
    }


    // 有效点击
    fun onValidClick() {
        // 判断是否处于倒计时中
        if (!isCountDownTime) {
            // The flag is set only by the countdown's update listener, not here, so it becomes
            // true after the first tick.
            NGLog.i("LecturerViewDrawHelperSlideWrapper","onValidClick, 开始计时")
            startCountDownTime()
        } else {
            // A second click while the 5-second countdown runs only shows a toast and does not
            // restart it.
            toastCenter(mContext,"不要频繁点击，请稍后再试")
        }

    }

    // 取消举手
    fun cancelRaisedHand() {
        // The flag is cleared first so that onValidClick below always starts a new countdown and
        // does not show the toast.
        isCountDownTime = false
        findViewById<LinearLayout>(R.id.dragView).clearAnimation()
        onValidClick()
    }

    // 是否处于倒计时状态
    fun isDownTimeFinish(): Boolean {
        // Returns true while the countdown is running, whatever the method name suggests.
        return isCountDownTime
    }

    // 设置举手按钮文字
    fun setRaiseHandStatus(status: Boolean) {
        // Status "2" means a raised hand and "1" means not raised; initLianMaiScene checks for "2"
        // to restore the button.
        RoomModel.getInstance().lectureLinkMicEntity?.lianMaiRaiseHandStatus = if (status) "2" else "1"
        // 修改选中状态
        textViewSelectState(status)
    }

    fun setHandOnClickListener(upPreviousOption: HandUpPreviousOption) {
        previousOptionListener = upPreviousOption
    }
    // 等待上麦状态
    fun onWaitStatusView() {
        // Clears the name and the cover, and the placeholder asks the user to wait for the teacher
        // to choose.
        findViewById<TextView>(R.id.btnRaiseHand).isEnabled = true
        findViewById<TextView>(R.id.placeHolder).visibility = View.VISIBLE
        findViewById<TextView>(R.id.placeHolder).text = "等待老师选人"
        findViewById<ImageView>(R.id.ivMasking).visibility = View.GONE
        findViewById<TextView>(R.id.tvName).text = ""

        // Resets the button and the countdown only if this user was the one on the mic.
        // isSelfLinkMic is not cleared here.
        if (isSelfLinkMic) {

            // 修改选中状态
            textViewSelectState(false)
            // 取消倒计时
            countDownUtils?.cancle()
            isCountDownTime = false
            setRaiseHandStatus(false)
        }
        NGLog.d("Test","老师换人----封面图隐藏")
    }

    // 上麦状态
    fun startLianMai() {

        // 连麦人昵称
        var studentName:String? = null

        // 判断是否是自己连麦
        isSelfLinkMic = if (RoomModel.getInstance().isSelfLinkMic(true)) {
            // The video view is created only for this user; for other students otherStudentLianMai
            // creates it before pulling.
            initVideoView()
            selfStatusView()
            studentName = "我"
            true
        } else {
            studentName = RoomModel.getInstance().lectureLinkMicEntity?.lianMaiStudentNickName
            false
        }
        findViewById<TextView>(R.id.tvName).text = studentName
        findViewById<TextView>(R.id.placeHolder).visibility = View.GONE
        findViewById<ImageView>(R.id.ivMasking).visibility = View.VISIBLE
        NGLog.d("Test","上麦----封面图显示 isSelfLinkMic = ${isSelfLinkMic}")
    }


    /**
     * Moves the panel under the anchor and then slides it in; the order matters, because the
     * animation reads the panel's current width.
     */
    fun openLinkMicWindow(lianMaiLocation: IntArray, lianMaiHeight: Int) {
        setDragViewLocation(lianMaiLocation, lianMaiHeight)
        startEnterAnim()
    }

    // 自己上麦之后状态
    private fun selfStatusView() {
        // Locks the button while this user is on the mic; onWaitStatusView and onLeaveStatusView
        // enable it again.
        findViewById<TextView>(R.id.btnRaiseHand).text = "被选中了"
        findViewById<TextView>(R.id.btnRaiseHand)
            .setTextColor(ContextCompat.getColor(mContext, R.color.newlive_color_CCCCCC))
        // 清除背景
        findViewById<TextView>(R.id.btnRaiseHand).setBackground(null)
        findViewById<TextView>(R.id.btnRaiseHand).isEnabled = false

        // 取消倒计时

        isCountDownTime = false
        // Stops raise-hand throttling, because being chosen ends the raise-hand request.
        countDownUtils?.cancle()

        // 取消之前的延迟推流，重新延迟推流
        delayPushLocalVideo?.let { mHandler.removeCallbacks(it) }
        // A new publish replaces any earlier pending one, so repeated selections still give a
        // single publish 550ms after the last call.
        delayPushLocalVideo = localVideoRunnable()
        mHandler.postDelayed(delayPushLocalVideo!!, 550)



    }

    // 本地画面+流发布
    private fun localVideoRunnable(): Runnable = Runnable {
            // The view is read when the runnable runs; if it is still null then, nothing is
            // previewed or published.
            val videoView = mVideoView
            if (null != videoView) {
                GslLiveManager.getInstance().getLiveEngine()?.startPreview(true, videoView)
                pushRemoteStream()
            }
        }

    // 学生上麦，拉其他学生流
    fun otherStudentLianMai(userId: String, available: Boolean) {

        // Called when another student goes on the mic; the view is marked as someone else's before
        // pulling.
        ReportLog.log("LecturerViewDrawHelperSlideWrapper","其他学生拉连麦流--连麦学生ID = $userId available = $available")

        initVideoView()

        isSelfLinkMic = false
        // When available is false, the placeholder and cover keep their previous state, and the
        // stream is still bound.
        if (available) {
            findViewById<TextView>(R.id.placeHolder).visibility = View.GONE
            findViewById<ImageView>(R.id.ivMasking).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvName).text = RoomModel.getInstance().lectureLinkMicEntity?.lianMaiStudentNickName
        pullStream(userId)
        NGLog.d("Test","其他人上麦----拉流 available = $available  ivMasking.visibility = ${findViewById<ImageView>(R.id.ivMasking).visibility == View.VISIBLE}")
    }

    // 初始化画面展示View
    private fun initVideoView() {
        // The engine view is created once and reused; if the engine returns null, the field stays
        // null and the next call tries again.
        if (null == mVideoView) {
            mVideoView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(context)
            // Clears the container before adding the new view, so only one video view is ever
            // shown.
            findViewById<LinearLayout>(R.id.videoContainer).removeAllViews()
            try {
                findViewById<LinearLayout>(R.id.videoContainer).addView(this.mVideoView)
            }catch (e:Exception){
                NGLog.d("LecturerViewDrawHelperSlideWrapper","initVideoView: $e")
            }
        }
    }

    // 推流（本地）
    private fun pushRemoteStream() {
        // Switches the engine to broadcaster and unmutes local audio and video;
        // stopPushLocalVideoStream undoes each step.
        GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(true)
        GslLiveManager.getInstance().getLiveEngine().muteLocalAudioStream(false)
        GslLiveManager.getInstance().getLiveEngine().muteLocalVideoStream(false)
    }

    // 停止推流（本地）
    private fun stopPushLocalVideoStream() {
        // Mutes first, then stops the preview and goes back to audience, the reverse of
        // pushRemoteStream.
        GslLiveManager.getInstance().getLiveEngine().muteLocalAudioStream(true)
        GslLiveManager.getInstance().getLiveEngine().muteLocalVideoStream(true)
        GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(false)
        GslLiveManager.getInstance().getLiveEngine().stopPreview()
        GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
    }

    private fun pullStream(userId: String) {
        // An empty id is ignored. Otherwise the id becomes the current userId and is added to
        // userList, a set, so a repeated id is kept once.
        if (userId.isNotEmpty()) {
            this.userId = userId
            userList.add(userId)
            // Without a video view the id is still recorded, so later stop calls cover it, but
            // nothing is bound or unmuted.
            if (null != mVideoView) {
                GslLiveManager.getInstance().getLiveEngine().setupRemoteView(userId, mVideoView!!)
                GslLiveManager.getInstance().getLiveEngine().muteRemoteAudio(userId, false)
            }
        }
    }

    // 学生离场状态
    fun onLeaveStatusView() {
        findViewById<TextView>(R.id.btnRaiseHand).isEnabled = true
        findViewById<TextView>(R.id.placeHolder).visibility = View.VISIBLE
        // Uses !!, so the link-mic entity must exist here.
        if (!RoomModel.getInstance().lectureLinkMicEntity!!.offLineLinkMic) {
            // When offLineLinkMic is false, the cover shows with "已离场"; when it is true, the cover
            // hides and the placeholder keeps its text.
            findViewById<ImageView>(R.id.ivMasking).visibility = View.VISIBLE
            findViewById<TextView>(R.id.placeHolder).text = "已离场"
        }else{
            findViewById<ImageView>(R.id.ivMasking).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvName).text = RoomModel.getInstance().lectureLinkMicEntity?.lianMaiStudentNickName ?: ""
        NGLog.d("Test","已离场----封面图显示")
    }

    // 按钮状态修改
    fun textViewSelectState(status: Boolean) {
        // true shows the cancel style with text "取消举手"; false shows the normal "举手" style. Both
        // release and onWaitStatusView use false.
        if (status) {
            findViewById<TextView>(R.id.btnRaiseHand).background = ContextCompat.getDrawable(mContext, R.drawable.newlive_raised_hand_shape_cancel)
            findViewById<TextView>(R.id.btnRaiseHand).setText("取消举手")
            findViewById<TextView>(R.id.btnRaiseHand).setTextColor(ContextCompat.getColor(mContext, R.color.newlive_color_1ED278))
        } else {
            findViewById<TextView>(R.id.btnRaiseHand).background = ContextCompat.getDrawable(mContext, R.drawable.newlive_raised_hand_shape)
            findViewById<TextView>(R.id.btnRaiseHand).setText("举手")
            findViewById<TextView>(R.id.btnRaiseHand).setTextColor(ContextCompat.getColor(mContext, R.color.newlive_white))
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDownTime() {
        // Any earlier countdown is cancelled before a new 5000ms one with 1000ms ticks replaces
        // it.
        if (this.countDownUtils != null) {
            this.countDownUtils?.cancle()
            this.countDownUtils = CountDownUtils(finishTime, 1000)
        } else {
            this.countDownUtils = CountDownUtils(finishTime, 1000)
        }

        this.countDownUtils?.start()

        // Finishing clears the flag, so clicks become valid again.
        this.countDownUtils?.setFinishListener {
            isCountDownTime = false
        }

        this.countDownUtils?.setUpdateListener {
            isCountDownTime = true
        }

    }

    // 解绑
    override fun onDetachedFromWindow() {
        // Any detach runs a full release with enableViewMoved = true.
        super.onDetachedFromWindow()
        release()
    }

    fun getDragView() = findViewById<LinearLayout>(R.id.dragView)

    // 设置位置
    fun setDragViewLocation(location: IntArray, height: Int) {
        // 移动标识更新
        RoomModel.getInstance().lectureLinkMicEntity?.isDragViewMoved = false
        // left = x and top = y + height, so the panel sits just below the anchor; e.g. location
        // [40, 200] with height 60 gives left 40, top 260.
        val lp = findViewById<LinearLayout>(R.id.dragView).layoutParams as? RelativeLayout.LayoutParams
        lp?.leftMargin = location[0]
        lp?.topMargin = location[1] + height
        findViewById<LinearLayout>(R.id.dragView).layoutParams = lp
    }

    // view进入动画开始
    fun startEnterAnim() {
        // Slides the panel in from the left by its own width to 0 over 300ms; if the panel has not
        // been laid out yet, its width is 0 and nothing visibly moves.
        animation = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.dragView), "translationX", -(findViewById<LinearLayout>(R.id.dragView).width.toFloat()), 0f)
        animation?.duration = 300
        animation?.interpolator = LinearInterpolator()
        animation?.start()
    }

    /**
     * 停止连麦视频流
     */
    fun stopLinkMicVideoStream() {
        // Decides by isSelfLinkMic, so callers must run this before clearing that flag.
        if (isSelfLinkMic) {
            ReportLog.log("LecturerViewDrawHelperSlideWrapper","当前学生停止连麦--连麦学生ID = ${RoomModel.getInstance().lectureLinkMicEntity?.linkMicStudentId} userName = ${RoomModel.getInstance().getUserName()}")
            stopPushLocalVideoStream()
        } else {
            if (!userId.isNullOrBlank()) {
                // Only the last pulled student is stopped here; stopAllStudentPullStream covers
                // every id in userList.
                GslLiveManager.getInstance().getLiveEngine().stopRemoteView(userId!!)
                ReportLog.log("LecturerViewDrawHelperSlideWrapper","其他学生停止拉连麦流--连麦学生ID = $userId")
            }
        }
    }

    /**
     * 停止连麦的所有学生
     */
    fun stopAllStudentPullStream() {
        // Stops every id pulled since the last clear; the set itself is emptied only by release or
        // stopLectureLianMai.
        userList.forEach {
            GslLiveManager.getInstance().getLiveEngine().stopRemoteView(it)
        }
        ReportLog.log("LecturerViewDrawHelperSlideWrapper","停止连麦同学集合 = $userList")
    }

    /**
     * 释放资源
     */
    fun release(enableViewMoved: Boolean = true) {
        // 取消延迟推流
        delayPushLocalVideo?.let { mHandler.removeCallbacks(it) }
        // Streams are stopped before isSelfLinkMic is reset below, because stopLinkMicVideoStream
        // uses that flag to choose between the local and the remote path.
        findViewById<TextView>(R.id.tvName).text = ""
        // 停流
        stopAllStudentPullStream()
        // 自己停流
        stopLinkMicVideoStream()
        // 取消倒计时
        isCountDownTime = false
        countDownUtils?.cancle()
        // 停止动画
        findViewById<LinearLayout>(R.id.dragView).clearAnimation()
        animation?.cancel()
        isSelfLinkMic = false
        // 恢复初始状态
        textViewSelectState(false)
        // Unlike stopLectureLianMai, release also resets isSelfLinkMic, the button style and the
        // shared entity.
        RoomModel.getInstance().lectureLinkMicEntity?.release(enableViewMoved)
        // 清理
        userList.clear()
    }

    // 停止连麦
    fun stopLectureLianMai() {
        // 取消延迟推流
        delayPushLocalVideo?.let { mHandler.removeCallbacks(it) }
        // Stops the same streams and timers as release but keeps isSelfLinkMic, the button style
        // and the entity unchanged.
        findViewById<TextView>(R.id.tvName).text = ""
        stopAllStudentPullStream()
        // 自己停流
        stopLinkMicVideoStream()

        // 取消倒计时
        isCountDownTime = false

        countDownUtils?.cancle()
        // 停止动画
        findViewById<LinearLayout>(R.id.dragView).clearAnimation()
        animation?.cancel()

        userList.clear()
    }


    /**
     * 初始化连麦场景下的分屏动画
     */
    fun initLianMaiScene() {
        // Starts the slide-in before the content is set, so the panel animates whatever state
        // follows.
        startEnterAnim()

        // 直播间有人在连麦
        if ("0" != RoomModel.getInstance().lectureLinkMicEntity?.linkMicStudentId) {
                // Any id other than "0" counts as someone on the mic, including a null id when the
                // entity is missing.
                startLianMai()
                findViewById<TextView>(R.id.placeHolder).visibility = View.GONE
                findViewById<ImageView>(R.id.ivMasking).visibility = View.VISIBLE
        } else {
                onWaitStatusView()
        }

        // 自己举手
        if ("2" == RoomModel.getInstance().lectureLinkMicEntity?.lianMaiRaiseHandStatus) {
            textViewSelectState(true)
        }
    }

    /**
     * Implemented by the host to handle a raise-hand click; isClick defaults to true.
     */
    interface HandUpPreviousOption{
        fun requestPermissionOption(isClick: Boolean = true)
    }

    /**
     * 停止上一位连麦学生的流
     */
    fun stopPreStudentOnMic() {


        // Stops every pulled student first; the else branch then stops the last userId again.
        stopAllStudentPullStream()
        if (isSelfLinkMic) {
            ReportLog.log("LecturerViewDrawHelperSlideWrapper","当前学生停止连麦-stopPreStudentOnMic-连麦学生ID = ${RoomModel.getInstance().lectureLinkMicEntity?.linkMicStudentId} userName = ${RoomModel.getInstance().getUserName()}")
            stopPushLocalVideoStream()

            // isSelfLinkMic is still true here, so onWaitStatusView also resets the button, the
            // countdown and the raise-hand status "1".
            onWaitStatusView()
        } else {
            if (!userId.isNullOrBlank()) {
                GslLiveManager.getInstance().getLiveEngine().stopRemoteView(userId!!)
                ReportLog.log("LecturerViewDrawHelperSlideWrapper","其他学生停止拉连麦流-stopPreStudentOnMic-连麦学生ID = $userId")
            }
        }
    }
}
