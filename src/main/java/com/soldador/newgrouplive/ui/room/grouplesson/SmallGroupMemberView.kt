/*
 * A tile for one member of a small-group room. It receives live-engine callbacks (join, offline,
 * video and audio availability, volume) and stage callbacks (up, down, hands up, likes), and each
 * one updates the bound SmallGroupLessonEntity and the tile's background, status text, mic icon
 * and video surface. Construction runs the overridable initView first, then findView binds the
 * child views and looks up the member by index, marking it offline until onUserJoined clears that
 * flag. Remote members' video is pulled, and the local student's is pushed, through
 * GslLiveManager's sub engine after the main engine's preview is stopped. RoomModel's singleton
 * flags (turbo mode, camera open, mute states) choose which path runs.
 */
package com.soldador.newgrouplive.ui.room.grouplesson

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * 小组房间的成员View
 */
open class SmallGroupMemberView : ConstraintLayout, IGslLiveEngineEventHandler, ISmallGroupStageHandler {
    /**
     * Root clickable container. Its tag holds memberIndex, and its background resource is reset on
     * most state changes.
     */
    protected var rlItem: ConstraintLayout? = null

    protected var mStudentView: RelativeLayout? = null
    protected var ivStudentBg: ImageView? = null
    protected var tvJoinStatus: TextView? = null
    protected var tvStudentName: TextView? = null
    protected var ivMic: ImageView? = null
    protected var ivHand: ImageView? = null
    private var ivLike: ImageView? = null
    private var iv_Liandui: ImageView? = null
    /**
     * Created by the live engine in pullVideoStream or pushVideoStream only when mStudentView has
     * no children, so each tile reuses one surface. It stays null until then, which makes the
     * earlier visibility calls no-ops.
     */
    protected var videoView: View? = null
    private val bgNoSeeRoom = R.drawable.newlive_bg_group_pad_video
    private val bgEmptyRoom = R.drawable.newlive_bg_group_pad_video
    protected var activityOnClickListener: OnClickListener? = null
    /**
     * Set only by the index constructor. In the other constructors it stays null, so findView
     * binds no member and onUserJoined binds one by user id later.
     */
    private var memberIndex: Int? = null

    /**
     * Drawable ids for the mic icon. Indices 0 to 3 are volume levels used by onUserVoiceVolume,
     * and index 4 is shown on join and when audio is unavailable. A null entry falls back to
     * resource id 0.
     */
    protected val volumeImgArray = arrayOfNulls<Int>(5)
    private var memberEntity: SmallGroupLessonEntity? = null
    /**
     * Empty text used to clear the join-status label.
     */
    private val states_null = ""
    /**
     * Clicks reach the activity's listener only when a member is bound. An empty seat dispatches a
     * custom event instead.
     */
    private val onClickListener = OnClickListener { view ->
        if (memberEntity != null) {
            activityOnClickListener?.onClick(view)
        } else {
            Event.dispatchCustomEvent("action_wake_up_status_bar")
        }
    }

    /**
     * initView must run before findView, because findView casts its lookups to non-null view types
     * and so needs those ids to be present in this view already.
     */
    constructor(context: Context) : super(context) {
        initView(context)
        findView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        findView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        onClickListener: OnClickListener
    ) : super(context, attrs) {
        activityOnClickListener = onClickListener
        initView(context)
        findView()
    }

    constructor(context: Context, onClickListener: OnClickListener) : super(context) {
        activityOnClickListener = onClickListener
        initView(context)
        findView()
    }

    /**
     * The only constructor that sets memberIndex, and so the only one where findView binds a
     * member during construction.
     */
    constructor(context: Context, onClickListener: OnClickListener, index: Int) : super(context) {
        activityOnClickListener = onClickListener
        memberIndex = index
        initView(context)
        findView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener here means a detached tile no longer forwards clicks to the
        // activity.
        activityOnClickListener = null
    }

    /**
     * Binds the child views, tags the root with the index and resolves the member for that index.
     * The label shows "待加入" for an empty seat, or "已离场" plus the name for a bound member, and then
     * the combo icon is refreshed.
     */
    private fun findView() {
        rlItem = findViewById<View>(R.id.rlItem) as ConstraintLayout
        mStudentView = findViewById<View>(R.id.mStudentView) as RelativeLayout
        ivStudentBg = findViewById<View>(R.id.ivStudentBg) as ImageView
        tvJoinStatus = findViewById<View>(R.id.tvJoinStatus) as TextView
        tvStudentName = findViewById<View>(R.id.tvStudentName) as TextView
        ivMic = findViewById<View>(R.id.ivMic) as ImageView
        ivHand = findViewById(R.id.ivHand)
        ivLike = findViewById(R.id.ivLike)
        iv_Liandui = findViewById(R.id.iv_Liandui)
        rlItem?.tag = memberIndex
        rlItem?.setOnClickListener(onClickListener)
        rlItem?.setBackgroundResource(bgEmptyRoom)
        memberIndex?.let {
            // Seat index 0 hides the mic icon and the name label.
            if (it == 0) {
                ivMic?.visibility = GONE
                tvStudentName?.visibility = GONE
            }
            // Returns null for a seat with no member, which leads to the empty-seat branch below.
            memberEntity = SmallGroupLessonView.getGroupMemberByIndex(it)
        }
        NGLog.d("memberIndex = $memberIndex  memberEntity.studentName = ${memberEntity?.studentName}")
        if (memberEntity == null) {
            rlItem?.setBackgroundResource(bgEmptyRoom)
            ivStudentBg?.visibility = GONE
            tvJoinStatus?.text = "待加入"
        } else{
            memberEntity?.let{
                // A bound member starts out offline until onUserJoined sets isOffline to false.
                // Until then, refreshLianDuiIcon hides the combo icon for other students.
                it.isOffline = true
            }
            rlItem?.setBackgroundResource(bgEmptyRoom)
            ivStudentBg?.visibility = GONE
            tvJoinStatus?.text = "已离场"
            tvStudentName?.text = memberEntity?.studentName
        }
        //刷新连对图标
        refreshLianDuiIcon()

    }

    /**
     * 刷新连对图标
     */
    fun refreshLianDuiIcon() {
        // Does nothing when no member is bound or comboCount is null. A count of 0 or 1 hides the
        // icon. A higher count shows entry 0 of Tools.getLianduiIcon only if both entries are
        // nonzero and the member is not offline. Example: comboCount 3 with nonzero entries on an
        // online member makes the icon visible.
        memberEntity?.let { entity ->
            entity.comboCount?.let { comboCount ->
                if (comboCount <= 1) {
                    NGLog.d("LianDui_", "refreshLianDuiIcon comboCount comboCount<= 1 隐藏")
                    iv_Liandui?.visibility = GONE
                } else {
                    val lianduiIcon = Tools.getLianduiIcon(comboCount)
                    if (lianduiIcon[0] != 0 && lianduiIcon[1] != 0) {
                        // The local student is forced online here, so their own combo icon can
                        // show even while the flag set in findView is still on.
                        if (memberEntity?.axgStudentId == RoomModel.getInstance().studentId
                        ) {
                            NGLog.d(
                                "LianDui_",
                                "refreshLianDuiIcon 自己 isOffline = false "
                            )
                            memberEntity?.isOffline = false
                        }
                        if (memberEntity?.isOffline == true) {
                            NGLog.i(
                                "LianDui_",
                                "连对数 " + comboCount + " userId " + memberEntity?.axgStudentId + " 已离场"
                            )
                            iv_Liandui?.visibility = GONE
                        } else {
                            NGLog.i(
                                "LianDui_",
                                "连对数 " + comboCount + " userId " + memberEntity?.axgStudentId + " 未离场"
                            )
                            iv_Liandui?.visibility = VISIBLE
                            iv_Liandui?.setImageResource(
                                Tools.getLianduiIcon(comboCount)[0]
                            )
                        }
                    } else {
                        NGLog.d(
                            "LianDui_",
                            "refreshLianDuiIcon studentId = ${memberEntity?.axgStudentId} 没有匹配到Icon不显示"
                        )
                        iv_Liandui?.visibility = GONE
                    }
                }
            }
        }

    }

    /**
     * 摄像头开关
     */
    open fun cameraStateChange(isClose: Boolean) {
        // isClose true shows the placeholder image and hides the video surface; false does the
        // reverse.
        ReportLog.log(
            "SmallGroupMemberView",
            "摄像头状态改变，是否开启 = ${!isClose}"
        )
        // Camera availability is written to the local student's entity, looked up by id, no matter
        // which member this tile shows. cameraSteaming is written to this tile's member.
        SmallGroupLessonView.getGroupMemberByUserId(RoomModel.getInstance().studentId)?.videoAvailable =
            !isClose
        memberEntity?.cameraSteaming = !isClose
        if (isClose) {
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            ivStudentBg?.visibility = VISIBLE
            videoView?.visibility = GONE
        } else {
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            videoView?.visibility = VISIBLE
            ivStudentBg?.visibility = GONE
        }
    }


    override fun onClientRoleChanged(code: Int, msg: String?) {
        /* Empty */
    }

    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {
        /* Empty */
    }

    override fun onError(errorCode: Int, msg: String?) {
        /* Empty */
    }

    override fun onNetworkQuality(local: GslLiveNetQuality?, remoteList: MutableList<GslLiveNetQuality>?) {
        /* Empty */
    }

    override fun onStatistics(statistics: GslStatistics?) {
        /* Empty */
    }

    /**
     * Both availability flags are stored before the early returns, so offline or on-stage members
     * keep an up-to-date videoAvailable even though their UI is left unchanged.
     */
    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        NGLog.d(
            "isMuteAll =  ${RoomModel.getInstance().isMuteAll}" +
                    " userId = $userId name = ${memberEntity?.studentName} available = $available"
        )
        SmallGroupLessonView.getGroupMemberByUserId(userId)?.videoAvailable = available
        memberEntity?.videoAvailable = available
        NGLog.d("NewLiveGroupLiveActPresenter","隐藏背景图，available=${available},offfline=${memberEntity?.isOffline},isOnStage=${memberEntity?.isOnStage},userId=${userId}")
        if (memberEntity?.isOffline == true) {//已离场
            return
        }
        if (memberEntity?.isOnStage == true) {//上台说话
            return
        }
        tvJoinStatus?.text = states_null
        // In turbo mode video is never pulled, even when it is available. The stream is stopped
        // and the placeholder shown instead.
        if (available && !RoomModel.getInstance().isTurboMode) {
            ivStudentBg?.visibility = GONE
            // pullVideoStream reads memberEntity.videoAvailable, which was set above, so the
            // remote view is bound on this path.
            pullVideoStream(userId)
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            videoView?.visibility = VISIBLE
            NGLog.d("NewLiveGroupLiveActPresenter","隐藏背景图，available=${available}")
            // A member marked notSee has its surface hidden again and its remote video muted right
            // after the pull.
            if (SmallGroupLessonView.getGroupMemberByUserId(userId)?.notSee == true) {//未选中
                seeOrNoSeeHim(userId, false)
            }
        } else {
            NGLog.d("NewLiveGroupLiveActPresenter","展示背景图，available=${available}")
            stopPullVideoStream(userId)
            ivStudentBg?.visibility = VISIBLE
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            videoView?.visibility = GONE
        }

    }

    /**
     * Toggles only visibility and the remote video mute. true shows the surface and unmutes; false
     * shows the placeholder and mutes. The remote view binding is left in place.
     */
    fun seeOrNoSeeHim(userId: String?, available: Boolean) {
        if (available) {
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            videoView?.visibility = VISIBLE
            ivStudentBg?.visibility = GONE
            muteUserVideo(userId, false)
        } else {
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            videoView?.visibility = GONE
            ivStudentBg?.visibility = VISIBLE
            muteUserVideo(userId, true)
        }
    }

    /**
     * Mutes or unmutes the user's remote video on the sub engine only.
     */
    private fun muteUserVideo(userId: String?, mute: Boolean) {
        NGLog.d("muteUserVideo mute = $mute")
        GslLiveManager.getInstance()
            .liveSubEngine.muteRemoteVideo(userId, mute)
    }

    //拉取远端视频流
    fun pullVideoStream(userId: String?) {
        // A null userId does nothing. The remote view is bound and unmuted only when the member's
        // videoAvailable is true; otherwise the placeholder is shown and the engine is not called.
        NGLog.d("pullVideoStream")
        userId?.let {
            NGLog.d("mStudentView?.childCount = ${mStudentView?.childCount}")
            // This child-count check keeps each tile to one video surface. The removeAllViews call
            // inside it only ever runs on an empty container.
            if ((mStudentView?.childCount ?: 0) == 0) {
                videoView = GslLiveManager.getInstance()
                    .liveEngine?.newLiveviewInstance(context)
                mStudentView?.removeAllViews()
                videoView?.apply {
                    NGLog.d("setViewRadius")
                    Tools.setViewRadius(this, 7f)
                    mStudentView?.addView(this)
                }
            }
            NGLog.d("NewLiveGroupLiveActPresenter","子引擎拉流，available=${memberEntity?.videoAvailable},userId=${userId}")
            if (memberEntity?.videoAvailable == true) {
                videoView?.visibility = VISIBLE
                ivStudentBg?.visibility = GONE
                rlItem?.setBackgroundResource(bgNoSeeRoom)
                GslLiveManager.getInstance()
                    .liveSubEngine.setupRemoteView(it, videoView)

                GslLiveManager.getInstance()
                    .liveSubEngine.muteRemoteVideo(it, false)
            } else {
                rlItem?.setBackgroundResource(bgNoSeeRoom)
                videoView?.visibility = GONE
                ivStudentBg?.visibility = VISIBLE
            }
        }
    }

    fun stopPullVideoStream(userId: String?) {
        // A null userId does nothing. The surface is hidden only if video was available. Remote
        // audio is then unmuted and only the view binding is stopped.
        NGLog.d("stopPullVideoStream")
        userId?.let {
            if (memberEntity?.videoAvailable == true) {
                rlItem?.setBackgroundResource(bgNoSeeRoom)
                videoView?.visibility = GONE
                ivStudentBg?.visibility = VISIBLE
            }
            GslLiveManager.getInstance()
                .liveSubEngine.muteRemoteAudio(it, false)
            GslLiveManager.getInstance()
                .liveSubEngine.stopRemoteView(it)
        }
    }

    /**
     * Moves the local camera preview from the main engine into this tile's surface on the sub
     * engine. Local video is unmuted first, and the final call mutes it again unless
     * RoomModel.isOpenCamera and the local entity's cameraSteaming are both true. Example: camera
     * open but cameraSteaming false leaves the surface hidden, the placeholder shown and the video
     * muted.
     */
    fun pushVideoStream() {
        GslLiveManager.getInstance()
            .liveSubEngine?.muteLocalVideoStream(false)
        if ((mStudentView?.childCount ?: 0) == 0) {
            videoView = GslLiveManager.getInstance()
                .liveEngine?.newLiveviewInstance(context)
            videoView?.apply {
                Tools.setViewRadius(this, 7f)
                mStudentView?.addView(this)
            }
        }
        // The main engine's preview is stopped before the sub engine starts its own into
        // videoView.
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        GslLiveManager.getInstance().liveSubEngine?.startPreview(true, videoView)

        //判断摄像头是否在推流
        val cameraSteaming = SmallGroupLessonView.getGroupMemberByUserId(
            RoomModel.getInstance().studentId
        )?.cameraSteaming ?: false
        NGLog.d("pushVideoStream cameraSteaming = $cameraSteaming isOpenCamera = ${RoomModel.getInstance().isOpenCamera}")
        if (RoomModel.getInstance().isOpenCamera &&
            cameraSteaming){
            videoView?.visibility = VISIBLE
        } else {
            videoView?.visibility = GONE
            if (ivStudentBg?.visibility != VISIBLE) {
                ivStudentBg?.visibility = VISIBLE
            }
        }

        //通过直播接口控制本地视频是否开启
        GslLiveManager.getInstance().liveSubEngine?.muteLocalVideoStream(
            !RoomModel.getInstance().isOpenCamera || !cameraSteaming)
    }

    /**
     * Always mutes local video. true stops the sub engine's preview entirely. false moves the
     * preview from the main engine into this tile, so it is shown locally but not sent; the
     * turbo-mode paths below rely on this.
     */
    fun stopPushVideoStream(isStopPreview: Boolean) {
        GslLiveManager.getInstance().liveSubEngine?.muteLocalVideoStream(true)
        if (isStopPreview) {
            GslLiveManager.getInstance().liveSubEngine?.stopPreview()
        } else {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
            GslLiveManager.getInstance().liveSubEngine?.startPreview(true, videoView)
        }
    }

    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
        /* Empty */
    }

    //第一帧
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        /* Empty */
    }

    /**
     * Empty in the base class, so any layout must be added by an override.
     */
    open fun initView(context: Context) {}
    /**
     * Skipped when onUserAudioAvailable marked the member's audio as muted. Levels map to icons: 0
     * uses index 0, below 35 uses index 1, below 70 uses index 2, and anything else uses index 3.
     * For example, 50 picks index 2, and a negative value falls into index 1.
     */
    open fun onUserVoiceVolume(volume: Int) {
        if (memberEntity?.isMuteMemberAudioStream == true) {
            return
        }
        if (ivMic != null) {
            if (volume == 0) {
                ivMic!!.setImageResource(volumeImgArray[0] ?: 0)
            } else if (volume < 35) {
                ivMic!!.setImageResource(volumeImgArray[1] ?: 0)
            } else if (volume < 70) {
                ivMic!!.setImageResource(volumeImgArray[2] ?: 0)
            } else {
                ivMic!!.setImageResource(volumeImgArray[3] ?: 0)
            }
        }
    }

    override fun onUserJoined(userId: String?) {
        NGLog.d(
            "isMuteAll =  ${RoomModel.getInstance().isMuteAll}" +
                    " userId = $userId name = ${memberEntity?.studentName}"
        )
        // Tiles built without an index bind their member here by user id on the first join.
        if (memberEntity == null) {
            memberEntity = SmallGroupLessonView.getGroupMemberByUserId(userId)
        }
        // With no name yet, the user is fetched from the room manager and this method re-enters
        // once a name arrives. If the name stays null, the tile is left unchanged. The re-entry
        // passes this check, so it does not loop.
        if (memberEntity?.studentName == null) {
            NGLog.d("onUserJoined memberEntity.studentName is null")
            GslRoomManager.getInstance().getUser(GslLiveManager.transformId(userId)
            ) { user ->
                memberEntity?.studentName = user?.userName
                if (memberEntity?.studentName != null) {
                    onUserJoined(userId)
                }
            }
            return
        }

        NGLog.d("onUserJoined memberEntity is correct")
        // The member is added to groupStudentList only when no entry has the same axgStudentId, so
        // repeated joins add no duplicates. A null list gets nothing added.
        val count = RoomModel.getInstance().groupStudentList?.count {
            it?.axgStudentId == memberEntity?.axgStudentId
        }
        if (count != null && count <= 0) {
            RoomModel.getInstance().groupStudentList?.add(memberEntity)
        }
        memberEntity?.isOffline = false

        ReportLog.log("上台发言","有上台人员${memberEntity?.isOnStage}")
        // An on-stage member only gets the "发言中" label and isLiveStream cleared. The usual tile
        // setup below is skipped.
        if(memberEntity?.isOnStage == true){
            RoomModel.getInstance().isLiveStream = false
            tvJoinStatus?.text ="发言中"
            return
        }

        rlItem?.setBackgroundResource(bgNoSeeRoom)
        tvJoinStatus?.text = states_null
        tvStudentName?.text = memberEntity?.studentName
        ivStudentBg?.visibility = VISIBLE
        // Requests fresh combo data using the id returned by Tools.getPureUserId.
        noticeUpdateLianDuiIcon(Tools.getPureUserId(userId))
        if (ivMic != null) {
            // Mute-all shows a transparent mic; otherwise the index 4 icon.
            if (RoomModel.getInstance().isMuteAll) {
                ivMic!!.setImageResource(android.R.color.transparent)
            } else {
                ivMic!!.setImageResource(volumeImgArray[4] ?: 0)
            }
        }
    }


    override fun onUserOffline(userId: String?) {
        // The combo data is cleared in both RoomModel and the entity, so the refreshLianDuiIcon
        // call at the end hides the icon, since a count of 0 is not above 1.
        memberEntity?.isOffline = true
        NGLog.d(
            "isMuteAll =  ${RoomModel.getInstance().isMuteAll}" +
                    " userId = $userId name = ${memberEntity?.studentName}"
        )
        tvJoinStatus?.text = "已离场"
        ivStudentBg?.visibility = GONE
        videoView?.visibility = GONE
        rlItem?.setBackgroundResource(bgEmptyRoom)
        ivMic?.setImageResource(android.R.color.transparent)
        val pureUserId = Tools.getPureUserId(userId)
        RoomModel.getInstance().clearLianDuiData(pureUserId)
        memberEntity?.apply {
            comboCount = 0
            comboTag = ""
        }
        refreshLianDuiIcon()
    }

    override fun onLeave() {
        NGLog.d()
    }

    /**
     * Acts only on success; a failed join leaves the tile unchanged. The camera flag is copied
     * into the member's cameraSteaming before pushVideoStream reads cameraSteaming from the local
     * student's entity, and audio is pushed after video.
     */
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        NGLog.d(isSuccess)
        if (isSuccess) {
            memberEntity?.cameraSteaming = RoomModel.getInstance().isOpenCamera
            NGLog.d("RoomModel.getInstance().isOpenCamera = ${RoomModel.getInstance().isOpenCamera}")
            if(RoomModel.getInstance().isOpenCamera){
                ivStudentBg?.visibility = GONE
            }else{
                ivStudentBg?.visibility = VISIBLE
            }
            rlItem?.setBackgroundResource(bgNoSeeRoom)
            tvJoinStatus?.text = states_null
            pushVideoStream()
            NGLog.d(
                "RoomModel.getInstance().isMuteMine = ${RoomModel.getInstance().isMuteMine}" +
                        " RoomModel.getInstance().isMuteAll = ${RoomModel.getInstance().isMuteAll}"
            )
            pushAudioStream()
        }
    }

    /**
     * 通知刷新连对数
     */
    private fun noticeUpdateLianDuiIcon(studentId: String?) {
        // Requests combo data through NewLiveService with type 3. The success callback only logs,
        // warning when the tile is not shown, and errors are ignored.
        NGLog.i("LianDui_", "onJoin #noticeUpdateLianDuiIcon 通知刷新 $studentId")
        NewLiveService.getComboData(
            3,
            studentId,
            object : OnServerCallback {
                override fun onOK(data: Any?) {
                    NGLog.i("LianDui_","")
                    if (!this@SmallGroupMemberView.isShown)NGLog.w("LianDui_","不可见不执行刷新操作")

                }

                override fun onError(code: Int, msg: String?) {}
            })
    }

    /**
     * Moves local audio capture from the main engine to the sub engine. The stream is sent unmuted
     * only when neither isMuteMine nor isMuteAll is set.
     */
    private fun pushAudioStream() {
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveSubEngine?.enableLocalAudio(true)
        //需要根据他人静音和自己静音判断
        if (!RoomModel.getInstance().isMuteMine && !RoomModel.getInstance().isMuteAll) {
            GslLiveManager.getInstance().liveSubEngine?.muteLocalAudioStream(false)
        } else {
            GslLiveManager.getInstance().liveSubEngine?.muteLocalAudioStream(true)
        }
    }

    /**
     * Offline and on-stage members are skipped. Storing isMuteMemberAudioStream as the inverse of
     * available stops onUserVoiceVolume from changing the mic icon of a member without audio. The
     * mic shows transparent under mute-all, index 4 when audio is unavailable and index 0 when it
     * is available.
     */
    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        if (memberEntity?.isOffline == true) {//已离场
            return
        }
        if (memberEntity?.isOnStage == true) {//上台说话
            return
        }
        memberEntity?.isMuteMemberAudioStream = !available
        tvJoinStatus?.text = states_null
        NGLog.d(
            "isMuteAll =  ${RoomModel.getInstance().isMuteAll}" +
                    " userId = $userId name = ${memberEntity?.studentName}" +
                    " available = $available"
        )
        if (ivMic != null) {
            if (RoomModel.getInstance().isMuteAll) {
                ivMic!!.setImageResource(android.R.color.transparent)
            } else if (!available) {
                ivMic!!.setImageResource(volumeImgArray[4] ?: 0)
            } else {
                ivMic!!.setImageResource(volumeImgArray[0] ?: 0)
            }
        }

    }

    override fun onDownStage() {
        // Acts only if the member was on stage. The local student re-pushes audio, then either
        // keeps a local-only preview in turbo mode or pushes video fully. A remote member has its
        // stream stopped and notSee set in turbo mode, or is pulled again with notSee cleared
        // otherwise.
        ivHand?.visibility = GONE
        memberEntity?.let {
            if (it.isOnStage) {
                it.isOnStage = false
                videoView?.visibility = VISIBLE
                tvJoinStatus?.text = states_null

                var userId: String? = null
                if (it.axgStudentId == RoomModel.getInstance().studentId) {
                    pushAudioStream()
                    if (RoomModel.getInstance().isTurboMode) {
                        stopPushVideoStream(false)
                    } else {
                        NGLog.d("NewLiveGroupLiveActPresenter","onDownStage子引擎推流onDownStage，available=${memberEntity?.videoAvailable}")
                        pushVideoStream()
                    }
                } else {
                    if (RoomModel.getInstance().isTurboMode) {
                        // Engine calls for remote members use lolUserId rather than axgStudentId.
                        userId = it.lolUserId
                        stopPullVideoStream(userId)
                        it.notSee = true
                    } else {
                        NGLog.d("NewLiveGroupLiveActPresenter","子引擎拉流onDownStage，available=${memberEntity?.videoAvailable}")
                        userId = it.lolUserId
                        pullVideoStream(userId)
                        it.notSee = false
                    }
                }
                tvJoinStatus?.text = states_null

            }
        }

    }


    override fun onStudentHandsUp(axgStudentId: String?) {
        ivHand?.visibility = VISIBLE
    }

    override fun stopHandsUp() {
        ivHand?.visibility = GONE
    }

    override fun onStudentHansUpAfterStage(axgStudentId: String?) {
        /* Empty */
    }

    /**
     * Shows the like icon for 2000 ms on the matching tile. While the icon is visible, further
     * likes start no new timer, so they do not extend the display.
     */
    override fun onLikeSpeaker(axgStudentId: String?, speakerAxgStudentId: String?) {
        if (axgStudentId == memberEntity?.axgStudentId) {
            if (ivLike?.visibility != VISIBLE) {
                ivLike?.visibility = VISIBLE
                ivLike?.postDelayed(Runnable {
                    ivLike?.visibility = GONE
                }, 2000)
            }
        }
    }

    override fun onUpStage(axgStudentId: String?) {
        NGLog.d("$axgStudentId -- ${memberEntity?.axgStudentId}")
        // Marks the matching member as on stage, which makes later video and audio callbacks
        // return early. It hides the video, hand and placeholder, and stops the main-engine
        // preview when the member is the local student. Every other tile hides its mic icon.
        if (axgStudentId == memberEntity?.axgStudentId) {
            tvJoinStatus?.text = "发言中"
            if (axgStudentId == RoomModel.getInstance().studentId) {
                GslLiveManager.getInstance().liveEngine.stopPreview()
            }

            videoView?.visibility = GONE
            ivHand?.visibility = GONE
            memberEntity?.isOnStage = true
            ivStudentBg?.visibility = GONE
        } else {
            ivMic?.visibility = GONE
        }


    }

    fun cancelRaiseHand() {
        // INVISIBLE keeps the hand icon's layout space, unlike stopHandsUp, which uses GONE.
        ivHand?.visibility = INVISIBLE
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        /* Empty */
    }


    //退出语音环节，需要重新拉流推流
    fun onExitVoiceEngine() {
        // Runs only on the local student's tile and repeats onDownStage's re-push: audio first,
        // then a local-only preview in turbo mode or a full video push otherwise.
        if (memberEntity?.axgStudentId == RoomModel.getInstance().studentId) {
            NGLog.d("英语对话语音题","小组课重新推流-onExitVoiceEngine，available=${memberEntity?.videoAvailable},极速模式=${RoomModel.getInstance().isTurboMode}")
            pushAudioStream()
            if (RoomModel.getInstance().isTurboMode) {
                stopPushVideoStream(false)
            } else {
                pushVideoStream()
            }
        }
    }

}
