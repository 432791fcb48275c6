/*
 * Shows a small popup menu over one member's video tile in a small-group live lesson. On the local
 * student's own tile it offers a camera on/off toggle; on a teammate's tile it offers a report
 * action and a watch/stop-watching toggle. newInstance packs size, position and gravity into
 * arguments, and onCreate reads them back into fields. initView styles the window and inflates a
 * pad or phone layout, onViewCreated picks and wires the actions, and onResume positions the
 * content frame. Every action reports through Event custom events, the optional
 * CameraClickListener or click statistics, then dismisses the dialog.
 */
package com.soldador.newgrouplive.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

import com.soldador.axxolcomm.OnLineSDKConfig
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView.Companion.getGroupMemberByUserId
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import kotlin.Pair
import kotlin.jvm.JvmStatic

/**
 * 小班课弹窗
 */
class GroupLessonDialogFragment : BaseDialogFragment() {
    /**
     * Layout values copied from the arguments in onCreate. They stay null only when the fragment
     * has no arguments, and onResume then falls back to 0 or a default gravity.
     */
    private var width: Int? = null
    private var height: Int? = null
    private var positionLeft: Int? = null
    private var videoUserId: String? = null
    private var gravity: Int? = null
    private var positionTop: Int? = null
    /**
     * Set by addCameraClickListener and cleared in onDismiss, so a listener only hears clicks from
     * the showing it was added to.
     */
    private var cameraClickListener: CameraClickListener? = null

    /**
     * Computed once per instance, and false when the SDK context is unavailable. It selects pad
     * placement, animation and gravity throughout the fragment.
     */
    private val isPad: Boolean by lazy {
        OnLineSDKConfig.getContext()?.let { ScreenDisplayUtil.isPad(it) } ?: false
    }


    companion object {

        /**
         * There are two argument modes. Pad or on stage: left comes from positionPair.second[0] on
         * stage, else positionPair.first, and the size is kept as given. Phone off stage: gravity
         * END and width scaled by 1.3, so size (200, 150) stores width 260 and height 150, with no
         * left position. Top always comes from positionPair.second[1], so that array needs at
         * least two entries.
         */
        @JvmStatic
        fun newInstance(sizePair: Pair<Int, Int>, positionPair: Pair<Int, Array<Int>>, videoUserId: String) =
            GroupLessonDialogFragment().apply {
                val bundle = Bundle()
                // isPad here is the lazy property of the fragment being built, read before it is
                // attached.
                if (isPad || RoomModel.getInstance().isOnStage) {
                    bundle.putInt("ARG_POSITION_LEFT", if (RoomModel.getInstance().isOnStage) {
                        positionPair.second[0]
                    } else {
                        positionPair.first
                    })
                    bundle.putInt("ARG_GRAVITY", Gravity.TOP)
                    // TOP is written first and overwritten here, so a pad that is also on stage
                    // gets BOTTOM.
                    if (isPad) {
                        bundle.putInt("ARG_GRAVITY", Gravity.BOTTOM)
                    }
                    bundle.putInt("ARG_ITEM_HEIGHT", sizePair.second)
                    bundle.putInt("ARG_ITEM_WIDTH", sizePair.first)
                } else {
                    bundle.putInt("ARG_GRAVITY", Gravity.END)
                    bundle.putInt("ARG_ITEM_WIDTH", (sizePair.first.toFloat() * 1.3F).toInt())
                    bundle.putInt("ARG_ITEM_HEIGHT", sizePair.second)
                }
                bundle.putInt("ARG_POSITION_TOP", positionPair.second[1])
                bundle.putString("ARG_IS_VIDEO_USER_ID", videoUserId)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the phone path's absent ARG_POSITION_LEFT
        // becomes 0 here.
        arguments?.let {
            width = it.getInt("ARG_ITEM_WIDTH")
            height = it.getInt("ARG_ITEM_HEIGHT")
            positionLeft = it.getInt("ARG_POSITION_LEFT")
            gravity = it.getInt("ARG_GRAVITY")
            videoUserId = it.getString("ARG_IS_VIDEO_USER_ID")
            positionTop = it.getInt("ARG_POSITION_TOP")
            NGLog.d("videoUserId = $videoUserId")
        }
    }

    fun addCameraClickListener(listener: CameraClickListener) {
        this.cameraClickListener = listener
    }

    fun removeCameraClickListener() {
        if (cameraClickListener != null) {
            cameraClickListener = null
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title feature must be requested before content is added, so this runs before
        // inflation. Animation priority matches the placement rules: pad first, then on stage,
        // then the default.
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isPad) {
                setWindowAnimations(R.style.newlive_dialogAnimLandscapeBottom)
            } else if (RoomModel.getInstance().isOnStage) {
                setWindowAnimations(R.style.newlive_dialogAnimLandscapeTop)
            } else {
                setWindowAnimations(R.style.newlive_dialogAnimLandscape)
            }
        }
        return inflater?.inflate(
            if (ScreenDisplayUtil.isPad(requireContext())) {
                R.layout.newlive_dialog_group_lesson
            } else {
                R.layout.newlive_dialog_group_lesson_phone
            }, container, false
        ) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same dialog serves two roles, chosen by whether the tile's user is the local
        // student.
        when (videoUserId == RoomModel.getInstance().getStudentId()) {

            true -> {
                NGLog.d("user = ${getGroupMemberByUserId(videoUserId)}")
                NGLog.d("cameraSteaming = ${getGroupMemberByUserId(videoUserId)?.cameraSteaming}")
                // The label reflects the member's current cameraSteaming flag. An unknown member
                // counts as not streaming, so the open label is shown.
                requireView().findViewById<TextView>(R.id.tvCloseCamera)?.text =
                    if (getGroupMemberByUserId(videoUserId)?.cameraSteaming == true) {
                        "关闭摄像头"
                    } else {
                        "开启摄像头"
                    }
                requireView().findViewById<TextView>(R.id.tvCloseCamera)?.isVisible = true
            }

            false -> {
                NGLog.d("cameraSteaming = ${getGroupMemberByUserId(videoUserId)?.videoAvailable}")
                requireView().findViewById<LinearLayout>(R.id.llReport)?.isVisible = true
                // The label offers watching when the member's video is unavailable or was hidden
                // by notSee. Otherwise it offers stopping; an unknown member falls through to that
                // case.
                requireView().findViewById<TextView>(R.id.tvNotSeeOther)?.text =
                    if (getGroupMemberByUserId(videoUserId)?.videoAvailable == false) {
                        "看TA"
                    } else if (getGroupMemberByUserId(videoUserId)?.notSee == true) {
                        "看TA"
                    } else {
                        "不看TA"
                    }
            }
        }
        // Tapping the root frame, outside any child that takes the click, simply closes the menu.
        requireView().findViewById<FrameLayout>(R.id.flGroupDialogRoot)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tvCloseCamera)?.setOnClickListener {
            // 开关自己视频
            if (getGroupMemberByUserId(videoUserId)?.cameraSteaming == true) {
                Event.dispatchCustomEvent("ACTION_CLOSE_MY_CAMERA")
                cameraClickListener?.clickCamera(false)
            } else {
                // Opening the own camera is only allowed when RoomModel reports the camera may be
                // opened; otherwise the user only gets a toast.
                if (RoomModel.getInstance().isOpenCamera) {
                    Event.dispatchCustomEvent("ACTION_OPEN_MY_CAMERA")
                    cameraClickListener?.clickCamera(true)
                } else {
                    OnLineSDKConfig.getContext()?.toastCenter(getString(R.string.newlive_listen_carefully))
                }
            }
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tvReport)?.setOnClickListener {
            // The report event carries the pure user id from Tools rather than the raw
            // videoUserId.
            Event.dispatchCustomEvent("ACTION_REPORT_MEMBER", Tools.getPureUserId(videoUserId))
            dismissAllowingStateLoss()

            // Statistics are sent after dismissal, using the live default parameters plus
            // reportType 1.
            GSLogUtil.collectClickLog(
                GSConstants.p?.currRefer,
                "XSD_648",
                StatisticsParamsUtil.getInstance().getDefaultStatisticsParamsForLive(
                    "reportType", 1
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tvNotSeeOther)?.setOnClickListener {
            NGLog.d("cameraSteaming = ${getGroupMemberByUserId(videoUserId)?.videoAvailable}")
            // 不看他/看TA  关闭/开启视频
            if (getGroupMemberByUserId(videoUserId)?.videoAvailable == false || getGroupMemberByUserId(
                    videoUserId
                )?.notSee == true
            ) {
                // Turbo mode blocks loading any member video, checked before the member's own
                // camera state.
                if (RoomModel.getInstance().isTurboMode()) {
                    OnLineSDKConfig.getContext()?.toastCenter(getString(R.string.newlive_cannot_load_video_in_turbo))
                } else {
                    if (getGroupMemberByUserId(videoUserId)?.videoAvailable == false) {
                        requireContext().toastCenter("队友未打开摄像头")
                    } else {
                        // notSee is changed on the shared member object, so later dialogs and
                        // labels see the new choice. Statistic XSD_579 uses cut 1 for resuming and
                        // cut 2 for hiding.
                        getGroupMemberByUserId(videoUserId)?.notSee = false
                        Event.dispatchCustomEvent("OPEN_MEMBER_VIDEO", videoUserId)
                        GSLogUtil.collectClickLog(
                            GSConstants.p?.currRefer,
                            "XSD_579",
                            StatisticsParamsUtil.getInstance()
                                .getDefaultStatisticsParamsForLive("cut", 1)
                        )
                    }
                }
            } else {
                Event.dispatchCustomEvent("CLOSE_MEMBER_VIDEO", videoUserId)
                getGroupMemberByUserId(videoUserId)?.notSee = true
                GSLogUtil.collectClickLog(
                    GSConstants.p?.currRefer,
                    "XSD_579",
                    StatisticsParamsUtil.getInstance()
                        .getDefaultStatisticsParamsForLive("cut", 2)
                )
            }
            dismissAllowingStateLoss()

        }
        requireView().findViewById<TextView>(R.id.tvCloseCamera)?.run {
            // mDismissRunnable is posted on this view with a 5000 ms delay. onDismiss removes it
            // so a pending post does not run after the dialog is gone.
            postDelayed(mDismissRunnable, 1000 * 5L)
        }
    }


    /**
     * Placement runs on each resume, after the view exists, because it needs the inflated content
     * frame.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.run {
            // Inside this block, height, width, gravity and x resolve to the window LayoutParams,
            // not the fragment fields.
            this.attributes.run {
                dimAmount = 0f
                height = WindowManager.LayoutParams.MATCH_PARENT
                if (isPad || RoomModel.getInstance().isOnStage) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    x = positionLeft ?: 0
                } else {
                    gravity = Gravity.END
                    x = RoomModel.getInstance().smallGroupClassDialogMargin
                }
            }
            // Assigning attributes back pushes the edited LayoutParams to the window; editing them
            // alone does not apply them.
            attributes = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = requireView().findViewById<FrameLayout>(R.id.flGroupDialogContent).layoutParams as FrameLayout.LayoutParams
            // Here width and height are the fragment fields again, sizing the content frame to the
            // tile size passed to newInstance.
            params.width = width ?: 0
            params.height = height ?: 0
            if (isPad || RoomModel.getInstance().isOnStage) {
                params.marginStart = positionLeft ?: 0
                params.gravity = gravity ?: Gravity.START
                // Top margin is set in priority order: the room margin, then positionTop on stage,
                // then 0 on pad. On pad, the screen height minus positionTop becomes the bottom
                // margin, e.g. 1600 - 1000 = 600.
                params.topMargin = RoomModel.getInstance().smallGroupClassDialogMargin
                if (RoomModel.getInstance().isOnStage) {
                    params.topMargin = positionTop ?: 0
                }
                if (isPad) {
                    val height = OnLineSDKConfig.getContext()?.let { ScreenDisplayUtil.realScreenHeightPx(it) } ?: 0
                    params.topMargin = 0
                    params.bottomMargin = height - (positionTop ?: 0)
                }
            } else {
                // On phone the window sticks to the END edge, shifted by the room margin, and the
                // frame drops to positionTop.
                params.gravity = gravity ?: Gravity.CENTER
                params.topMargin = positionTop ?: 0
            }

        }
    }

    /**
     * Cleanup mirrors onViewCreated: the delayed runnable and the camera listener are both dropped
     * here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        NGLog.d()
        requireView().findViewById<TextView>(R.id.tvCloseCamera)?.run {
            removeCallbacks(mDismissRunnable)
        }
        removeCameraClickListener()
    }

    /**
     * These base-class hooks are left empty; setup happens in onCreate, initView, onViewCreated
     * and onResume instead.
     */
    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {}

    override fun initArgs() {}

    override fun initListener() {}

    override fun loadDatas() {}

    override fun onClick(v: View?, action: String?) {}

    /**
     * clickCamera receives true when the own camera is being opened and false when it is being
     * closed.
     */
    interface CameraClickListener {
        fun clickCamera(status: Boolean)
    }

}
