/*
 * Shows a small-stove class panel with a large local camera area, using the own avatar as
 * fallback, and four slots for other students in two rows, and drives local capture through the
 * GslLiveManager engine. Construction inflates the layout, collects the slot views, wires clicks
 * and fills the slots from RoomModel. The host then sizes the panel and calls startPreview. Toggle
 * clicks ask the host for a permission with code 200 (microphone) or 201 (camera), and the host
 * must report grants back through onPermissionGranted. Engine events reach slots through the
 * uid-to-view map, and mAudioEnable and mVideoEnable decide what each toggle click does.
 */
package com.soldador.newgrouplive.ui.room.groupstove

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.renvitix.axxkibana.log.LogUtil

/**
 * desc   : 小灶课视频
 */

class SmallStoveLiveVideo : LinearLayout {

    companion object {
        /**
         * Log tag, also used as the ReportLog tag when local audio or video is toggled.
         */
        val TAG = "SmallStoveLiveVideo"
    }

    /**
     * Last size given to setWidthAndHeight, in the same units as its arguments; setHasNotchScreen
     * reapplies it.
     */
    private var mViewHeight = 0f
    private var mViewWidth = 0f
    private var onMicroChangedListener: OnSmallStoveMicroChangedListener? = null
    private var onPermissionListener: OnSmallStoveRequestPermissionListener? = null
    private var isHasNotchScreen: Boolean = false
    /**
     * Five slot views in fixed order: index 0 is the own preview image, indexes 1 to 4 are the two
     * student rows, left to right.
     */
    private var studentParentViewList: MutableList<View> = ArrayList() // 学生列表
    /**
     * Replaced by a reordered copy in setSmallStoveStudentInfo; setSmallStoveStudentJoined looks
     * students up here.
     */
    private var mStudentInfo: MutableList<Student>? = RoomModel.getInstance().smallStoveStudentList // 小灶课学生信息
    /**
     * Holds only other students, keyed by axgStudentId, so engine events for the own id find no
     * view and are ignored.
     */
    private val mStudentViewMap: MutableMap<String, View> by lazy { HashMap<String, View>() } // 学生uid和视图的映射关系
    /**
     * True means the next audio toggle click turns capture off rather than asking for permission.
     */
    private var mAudioEnable: Boolean = false // 本地音频采集状态
    private var mVideoEnable: Boolean = false // 本地视频采集状态
    /**
     * Engine render view, created once by startPreview and inserted into rl_video.
     */
    private var mVideoView: View? = null // 视频视图
    /**
     * Set by a teacher's open-mic request and consumed by the next granted code 200, so that grant
     * skips the streamState.enableAudio check.
     */
    private var isFromTeacherOpen: Boolean = false // 是否是讲师打开

    /**
     * Every constructor only delegates to super and then runs initView, so all three build the
     * same panel.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Order matters here: the slot list must be filled before initData and setChildBackground,
     * both of which iterate it.
     */
    private fun initView() {
        // Inflates the layout directly into this LinearLayout, so the findViewById calls below
        // search the panel's own children.
        inflate(context, R.layout.newlive_view_small_stove, this)

        studentParentViewList = ArrayList()
        // The preview image takes slot 0, so the first student in the reordered list, normally the
        // own student, is drawn there.
        studentParentViewList?.add(findViewById<ImageView>(R.id.iv_preview))
        // 第一行
        studentParentViewList?.add(findViewById<LinearLayout>(R.id.ll_student_parent_1).getChildAt(0))
        studentParentViewList?.add(findViewById<LinearLayout>(R.id.ll_student_parent_1).getChildAt(1))
        // 第二行
        studentParentViewList?.add(findViewById<LinearLayout>(R.id.ll_student_parent_2).getChildAt(0))
        studentParentViewList?.add(findViewById<LinearLayout>(R.id.ll_student_parent_2).getChildAt(1))

        // The own microphone indicator is hidden in playback, where no local capture happens.
        findViewById<ImageView>(R.id.iv_audio_mine)?.visibility = if (RoomModel.getInstance().isShowPlayback) View.GONE else View.VISIBLE

        initListener()
        initData()
        // Big-class rooms use a flat light color for both the video area and the slots; other
        // rooms use the student background drawable. setTextColor picks a matching dark or white
        // name color.
        setChildBackground(
            if (RoomModel.getInstance().roomMode.isBigClass) R.color.newlive_color_E9E9E9 else R.drawable.newlive_small_student_background,
            if (RoomModel.getInstance().roomMode.isBigClass) R.color.newlive_color_E9E9E9 else R.drawable.newlive_small_student_background
        )
    }

    private fun initData() {
        // The room's list must be non-null when the view is built; the !! throws otherwise.
        setSmallStoveStudentInfo(RoomModel.getInstance().smallStoveStudentList!!)
    }

    private fun initListener() {
        val onClickListener = object : OnClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.rl_video -> {
                        // Tapping the video area toggles the audio and video control bar, except
                        // in playback, where the bar never appears.
                        if (!RoomModel.getInstance().isShowPlayback) {
                            findViewById<LinearLayout>(R.id.av_controller)?.let {
                                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        }
                        Unit
                    }
                    R.id.iv_enable_video -> {
                        findViewById<LinearLayout>(R.id.av_controller)?.visibility = View.GONE
                        // Turning video off needs no permission. Turning it on is refused with a
                        // toast while the room is not live or the assistant room is not live;
                        // otherwise the camera is requested with code 201 and enabled in
                        // onPermissionGranted.
                        if (mVideoEnable) {
                            enableLocalVideo(false)
                        } else if (RoomModel.getInstance().liveStatusMode === LiveStatusMode.UN_LIVE || RoomModel.getInstance().roomStatus.assistantRoomLiveStatus == false) {
                            context.getString(R.string.newlive_small_stove_unlive_message).toastCenter()
                        } else {
                            onPermissionListener?.run {
                                onRequestPermission(
                                    201,
                                    context.getString(R.string.newlive_small_stove_camera_message),
                                    Manifest.permission.CAMERA
                                )
                            }
                        }
                        Unit
                    }
                    R.id.iv_enable_audio -> {
                        findViewById<LinearLayout>(R.id.av_controller)?.visibility = View.GONE
                        // Same flow as video: off is immediate, and on goes through a permission
                        // request with code 200 whose grant is handled in onPermissionGranted.
                        if (mAudioEnable) {
                            enableLocalAudio(false)
                        } else if (RoomModel.getInstance().liveStatusMode === LiveStatusMode.UN_LIVE || RoomModel.getInstance().roomStatus.assistantRoomLiveStatus == false) {
                            context.getString(R.string.newlive_small_stove_unlive_message).toastCenter()
                        } else {
                            onPermissionListener?.run {
                                onRequestPermission(
                                    200,
                                    context.getString(R.string.newlive_small_stove_micro_message),
                                    Manifest.permission.RECORD_AUDIO
                                )
                            }
                        }
                        Unit
                    }
                    else -> {
                    }
                }
            }
        }
        findViewById<RelativeLayout>(R.id.rl_video)?.setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_enable_audio)?.setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_enable_video)?.setOnClickListener(onClickListener)
    }

    /**
     * 设置宽度和高度
     */
    fun setWidthAndHeight(width: Float, height: Float) {
        mViewWidth = width
        mViewHeight = height
        LogUtil.d("setWidthAndHeight = $mViewWidth Height = $mViewHeight")
        // Height after removing 24dp is split 61.5% video and 38.5% for the two student rows.
        // Example: height 424 with 24dp as 48px leaves 376, so video is 231.24 (set as 231) and
        // each row is (376 − 231.24) / 2 = 72.38, set as 72.
        val videoHeight = (mViewHeight - ScreenDisplayUtil.dip2px(context, 24f)) * 0.615 // 视频：学生=6.15:3.85
        // Uses the unrounded video height, so the rows receive the rest of the space before
        // truncation.
        val studentHeight = (mViewHeight - ScreenDisplayUtil.dip2px(context, 24f) - videoHeight) / 2 // 分配学生行的高度
        val videoLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight.toInt())
        findViewById<RelativeLayout>(R.id.rl_video)?.layoutParams = videoLayoutParams
        findViewById<LinearLayout>(R.id.ll_student_parent_1)?.layoutParams?.height = studentHeight.toInt()
        findViewById<LinearLayout>(R.id.ll_student_parent_2)?.layoutParams?.height = studentHeight.toInt()
    }

    /**
     * 设置视频和学生布局的背景
     */
    private fun setChildBackground(videoBackgroundRes: Int, studentBackgroundRes: Int) {
        findViewById<RelativeLayout>(R.id.rl_video)?.setBackgroundResource(videoBackgroundRes)
        // Includes slot 0, the preview image, so it shares the student background.
        for (student in studentParentViewList) {
            student.setBackgroundResource(studentBackgroundRes)
        }
    }

    /**
     * 开始预览
     */
    fun startPreview() {
        // 初始化全屏视频视图
        if (mVideoView == null) {
            // Created only once; later calls reuse the same view, so repeated startPreview calls
            // do not stack views.
            mVideoView = GslLiveManager.getInstance().getLiveEngine().newLiveviewInstance(context)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            mVideoView?.layoutParams = layoutParams
            Tools.setViewRadius(mVideoView!!, 4f)
            try {
                // Index 0 places the video under the other children of rl_video, which
                // RelativeLayout draws later and therefore on top. A failed add is only logged,
                // and preview then targets a detached view.
                findViewById<RelativeLayout>(R.id.rl_video)?.addView(mVideoView, 0)
            } catch (e: Exception) {
                NGLog.d(TAG, "initVideoView: $e")
            }
        }

        // 有摄像头权限，初始化本地视频视图
        if (EasyPermission.isCameraPermission()) {
            findViewById<ImageView>(R.id.iv_preview)?.visibility = View.GONE
            mVideoView?.visibility = View.VISIBLE
            // 设置本地预览
            GslLiveManager.getInstance().liveEngine.startPreview(true, mVideoView)
            // 开始推流
            pushVideoStream()
        }
    }

    /**
     * 推流
     */
    private fun pushVideoStream() {
        // Audio is captured only if the microphone is granted, the status is ASSISTANT_LIVING and
        // the stream state allows audio. Otherwise capture is disabled and muted, and the flag is
        // cleared.
        val isBlockRecordAudio = !EasyPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)
        if (!isBlockRecordAudio && RoomModel.getInstance().liveStatusMode === LiveStatusMode.ASSISTANT_LIVING && GslLiveManager.getInstance().streamState.enableAudio) { // 有录音权限才采集
            GslLiveManager.getInstance().liveEngine?.run {
                enableLocalAudio(true)
                muteLocalAudioStream(false)
            }
            // The toggle shows the icon for the action a click would take, so enabled audio shows
            // the disable icon.
            findViewById<ImageView>(R.id.iv_enable_audio)?.setImageResource(R.drawable.ic_small_stove_audio_disable)
            findViewById<ImageView>(R.id.iv_audio_mine)?.setImageResource(R.drawable.ic_small_stove_mine_audio)
            mAudioEnable = true
        } else { // 不采集音频
            GslLiveManager.getInstance().liveEngine?.run {
                enableLocalAudio(false)
                muteLocalAudioStream(true)
            }
            findViewById<ImageView>(R.id.iv_enable_audio)?.setImageResource(R.drawable.ic_small_stove_audio)
            findViewById<ImageView>(R.id.iv_audio_mine)?.setImageResource(R.drawable.ic_small_stove_mine_audio_disable)

            mAudioEnable = false
        }
        // Video follows camera permission alone; the live status is not checked here.
        if (EasyPermission.hasPermissions(context, Manifest.permission.CAMERA)) {
            findViewById<ImageView>(R.id.iv_preview).visibility = View.GONE
            mVideoView?.visibility = View.VISIBLE
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(false)
            findViewById<ImageView>(R.id.iv_enable_video)?.setImageResource(R.drawable.ic_small_stove_video_disable)

            mVideoEnable = true
        } else {
            findViewById<ImageView>(R.id.iv_preview).visibility = View.VISIBLE
            mVideoView?.visibility = View.GONE
            GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(true)
            findViewById<ImageView>(R.id.iv_enable_video)?.setImageResource(R.drawable.ic_small_stove_video)

            mVideoEnable = false
        }
    }

    /**
     * 停止推流
     */
    fun stopPushVideoStream() {
        // Mutes both streams, stops preview and drops to the audience role. It leaves the icons
        // and the mAudioEnable and mVideoEnable flags unchanged, and liveEnd resets those.
        GslLiveManager.getInstance().liveEngine.run {
            muteLocalAudioStream(true)
            muteLocalVideoStream(true)
            stopPreview()
            setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        }
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
    }


    /**
     * 直播结束，重置学生视图
     */
    fun liveEnd() {
        // Stops pushing, then puts the panel back into its not-capturing look and clears both
        // flags, so the next toggle click asks for permission again.
        stopPushVideoStream()
        findViewById<ImageView>(R.id.iv_preview)?.visibility = View.VISIBLE
        mVideoView?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_enable_video)?.setImageResource(R.drawable.ic_small_stove_video)
        findViewById<ImageView>(R.id.iv_enable_audio)?.setImageResource(R.drawable.ic_small_stove_audio)
        mVideoEnable = false
        mAudioEnable = false
        // Only avatars are hidden; the names and the uid map are kept for the next session.
        for (view in studentParentViewList) {
            view.findViewById<ImageView>(R.id.iv_head_image)?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * 用户音量变化
     */
    fun onUserVoiceVolume(userVolumes: List<GslVolumeInfo>?) {
        userVolumes?.let { movers ->
            if (mStudentInfo == null || movers.isEmpty()) return@let
            for (volumeInfo in movers) {
                LogUtil.d("小灶课用户音量变化 onUserVoiceVolume ${volumeInfo.userId}")
                mStudentViewMap[Tools.getPureUserId(volumeInfo.userId)]?.run {
                    val headImage = findViewById<ImageView>(R.id.iv_head_image)
                    // Volume above 10 gives a green ring; exactly 10 or less resets it to white.
                    // Example: 11 is green, 10 is white.
                    if (volumeInfo.volume > 10) {
                        headImage?.setBackgroundResource(R.drawable.newlive_shape_corners10_stroke2_green)
                    } else {
                        headImage?.setBackgroundResource(R.drawable.newlive_shape_circle_white)
                    }
                }
            }
        }
    }

    /**
     * 小灶课麦克状态改变
     */
    fun onSmallStoveMicroChanged() {
        // Audio follows the room's own mute flag directly, with no permission or live-status
        // check.
        enableLocalAudio(!RoomModel.getInstance().isMuteMine)
    }

    /**
     * 被老师请求开麦
     */
    fun onSmallRequestOpenMicro() {
        // Clearing the flag first forces the simulated click into the enable branch, which asks
        // for permission with code 200, or shows a toast when not live. The teacher flag is
        // cleared only when code 200 is granted while live.
        mAudioEnable = false
        isFromTeacherOpen = true
        findViewById<ImageView>(R.id.iv_enable_audio)?.callOnClick()
    }

    /**
     * 本地开关视频
     */
    private fun enableLocalVideo(isEnable: Boolean) {
        // The flag is set before the engine call, and preview restarts on enable because disabling
        // does not stop it.
        mVideoEnable = isEnable
        ReportLog.log(TAG, "学生开关视频 isEnable = $isEnable")
        GslLiveManager.getInstance().liveEngine.muteLocalVideoStream(!isEnable)

        if (isEnable) {
            findViewById<ImageView>(R.id.iv_preview)?.visibility = View.GONE
            mVideoView?.visibility = View.VISIBLE
            GslLiveManager.getInstance().liveEngine.startPreview(true, mVideoView)
            findViewById<ImageView>(R.id.iv_enable_video)?.setImageResource(R.drawable.ic_small_stove_video_disable)
        } else {
            findViewById<ImageView>(R.id.iv_preview)?.visibility = View.VISIBLE
            mVideoView?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_enable_video)?.setImageResource(R.drawable.ic_small_stove_video)
        }
    }

    /**
     * 本地开关音频
     */
    fun enableLocalAudio(isEnable: Boolean) {
        // Enable and unmute, or disable and mute, are always sent as a pair. Both the toggle icon
        // and the own indicator are updated.
        mAudioEnable = isEnable
        ReportLog.log(TAG, "学生/老师开关音频 isEnable = $isEnable")
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isEnable)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isEnable)
        findViewById<ImageView>(R.id.iv_enable_audio)?.setImageResource(if (isEnable) R.drawable.ic_small_stove_audio_disable else R.drawable.ic_small_stove_audio)
        findViewById<ImageView>(R.id.iv_audio_mine)?.setImageResource(if (isEnable) R.drawable.ic_small_stove_mine_audio else R.drawable.ic_small_stove_mine_audio_disable)
    }

    /**
     * 设置小灶课学生信息
     */
    fun setSmallStoveStudentInfo(studentInfoList: List<Student>) {
        // Example: [A, Me, B] becomes [Me, A, B], so the own student takes the preview slot. With
        // several non-own students, their order is kept.
        mStudentInfo = ArrayList()
        // 自己排到前面
        for (student in studentInfoList) {
            if (student.axgStudentId == RoomModel.getInstance().studentId) {
                mStudentInfo!!.add(0, student)
            } else mStudentInfo!!.add(student)
        }
        // The map is rebuilt from scratch, so views from an earlier list are dropped.
        mStudentViewMap.clear()
        var index = 0
        // 设置学生视图显示对象
        for (student in studentParentViewList) {
            val userHeaderView = student.findViewById<ImageView>(R.id.iv_head_image)
            val userNameView = student.findViewById<TextView>(R.id.tv_name)
            // 设置学生名称颜色
            userNameView?.let(::setTextColor)
            // 设置学生视图
            if (index > mStudentInfo!!.size - 1) {
                userHeaderView?.visibility = View.GONE
                userNameView?.text = "待加入"
                userNameView?.alpha = 0.5f
            } else {
                // The own student loads an avatar into the preview image, using a static drawable
                // in playback. Other students' slot views are not touched for this slot.
                if (mStudentInfo!![index].axgStudentId == RoomModel.getInstance().studentId) {
                    if (RoomModel.getInstance().isShowPlayback) {
                        findViewById<ImageView>(R.id.iv_preview)?.setImageResource(R.drawable.ic_small_stove_preview)
                    } else {
                        val option = RequestOptions().placeholder(R.drawable.ic_small_stove_preview).error(R.drawable.ic_small_stove_preview)
                        Glide.with(context).load(mStudentInfo!![index].path).apply(option).into(findViewById<ImageView>(R.id.iv_preview))
                    }
                } else {
                    // In playback, other students appear at once. Live, they start as "已离场" until
                    // setSmallStoveStudentJoined is called for them.
                    if (RoomModel.getInstance().isShowPlayback) {
                        userHeaderView?.visibility = View.VISIBLE
                        userNameView?.text = mStudentInfo!![index].studentName
                        userNameView?.alpha = 1f
                        val option = RequestOptions().circleCrop().placeholder(R.drawable.newlive_download_default_header).error(R.drawable.newlive_download_default_header)
                        Glide.with(context).load(mStudentInfo!![index].path).apply(option).into(userHeaderView)
                    } else {
                        userHeaderView?.visibility = View.GONE
                        userNameView?.text = "已离场"
                        userNameView?.alpha = 0.5f
                    }
                    // The !! requires a non-null axgStudentId for every student who is not the own
                    // student.
                    mStudentViewMap[mStudentInfo!![index].axgStudentId!!] = student
                }
            }
            index++
        }
    }

    /**
     * 设置小灶课学生离开
     */
    fun setSmallStoveStudentOffline(uid: String) {
        // The incoming uid is passed through Tools.getPureUserId and matched against the map keys.
        // Unknown ids are ignored.
        mStudentViewMap[Tools.getPureUserId(uid)]?.let {
            val userHeaderView = it.findViewById<ImageView>(R.id.iv_head_image)
            val userNameView = it.findViewById<TextView>(R.id.tv_name)
            userHeaderView?.visibility = View.GONE
            userNameView?.text = "已离场"
            userNameView?.alpha = 0.5f
        }
    }

    /**
     * 设置小灶课学生加入
     */
    fun setSmallStoveStudentJoined(uid: String) {
        // Needs both a mapped slot and a matching Student, and returns silently if either is
        // missing. If ids repeat, the last match wins.
        if (mStudentInfo == null) return
        val userView = mStudentViewMap[Tools.getPureUserId(uid)]
        var student: Student? = null
        for (it in mStudentInfo!!) {
            if (Tools.getPureUserId(uid) == it.axgStudentId) student = it
        }
        if (userView == null || student == null) return
        val userHeaderView = userView.findViewById<ImageView>(R.id.iv_head_image)
        val userNameView = userView.findViewById<TextView>(R.id.tv_name)
        userHeaderView?.visibility = View.VISIBLE
        userNameView?.text = student.studentName
        userNameView?.alpha = 1f
        LogUtil.d("$TAG setSmallStoveStudentJoined ${student.path}")
        val option = RequestOptions().circleCrop().placeholder(R.drawable.newlive_download_default_header).error(R.drawable.newlive_download_default_header)
        Glide.with(context).load(student.path).apply(option).into(userHeaderView)
    }

    /**
     * 权限申请通过
     */
    fun onPermissionGranted(requestCode: Int, permissions: List<String>?) {
        // Expects the codes used in the click handler: 200 for the microphone and 201 for the
        // camera. The live check is repeated because the status can change while the dialog is
        // open.
        when (requestCode) {
            200 -> {
                if (RoomModel.getInstance().liveStatusMode === LiveStatusMode.UN_LIVE || RoomModel.getInstance().roomStatus.assistantRoomLiveStatus == false) {
                    context.getString(R.string.newlive_small_stove_unlive_message).toastCenter()
                } else {
                    if (isFromTeacherOpen) {
                        isFromTeacherOpen = false
                        enableLocalAudio(true)
                    } else {
                        // On a grant from a user click, audio starts only if the stream state
                        // allows it. Otherwise the listener gets the current flag, which is still
                        // false at this point.
                        if (GslLiveManager.getInstance().streamState.enableAudio) {
                            enableLocalAudio(true)
                        } else {
                            onMicroChangedListener?.run { onMicroStatusChanged(mAudioEnable) }
                        }
                    }
                }
            }
            201 -> {
                if (RoomModel.getInstance().liveStatusMode === LiveStatusMode.UN_LIVE || RoomModel.getInstance().roomStatus.assistantRoomLiveStatus == false) {
                    context.getString(R.string.newlive_small_stove_unlive_message).toastCenter()
                } else {
                    enableLocalVideo(true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 设置麦克风状态监听
     */
    fun setOnMicroStatusChangedListener(listener: OnSmallStoveMicroChangedListener) {
        onMicroChangedListener = listener
    }

    /**
     * 设置申请权限监听
     */
    fun setOnSmallStoveRequestPermissionListener(listener: OnSmallStoveRequestPermissionListener) {
        onPermissionListener = listener
    }

    /**
     * 是否开启了音频采集
     */
    fun isAudioEnable(): Boolean {
        // Reports the last state set here; onTaskBackground does not change it.
        return mAudioEnable
    }

    /**
     * 用户音频状态变化
     */
    fun onUserAudioAvailable(userId: String?, available: Boolean) {
        // Only the unavailable case is handled, and it resets the ring to white. Availability
        // alone does not make it green; volume updates do.
        if (!available) {
            LogUtil.d("小灶课用户音频状态变化 userId = $userId available = $available")
            mStudentViewMap[Tools.getPureUserId(userId)]?.let {
                val userHeaderView = it.findViewById<ImageView>(R.id.iv_head_image)
                userHeaderView?.setBackgroundResource(R.drawable.newlive_shape_circle_white)
            }
        }
    }

    /**
     * 设置字体颜色
     */
    private fun setTextColor(textView: TextView) {
        // Dark text for big-class rooms and white text otherwise, matching the backgrounds chosen
        // in initView.
        if (RoomModel.getInstance().roomMode.isBigClass) {
            textView.setTextColor(resources.getColor(R.color.newlive_color_333333))
        } else {
            textView.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Stores the flag and reapplies the last stored size.
     */
    fun setHasNotchScreen(hasNotchScreen: Boolean) {
        this.isHasNotchScreen = hasNotchScreen
        setWidthAndHeight(mViewWidth, mViewHeight)
    }

    /**
     * Stops capture without touching mAudioEnable, so onTaskReception can restore the earlier
     * state.
     */
    fun onTaskBackground() {
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
    }

    fun onTaskReception() {
        // Resumes only if audio was on before going to the background and the stream state still
        // allows audio.
        if (mAudioEnable && GslLiveManager.getInstance().streamState.enableAudio) {
            GslLiveManager.getInstance().liveEngine?.enableLocalAudio(true)
            GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(false)
        }
    }

    /**
     * 设置麦克风状态监听接口类
     */
    interface OnSmallStoveMicroChangedListener {
        /**
         * Receives the current audio flag when a granted microphone request cannot start audio.
         */
        fun onMicroStatusChanged(isEnable: Boolean)
    }

    /**
     * 设置权限监听
     */
    interface OnSmallStoveRequestPermissionListener {
        /**
         * The host shows the rationale, asks for the permission, and on success calls
         * onPermissionGranted with the same requestCode.
         */
        fun onRequestPermission(requestCode: Int, rationale: String, permission: String)
    }
}
