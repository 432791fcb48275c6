/*
 * Runs the draggable small link-mic window: it inflates a layout with a raise-hand button, a video
 * container, a name label, a placeholder and a cover mask, and switches them between waiting,
 * linked and left states. initLianMaiScene reads the shared RoomModel link-mic entity and sends
 * control either to startLianMai or to onWaitStatusView. When the local user is the linked
 * student, a main-thread handler starts the local preview and push after a delay; for another
 * student, otherStudentLianMai binds that user's remote stream into the same lazily created video
 * view. isSelfLinkMic and the last pulled userId decide whether stopping means stopping the push
 * or the pull. Raise-hand clicks go to a HandUpPreviousOption listener, onValidClick throttles
 * with a 5-second countdown, and detaching from the window calls release.
 */
package com.soldador.newgrouplive.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * 拖动View的封装
 */

class ViewDrawHelperSlideWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before initView runs, because compatiblePadLayout and the state methods
     * read it.
     */
    private lateinit var mContext: Context
    /**
     * Null until the first accepted click; startCountDownTime cancels and replaces it on each run.
     */
    private var countDownUtils: CountDownUtils? = null
    /**
     * Throttle window of 5000 ms; the countdown ticks every 1000 ms.
     */
    private val finishTime: Long = 5 * 1000
    /**
     * Set true by the countdown's update listener and false by its finish listener.
     * cancelRaisedHand, selfStatusView, onWaitStatusView and release also reset it to false.
     */
    private var isCountDownTime = false
    /**
     * Decides the path in stopLinkMicVideoStream: true stops the local push, false stops the
     * remote pull.
     */
    private var isSelfLinkMic = false
    /**
     * Main-looper handler, so the delayed preview and push run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())//设置主线程handler
    /**
     * Created once by initVideoView and reused both as the local preview surface and as the remote
     * view target.
     */
    private var mVideoView: View? = null
    private var animation: ObjectAnimator? = null
    private var previousOptionListener: HandUpPreviousOption? = null
    /**
     * Kept so the pending push can be removed in selfStatusView, in onWaitStatusView(true) and in
     * release.
     */
    private var delayPushLocalVideo: Runnable? = null
    /**
     * Last non-empty id passed to pullStream; stopPullStream uses it. No shown code clears it.
     */
    private var userId: String? = null

    init {
        mContext = context
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates into this view as the root, so the children attach here and the findViewById
        // calls below resolve.
        XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.newlive_video_draghelper, this as ViewGroup)
        // Must run after inflation because it edits the inflated children's layout params.
        compatiblePadLayout()
        initListener()
    }

    /**
     * Only on pads, this edits the existing LayoutParams objects in place before the first layout.
     * The casts assume the parents are a LinearLayout or a FrameLayout.
     */
    private fun compatiblePadLayout() {
        val isPad = ScreenDisplayUtil.isPad(mContext)
        if (isPad) {
            val tvVideoLianMaiHitParams = findViewById<TextView>(R.id.tvVideoLianMaiHit).layoutParams as LinearLayout.LayoutParams
            val dip12 = ScreenDisplayUtil.dip2px(mContext, 12f)
            // Left margin is 12dp minus 2dp, so 10dp; the top margin stays 12dp.
            tvVideoLianMaiHitParams.leftMargin = dip12 - ScreenDisplayUtil.dip2px(mContext, 2f)
            tvVideoLianMaiHitParams.topMargin = dip12

            val containerParams = findViewById<FrameLayout>(R.id.flContainer).layoutParams as LinearLayout.LayoutParams
            val dip15 = ScreenDisplayUtil.dip2px(mContext, 15f)
            containerParams.width = ScreenDisplayUtil.dip2px(mContext, 190f)
            containerParams.height = ScreenDisplayUtil.dip2px(mContext, 141f)
            // The container becomes 190x141dp, with 12dp margins on three sides and 15dp at the
            // bottom.
            containerParams.setMargins(dip12, dip12, dip12, dip15)

            val tvNameParams = findViewById<TextView>(R.id.tvName).layoutParams as FrameLayout.LayoutParams
            val dip6 = ScreenDisplayUtil.dip2px(mContext, 6f)
            tvNameParams.setMargins(0, 0, dip6, dip6)

            val btnRaiseHandParams = findViewById<TextView>(R.id.btnRaiseHand).layoutParams as LinearLayout.LayoutParams
            btnRaiseHandParams.bottomMargin = ScreenDisplayUtil.dip2px(mContext, 10.5f)

            val dip24Padding = ScreenDisplayUtil.dip2px(mContext, 24f)
            val dip6Padding = ScreenDisplayUtil.dip2px(mContext, 6f)
            findViewById<TextView>(R.id.btnRaiseHand).setPadding(dip24Padding, dip6Padding, dip24Padding, dip6Padding)
        }
    }

    /**
     * desc   : 初始化监听
     */
    fun initListener() {
        // 小窗口点击举手功能
        findViewById<TextView>(R.id.btnRaiseHand).setOnClickListener {
            // Nothing happens until setHandOnClickListener has been called; isClick takes its
            // default of true.
            previousOptionListener?.requestPermissionOption()
        }
    }

    /**
     * Throttle: if no countdown is running, it starts the 5 s countdown; while one runs, every
     * click only shows a toast.
     */
    fun onValidClick() {
        if (!isCountDownTime) {
            NGLog.i("ViewDrawHelperSlideWrapper", "onValidClick, 开始计时")
            startCountDownTime()
        } else {
            toastCenter(mContext, "不要频繁点击，请稍后再试")
        }
    }

    /**
     * desc    : 取消举手动画效果
     */
    fun cancelRaisedHand() {
        // The flag is cleared before onValidClick, so that call restarts the countdown instead of
        // toasting.
        isCountDownTime = false
        findViewById<LinearLayout>(R.id.dragView).clearAnimation()
        onValidClick()
    }

    /**
     * Returns true while the countdown is running, and false once it has finished or if it never
     * started.
     */
    fun isDownTimeFinish(): Boolean {
        return isCountDownTime
    }

    /**
     * 设置举手状态
     */
    fun setRaiseHandStatus(status: Boolean) {
        // "2" marks a raised hand and "1" a lowered one. The entity is written only when it is
        // non-null, but the button style updates either way.
        RoomModel.getInstance().linkMicStatusEntity?.lianMaiRaiseHandStatus = if (status) "2" else "1" //2表示举手状态
        textViewSelectState(status)
    }

    fun setHandOnClickListener(upPreviousOption: HandUpPreviousOption) {
        previousOptionListener = upPreviousOption
    }

    /**
     * 老师切换人
     */
    fun onWaitStatusView(enableStopStream: Boolean = false) {
        // The pending delayed push is removed before the streams stop, so it cannot start the
        // preview again afterwards.
        if (enableStopStream) {
            delayPushLocalVideo?.let {
                mHandler.removeCallbacks(it)
            }
            stopLinkMicVideoStream()
        }
        findViewById<TextView>(R.id.btnRaiseHand).setEnabled(true)
        findViewById<TextView>(R.id.placeHolder).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.placeHolder).setText("等待老师选人")
        findViewById<ImageView>(R.id.ivMasking).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tvName).setText("")
        // Only the linked student's own raise-hand state is reset, both in the shared entity and
        // on the button.
        if (isSelfLinkMic){ //自己是连麦学生
            textViewSelectState(false)
            countDownUtils?.cancle()
            isCountDownTime = false
            setRaiseHandStatus(false)
        }
        NGLog.d("Test", "老师换人----封面图隐藏")
    }

    fun startLianMai() {
        // RoomModel decides the branch. The self path creates the video view, sets the flag and
        // schedules the push, and labels the window "我"; otherwise the label shows the entity
        // nickname, which may be null.
        val name = if (RoomModel.getInstance().isSelfLinkMic(false)){
            initVideoView()
            isSelfLinkMic = true
            selfStatusView()
            "我"
        } else {
            isSelfLinkMic = false
            RoomModel.getInstance().linkMicStatusEntity?.lianMaiStudentNickName
        }
        findViewById<TextView>(R.id.tvName).setText(name)
        findViewById<TextView>(R.id.placeHolder).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.ivMasking).setVisibility(View.VISIBLE)
        NGLog.d("Test", "上麦----封面图显示 isSelfLinkMic = $isSelfLinkMic")
    }

    /**
     * desc   : 自己是连麦学生显示的UI
     */
    private fun selfStatusView() {
        findViewById<TextView>(R.id.btnRaiseHand).setText("被选中了")
        findViewById<TextView>(R.id.btnRaiseHand).setTextColor(
            ContextCompat.getColor(mContext, R.color.newlive_color_CCCCCC))
        findViewById<TextView>(R.id.btnRaiseHand).setBackground(null)
        findViewById<TextView>(R.id.btnRaiseHand).setEnabled(false)
        isCountDownTime = false
        countDownUtils?.cancle()
        // 延时推本地视频流
        delayPushLocalVideo?.let {
            mHandler.removeCallbacks(it)
        }
        delayPushLocalVideo = localVideoRunnable()
        // A 550 ms delay; any earlier runnable was removed just above, so only one push is ever
        // pending.
        mHandler.postDelayed(delayPushLocalVideo!!, 550)
    }

    private fun localVideoRunnable() = Runnable {
        // If the engine gave no video view, the runnable does nothing.
        mVideoView?.let {
            GslLiveManager.getInstance().getLiveEngine()?.startPreview(true, it)
            // Preview starts first, then pushRemoteStream switches the role and unmutes.
            pushRemoteStream()
        }
    }

    /**
     * 其他学生拉连麦流
     */
    fun otherStudentLianMai(userId: String, available: Boolean) {
        ReportLog.log("ViewDrawHelperSlideWrapper", "其他学生拉连麦流--连麦学生ID = $userId available = $available")
        // Reuses the same video view; pullStream binds the remote stream into it.
        initVideoView()
        isSelfLinkMic = false
        // When available is false, the placeholder and mask keep their current visibility.
        if (available){
            findViewById<TextView>(R.id.placeHolder).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivMasking).setVisibility(View.VISIBLE)
        }
        findViewById<TextView>(R.id.tvName).setText(RoomModel.getInstance().linkMicStatusEntity?.lianMaiStudentNickName)
        pullStream(userId)
        NGLog.d("Test", "其他人上麦----拉流 available = ${available}  ivMasking.visibility = ${findViewById<ImageView>(R.id.ivMasking).getVisibility() == View.VISIBLE}")
    }

    /**
     * desc   : 初始化视频View
     */
    private fun initVideoView() {
        // Created only once. The container is emptied before adding, and any exception from
        // addView, for example with a null view from a missing engine, is logged.
        if (null == mVideoView) {
            mVideoView = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(context)
            findViewById<LinearLayout>(R.id.videoContainer).removeAllViews()
            try {
                findViewById<LinearLayout>(R.id.videoContainer).addView(mVideoView)
            } catch (e: Exception) {
                NGLog.d("ViewDrawHelperSlideWrapper", "initVideoView: $e")
            }
        }
    }

    /**
     * desc : 推本地视频流
     */
    private fun pushRemoteStream() {
        // Order: broadcaster role first, then local audio enabled, then audio and video unmuted.
        GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(true)
        GslLiveManager.getInstance().getLiveEngine().muteLocalAudioStream(false)
        GslLiveManager.getInstance().getLiveEngine().muteLocalVideoStream(false)
    }

    /**
     * desc : 停止推视频流
     */
    fun stopPushLocalVideoStream() {
        // Reverse of pushRemoteStream: mute audio and video, stop the preview, then drop back to
        // the audience role.
        GslLiveManager.getInstance().getLiveEngine().muteLocalAudioStream(true)
        GslLiveManager.getInstance().getLiveEngine().muteLocalVideoStream(true)
        GslLiveManager.getInstance().getLiveEngine().stopPreview()
        GslLiveManager.getInstance().getLiveEngine().setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
    }

    private fun pullStream(userId: String) {
        // An empty id is ignored and the previous userId is kept.
        if (userId.isNotEmpty()) {
            this.userId = userId
            // Remote view binding and audio unmuting happen only when a video view exists.
            mVideoView?.let { videoView ->
                GslLiveManager.getInstance().getLiveEngine().setupRemoteView(userId, videoView)
                GslLiveManager.getInstance().getLiveEngine().muteRemoteAudio(userId, false)
            }
        }
    }

    /**
     * 已离场
     */
    fun onLeaveStatusView() {
        findViewById<TextView>(R.id.btnRaiseHand).setEnabled(true)
        findViewById<TextView>(R.id.placeHolder).setVisibility(View.VISIBLE)
        // When offLineLinkMic is false, the mask shows with the "已离场" text; when true, the mask
        // hides and the placeholder keeps its previous text.
        if (!RoomModel.getInstance().linkMicStatusEntity.offLineLinkMic){
            findViewById<ImageView>(R.id.ivMasking).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.placeHolder).setText("已离场")
        } else {
            findViewById<ImageView>(R.id.ivMasking).setVisibility(View.GONE)
        }
        findViewById<TextView>(R.id.tvName).setText(RoomModel.getInstance().linkMicStatusEntity?.lianMaiStudentNickName ?: "")
        NGLog.d("Test", "已离场----封面图显示")
    }

    /**
     * desc : 举手/取消举手状态设置UI
     */
    fun textViewSelectState(status: Boolean) {
        // true gives the cancel style (green text, cancel shape); false gives the raise style
        // (white text).
        if (status) {
            // 已申请状态
            findViewById<TextView>(R.id.btnRaiseHand).setBackground(
                ContextCompat.getDrawable(mContext, R.drawable.newlive_raised_hand_shape_cancel))
            findViewById<TextView>(R.id.btnRaiseHand).setText("取消举手")
            findViewById<TextView>(R.id.btnRaiseHand).setTextColor(ContextCompat.getColor(mContext, R.color.newlive_color_1ED278))
        } else {
            // 未申请状态
            findViewById<TextView>(R.id.btnRaiseHand).setBackground(
                ContextCompat.getDrawable(mContext, R.drawable.newlive_raised_hand_shape))
            findViewById<TextView>(R.id.btnRaiseHand).setText("举手")
            findViewById<TextView>(R.id.btnRaiseHand).setTextColor(ContextCompat.getColor(mContext, R.color.newlive_white))
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDownTime() {
        // The old timer is cancelled before it is replaced, so only the newest timer's listeners
        // change the flag.
        if (null != countDownUtils) {
            countDownUtils!!.cancle()
            countDownUtils = CountDownUtils(finishTime, 1000)
        } else {
            countDownUtils = CountDownUtils(finishTime, 1000)
        }
        countDownUtils!!.start()
        // Listeners are attached after start(): finish clears the flag and every tick sets it.
        countDownUtils!!.setFinishListener {
            isCountDownTime = false
        }
        countDownUtils!!.setUpdateListener {
            isCountDownTime = true
        }
    }

    /**
     * Detaching stops the streams and clears the shared link-mic entity through release.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Callers that omit isClick pass true, as the button click does.
     */
    interface HandUpPreviousOption {
        //举手前处理
        fun requestPermissionOption(isClick: Boolean = true)
    }

    /**
     * desc    : 获取draggingView
     */
    fun getDragView(): LinearLayout {
        return findViewById<LinearLayout>(R.id.dragView)
    }

    /**
     * desc    : 设置draggingView的位置
     */
    fun setDragViewLocation(location: IntArray, height: Int) {
        // Example: location [40, 100] with height 60 gives leftMargin 40 and topMargin 160. The
        // margins are set only when the parent params are RelativeLayout ones.
        RoomModel.getInstance().linkMicStatusEntity?.isDragViewMoved = false
        val layoutParams =  findViewById<LinearLayout>(R.id.dragView).getLayoutParams() as? RelativeLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.leftMargin = location[0]
            layoutParams.topMargin = location[1] + height
        }
        findViewById<LinearLayout>(R.id.dragView).setLayoutParams(layoutParams)
    }

    /**
     * desc   : 进入动画
     */
    fun startEnterAnim() {
        // Slides from minus the width to 0 over 300 ms at a linear rate. Before layout the width
        // is 0, so no slide is visible.
        animation = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.dragView), "translationX",
            -findViewById<LinearLayout>(R.id.dragView).getWidth().toFloat(), 0F)
        animation?.setDuration(300)
        animation?.setInterpolator(LinearInterpolator())
        animation?.start()
    }

    private fun stopLinkMicVideoStream(){
        // The self student stops pushing; any other viewer stops pulling the last pulled user's
        // stream.
        if (isSelfLinkMic){//是连麦学生
            ReportLog.log("ViewDrawHelperSlideWrapper", "当前学生停止连麦--连麦学生ID = ${RoomModel.getInstance().linkMicStatusEntity?.linkMicStudentId}" +
                    " userName = ${RoomModel.getInstance().getUserName()}")
            stopPushLocalVideoStream() // 停止推流
        } else {
            if (!this.userId.isNullOrBlank()){
                ReportLog.log("ViewDrawHelperSlideWrapper", "其他学生停止拉连麦流--连麦学生ID = $userId")
            }
            stopPullStream()
        }
    }

    private fun stopPullStream() {
        if (!userId.isNullOrBlank()){
            // Closes the remote view for the last pulled userId.
            GslLiveManager.getInstance().getLiveEngine().stopRemoteView(userId!!) //关闭连麦小窗口
        }
    }

    /**
     * Resets the label, streams, countdown, animation, self flag and button style, then clears the
     * shared entity and removes any pending push.
     */
    fun release() {
        findViewById<TextView>(R.id.tvName).setText("")
        stopLinkMicVideoStream()
        isCountDownTime = false
        countDownUtils?.cancle()
        findViewById<LinearLayout>(R.id.dragView).clearAnimation()
        animation?.cancel()
        isSelfLinkMic = false
        textViewSelectState(false)
        // Clears the RoomModel link-mic entity that other readers of RoomModel share.
        RoomModel.getInstance().linkMicStatusEntity?.release()
        // 释放
        delayPushLocalVideo?.let {
            mHandler.removeCallbacks(it)
        }
    }

    fun initLianMaiScene() {
        startEnterAnim()
        // 1、连麦状态
        val linkMicStudentId = RoomModel.getInstance().linkMicStatusEntity?.linkMicStudentId
        // "0" means no student is linked. A null entity gives null, which is not "0", so it also
        // takes the linked branch.
        if (linkMicStudentId != "0") { // 正在连麦
            startLianMai()
            // 封面图是否显示
            findViewById<TextView>(R.id.placeHolder).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivMasking).setVisibility(View.VISIBLE)
        } else{ // 等待连麦
            onWaitStatusView(false)
        }
        // 2、举手状态
        val raiseHandStatus = RoomModel.getInstance().linkMicStatusEntity?.lianMaiRaiseHandStatus
        // Only a raised hand changes the button; otherwise it keeps the style set by the branch
        // above.
        if (raiseHandStatus == "2") {
            textViewSelectState(true)
        }
    }
}
