/*
 * Implements the on-screen controller laid over a multi-segment video player. It inflates the
 * control layout, wires clicks, touch gestures and the seek bar, and forwards user actions to the
 * AxxMutiVideoPlayer given through setMediaPlayer. Progress is kept as one total position across
 * all segments; seekToPosition maps that total onto a segment through each entity's cumulative
 * soFarDuration, then either seeks the front view or asks the player to switch segments. A
 * main-looper Handler runs three self-scheduling loops: SHOW_PROGRESS refreshes the bars about
 * every 500 ms, SAVE_PROGRESS stores the furthest position reached every 3 s in shared
 * preferences, and HIDE auto-hides the controls. setMediaPlayer must come before preparedView,
 * which copies the player's lists and callbacks and starts the loops; an optional part detail
 * narrows every displayed time and seek to one slice of the total.
 */
package com.renvitix.alivideo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.renvitix.alivideo.ext.AxxControlViewAction
import com.renvitix.alivideo.ext.PlayState
import com.renvitix.alivideo.ext.ScreenUtils
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.alivideo.listener.GestureListener
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.renvitix.alivideo.mult.entity.TickData
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.alivideo.widget.AliVideoPenConnectStatusView
import com.renvitix.alivideo.widget.AxxVideoSeekBar
import com.bumptech.glide.Glide
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.json.JSONObject

/**
 * Acts as the click listener for its own bar buttons and overrides the show, hide, isShowing and
 * loading members of AxxControlViewAction.
 */
class AxxControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr),
    AxxControlViewAction,
    View.OnClickListener {

    private val TAG = "AxxMutiVideoPlayer"

    /**
     * showChapterDialog and showSelectedSpeed cast this to AppCompatActivity to reach the fragment
     * manager, so the view must be created with an AppCompatActivity context before either dialog
     * can open.
     */
    private lateinit var mContext: Context

    private lateinit var topGroup: Group
    private lateinit var bottomGroup: Group
    private lateinit var iv_finish: ImageView
    private lateinit var tv_title: TextView

    private lateinit var polyvy_huyan: ImageView
    private lateinit var alivideo_pen_connect: AliVideoPenConnectStatusView
    /**
     * Public and also returned by getNextBtnView; this view never sets a listener on it, so the
     * host must wire its behavior.
     */
    lateinit var nextBtn: ImageView
    private lateinit var seekTips: ConstraintLayout
    private lateinit var seekTipsNowProgress: TextView
    private lateinit var seekTipsMaxProgress: TextView
    private lateinit var seekImageTips: ConstraintLayout
    private lateinit var seekTipsImage: ImageView
    private lateinit var seekImageTipsNowProgress: TextView
    private lateinit var seekImageTipsMaxProgress: TextView
    private lateinit var iv_play_land: ImageView
    private lateinit var bottomProgressBar: ProgressBar
    /**
     * Receives the same position/duration ratio as bottomProgressBar, so the chapter strip and the
     * mini bar always agree.
     */
    private lateinit var chaptersProgressBar: ProgressBar
    private lateinit var tv_curtime_land: TextView
    private lateinit var tv_tottime_land: TextView
    private lateinit var sb_play_land: AxxVideoSeekBar
    private lateinit var iv_speed: TextView
    /**
     * Supplied from outside through setTvLeftTips and null until then; showLeftTips and show()
     * then do nothing with it.
     */
    private var tvLeftTips: TextView? = null
    private var bitFl: FrameLayout? = null
    private var speedFl: FrameLayout? = null
    private lateinit var loadingGroup: ConstraintLayout
    private var loadingLottieView: LottieAnimationView? = null
    private lateinit var iv_bit: TextView
    private lateinit var dragTips: ImageView
    private lateinit var feedbackBtn: ImageView
    private lateinit var selectVideoBtn: ImageView
    private lateinit var screenLockIv: ImageView
    private lateinit var bottomBg: View
    private lateinit var bottomContentGroup: FrameLayout

    /**
     * The chapter views are nullable lookups, and every use goes through a safe call, so the
     * layout can omit them.
     */
    private var chaptersSeekBar: ConstraintLayout? = null
    private var chaptersRecyclerView: RecyclerView? = null
    private var chaptersAdapter: AxxChaptersAdapter? = null
    private var ivChapters: AppCompatImageView? = null

    /**
     * Non-null only from showChapterDialog until that dialog's dismiss callback fires; while set,
     * checkNowChapterPosition keeps pushing the current chapter index into it.
     */
    var videoChaptersDialog: AxxVideoChaptersDialog? = null

    /**
     * Assigned by setMediaPlayer; any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mutiVideoPlayer: AxxMutiVideoPlayer
    /**
     * When set by setTickDataByMult, the displayed times, seek mapping and saved max progress all
     * become relative to this part; its beginTime and duration are in seconds and are multiplied
     * by 1000 wherever they are used.
     */
    private var curPartDetail: AxxMultPartDetailBean? = null

    //视频任务相关
    private var title: String = ""
    /**
     * lessonId, knowledgeId and topicModelId are joined into the preferences key built by
     * getDragProgress, so they must be filled by preparedView before any progress is read or
     * written.
     */
    private var lessonId: String = ""
    private var knowledgeId: String = ""
    private var topicModelId: String? = ""

    private lateinit var contentGroup: ConstraintLayout

    private var showBottomMiniBar = true//是否显示底部进度条
    private var showDragTopTips = true//是否显示拖动过快时的tips提示
    /**
     * When false, showSelectedSpeed shows a toast instead of the dialog.
     */
    private var speedBtnEnable = true //倍速按钮is enable,false:置灰不可点

    /**
     * updatePlayStateBtn changes the button's selected state only for NotPlaying and Playing; any
     * other value leaves it unchanged.
     */
    private var mPlayState: PlayState = PlayState.NotPlaying

    /**
     * <p>加载动画开关，默认开启</p>
     */
    var loadingEnable = true

    /**
     * While true, onClick, all seek-bar callbacks and seekToPosition return at once.
     */
    var isInteracting = false

    /**
     * Starts true so the hide() call at the end of init actually runs its body and collapses the
     * controls.
     */
    private var isShowing = true
    /**
     * Set by showLoading and cleared by hideLoading; it blocks seeking while true, and it stays
     * false when loadingEnable is off because showLoading returns early.
     */
    var isLoading = false
    /**
     * Set to true by every seekToPosition call that passes its guards; nothing in this view clears
     * it.
     */
    var isUseSeek = false
    /**
     * When true, updateSeekBarPosition returns at once and showChaptersSeekBar uses the full
     * duration as the chapter max progress instead of the stored maximum.
     */
    var isPlayBack = false


    /**
     * These five are copied from the player in preparedView; the three function fields are
     * lateinit, so progress or seek calls made before preparedView throw.
     */
    private var onGetVideoViewList: List<AxxVideoView> = ArrayList()
    private var onGetVideoEntityList: List<VideoEntity> = ArrayList()
    private lateinit var onGetFrontVideoView: () -> AxxVideoView?
    private lateinit var onGetFrontEntityIndex: () -> Int
    private lateinit var onEntityIndexChanged: ((newEntityIndex: Int, videoPosition: Int) -> Unit)


    /**
     * Cleared on dismiss, 500 ms after a speed is picked, in hideDialog and in disable, so a
     * non-null value means a speed dialog is open or closing.
     */
    private var mVideoSpeedDialogFragment: AxxVideoSpeedDialogFragment? = null

    private var mGestureView: AxxGestureView? = null
    /**
     * Remembers which gesture is running so onGestureEnd can send the matching end callback, even
     * when the lock suppressed the start callbacks.
     */
    private var mGestureType: GestureType = GestureType.NONE

    /**
     * NONE is the idle state restored after every gesture end.
     */
    private enum class GestureType {
        NONE, LEFT, RIGHT, LONG_PRESS
    }

    //seek拖动策略：已播放不能拖动、允许拖动、任意拖动
    //seek拖动策略：任意拖动
    val DRAG_SEEK_ALLOW = 0

    //seek拖动策略：已播放不能拖动-允许重复拖动
    val DRAG_SEEK_PLAYED = 2

    //seek拖动策略：禁止拖动
    val DRAG_SEEK_BAN = 1

    /**
     * canDragSeek reads this: DRAG_SEEK_PLAYED allows targets up to the stored max, DRAG_SEEK_BAN
     * refuses every drag, DRAG_SEEK_ALLOW accepts any target, and any other number is refused;
     * preparedView also writes it to preferences.
     */
    var dragSeekStrategy = DRAG_SEEK_PLAYED //seek拖动策略 默认: 允许重复拖动

    // Kotlin callers also use the Java setter form of this property.
    @JvmName("dragSeekStrategyTo") fun setDragSeekStrategy(strategy: Int) { dragSeekStrategy = strategy }

    /**
     * Name of the preferences file that holds the furthest played position; the key inside it
     * comes from getDragProgress.
     */
    private var saveProgressSPName = "AiVideoProgress" //最大进度的缓存名称

    /**
     * videoChaptersList and itemWidths are parallel lists, where itemWidths[i] is the pixel width
     * of chapter i; both instances go to AxxChaptersAdapter, and this view only refills them in
     * place, never replacing them.
     */
    private val videoChaptersList = ArrayList<ChaptersItem>()
    private val itemWidths = ArrayList<Int>()

    /**
     * True after show() with a negative timeout; onClick then skips rescheduling the auto-hide.
     */
    private var status_showalways: Boolean = false
    /**
     * True from the first onProgressChanged until onStopTrackingTouch or hide(); showProgress
     * skips updateSeekBar while it is set, so playback updates do not pull the thumb away from the
     * finger.
     */
    @JvmField
    var status_dragging: Boolean = false

    /**
     * ARGB color string with partial alpha, passed to each new speed dialog; setSpeedDialogColor
     * replaces it.
     */
    private var mSpeedDialogColor = Color.parseColor("#4DFF6B00")

    fun setSaveProgressSPName(saveProgressSPName: String) {
        this.saveProgressSPName = saveProgressSPName + "_" + saveProgressSPName
    }

    /**
     * Invoked with bitFl when that frame is clicked; nothing happens if no listener was set.
     */
    private var onBitClickListener: ((View?) -> Unit)? = null

    fun setOnBitClickListener(onBlock: (View?) -> Unit) {
        this.onBitClickListener = onBlock
    }

    /**
     * 初始化所有views
     */
    private fun findAllViews() {
        topGroup = findViewById(R.id.topGroup)
        bottomGroup = findViewById(R.id.bottomGroup)
        iv_finish = findViewById(R.id.iv_finish)
        tv_title = findViewById(R.id.tv_title)

        alivideo_pen_connect = findViewById(R.id.alivideo_pen_connect)
        polyvy_huyan = findViewById(R.id.polyvy_huyan)
        nextBtn = findViewById(R.id.nextBtn)
        iv_play_land = findViewById(R.id.iv_play_land)
        tv_curtime_land = findViewById(R.id.tv_curtime_land)
        tv_tottime_land = findViewById(R.id.tv_tottime_land)
        sb_play_land = findViewById(R.id.sb_play_land)
        mGestureView = findViewById(R.id.axxGesture)
        seekTips = findViewById(R.id.seekTips)
        seekTipsNowProgress = findViewById(R.id.seekTipsNowProgress)
        seekTipsMaxProgress = findViewById(R.id.seekTipsMaxProgress)
        seekImageTips = findViewById(R.id.seekImageTips)
        seekTipsImage = findViewById(R.id.seekTipsImage)
        seekImageTipsNowProgress = findViewById(R.id.seekImageTipsNowProgress)
        seekImageTipsMaxProgress = findViewById(R.id.seekImageTipsMaxProgress)
        iv_speed = findViewById(R.id.iv_speed)
        speedFl = findViewById(R.id.speedFl)
        contentGroup = findViewById(R.id.contentGroup)
        bottomProgressBar = findViewById(R.id.bottomProgressBar)
        loadingGroup = findViewById(R.id.loadingGroup)
        loadingLottieView = findViewById(R.id.loadLottieView)
        iv_bit = findViewById(R.id.iv_bit)
        bitFl = findViewById(R.id.bitFl)
        dragTips = findViewById(R.id.ivDragTips)
        feedbackBtn = findViewById(R.id.feedbackBtn)
        selectVideoBtn = findViewById(R.id.ivSelectVideo)
        bottomContentGroup = findViewById(R.id.bottomContentGroup)
        bottomBg = findViewById(R.id.bottomBg)
        screenLockIv = findViewById(R.id.screenLockIv)
        ivChapters = findViewById(R.id.iv_chapters)
        chaptersProgressBar = findViewById(R.id.chaptersProgressBar)
        chaptersSeekBar = findViewById(R.id.chaptersSeekBar)
        // Runs after the chapter views are found; at construction videoChaptersList is empty, so
        // updateItemWidth reads no player state, and that matters because mutiVideoPlayer is not
        // set yet.
        initChaptersSeekBar()

    }

    private fun initChaptersSeekBar() {
        chaptersRecyclerView = findViewById(R.id.chaptersRecyclerView)
        chaptersRecyclerView?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Widths are computed before the adapter is built so it starts with matching lists, which
        // are empty on the first run.
        updateItemWidth()

        // A tap on a chapter in the bottom strip first logs a click event with its index, then
        // seeks the player to the chapter's from value, or 0 when from is null.
        chaptersAdapter = AxxChaptersAdapter(videoChaptersList, itemWidths, object :
            ChangeChaptersListener {
            override fun onChange(position: Int) {
                // Guards against a tap arriving after the list was emptied, since indexing an
                // empty list would throw.
                if (videoChaptersList.isEmpty()) return
                //打点-底部所有章节点击
                postClickPoint(position)
                val chapters = videoChaptersList[position]
                mutiVideoPlayer.seekTo((chapters.from ?: 0L).toInt())
            }

        })
        chaptersRecyclerView?.adapter = chaptersAdapter
    }

    /**
     * Builds a JSON payload describing the chapter tap and hands it to the BI log service found
     * through AxxRouterManager; when no service is registered, nothing is sent. Any exception
     * thrown while building or sending is rethrown as a RuntimeException.
     */
    private fun postClickPoint(position: Int) {
        val json = JSONObject()
        try {
            json.put("aipCavernousBodyId", mutiVideoPlayer.aipCavernousBodyId)
            json.put("version", mutiVideoPlayer.version)
            json.put("lessonId", lessonId)
            json.put("knwoledge", mutiVideoPlayer.knowledgeId)
            json.put("isModel", mutiVideoPlayer.isModel)
            json.put("isReplay", mutiVideoPlayer.isReplay)
            json.put("position", position)//打点点击位置
            json.put("totalChapters", videoChaptersList.size)//打点总个数
            // True only when the tapped index is the final chapter, for example index 4 of 5
            // chapters.
            json.put("isClickLast", position == videoChaptersList.size - 1)

            //上报点击进度条
            val biService =
                AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
            // The refer value falls back to an empty string when either the service or its current
            // refer is missing.
            val refer = biService?.getCurrRefer() ?: ""
            biService?.collectClickLog(refer, "jzx-student_467", json.toString())
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Rebuilds itemWidths from videoChaptersList. The last chapter's to is overwritten with the
     * player's totalDuration so the strip ends at the video end, and each width is the chapter's
     * share of totalDuration times the screen width. Example: on a 1080 px screen with
     * totalDuration 600000 and a chapter from 60000 to 180000, the width is 120000 / 600000 * 1080
     * = 216 px. It does not notify the adapter; callers do that.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateItemWidth() {
        itemWidths.clear()

        val width = ScreenUtils.getWidth(context)
        videoChaptersList.forEachIndexed { index, chaptersItem ->
            if (index == videoChaptersList.size - 1) {
                // Only the final chapter is stretched; earlier chapters keep their own to values,
                // so any gap between chapters shows as a shorter strip.
                chaptersItem.to = mutiVideoPlayer.totalDuration
            }
            LogUtil.e("时长：${mutiVideoPlayer.totalDuration},${videoChaptersList.last().to ?: 0}")

            itemWidths.add(
                (((chaptersItem.to ?: 0L) - (chaptersItem.from ?: 0L)).toFloat() / mutiVideoPlayer.totalDuration
                    .toFloat() * width).toInt()
            )

        }
    }

    /**
     * If the recycler was never found, this only retries initChaptersSeekBar and leaves the list
     * as it was. Otherwise it sets the adapter's max progress (full duration during playback, else
     * the stored max), refills the list from dataSources, recomputes widths and refreshes. In both
     * cases the chapter strip replaces the mini progress bar and the chapter button is hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showChaptersSeekBar(dataSources: ArrayList<ChaptersItem>) {
        if (chaptersRecyclerView == null) {
            initChaptersSeekBar()
        } else {
            chaptersAdapter?.maxProgress =
                if (isPlayBack) mutiVideoPlayer.totalDuration.toInt() else readMaxProgress()

            videoChaptersList.clear()
            videoChaptersList.addAll(dataSources)

            updateItemWidth()
            chaptersAdapter?.notifyDataSetChanged()
        }

        bottomProgressBar.visibility = GONE
        chaptersSeekBar?.visibility = View.VISIBLE
        ivChapters?.visibility = GONE
    }

    /**
     * Only hides the strip; showBottomProgress brings it back when chapters exist.
     */
    fun hideChaptersSeekBar() {
        chaptersSeekBar?.visibility = GONE
    }

    /**
     * Button clicks all go to onClick, where they are debounced; the chapter button bypasses
     * onClick and opens the chapter dialog directly.
     */
    private fun setViewListener() {
        iv_finish.setOnClickListener(this)
        iv_play_land.setOnClickListener(this)
        speedFl?.setOnClickListener(this)
        bitFl?.setOnClickListener(this)
        feedbackBtn.setOnClickListener(this)
        screenLockIv.setOnClickListener(this)
        sb_play_land.onAxxSeekBarChangeListener = onAxxSeekBarChangeListener

        ivChapters?.setOnClickListener {
            showChapterDialog()
        }
    }

    /**
     * Builds a fresh dialog on every call and does nothing when there are no chapters. Picking a
     * chapter in the dialog seeks to its start like the bottom strip does, but without the BI
     * click event. The dialog is then told the last known chapter index, which is -1 when no
     * chapter contains the position.
     */
    private fun showChapterDialog() {
        if (videoChaptersList.isEmpty()) return
        videoChaptersDialog = AxxVideoChaptersDialog.newInstance(videoChaptersList).apply {
            onDismissCallback = (object : AxxVideoSpeedDialogFragment.OnDismissCallback {
                override fun onDismiss() {
                    videoChaptersDialog = null
                }
            })
        }
        videoChaptersDialog?.changeChaptersListener = (object : ChangeChaptersListener {
            override fun onChange(position: Int) {
                if (videoChaptersList.isEmpty()) return

                val chapters = videoChaptersList[position]
                mutiVideoPlayer.seekTo((chapters.from ?: 0L).toInt())
            }

        })

        videoChaptersDialog?.show(
            (mContext as AppCompatActivity).supportFragmentManager,
            "AxxVideoChaptersDialog"
        )

        videoChaptersDialog?.updatePosition(currentChaptersPosition)
    }

    /**
     * Index of the chapter that holds the current position, refreshed by checkNowChapterPosition;
     * -1 means none.
     */
    var currentChaptersPosition = 0

    /**
     * Routes touch gestures from the gesture layer to the player's listeners. Vertical drags
     * report percent = (nowY - downY) / view height: dragging 270 px down on a 1080 px tall view
     * gives 0.25, and dragging up gives a negative value. The screen lock mutes the start
     * callbacks, but the gesture type is still recorded, so onGestureEnd still sends the matching
     * end call.
     */
    private fun initGestureView() {
        mGestureView?.setOnGestureListener(object : GestureListener {
            override fun onHorizontalDistance(downX: Float, nowX: Float) {
                //目前横向滑动不做处理
                LogUtil.d("$TAG onHorizontalDistance")
            }

            override fun onLeftVerticalDistance(downY: Float, nowY: Float) {
                LogUtil.d("$TAG onLeftVerticalDistance")
                // Each vertical drag first collapses the controls, so they do not cover the
                // adjustment.
                hide()
                val percent: Float = (nowY - downY) / height
                mGestureType = GestureType.LEFT
                if (!isLocked()) {
                    mutiVideoPlayer.aliVideoOnGestureLeftListener?.callback(percent, false)
                }
            }

            override fun onRightVerticalDistance(downY: Float, nowY: Float) {
                LogUtil.d("$TAG onRightVerticalDistance")
                hide()
                val percent: Float = (nowY - downY) / height
                mGestureType = GestureType.RIGHT
                if (!isLocked()) {
                    mutiVideoPlayer.aliVideoOnGestureRightListener?.callback(percent, false)
                }
            }

            override fun onGestureEnd() {
                LogUtil.d("$TAG onGestureEnd")
                // The end callbacks send percent 0 with the finished flag true, or false for long
                // press, so listeners can close whatever the gesture opened.
                when (mGestureType) {
                    GestureType.LEFT -> {
                        mutiVideoPlayer.aliVideoOnGestureLeftListener?.callback(0f, true)
                    }
                    GestureType.RIGHT -> {
                        mutiVideoPlayer.aliVideoOnGestureRightListener?.callback(0f, true)
                    }
                    GestureType.LONG_PRESS -> {
                        mutiVideoPlayer.aliVideoOnGestureLongTouchListener?.callback(false)
                    }
                    else -> {
                    }
                }
                // Reset so a later end event without a new gesture sends nothing.
                mGestureType = GestureType.NONE
            }

            override fun onSingleTap() {
                LogUtil.d("$TAG onSingleTap")
                // Single taps reach the listener even when locked, unlike double tap and long
                // press.
                mutiVideoPlayer.aliVideoOnGestureClickListener?.onSingleTap()

            }

            override fun onDoubleTap() {
                LogUtil.d("$TAG onDoubleTap")
                if (!isLocked()) {
                    mutiVideoPlayer.aliVideoOnGestureDoubleClickListener?.callback()
                }
            }

            override fun onLongPress() {
                LogUtil.d("$TAG onLongPress")
                mGestureType = GestureType.LONG_PRESS
                if (!isLocked()) {
                    mutiVideoPlayer.aliVideoOnGestureLongTouchListener?.callback(true)
                }
            }
        })
    }

    /**
     * 更新进度条
     */
    fun updateProgress() {
        // When a part is set, both values are part-relative in milliseconds; otherwise they are
        // the whole-video position and total.
        val position = getCurPartPosition() ?: mutiVideoPlayer.videoPosition
        val duration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration
        seekTipsMaxProgress.text = "/${MutiVideoPlayerUtil.generateTime(duration, false)}"
        seekImageTipsMaxProgress.text = "/${MutiVideoPlayerUtil.generateTime(duration, false)}"
        tv_tottime_land.text = MutiVideoPlayerUtil.generateTime(duration, false)
        tv_curtime_land.text =
            MutiVideoPlayerUtil.generateTime(position.toLong(), false)
        if (duration > 0) {
            // 当前进度 = SeekBar最大值 * 当前播放位置 / 视频总长
            val pos: Long =
                (sb_play_land.maxProgress.toLong() * position / duration)
            sb_play_land.progress = pos.toInt()
        } else {
            sb_play_land.progress = 0
        }

        //更新底部进度条
        if (position != 0 && duration != 0L) {
            if (showBottomMiniBar) {
                bottomProgressBar.progress =
                    (bottomProgressBar.max * position.toLong() / duration).toInt()
            }

            chaptersProgressBar.progress =
                (chaptersProgressBar.max * position.toLong() / duration).toInt()
        }
    }

    /**
     * Must run after setMediaPlayer and before any progress or seek call, since it fills the
     * lateinit callbacks. Each timer is cleared before it is sent, so calling this again restarts
     * the SAVE_PROGRESS and SHOW_PROGRESS loops instead of stacking a second copy. The seek
     * strategy is written to the preferences file and key both named dragSeekStrategy.
     */
    fun preparedView() {
        title = mutiVideoPlayer.videoTitle ?: ""
        lessonId = mutiVideoPlayer.lessonId ?: ""
        knowledgeId = mutiVideoPlayer.knowledgeId ?: ""
        topicModelId = mutiVideoPlayer.topicModelId
        onGetVideoViewList = mutiVideoPlayer.getVideoViewList()
        onGetVideoEntityList = mutiVideoPlayer.videoEntityList
        onGetFrontVideoView = mutiVideoPlayer.onGetFrontVideoView
        onGetFrontEntityIndex = mutiVideoPlayer.onGetFrontEntityIndex
        onEntityIndexChanged = mutiVideoPlayer.onEntityIndexChanged


        tv_title.text = title
        hideDialog()
        controlHandler.removeMessages(SAVE_PROGRESS)
        controlHandler.sendEmptyMessage(SAVE_PROGRESS)
        controlHandler.removeMessages(SHOW_PROGRESS)
        controlHandler.sendEmptyMessage(SHOW_PROGRESS)
        MutiVideoPlayerUtil.setIntDataIntoSP(
            mContext,
            "dragSeekStrategy",
            "dragSeekStrategy",
            dragSeekStrategy
        )
    }


    /**
     * 更新seekbar的位置
     */
    fun updateSeekBarPosition(position: Int) {
        if (isPlayBack) return

        val maxProgress = readMaxProgress()
        var isChange = false
        if (position >= maxProgress) { //代表当前播放进度是绿色进度之后

            //找到当前最接近的一个打点，刷新RecyclerView的最绿进度
            //数据源
            val findLast: ChaptersItem? =
                videoChaptersList.findLast {
                    (it.from ?: 0L) <= readMaxProgress()
                }


            findLast?.let {
                val index = videoChaptersList.indexOf(it)
                if (chaptersAdapter?.lastPosition != index) {
                    chaptersAdapter?.maxProgress = position
                    isChange = true
                }
            }
        }

        if (isChange) {
            chaptersAdapter?.notifyDataSetChanged()
        }
    }

    fun updateTitle(title: String) {
        this.title = title
        tv_title.text = this.title
    }

    /**
     * Shows the hint for 3 s; calls made while it is visible return early, so timers do not stack.
     */
    fun showDragTips() {
        if (dragTips.visibility == View.VISIBLE) {
            return
        }
        dragTips.visibility = View.VISIBLE
        controlHandler.postDelayed({ dragTips.visibility = View.GONE }, 3000)
    }

    /**
     * 多分片Part数据关联
     *
     * @param partDetail
     */
    fun setTickDataByMult(
        videokeyframes: ArrayList<Videokeyframe>?,
        partDetail: AxxMultPartDetailBean
    ) {
        // Stores the part first, because getCurPartTotalPosition and every later progress call
        // read curPartDetail. The part duration in seconds becomes the tick scale, defaulting to 0
        // when null.
        curPartDetail = partDetail
        //更新总时长
        tv_tottime_land.text = MutiVideoPlayerUtil.generateTime(getCurPartTotalPosition() ?: 0L, false)

        setTickData(videokeyframes, partDetail.duration?.toInt() ?: 0)
    }

    /**
     * Turns keyframes into seek-bar ticks; a null list leaves the bar unchanged. maxDuration is in
     * seconds, and below 1000 the scale is stretched to 1000 steps: a 600 s video gets ratio 1000
     * / 600 ≈ 1.667, so a keyframe at 120000 ms sits at 120 * 1.667 = 200. A 2400 s video keeps
     * max 2400 and ratio 1, so each tick sits on its second.
     */
    fun setTickData(videokeyframes: ArrayList<Videokeyframe>?, maxDuration: Int = (mutiVideoPlayer.totalDuration / 1000).toInt()) {
        videokeyframes?.let {
            var maxProgressRatio = 1.0
            var maxProgress = maxDuration
            if (maxProgress < 1000) {
                maxProgressRatio = 1000.0 / maxProgress.toDouble()
                maxProgress = 1000
            }
            val dataList: MutableList<TickData> = ArrayList()
            for (v in videokeyframes) {
                val data: TickData = TickData((v.keyTime / 1000 * maxProgressRatio).toFloat())
                    .also {
                        it.keyTime = v.keyTime
                        it.imagePath = v.keyContext
                        it.count = v.count
                        // A keyframe counts as done only when its tag is exactly "1".
                        it.done = "1" == v.tag
                    }
                dataList.add(data)
            }
            sb_play_land.maxProgress = maxProgress
            sb_play_land.setTicks(dataList)
        }

    }

    /**
     * Returns an empty list when the seek bar holds no ticks.
     */
    fun getTickDataList(): List<TickData> {
        return sb_play_land.tickDataList ?: emptyList()
    }

    /**
     * 展示小进度点
     *
     * @param boolean true 设置小点
     */
    fun isDrawSmallDot(boolean: Boolean) {
        sb_play_land.isDrawSmallDot(boolean)
    }

    private fun updatePlayStateBtn() {
        if (mPlayState == PlayState.NotPlaying) {
            // The selected state marks the not-playing look; Playing clears it.
            iv_play_land.isSelected = true
        } else if (mPlayState == PlayState.Playing) {
            iv_play_land.isSelected = false

        }
    }

    /**
     * 设置视频播放状态
     */
    fun setPlayState(playState: PlayState) {
        mPlayState = playState
        updatePlayStateBtn()
    }

    /*************************************************************************************************************/
    /**
     * <p>整个屏幕的点击回调可在这里完成状态的设置<p/>
     */
    private var lastClickTime = 0L

    /**
     * Clicks are dropped while interacting or within 500 ms of the last accepted click; a dropped
     * click does not move lastClickTime, so the window counts from the accepted one. After
     * handling a click, the auto-hide timer restarts unless the controls are pinned.
     */
    override fun onClick(v: View?) {
        if (isInteracting) return
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
        } else {
            return
        }
        when (v?.id) {
            R.id.iv_finish -> {
                mutiVideoPlayer.onExit?.invoke()
            }
            R.id.iv_play_land -> {
                mutiVideoPlayer.aliVideoOnPlayStateClickListener?.onPlayStateClick()
            }
            R.id.speedFl -> {
                showSelectedSpeed()
            }
            R.id.bitFl -> {
                onBitClickListener?.invoke(bitFl)
            }
            R.id.feedbackBtn -> {
                mutiVideoPlayer.aliVideoOnSuggestListener?.onSuggest()
            }
            R.id.screenLockIv -> {
                //btn会主动改变UI状态，发送延时消息来隐藏控制器
                v.isSelected = !v.isSelected
                show()
            }
        }
        if (!status_showalways) {
            resetHideTime(DELAY_TIME)
        }
    }

    /*************************************************************************************************************/
    /*速度*/

    /**
     * 选择速度DialogFragment
     */
    private fun showSelectedSpeed() {
        if (!speedBtnEnable) {
            val toast: Toast =
                Toast.makeText(context.applicationContext, "倍速功能已被禁用", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return
        }
        mVideoSpeedDialogFragment = AxxVideoSpeedDialogFragment()
        mVideoSpeedDialogFragment?.speed = mutiVideoPlayer.currentSpeed
        mVideoSpeedDialogFragment?.setSelectColor(mSpeedDialogColor)
        mVideoSpeedDialogFragment?.show(
            (mContext as AppCompatActivity).supportFragmentManager,
            "VideoSpeedDialogFragment"
        )
        mVideoSpeedDialogFragment?.setSwitchVideoSpeedCallBack(object :
            AxxVideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
            override fun switchVideoSpeed(speed: Float) {
                // The left tip appears only when the chosen speed differs from
                // SpecialCourseVideoModel.videoSpeed.
                if (speed != SpecialCourseVideoModel.videoSpeed) {
                    showLeftTips("已为你开启${speed}倍速播放。")
                }

                mutiVideoPlayer.currentSpeed = speed
                mVideoSpeedDialogFragment?.speed = speed
                mutiVideoPlayer.aliVideoChangedSpeedListener?.onChangedSpeed(speed)
                changeSpeed()
                controlHandler.postDelayed({
                    mVideoSpeedDialogFragment?.dismissAllowingStateLoss()
                    mVideoSpeedDialogFragment = null
                }, 500)
            }
        })

        //dialog销毁时的回调
        mVideoSpeedDialogFragment?.setOnDismissCallback(object :
            AxxVideoSpeedDialogFragment.OnDismissCallback {
            override fun onDismiss() {
                mVideoSpeedDialogFragment = null
            }
        })
    }

    /**
     * 禁用/启用倍速按钮
     */
    fun updateSpeedBtnStatus(enable: Boolean) {
        speedBtnEnable = enable
        if (speedBtnEnable) {
            speedFl?.alpha = 1f
        } else {
            speedFl?.alpha = 0.5f
            //倍速恢复为1
            mutiVideoPlayer.currentSpeed = 1f
            changeSpeed()
        }
    }

    /**
     * 倍速变化
     */
    fun changeSpeed() {
        post { changeSpeedImage(mutiVideoPlayer.currentSpeed) }
        for (i in onGetVideoViewList.indices) {
            val view = onGetVideoViewList[i]
            view.setSpeed(mutiVideoPlayer.currentSpeed)
        }
    }

    /**
     * 根据当前倍速改变图片
     */
    fun changeSpeedImage(speed: Float) {
        when (speed) {
            1f -> {
                iv_speed.text = "1.0x"
            }
            1.25f -> {
                iv_speed.text = "1.25x"
            }
            1.5f -> {
                iv_speed.text = "1.5x"
            }

            0.5f -> {
                iv_speed.text = "0.5x"
            }
            0.75f -> {
                iv_speed.text = "0.75x"
            }

            else -> {
                iv_speed.text = "1.0x"
            }
        }
    }

    /**倍速改变toast*/
    private fun showLeftTips(tipsMsg: String) {
        tvLeftTips?.text = tipsMsg
        tvLeftTips?.visibility = VISIBLE
        tvLeftTips?.postDelayed({ tvLeftTips?.visibility = GONE }, 2000)
    }

    fun setTvLeftTips(tvLeftTips: TextView?) {
        this.tvLeftTips = tvLeftTips
    }

    /**
     * 进度条监听回调
     */
    private val onAxxSeekBarChangeListener = object : AxxVideoSeekBar.OnAxxSeekBarChangeListener {
        override fun onStartTrackingTouch() {
            if (isLoading || isInteracting || mutiVideoPlayer.isWaitAppCommand) {
                return
            }

            resetHideTime(DELAY_TIME)
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onStartTrackingTouch()
            if (!sb_play_land.isSelected) {
                sb_play_land.isSelected = true
            }
        }

        override fun onMoveTouchEvent(x: Float, y: Float) {
            if (isLoading || isInteracting || mutiVideoPlayer.isWaitAppCommand) {
                return
            }

            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onMoveTouchEvent(x, y)
            if (!showDragTopTips) {
                return
            }

            //位置
            val dragLength = x - sb_play_land.thumbRadius / 2
            seekTips.translationX = dragLength - seekTips.width / 2f
            seekImageTips.translationX = dragLength - seekImageTips.width / 2f

            // When the current progress sits on a tick, the image tip replaces the text tip, and
            // only one of the two is visible at a time. Glide loads the image only when the path
            // is non-empty.
            val tickData = sb_play_land.checkTicks(sb_play_land.progress)
            if (tickData != null) {
                seekImageTips.visibility = VISIBLE //seekTips.visibility重影处理
                seekTips.visibility = INVISIBLE
                val imagePath = tickData.imagePath
                if (imagePath != null && imagePath.isNotEmpty()) {
                    Glide.with(mContext).load(tickData.imagePath).into(seekTipsImage)
                }
            } else {
                seekTips.visibility = VISIBLE
                seekImageTips.visibility = INVISIBLE
            }
        }

        // Converts bar steps to milliseconds: with totalDuration 600000, progress 250 and
        // maxProgress 1000, the shown time is 150000 ms. Setting status_dragging here stops
        // showProgress from moving the thumb until the drag ends.
        override fun onProgressChanged(progress: Int) {
            if (isLoading || isInteracting || mutiVideoPlayer.isWaitAppCommand) {
                return
            }

            val totalDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration
            status_dragging = true
            resetHideTime(DELAY_TIME)
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onProgressChanged(progress)
            val position = (totalDuration * progress / sb_play_land.maxProgress).toInt()
            tv_curtime_land.text =
                MutiVideoPlayerUtil.generateTime(position.toLong(), false)
            seekTipsNowProgress.text =
                MutiVideoPlayerUtil.generateTime(position.toLong(), false)
            seekImageTipsNowProgress.text =
                MutiVideoPlayerUtil.generateTime(position.toLong(), false)
        }

        override fun onStopTrackingTouch() {
            if (isLoading || isInteracting || mutiVideoPlayer.isWaitAppCommand) {
                return
            }

            val totalDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onStopTrackingTouch()
            if (sb_play_land.isSelected) {
                sb_play_land.isSelected = false
            }
            // Maps the released thumb back to milliseconds, part-relative when a part is set.
            var seekedTotalProgress =
                (sb_play_land.progress * totalDuration / sb_play_land.maxProgress).toInt()

            //适配手机端拖动超出绿色最大进度点
            val seekedProgress =
                (seekedTotalProgress / sb_play_land.maxProgress) * sb_play_land.maxProgress
            // Both values are rounded down to multiples of maxProgress, and the seek runs only
            // when the target is below the rounded total. With duration 600000 and max 1000, a
            // release at 599500 rounds to 599000 and seeks, while a release at 600000 is ignored.
            val last = (totalDuration / sb_play_land.maxProgress) * sb_play_land.maxProgress
            if (seekedProgress < last) {
                val maxProgress = readMaxProgress()
                //如果seek的时间点在已经播放的范围内，正常seek
                if (canDragSeek(seekedTotalProgress, maxProgress)) {
                    // Part-relative targets are shifted into whole-video time by beginTime * 1000
                    // + 1200 ms: a part starting at 30.0 s adds 31200.
                    seekedTotalProgress += curPartDetail?.beginTime?.let { (it * 1000 + 1200).roundToInt() } ?: 0
                    seekToPosition(seekedTotalProgress)
                } else { //如果seek的时间点超出了已经播放的范围，拖拽的进度点要重置到最靠近seek时间的播放进度点
                    // A rejected drag jumps to the stored max plus the same part offset, so the
                    // thumb lands on the furthest played point.
                    seekToPosition(maxProgress + (curPartDetail?.beginTime?.let { (it * 1000 + 1200).roundToInt() } ?: 0))
                }
            }
            seekTips.visibility = INVISIBLE
            seekImageTips.visibility = INVISIBLE
            status_dragging = false
        }
    }

    /**从当前播放状态seekToPosition
     * @param [seekedTotalProgress] 总的seek位置
     *
     * 所有播放状态下的播放进度统一为总的播放进度，即包括所有分段的视频总时长。
     * 计算seek位置对应的分段index：与当前播放的为同一分段时直接调用view.seekTo，
     * 否则通过【onEntityIndexChanged】回调切换分段。
     */
    fun seekToPosition(seekedTotalProgress: Int, autoPlay: Boolean = true) {
        if (isLoading || isInteracting || onGetVideoEntityList.size == 0) return
        isUseSeek = true
        //总过的seek时间
        var seekTotalPosition = seekedTotalProgress
        LogUtil.d("updateSeekBar:原始seekToPosition：$seekedTotalProgress")
        //当前播放进度下所在的index
        val realPlayingIndex: Int = calculateEntityIndex(seekedTotalProgress)
        val prevTotalDuration: Int = getPreviousTotalDuration(realPlayingIndex)
        var base = seekTotalPosition - prevTotalDuration

        //防止拖动到分段结尾或者是开头出现的跳段
        if (realPlayingIndex > 0 && base < 1000) {
            seekTotalPosition -= 2000
            LogUtil.d("$TAG seek的位置处于当前段视频的开始1s内位置,往前退2s")
        }
        if (base > onGetVideoEntityList[realPlayingIndex].duration - 1500) {
            seekTotalPosition -= 1500
            LogUtil.d("$TAG seek的位置处于当前段视频的末尾1s内位置,往前退1.5s")
        }
        seekTotalPosition = if (seekTotalPosition >= 0) seekTotalPosition else 0

        val realSeekToIndex = calculateEntityIndex(seekTotalPosition)
        /*更改videoPosition的值*/
        base = seekTotalPosition - getPreviousTotalDuration(realSeekToIndex)
        // The stored position and the bar are updated before the actual seek, so the UI jumps at
        // once.
        mutiVideoPlayer.videoPosition = seekTotalPosition
        /*更新progress值*/
        updateSeekBar()

        //更改indexEntity
        if (realSeekToIndex != onGetFrontEntityIndex.invoke()){
            //回调改变index
            onEntityIndexChanged(realSeekToIndex, base)
        }else{
            LogUtil.d("$TAG seek到同一段视频,seek进度:$base")
            val aliVideoView = onGetFrontVideoView.invoke()!!
            showLoading()
            aliVideoView.seekTo(base.toLong())//music和video统一在这里seek
            if (autoPlay) aliVideoView.start()
        }
    }

    /**
     * Returns the first entity whose cumulative soFarDuration is greater than the position;
     * positions at or past the total fall to the last index. With soFar 60000 and 120000: 59999
     * gives 0, 60000 gives 1, and 130000 gives 1.
     */
    private fun calculateEntityIndex(seekedTotalProgress: Int): Int {
        //当前播放进度下所在的index
        return onGetVideoEntityList.withIndex().find { (_, soFarDuration) -> seekedTotalProgress < soFarDuration.soFarDuration }?.index  ?: (onGetVideoEntityList.size - 1)
    }
    /*************************************************************************************************************/

    //进度显示Handler
    companion object {
        /**
         * Message codes for controlHandler; DELAY_TIME is the default auto-hide delay in
         * milliseconds.
         */
        private const val SAVE_PROGRESS = 30
        private const val SHOW_PROGRESS = 13
        private const val HIDE = 12
        private const val DELAY_TIME = 5000
    }

    /**
     * Bound to the main looper, so every loop it drives runs on the UI thread; disable clears all
     * of its messages.
     */
    private val controlHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SAVE_PROGRESS -> {
                    saveProgress()
                }
                SHOW_PROGRESS -> {
                    showProgress()
                }
                HIDE -> {
                    hide()
                }
                else -> {

                }
            }
        }
    }

    /**
     * The order matters: the layout must be inflated before the views are found, and the views
     * found before listeners and gestures are attached. The final hide() collapses the controls
     * because isShowing starts true.
     */
    init {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.alivideo_mult_player_control, this, true)

        findAllViews()
        setViewListener()
        initGestureView()

        hide()
    }

    /**
     * Returns without rescheduling when there is no front view, so the loop stops until
     * preparedView starts it again. The next tick is aligned to half-second marks: at
     * videoPosition 12340 the delay is 500 - 340 = 160 ms.
     */
    private fun showProgress() {
        val curView = onGetFrontVideoView.invoke() ?: return
        if (mutiVideoPlayer.isPlaying()) {
            //videoPosition是curView.currentPosition的历史累计
            mutiVideoPlayer.videoPosition = calculateCurrentPosition()
            if (!status_dragging) {
                updateSeekBar()
            }
        }
        setPlayState(if (mutiVideoPlayer.isPlaying()) PlayState.Playing else PlayState.NotPlaying)

        //500ms刷新一次，获取curViewCurrentPosition
        val msg = controlHandler.obtainMessage(SHOW_PROGRESS)
        controlHandler.sendMessageDelayed(msg, (500 - mutiVideoPlayer.videoPosition % 500).toLong())
    }

    /**
     * Shares updateProgress's thumb formula, then refreshes the mini bars and the chapter index
     * through updateBottomProgress.
     */
    private fun updateSeekBar() {
        val position = getCurPartPosition() ?: mutiVideoPlayer.videoPosition
        val duration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration
        tv_curtime_land.text = MutiVideoPlayerUtil.generateTime(position.toLong(), false)
        LogUtil.d("updateSeekBar:原视频进度：${mutiVideoPlayer.videoPosition}|分段进度：${curPartDetail?.beginTime}|分段总进度：$duration|播放进度：$position")

        if (duration > 0) {
            // 当前进度 = SeekBar最大值 * 当前播放位置 / 视频总长
            val pos: Long =
                sb_play_land.maxProgress.toLong() * position.toLong() / duration
            sb_play_land.progress = pos.toInt()
        } else {
            sb_play_land.progress = 0
        }

        updateBottomProgress()
    }

    /**
     * 计算当前总进度
     */
    fun calculateCurrentPosition(): Int {
        return getPreviousTotalDuration(onGetFrontEntityIndex.invoke()) + getSinglePartPosition()
    }

    /**
     * entityIndex>0时返回前一个分段的累计时长，否则返回0
     */
    private fun getPreviousTotalDuration(entityIndex: Int): Int {
        return if (entityIndex > 0) onGetVideoEntityList[entityIndex - 1].soFarDuration.toInt() else 0
    }
    /**
     * 获取当前分段的播放进度
     */
    private fun getSinglePartPosition(): Int {
        // Clamps the view's position to its duration, so a view reporting past its end adds no
        // more than one full segment.
        val curView = onGetFrontVideoView.invoke()!!
        var curViewCurrentPosition = curView.currentPosition
        val curViewDuration = curView.duration
        if (curViewCurrentPosition > curViewDuration) {
            curViewCurrentPosition = curViewDuration
        }
        LogUtil.d("getSinglePartPosition:|$curViewCurrentPosition|$curViewDuration")
        return curViewCurrentPosition.toInt()
    }

    /**
     * 是否可以任意拖拽
     * @param seekPosition 拖动到的时间点
     * @param maxPosition 已播放的最大进度
     */
    private fun canDragSeek(seekPosition: Int, maxPosition: Int): Boolean {
        LogUtil.d("$TAG canDragSeek seekPosition:$seekPosition, maxPosition:$maxPosition")
        val canSeekTo: Boolean =
            if (dragSeekStrategy == DRAG_SEEK_PLAYED) seekPosition <= maxPosition else if (dragSeekStrategy == DRAG_SEEK_BAN) false else if (dragSeekStrategy == DRAG_SEEK_ALLOW) true else false

        if (canSeekTo) {
            mutiVideoPlayer.aliVideoOnDragSeekListener?.onDragSeekSuccess(getCurPartPosition() ?: mutiVideoPlayer.videoPosition,seekPosition)
        } else {
            mutiVideoPlayer.aliVideoOnDragSeekListener?.onDragSeekBan(dragSeekStrategy)
        }

        return canSeekTo
    }

    /**
     * Returns 0 when the front view has no media videoId, otherwise the stored max.
     */
    private fun getSavePosition(): Int {
        val curView = onGetFrontVideoView.invoke()!!
        return if (curView.mediaInfo?.videoId != null) {
            readMaxProgress()
        } else 0
    }

    /**
     * Runs every 3 s only while the front view has a media videoId; without one, the loop ends
     * until preparedView restarts it. It writes only when the position, part-relative when a part
     * is set, exceeds the stored value, so the saved max never decreases here.
     */
    private fun saveProgress() {
        val curView = onGetFrontVideoView.invoke()!!
        if (curView.mediaInfo?.videoId != null) {
            if (mutiVideoPlayer.isPlaying()) {
                val position: Int = getCurPartPosition() ?: calculateCurrentPosition()
                if (position > readMaxProgress()) {
                    saveMaxProgress(position)
                }
            }
            controlHandler.sendEmptyMessageDelayed(SAVE_PROGRESS, 3000)
        }
    }

    /**
     * Converts the whole-video position to the part's range: beginTime 30.5 s, duration 60 s and
     * videoPosition 50000 give 19500, while videoPosition 20000 gives -10500, which is clamped to
     * 0.
     */
    fun getCurPartPosition(): Int? {
        val partDetail = curPartDetail ?: return null
        val beginTime = ((partDetail.beginTime ?: 0.0) * 1000).roundToInt()
        val duration = ((partDetail.duration ?: 0.0) * 1000).roundToInt()
        val position = mutiVideoPlayer.videoPosition - beginTime
        return position.coerceAtMost(duration).coerceAtLeast(0)
    }

    /**
     * Part duration in milliseconds, rounded; a null duration gives 0, not null.
     */
    private fun getCurPartTotalPosition(): Long? {
        val partDetail = curPartDetail ?: return null
        val duration = (partDetail.duration ?: 0.0) * 1000
        return duration.roundToLong()
    }


    /**
     * <p>最大进度的SP</p>
     */
    fun saveMaxProgress(position: Int) {
        MutiVideoPlayerUtil.setIntDataIntoSP(
            mContext,
            saveProgressSPName,
            getDragProgress(),
            position
        )
    }

    /**
     * <p>读取最大进度的SP</p>
     */
    fun readMaxProgress(): Int {
        // The file is saveProgressSPName and the key comes from the current user, lesson,
        // knowledge and topic ids.
        return MutiVideoPlayerUtil.getIntValueFromSP(mContext, saveProgressSPName, getDragProgress())
    }

    /**
     * Posted so the seek bar has been laid out before its size is read. The point is in the seek
     * bar's parent coordinates: x 40, width 800, progress 250 and max 1000 give 40 + 200 -
     * thumbRadius, with y at the bar's vertical middle. The width term uses integer division.
     */
    fun getProgressPointLocation(callback: (PointF) -> Unit) {
        sb_play_land.post {
            val pgWidth = sb_play_land.width
            val pgX = sb_play_land.x
            val pgY = sb_play_land.y

            val pplX = (pgX + pgWidth * sb_play_land.progress / sb_play_land.maxProgress) - sb_play_land.thumbRadius
            val pplY = pgY + sb_play_land.height / 2

            LogUtil.d("$TAG pgWidth->$pgWidth, pgX->$pgX, pgY->$pgY, pplX->$pplX, pplY->$pplY")

            callback.invoke(PointF(pplX, pplY))
        }
    }

    /**
     * Concatenates the ids with no separator, and a null topicModelId becomes the text "null" in
     * the key.
     */
    private fun getDragProgress(): String {
        LogUtil.d("$TAG getDragProgress userId:${mutiVideoPlayer.userId}, lessonId:$lessonId, knowledgeId:$knowledgeId, topicModelId:$topicModelId")
        return (mutiVideoPlayer.userId.toString() + lessonId + knowledgeId + topicModelId)
    }
    /*************************************************************************************************************/
    /*控制显示与隐藏显示*/
    /**
     * 播放器控制器显示
     */
    override fun show() {
        show(DELAY_TIME)
    }

    /**
     * 播放器控制器显示
     * @param timeout 超过时间消失(小于0:不消失)
     */
    override fun show(timeout: Int) {
        status_showalways = timeout < 0
        resetTopBottomLayout(VISIBLE)
        requestFocus()
        isShowing = true
        contentGroup.visibility = VISIBLE
        if (tvLeftTips != null && tvLeftTips!!.visibility == VISIBLE) {
            tvLeftTips!!.visibility = GONE
        }

        if (videoChaptersList.isEmpty() && isLocked() && showBottomMiniBar){
            bottomProgressBar.visibility = VISIBLE
        }else{
            bottomProgressBar.visibility = GONE
        }

        hideChaptersSeekBar()
        resetHideTime(timeout)
        this.onShowControlBarListener?.onShow()
    }

    /**
     * 控制栏是否显示着
     */
    override fun isShowing(): Boolean {
        return isShowing
    }

    /**
     * 控制栏隐藏
     */
    override fun hide() {
        if (isShowing) {
            controlHandler.removeMessages(HIDE)
            isShowing = !isShowing
            contentGroup.visibility = GONE
            if (videoChaptersList.isEmpty() && showBottomMiniBar){
                bottomProgressBar.visibility = VISIBLE
            }

            if (showBottomMiniBar) {
                showBottomProgress()
            }
            seekTips.visibility = INVISIBLE
            seekImageTips.visibility = INVISIBLE
            status_dragging = false
        }
        this.onShowControlBarListener?.onHide()
    }

    /**
     * 循环加载
     */
    override fun showLoading() {
        if (!loadingEnable) return
        isLoading = true
        loadingGroup.visibility = VISIBLE
        loadingLottieView?.playAnimation()
    }

    /**
     * 关闭循环加载
     */
    override fun hideLoading() {
        // Clears isLoading, which lets the seek bar and seekToPosition accept input again.
        isLoading = false
        loadingGroup.visibility = GONE
        loadingLottieView?.cancelAnimation()
    }

    /***
     * 已学习已完成数
     * @param currentNum 已学习已完成数
     * @param totalNum 已学习完成总数
     */
    private var currentLessonOverNum: Int = -1
    private var currentLessonTotalNum: Int = -1
    fun showLearningProgressView(currentNum: Int, totalNum: Int) {
        currentLessonOverNum = currentNum
        currentLessonTotalNum = totalNum
    }

    /**
     * 消失时间判断
     * @param delayedTime(毫秒数)
     */
    private fun resetHideTime(delayedTime: Int) {
        controlHandler.removeMessages(HIDE)
        if (delayedTime >= 0) {
            controlHandler.sendMessageDelayed(
                controlHandler.obtainMessage(HIDE),
                delayedTime.toLong()
            )
        }
    }

    private fun resetTopBottomLayout(barVisibility: Int) {
        resetTopBottomLayout(barVisibility,false)
    }

    /**
     * The top group follows barVisibility; unless onlyHideTop is set, the bottom group does too,
     * except that it is forced GONE while locked.
     */
    private fun resetTopBottomLayout(barVisibility: Int,onlyHideTop: Boolean) {

        topGroup.visibility = barVisibility
        if (!onlyHideTop)
            if (isLocked()){
                bottomGroup.visibility = GONE
            }else{
                bottomGroup.visibility = barVisibility
            }
    }

    /**
     * 关闭弹窗
     */
    fun hideDialog() {
        // Safe to call when no speed dialog is open; it only dismisses and clears an existing one.
        if (mVideoSpeedDialogFragment != null) {
            mVideoSpeedDialogFragment!!.dismissAllowingStateLoss()
            mVideoSpeedDialogFragment = null
        }
    }

    /**更新底部进度条*/
    fun updateBottomProgress() {
        val curView = onGetFrontVideoView.invoke() ?: return
        val position = getCurPartPosition() ?: mutiVideoPlayer.videoPosition
        val duration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration
        mutiVideoPlayer.videoPosition = calculateCurrentPosition()

        if (position != 0 && duration != 0L) {
            if (showBottomMiniBar) {
                bottomProgressBar.progress =
                    (bottomProgressBar.max * position.toLong() / duration).toInt()
            }

            chaptersProgressBar.progress =
                (chaptersProgressBar.max * position.toLong() / duration).toInt()
        }
        checkNowChapterPosition(position)
    }

    /**
     * Picks the last chapter whose inclusive from..to range holds the position, so a boundary
     * value shared by two chapters belongs to the later one; with no match the index becomes -1.
     */
    private fun checkNowChapterPosition(curPosition: Int) {
        if (videoChaptersList.isEmpty()) return
        //查找当前播放属于章节哪个区间
        //数据源
        val findCurrent: ChaptersItem? =
            videoChaptersList.findLast {
                (it.from ?: 0L) <= curPosition && curPosition <= (it.to ?: 0L)
            }

        var index = -1
        findCurrent?.let {
            index = videoChaptersList.indexOf(it)
        }

        currentChaptersPosition = index
        videoChaptersDialog?.updatePosition(currentChaptersPosition)
    }

    /**展示底部进度条*/
    fun showBottomProgress() {
        if (videoChaptersList.isNotEmpty()) {
            chaptersSeekBar?.visibility = VISIBLE
        }else {
            if (bottomProgressBar.visibility == GONE && !isShowing && showBottomMiniBar) {
                bottomProgressBar.visibility = VISIBLE
            }
        }

    }

    /**
     * Must be called before preparedView and before any method that touches the player.
     */
    fun setMediaPlayer(mutiVideoPlayer: AxxMutiVideoPlayer) {
        this.mutiVideoPlayer = mutiVideoPlayer
    }

    /**
     * Tears the controller down: it hides, closes an attached speed dialog, stops and drops the
     * loading animation so later showLoading calls animate nothing, and clears every handler
     * message, which ends all three loops.
     */
    fun disable() {
        hide()
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment!!.fragmentManager != null) {
            mVideoSpeedDialogFragment!!.dismissAllowingStateLoss()
            mVideoSpeedDialogFragment = null
        }
        loadingLottieView?.cancelAnimation()
        loadingLottieView = null
        controlHandler.removeCallbacksAndMessages(null)
        onShowControlBarListener = null
    }

    /**
     * Moves the view out of any previous parent, sets the bottom background to 7% of its
     * constraint height, and replaces whatever bottom content was there before.
     */
    fun addBottomContentView(view: View) {
        if (view.parent is ViewGroup && (view.parent as ViewGroup) != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        ((bottomBg.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
            matchConstraintPercentHeight = 0.07f
            bottomBg.layoutParams = this
        }
        bottomContentGroup.removeAllViews()
        bottomContentGroup.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun setShowBottomMiniBar(isShow: Boolean) {
        showBottomMiniBar = isShow
    }

    fun setShowScreenLock(show: Boolean) {
        // The flag is stored and the lock button's visibility follows it at once.
        showScreenLock = show
        screenLockIv.visibility = if (showScreenLock) VISIBLE else GONE
    }
    private var showScreenLock = false

    fun setShowDragTopTips(showToptips: Boolean) {
        showDragTopTips = showToptips
    }

    fun setSpeedDialogColor(color: Int) {
        mSpeedDialogColor = color
    }

    fun setShowBit(show: Boolean) {
        bitFl?.visibility = if (show) VISIBLE else GONE
    }

    private var onShowControlBarListener: OnShowControlBarListener? = null

    fun setOnShowControlBarListener(onShowControlBarListener: OnShowControlBarListener?) {
        this.onShowControlBarListener = onShowControlBarListener
    }


    /**
     * The lock state is the selected flag of the lock button, toggled in onClick.
     */
    fun isLocked(): Boolean{
        return screenLockIv.isSelected
    }

    /**
     * These accessors return the live inner views, so any change a caller makes acts directly on
     * this controller's layout.
     */
    fun getEyeShieldView(): View{
        return polyvy_huyan
    }

    fun getFeedBackView(): ImageView{
        return feedbackBtn
    }

    fun getFinishView(): ImageView {
        return iv_finish
    }

    fun getScreenLockIv(): ImageView{
        return screenLockIv
    }
    fun seekBarView(): AxxVideoSeekBar{
        return sb_play_land
    }

    fun bottomProgressBar(): ProgressBar{
        return bottomProgressBar
    }

    fun getTitleView(): TextView{
        return tv_title
    }

    fun getNextBtnView(): ImageView{
        return nextBtn
    }

    fun getSelectBtn(): ImageView{
        return selectVideoBtn
    }

    fun getBitTv(): TextView {
        return iv_bit
    }

    fun getPenConnectView(): AliVideoPenConnectStatusView{
        return alivideo_pen_connect
    }
}
