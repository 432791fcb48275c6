/*
 * Runs the on-stage ("hands up") speaking panel of a small-group lesson. It inflates a phone or
 * pad layout, plays three JSON animations (countdown timer, curtain opening, curtain closing) and
 * moves local and remote audio/video between the liveEngine and liveSubEngine of GslLiveManager. A
 * caller first calls setSpeakPeople(1 for self, 2 for another student) to create the render view
 * and look up memberEntity. It then calls selectedSelfSpeak or selectedOtherSpeak, which plays the
 * timer, and the timer's end calls hansdupSpeak to open the curtain and start streaming.
 * handsUpSpeakEnd or handsUpSpeakEndFromTutor plays the close animation, whose end tears down the
 * stream and calls mCallback.screenClose. The methods share mSpeakPeoele, memberEntity and
 * mTimerEnd, and read RoomModel flags such as isLiveStream, isMuteMine and isOpenCamera to pick
 * the engine.
 */
package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.utils.BaseOnClickListener
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.soldador.newgrouplive.utils.ViewAnimationUtil
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation
import kotlinx.android.synthetic.main.newlive_view_handsup_video_layout.view.*

class HandsUpSpeakVideoView : RelativeLayout, IHandsUpSpeak {

    // Log tag passed to every ReportLog and NGLog call in this view.
    val TAG = "HandsUpSpeakVideoView上台发言"

    // Action key registered for handsup_load in setHadnsupListener; mClickListener.onClick
    // compares the incoming action against it before acting.
    private val HANDSUP_LOAD = "handsup_load"

    //上麦学生信息
    private var memberEntity: SmallGroupLessonEntity? = null

    //上麦状态 1-自己，2-别人
    private var mSpeakPeoele = 0

    // Set by concetBtnview. While it is null, the button-state calls in hansdupSpeak,
    // reHandsuoSpaek and micStateChange do nothing.
    private var mBtnView: HandsUpSpeakBtnView? = null
    // Receives screenClose both when the close animation ends and when the panel is collapsed
    // before going on stage without playing that animation.
    private var mCallback: IHandsupSpeakCallback? = null
    // Routes clicks on handsup_load to the report action; onForceClick only logs.
    private var mClickListener: BaseOnClickListener? = null

    // Engine-created render surface shared by local preview and remote views on both engines.
    // resetView nulls it so that the next setSpeakPeople builds a fresh one.
    var mVideoView: View? = null

    //标识动画执行结束
    private var mTimerEnd = true

    // Both shorter constructors delegate to the three-argument constructor, so every instance runs
    // the same setup.
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    // initView must run before setHadnsupListener, because the listeners attach to the inflated
    // children and handsup_timer and hansup_close_view are dereferenced without a null check.
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        initData()
        setHadnsupListener()
    }

    private fun initData() {
    }

    // The pad layout and a 22f corner radius are used when ScreenDisplayUtil.isPad is true; a null
    // context or a phone gets the phone layout and 12f.
    private fun initView(context: Context?) {
        val layout = if (context != null && ScreenDisplayUtil.isPad(context)) {
            R.layout.newlive_view_handsup_video_layout_pad
        } else {
            R.layout.newlive_view_handsup_video_layout
        }
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // which the synthetic view accessors then read.
        LayoutInflater.from(context).inflate(layout, this)
        // Runs after inflation because it sets the animation files on the inflated animation
        // views.
        initAnimation()

        handsup_container?.apply {
            Tools.setViewRadius(this, if (context != null && ScreenDisplayUtil.isPad(context)) {
                22f
            } else {
                12f
            })

        }
        //首次加载视频，进来直接隐藏倒计时，防止ui发现问题
        if (RoomModel.getInstance().isSpeakingNow && RoomModel.getInstance().raiseHandStudentFlag) {
            // Hides the countdown only when RoomModel reports both isSpeakingNow and
            // raiseHandStudentFlag at construction time.
            handsup_timer.visibility = GONE
        }
    }


    // Stores the button view that hansdupSpeak, reHandsuoSpaek and micStateChange later update.
    fun concetBtnview(btnView: HandsUpSpeakBtnView) {
        mBtnView = btnView
    }

    private fun setHadnsupListener() {
        //两个动画结束监听
        hansup_close_view.addAnimatorListener(object : AnimatorListenerAdapter() {
            // When the curtain finishes closing in self mode, the sub engine's preview stops and
            // local audio moves to the sub engine, muted. The callback is invoked in every mode,
            // including 0.
            override fun onAnimationEnd(animation: Animator?) {
                ReportLog.log(TAG, "关闭幕布,mSpeakPeoele=" + mSpeakPeoele)
                if (mSpeakPeoele == 1 ) {
                    // true selects the branch that stops the sub-engine preview instead of moving
                    // the preview to it.
                    stopPushVideoStream(true)
                    pushAudioStream(false)
                } else if (mSpeakPeoele == 2) {
                    //停止从直播页的流切换为小班互动页
                }
                mCallback?.screenClose()
            }
        })

        // The timer is the gate for going on stage: its end triggers hansdupSpeak.
        handsup_timer.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                // While false, onOffline and onMainUserOffline skip the offline toast. The toast
                // is shown instead at timer end if the other student is still offline.
                mTimerEnd = false
                ReportLog.log(TAG, "开始动画")
            }

            override fun onAnimationEnd(animation: Animator?) {
                ReportLog.log(TAG, "动画结束")
                mTimerEnd = true
                // Covers a student who went offline during the countdown, whose toast was
                // suppressed by mTimerEnd.
                if (mSpeakPeoele == 2 && memberEntity?.isOffline() == true) {
                    setOfflineHint()
                }
                // Opens the curtain and starts pushing (self) or shows the other student's view
                // (other), according to mSpeakPeoele.
                hansdupSpeak()
                //出现问题时会走这重新拉流一次，以防未拉到主引擎视频流
                if (mSpeakPeoele == 2 && !RoomModel.getInstance().isLiveStream) {
                    ReportLog.log(TAG, "hansdupSpeak-打开幕布后拉流")
                    // Stopping the remote view first and then setting it up again on mVideoView
                    // rebinds the other student's stream on the sub engine, with audio and video
                    // both unmuted.
                    GslLiveManager.getInstance().liveSubEngine.stopRemoteView(memberEntity?.lolUserId.orEmpty())
                    GslLiveManager.getInstance().liveSubEngine.muteRemoteAudio(memberEntity?.lolUserId, false)
                    GslLiveManager.getInstance().liveSubEngine.setupRemoteView(memberEntity?.lolUserId.orEmpty(), mVideoView)
                    GslLiveManager.getInstance().liveSubEngine.muteRemoteVideo(memberEntity?.lolUserId, false)
                }
            }
        })

        // Only in other-student mode does a tap toggle the handsup_load overlay; it also shows the
        // report icon and report text, which netConnect replaces when the network drops.
        handsup_videoview?.setOnClickListener {
            //1-自己，2-别人
            if (mSpeakPeoele == 2) {
                handsup_load?.visibility = if (handsup_load?.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                iv_handsup_report?.visibility = View.VISIBLE;
                handsup_load_hint?.text = context.resources.getString(R.string.newlive_report)
            }
        }
        mClickListener = object : BaseOnClickListener(1000) {
            override fun onForceClick(v: View?, action: String?) {
                NGLog.d(TAG, "重复点击举报")
            }

            // The report is sent only while the report icon is visible. netConnect(false) hides
            // the icon, so a tap on the loading overlay does nothing.
            override fun onClick(v: View, action: String) {
                if (action == HANDSUP_LOAD) {
                    if (iv_handsup_report?.visibility == View.VISIBLE) {
                        // Sends the stage student's axgStudentId through Tools.getPureUserId; the
                        // overlay and icon are then hidden, so a second report needs another tap
                        // on the video.
                        Event.dispatchCustomEvent("ACTION_REPORT_MEMBER", Tools.getPureUserId(memberEntity?.axgStudentId))
                        iv_handsup_report?.visibility = View.GONE;
                        handsup_load?.visibility = View.GONE
                        // Click statistics keyed by the stage student's lolUserId; the trailing
                        // "?: null" leaves a null id as null.
                        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, "XSD_648",
                                StatisticsParamsUtil.getInstance().getDefaultStatisticsParamsForHandsup(memberEntity?.lolUserId
                                        ?: null))
                    }

                }
            }
        }
        // Without this registration, taps on handsup_load never reach onClick.
        mClickListener?.addOnClickListener(handsup_load, HANDSUP_LOAD)
    }

    /**
     * 上台开始
     */
    fun hansdupSpeak() {
        //没显示关闭动画时，先把声音切换断开,幕布打开
        if (mSpeakPeoele == 1) {
            // Self mode: any sub-engine preview and audio are muted first, the curtain opens, and
            // then pushVideoStream picks the engine and starts the camera.
            mBtnView?.selectedSelfSpeak()
            stopPushVideoStream(true)
            pushAudioStream(false)
            openScreenView()
            pushVideoStream()
        } else if (mSpeakPeoele == 2) {
            // Other mode: only the UI changes here; pulling the remote stream happens in the timer
            // listener, startPullSpeakingSteam or reHandsuoSpaek.
            openScreenView()
            mBtnView?.selectedOtherSpeak()
            setVideoViewBg()
        }
        // Set in every mode, including 0; resetView clears it.
        RoomModel.getInstance().getHandsupResultSuccess = true

    }

    private fun initAnimation() {
        hansup_open_view?.isHardwareAccelerated
        // Open and close animations have pad and phone variants, while the timer uses one file for
        // both.
        hansup_open_view?.setAnimation(if (context != null && ScreenDisplayUtil.isPad(context)) "newlive_handsup_open_pad.json" else "newlive_handsup_open.json")
        hansup_close_view?.isHardwareAccelerated
        hansup_close_view?.setAnimation(if (context != null && ScreenDisplayUtil.isPad(context)) "newlive_handsup_close_pad.json" else "newlive_handsup_close.json")
        handsup_timer?.isHardwareAccelerated
        handsup_timer?.setAnimation("newlive_handsup_timer.json")
    }

    //开始举手
    override fun canRaiseHand(isToast: Boolean) {


        // A null raiseHandList counts as empty. If it contains this student's id as a Long, image
        // 9 is shown; otherwise image 1.
        val value = RoomModel.getInstance().raiseHandList ?: ArrayList()
        if (value.isNotEmpty() && value?.contains(RoomModel.getInstance().studentId?.toLong()) == true) {
            setHandsupStateImagHint(9)
        } else {
            setHandsupStateImagHint(1)
        }

        // Slides the hint image in from the bottom over 500, and the title falls back to the
        // default hands-up text.
        ViewAnimationUtil.with().bottomMoveToViewLocation(iv_handsup_hint, 500)
        setScreenHintText(null)
    }

    //老师禁言
    override fun closeMicFromTeacher(flag: Int) {
        // Shows image 2 and animates it in from the bottom.
        setHandsupStateImagHint(2)
        ViewAnimationUtil.with().bottomMoveToViewLocation(iv_handsup_hint, 500)
    }

    override fun cancelHandsUp() {
    }

    //自己上台发言
    override fun selectedSelfSpeak() {
        // Prepares the bottom hint, then starts the countdown whose end calls hansdupSpeak.
        setBottomView()
        handsup_timer.playAnimation()
    }

    // Same sequence as selectedSelfSpeak; setBottomView and hansdupSpeak branch on mSpeakPeoele,
    // which setSpeakPeople must have set beforehand.
    override fun selectedOtherSpeak() {
        setBottomView()

        handsup_timer.playAnimation()

    }

    /**
     * 选择上台发言动画播放时的底部状态和文字设置
     */
    fun setBottomView(isShowTimer: Boolean? = true) {
        // The parameter is nullable; only true shows the timer, while false or null hides it.
        handsup_timer.visibility = if (isShowTimer == true) View.VISIBLE else View.GONE
        // Image 4 for self; image 5 for any other mode, including 0.
        setHandsupStateImagHint(if (mSpeakPeoele == 1) 4 else 5)
        // A null memberEntity or name falls back to the default hands-up text.
        setScreenHintText(memberEntity?.studentName)
    }

    override fun handsUpSpeakEnd() {
        // Shows image 6, then closes the curtain or, before stage, just collapses.
        setHandsupStateImagHint(6)
        closeScreenViewView()
    }

    override fun noBodyRaiseHand() {
        // Image 3 is animated in, and the title reverts to the default text.
        setHandsupStateImagHint(3)
        ViewAnimationUtil.with().bottomMoveToViewLocation(iv_handsup_hint, 500)
        setScreenHintText(null)
    }

    override fun setCallback(callback: IHandsupSpeakCallback?) {
        mCallback = callback
    }


    private fun openScreenView() {
        // The open view is made visible and the close view hidden before playing, so only one
        // curtain layer shows.
        hansup_open_view.visibility = View.VISIBLE
        hansup_close_view.visibility = View.GONE
        hansup_open_view.playAnimation()
    }

    //有可能主动关闭幕布，有也可能动画播放完，幕布自动关闭
    private fun closeScreenViewView() {
        //当前为刚举手，还未上台时，点击了收起按钮(没有播放上台动画,就是倒计时动画)
        if (!RoomModel.getInstance().isHandsupIng && handsup_timer.visibility == View.VISIBLE) {
            //只走关闭的回调，不在走stop
            handsup_timer.visibility = View.GONE
            // Collapsing during the countdown before being on stage (isHandsupIng false, timer
            // visible) skips the close animation. No stream teardown runs; only screenClose is
            // called.
            mCallback?.screenClose()
        } else {
            // The timer is rewound to 0 so a later playAnimation starts from the beginning; the
            // close listener then does the teardown.
            handsup_timer.cancelAnimation()
            handsup_timer.progress = 0f
            handsup_timer.visibility = View.GONE
            hansup_close_view.visibility = View.VISIBLE
            hansup_open_view.visibility = View.GONE
            hansup_close_view?.playAnimation()
        }
    }

    /**
     * 创建手机视频view
     */
    private fun initVideoView() {
        ReportLog.log(TAG, "initVideoView")
        // If liveEngine is null, mVideoView stays null and later preview and remote-view calls
        // receive null.
        mVideoView = GslLiveManager.getInstance().liveEngine?.newLiveviewInstance(context)
        // Clears any earlier render view so the container holds at most the new one.
        handsup_videoview?.removeAllViews()
        mVideoView?.apply {
            Tools.setViewRadius(this, if (this@HandsUpSpeakVideoView.context?.let { ScreenDisplayUtil.isPad(it) } == true) {
                22f
            } else {
                12f
            })
        }

        try {
            // ViewGroup.addView throws when the child already has a parent; such an exception is
            // only logged.
            handsup_videoview?.addView(mVideoView)

        } catch (e: Exception) {
            ReportLog.log(TAG, "initVideoView : $e")
        }
    }

    // Defaults come from memberEntity. Example: available=false and isOffline=true hides the
    // video, shows fl_video_bg and the offline hint, and hides the student background;
    // available=true leaves both hint views as they were.
    private fun setVideoViewBg(available: Boolean = (memberEntity?.videoAvailable == true), isOffline: Boolean = (memberEntity?.isOffline() == true)) {
        ReportLog.log(TAG, "设置videoview背景图，available=$available,isOffline=${isOffline}")
        mVideoView?.visibility = if (available) View.VISIBLE else View.GONE
        // fl_video_bg and the video are always opposite in visibility.
        fl_video_bg.visibility = if (available) View.GONE else View.VISIBLE
        if (!available) {
            hansup_offline_hint.visibility = if (isOffline) View.VISIBLE else View.GONE
            ivhandsupStudentBg.visibility = if (isOffline) View.GONE else View.VISIBLE
        }

    }

    //开始推流
    private fun pushVideoStream() {
        //引擎切换
        ReportLog.log(TAG, "动画结束开始推流")
        //判断学生是否开启摄像头权限
        var cameraSteaming = SmallGroupLessonView.getGroupMemberByUserId(RoomModel.getInstance().studentId)?.cameraSteaming == true
        //没有开启摄像头权限-视频流背景原始状态（显示背景图）和sdk停止推视频流
        setVideoViewBg(RoomModel.getInstance().isOpenCamera && cameraSteaming, false)
        // Starts the camera on the main engine first; startPushSpeakingSteam then settles which
        // engine actually previews and broadcasts.
        GslLiveManager.getInstance().liveEngine.startPreview(true, mVideoView)
        // isLiveStream false gives 2 (sub engine); true gives 1 (main engine).
        startPushSpeakingSteam(if (!RoomModel.getInstance().isLiveStream) 2 else 1)
        ReportLog.log(TAG, "动画结束开始推流完成")
    }

    /**
     * 关闭幕布，停止推流时根据幕布动画的不同cameraMuteState状态不同
     */
    private fun stopPushVideoStream(isStopPreview: Boolean) {
        // Sub-engine local video is muted in both branches before the preview changes.
        GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(true)

        //未准备上台时，点击收缩按钮直接关闭幕布，这便没有播放动画，视频为播放的状态，这时需要停止推流。直接调用stopPreview会导致视频坍塌，所以设置muteLocalVideoStream(true)
        if (isStopPreview) {
            // true stops the sub preview; false stops the main preview and restarts the preview on
            // the sub engine into mVideoView.
            GslLiveManager.getInstance().liveSubEngine.stopPreview()
        } else {
            GslLiveManager.getInstance().liveEngine.stopPreview()

            GslLiveManager.getInstance().liveSubEngine.startPreview(true, mVideoView)
        }

    }

    /**
     * 关闭幕布,切换完引擎时调用
     */
    private fun pushAudioStream(ispushAudio: Boolean) {
        // Local audio capture always moves from the main to the sub engine; sending is unmuted
        // only when ispushAudio is true and isMuteMine is false.
        GslLiveManager.getInstance().liveEngine.enableLocalAudio(false)
        GslLiveManager.getInstance().liveSubEngine.enableLocalAudio(true)

        // 如果当前未被禁麦，就开始推流，否则不推
        if (!RoomModel.getInstance().isMuteMine && ispushAudio) {
            // Example: isMuteMine=false with ispushAudio=true unmutes; any other combination mutes
            // and logs.
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(false)
        } else {
            ReportLog.log(TAG, "pushAudioStream,停止推送音频流,isMuteMine=" + RoomModel.getInstance().isMuteMine)
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(true)
        }

    }


    /**
     * 子活动加入主活动，userId为上麦者的
     */
    fun startPullSpeakingSteam(userId: String, available: Boolean) {
        //当前为子引擎
        if (!RoomModel.getInstance().isLiveStream) {
            //主引擎回调时子引擎还未拉流完成-切换成主引擎时重新拉取
            if (!RoomModel.getInstance().isSubEngineDone) {
                // While the sub engine has not finished pulling, only the availability is recorded
                // for later use, and no view is changed.
                memberEntity?.videoAvailable = available
            }
            // In sub-engine mode the main engine's remote view of the stage student is always
            // dropped.
            GslLiveManager.getInstance().liveEngine.stopRemoteView(userId)
            ReportLog.log(TAG, "当前为子引擎,收到主引擎回调,available=$available,isSubEngineDone=${RoomModel.getInstance().isSubEngineDone}")
        } else {
            // Main-stream mode: availability updates the background at once, then decides whether
            // to pull the stream.
            memberEntity?.videoAvailable = available
            setVideoViewBg()
            if ((memberEntity?.videoAvailable == true)) {
                ReportLog.log(TAG, "主引擎拉取其他同学视频流,上台人userId=$userId,studentid=${RoomModel.getInstance().studentId}，ismain=${RoomModel.getInstance().isLiveStream}")
                // The sub engine's view is stopped before the main engine binds the same user to
                // mVideoView, so one engine renders into it.
                GslLiveManager.getInstance().liveSubEngine.stopRemoteView(userId)

                GslLiveManager.getInstance().liveEngine.setupRemoteView(userId, mVideoView)
                GslLiveManager.getInstance().liveEngine.muteRemoteAudio(userId, false)

            } else {
                ReportLog.log(TAG, "主引擎停止拉取其他同学视频流,上台人userId=$userId,studentid=${RoomModel.getInstance().studentId}，ismain=${RoomModel.getInstance().isLiveStream}")
                GslLiveManager.getInstance().liveEngine.stopRemoteView(userId)
            }
        }

    }


    /**
     * 根据摄像头状态更新上麦学生视频
     */
    private fun pullVideoStream(userId: String?) {
        // Background and pull decision both read memberEntity.videoAvailable, so it must be
        // current before the call.
        setVideoViewBg()
        if ((memberEntity?.videoAvailable == true)) {
            ReportLog.log(TAG, "子引擎拉取其他同学视频流,上台人userId=$userId,studentid=${RoomModel.getInstance().studentId}")
            // Mirrors startPullSpeakingSteam with the engines swapped: main stops, sub binds and
            // unmutes video.
            GslLiveManager.getInstance().liveEngine.stopRemoteView(userId.orEmpty())
            GslLiveManager.getInstance().liveSubEngine.setupRemoteView(userId.orEmpty(), mVideoView)
            muteUserVideo(userId, false)
        } else {
            ReportLog.log(TAG, "子引擎停止拉取其他同学视频流,上台人userId=$userId,studentid=${RoomModel.getInstance().studentId}")
            // Only the sub engine's remote view is stopped; a null id becomes an empty string.
            GslLiveManager.getInstance().liveSubEngine.stopRemoteView(userId.orEmpty())
        }
    }


    /**
     * 停止子引擎拉取该用户视频流
     */
    fun stopPullVideoStream(userId: String?) {
        ReportLog.log(TAG, "stopPullVideoStream userId = $userId")
        // Affects only the sub engine; onMainUserOffline handles the main engine.
        GslLiveManager.getInstance().liveSubEngine.stopRemoteView(userId.orEmpty())
    }

    private fun muteUserVideo(userId: String?, mute: Boolean) {
        ReportLog.log(TAG, "muteUserVideo mute = $mute")
        // Delegates directly to the sub engine; a null userId is passed through unchanged.
        GslLiveManager.getInstance().liveSubEngine.muteRemoteVideo(userId, mute)

    }


    /**
     * 设置上台人名称
     */
    private fun setScreenHintText(hint: String?) {
        // A null hint shows newlive_smallclass_handsup_speak; an empty string is shown as is.
        tv_hint.text = if (hint != null) {
            hint
        } else {
            context.resources.getString(R.string.newlive_smallclass_handsup_speak)
        }
    }


    /**
     * 根据用户id获取上台学生信息
     */
    fun getOtherMemberEntity(userId: String?) {
        //先判断是否是自己
        if (RoomModel.getInstance().myLessonEntity?.getAxgStudentId() == userId) {
            // Own entity matches on the raw userId; classmates match after Tools.getPureUserId.
            memberEntity = RoomModel.getInstance().myLessonEntity
            return
        }
        // There is no break, so with duplicate ids the last match wins. If nothing matches,
        // memberEntity keeps its previous value.
        for (member in RoomModel.getInstance().groupStudentList) {
            if (member.axgStudentId == Tools.getPureUserId(userId)) {
                memberEntity = member
            }
        }
    }


    /**
     * @param people 1-自己，2-别人
     */
    fun setSpeakPeople(people: Int) {

        // The render view is created once per session; resetView nulls it to force a rebuild.
        if (mVideoView == null) {
            initVideoView()
        }
        // The member is looked up from RoomModel.handsupUserId before the mode is stored; the mode
        // itself is not derived from the lookup.
        getOtherMemberEntity(RoomModel.getInstance().handsupUserId)
        mSpeakPeoele = people
        ReportLog.log(TAG, "开始上台,当前上台发言学生id=" + RoomModel.getInstance().handsupUserId + ",当前学生id：${RoomModel.getInstance().studentId},上台学生信息=$memberEntity")
    }


    /**
     * 上台的其他同学是否已离线
     */
    fun isOnOffline(): Boolean {
        // True only in other-student mode with a known member whose isOffline() is true.
        if (mSpeakPeoele == 2) {
            if (memberEntity?.isOffline() == true) {
                return true
            }
        }
        return false
    }

    /**
     * 根据网络状态显示文字提示
     */
    fun netConnect(isconnect: Boolean) {
        if (isconnect) {
            // Reconnect hides the overlay and spinner, but leaves the report icon and hint text as
            // they were.
            handsup_load.visibility = View.GONE
            handsup_net_err_loading.visibility = View.GONE
        } else {
            handsup_load.visibility = View.VISIBLE
            iv_handsup_report.visibility = View.GONE;
            handsup_net_err_loading.visibility = View.VISIBLE
            // Offline: overlay and spinner show with loading text, and the report icon is hidden,
            // so taps cannot report.
            handsup_load_hint.text = context.resources.getText(R.string.newlive_loading)
        }
    }

    /**
     * 设置pad上台视频框宽高
     */
    fun setPadLayoutParam(onStageWidth: Float) {
        //4:3规则的视频
        var viewHeight = (onStageWidth * 3 / 4).toInt()
        //设置小狐狸图片大小
        iv_handsup_hint.layoutParams.apply {
            // Hint image height keeps the drawable's aspect at the given width. Example: width 400
            // with a 200x50 bitmap gives 100.
            this.width = onStageWidth.toInt()
            this.height = getHandsUphIntHenght(onStageWidth)
        }
        // Video box is 4:3; width 400 gives height 300.
        handsup_container.layoutParams.apply {
            this.height = viewHeight
            this.width = onStageWidth.toInt()
        }
        layoutParams.apply {
            width = onStageWidth.toInt()
            // Total height stacks the video box and the hint image. Example: 300 + 100 = 400.
            height = viewHeight + getHandsUphIntHenght(onStageWidth)
        }
        // Reassigning layoutParams requests a new layout with the changed size.
        this@HandsUpSpeakVideoView.layoutParams = layoutParams
        ReportLog.log(TAG,"延时后--视频框设置高，视频框整体高2=${layoutParams.height},小狐狸获取高${iv_handsup_hint.layoutParams.height},视频框高 = ${handsup_container.layoutParams.height}")
    }

    /**
     * 设置hint图片大小
     */
    private fun getHandsUphIntHenght(onStageWidth: Float): Int {
        var bitmap: Bitmap? = null
        try {
            // The bitmap is decoded only to read its size, and is recycled in finally even after
            // the return. Any exception yields 0.
            bitmap = BitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.newlive_hansup_hint_please_pad)
            val w = bitmap.width
            val h = bitmap.height

            // Scales the bitmap height by onStageWidth / bitmap width.
            return ((onStageWidth * h) / w).toInt()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bitmap?.recycle()
        }
        return 0
    }

    /**
     * 重新上台时拉取上台学生视频流
     */
    fun reHandsuoSpaek(userId: String?) {
        ReportLog.log(TAG, "重新上台,是否为上台学生=" + (memberEntity?.lolUserId == userId) + ",是否已经离场=" + (memberEntity?.isOffline() == true))
        // Acts only when userId equals the stage student's lolUserId and that student is not
        // marked offline.
        if (memberEntity?.lolUserId == userId) {
            if (memberEntity?.isOffline() != true) {
                mBtnView?.selectedOtherSpeak()
                pullVideoStream(userId)
            }
        }
    }


    /**
     * 上台学生离线
     */
    override fun onOffline() {
        // During the countdown the toast is deferred to the timer end; the view still switches to
        // the offline background and the sub-engine pull stops.
        if (mTimerEnd) {
            setOfflineHint()
        }
        setVideoViewBg(false, true)
        stopPullVideoStream(memberEntity?.lolUserId)
    }

    /**
     * 上台学生在主引擎离线
     */
    fun onMainUserOffline() {
        if (mTimerEnd) {
            setOfflineHint()
        }
        // Marks the sub engine as current, so later micStateChange and cameraStateChange calls
        // target liveSubEngine.
        RoomModel.getInstance().isLiveStream = false
        setVideoViewBg(false, true)
        // Only the main engine's remote view is stopped here; onOffline covers the sub engine.
        GslLiveManager.getInstance().liveEngine.stopRemoteView(memberEntity?.lolUserId.orEmpty())

    }

    private fun setOfflineHint() {
        // Formats the offline message with the student's name, which may be null.
        toastCenter(context, String.format(context.resources.getString(R.string.newlive_smallclass_handsup_offline), memberEntity?.studentName))
    }

    /**
     * 学习师结束发言
     */
    override fun handsUpSpeakEndFromTutor() {
        ReportLog.log(TAG, "学习师结束发言,上台发言学生id=" + RoomModel.getInstance().handsupUserId + ",memberEntity=" + memberEntity)
        // Self gets image 7 and its toast, other gets image 8 and its toast; mode 0 gets neither,
        // but the curtain still closes.
        if (mSpeakPeoele == 1) {
            setHandsupStateImagHint(7)
            ViewAnimationUtil.with().bottomMoveToViewLocation(iv_handsup_hint, 500)
            toastCenter(context.resources.getString(R.string.newlive_smallclass_handsup_teacher_close_you))
        } else if (mSpeakPeoele == 2) {
            setHandsupStateImagHint(8)
            ViewAnimationUtil.with().bottomMoveToViewLocation(iv_handsup_hint, 500)
            toastCenter(context.resources.getString(R.string.newlive_smallclass_handsup_teacher_close_other))
        }

        ReportLog.log(TAG, "学习师结束发言,上台发言学生id=" + RoomModel.getInstance().handsupUserId + ",memberEntity=" + memberEntity)
        // Tears down through the same path as handsUpSpeakEnd.
        closeScreenViewView()
    }

    /**
     * 重置view
     */
    fun resetView() {
        // Returns to the pre-stage state: no render view, timer ready, open curtain shown, mode 0,
        // hint hidden. The old render view stays in handsup_videoview until initVideoView clears
        // it.
        mVideoView = null
        mTimerEnd = true
        release()
        handsup_timer.visibility = View.VISIBLE
        handsup_load.visibility = View.GONE
        mSpeakPeoele = 0
        iv_handsup_hint.visibility = View.INVISIBLE
        setScreenHintText(null)

        hansup_close_view.visibility = View.GONE
        hansup_open_view.visibility = View.VISIBLE
        RoomModel.getInstance().getHandsupResultSuccess = false

    }

    /**
     * 举手提示或者上台时状态更改图片
     */
    fun setHandsupStateImagHint(state: Int) {
        // The image is made visible even for states without a mapping, in which case the previous
        // drawable stays.
        iv_handsup_hint.visibility = View.VISIBLE
        if (context != null && ScreenDisplayUtil.isPad(context)) {
            setPadState(state)
        } else {
            setPhoneState(state)
        }

    }

    // Phone drawables for states 1 to 9; any other value changes nothing.
    private fun setPhoneState(state: Int) {
        when (state) {
            1 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_please))

            2 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_mute))

            3 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_nobody))

            4 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_selecte_self))

            5 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_selecte_other))

            6 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_stop))

            7 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_stop_byteacher))

            8 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_stop_other_byteacher))

            9 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_yet))

        }
    }

    // Pad variants of the same nine states.
    private fun setPadState(state: Int) {
        when (state) {
            1 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_please_pad))

            2 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_mute_pad))

            3 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_nobody_pad))

            4 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_selecte_self_pad))

            5 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_selecte_other_pad))

            6 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_stop_pad))

            7 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_hint_stop_byteacher_pad))

            8 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_stop_other_byteacher_pad))

            9 ->
                iv_handsup_hint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.newlive_hansup_yet_pad))

        }
    }


    /**
     * 释放 lottie动画
     */
    override fun release() {
        // Each animation is cancelled and rewound to frame 0 so it can replay from the start.
        hansup_open_view.cancelAnimation()
        hansup_open_view.progress = 0f

        hansup_close_view.cancelAnimation()
        hansup_close_view.progress = 0f

        handsup_timer.cancelAnimation()
        handsup_timer.progress = 0f

    }

    //streamType 2推子引擎,1推主引擎
    fun startPushSpeakingSteam(streamType: Int) {
        //判断学生是否开启摄像头权限
        var cameraSteaming = SmallGroupLessonView.getGroupMemberByUserId(RoomModel.getInstance().studentId)?.cameraSteaming == true
        // The camera counts as muted unless the teacher allows the camera and this student's group
        // member is found with cameraSteaming true.
        var cameraMuteState = !(RoomModel.getInstance().isOpenCamera && cameraSteaming)


        // Main engine: the sub engine is fully silenced and demoted to audience before the main
        // engine becomes broadcaster, so only one engine sends.
        if (streamType == 1) {
            //切换引擎流程
            ReportLog.log(TAG, "startPushSpeakingSteam,切换引擎推流,isMuteMine=" + RoomModel.getInstance().isMuteMine)
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(true)
            GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(true)
            GslLiveManager.getInstance().liveSubEngine.stopPreview()
            GslLiveManager.getInstance().liveSubEngine.enableLocalAudio(false)
            GslLiveManager.getInstance().liveSubEngine.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)

            GslLiveManager.getInstance().liveEngine.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
            GslLiveManager.getInstance().liveEngine.enableLocalAudio(true)
            // Audio follows isMuteMine: true keeps the stream muted, false sends.
            GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(RoomModel.getInstance().isMuteMine) // 如果当前未被禁麦，就开始推流，否则不推
            if (!cameraMuteState) {
                // Preview runs only when the camera is allowed; otherwise it is stopped, and video
                // is muted with the same flag.
                GslLiveManager.getInstance().liveEngine.startPreview(true, mVideoView)
            } else {
                GslLiveManager.getInstance().liveEngine.stopPreview()
            }
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(cameraMuteState)
            ReportLog.log(TAG, "收到切引擎信令切引擎完成,主引擎,streamType=$streamType,isMuteMine=" + RoomModel.getInstance().isMuteMine)
            //处理推流数
            VoteNetService.getInstance().switchStreamEngine(true, null)

        } else {

            ReportLog.log(TAG, "startPushSpeakingSteam,切换引擎推流,isMuteMine=" + RoomModel.getInstance().isMuteMine)
            // Sub engine: the same sequence with roles reversed; the main engine is muted and
            // demoted before the sub engine broadcasts.
            GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(true)
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(true)
            GslLiveManager.getInstance().liveEngine.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
            GslLiveManager.getInstance().liveEngine.stopPreview()
            GslLiveManager.getInstance().liveEngine.enableLocalAudio(false)

            GslLiveManager.getInstance().liveSubEngine.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
            GslLiveManager.getInstance().liveSubEngine.enableLocalAudio(true)
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(RoomModel.getInstance().isMuteMine) // 如果当前未被禁麦，就开始推流，否则不推
            if (!cameraMuteState) {
                GslLiveManager.getInstance().liveSubEngine.startPreview(true, mVideoView)
            } else {
                GslLiveManager.getInstance().liveSubEngine.stopPreview()
            }
            GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(cameraMuteState)
            ReportLog.log(TAG, "收到切引擎信令切引擎完成,子引擎,streamType=$streamType")
            //处理推流数
            VoteNetService.getInstance().switchStreamEngine(false, null)
        }

    }

    /**
     * 上台同学进入，更新上台状态
     */
    fun userJoin(userId: String) {
        // Re-runs the member lookup and switches to other mode, then clears the offline mark so
        // the background shows the video or the student image.
        setSpeakPeople(2)
        memberEntity?.setOffline(false)
        setHandsupStateImagHint(5)
        setScreenHintText(memberEntity?.studentName)
        setVideoViewBg()
    }

    // False only while the countdown animation is running.
    fun getVideoTimerState(): Boolean {
        return mTimerEnd
    }

    override fun micStateChange() {
        // Applies isMuteMine to whichever engine isLiveStream marks as current, then refreshes the
        // button.
        if (RoomModel.getInstance().isLiveStream) {
            GslLiveManager.getInstance().liveEngine.muteLocalAudioStream(RoomModel.getInstance().isMuteMine)
        } else {
            GslLiveManager.getInstance().liveSubEngine.muteLocalAudioStream(RoomModel.getInstance().isMuteMine)
        }
        mBtnView?.micStateChange()

        ReportLog.log(TAG, "辅导开关我的麦克风,isLiveStream=" + RoomModel.getInstance().isLiveStream + "，isMuteMine=" + RoomModel.getInstance().isMuteMine)

    }


    // Example: teacher closes the camera gives a toast, videoState true, background shown, and
    // current-engine video muted. Allowed and streaming gives videoState false and the video
    // shown.
    fun cameraStateChange() {
        //老师禁摄像头，进行提示
        if (!RoomModel.getInstance().isOpenCamera) {
            toastCenter(context, context.resources.getString(R.string.newlive_close_camera_by_teacher))
        }
        //判断学生是否开启摄像头权限
        var cameraSteaming = SmallGroupLessonView.getGroupMemberByUserId(RoomModel.getInstance().studentId)?.cameraSteaming == true
        var videoState = !(RoomModel.getInstance().isOpenCamera && cameraSteaming)
        //没有开启摄像头权限-视频流背景原始状态（显示背景图）和sdk停止推视频流
        setVideoViewBg(!videoState, false)
        if (RoomModel.getInstance().isLiveStream)
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(videoState)
        else
            GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(videoState)

        ReportLog.log(TAG, "辅导开关我的摄像头,isLiveStream=" + RoomModel.getInstance().isLiveStream + "，videoState=$videoState")
    }

}
