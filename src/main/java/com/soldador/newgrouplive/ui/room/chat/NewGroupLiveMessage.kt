/*
 * Shows the live-room chat list and its input bar as one custom view, and in small-stove lessons
 * also hosts a SmallStoveLiveVideo panel behind video and chat tabs. Incoming messages go into two
 * pending caches through putMessage. A TimerManage task registered in initView posts to a
 * main-looper handler, which appends the caches to the two display lists under a 200-entry cap and
 * refreshes the adapter. The selected state of imgChatRole decides which display list the adapter
 * is built on, and the adapter is rebuilt whenever that choice or the screen mode changes. The
 * screen-mode methods set isFullScreen, which decides whether a CountDownUtils timeout fades the
 * view out or scrolls it to the bottom, and release stops the timer task, countdown, fade and
 * queued handler messages.
 */
package com.soldador.newgrouplive.ui.room.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.Student
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.adapter.LandMessageAdapter
import com.soldador.newgrouplive.ui.room.adapter.VerticalMessageAdapter
import com.soldador.newgrouplive.ui.room.groupstove.SmallStoveLiveVideo
import com.soldador.newgrouplive.ui.timer.BaseTimerTask
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.utils.AppStateBarTranslucentUtils
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.renvitix.axxkibana.log.LogUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Implements View.OnClickListener itself, so the tab, input and icon views registered in
 * initListener all route their clicks to onClick below.
 */
class NewGroupLiveMessage : FrameLayout, View.OnClickListener {
    /**
     * Upper bound on entries in mData and mOtherStudentData, enforced only when the handler merges
     * the caches; seekMessageList fills the lists without it.
     */
    private val mCacheMaxCapacity = 200
    /**
     * Posts merge work to the main looper; the handler holds this view only through a
     * WeakReference.
     */
    private val mHandler = MessageListHandler(this)
    /**
     * Replaced whenever the display list or mode changes; each replacement must also be set on the
     * RecyclerView, as setChatMessageStyle and changeMessageRole do.
     */
    private var msgAdapter: BaseChatAdapter? = null
    /**
     * Set only by the four screen-mode methods; read by the touch, scroll, countdown and
     * adapter-choice logic.
     */
    private var isFullScreen = false
    /**
     * Created lazily on the first fade-out and reused after that.
     */
    private var mAlphaAnimator: Animator? = null
    private var linearManager: ChatLinearLayoutManager? = null
    private var countDownUtils: CountDownUtils? = null
    /**
     * Full display list of merged messages, shown while imgChatRole is not selected.
     */
    private var mData = LinkedList<MessageEntity>()
    /**
     * Messages added by putMessage that the handler has not merged yet.
     */
    private var mCacheData = ArrayList<MessageEntity>()
    /**
     * Display list shown while imgChatRole is selected; it receives only messages whose type
     * differs from MSG_TYPE_OTHRE_STUDENT.
     */
    private var mOtherStudentData = LinkedList<MessageEntity>()
    /**
     * Pending counterpart of mOtherStudentData, filled by putMessage with the same type filter.
     */
    private var mOtherStudentCacheData = ArrayList<MessageEntity>()
    private var callBack: ChatEventHandler? = null
    private var mContext: Context? = null
    /**
     * Reused by the scroll listener to read how much of the top row is on screen, so no Rect is
     * allocated per scroll event.
     */
    private var mItemViewRect = Rect()
    /**
     * Duration passed to every CountDownUtils created by startCountDownTime.
     */
    private val finishTime = 6000L

    // Appends newList to desList, keeping only the newest mCacheMaxCapacity entries
    @Synchronized
    private fun limitCapacity(desList: LinkedList<MessageEntity>, newList: ArrayList<MessageEntity>) {
        // Worked example: 190 existing plus 30 new gives 220 > 200, so all 220 are copied into
        // temList, desList is cleared, and indices 20 until 220 are copied back, dropping the 20
        // oldest. @Synchronized locks on this view instance, so two merges cannot interleave.
        try {
            val totalSize = desList.size + newList.size
            if (totalSize > mCacheMaxCapacity) {
                val temList = LinkedList<MessageEntity>()
                for (value in desList) {
                    temList.offer(value)
                }
                for (value in newList) {
                    temList.offer(value)
                }
                // desList is emptied only after temList holds every entry, since the refill below
                // reads from temList.
                desList.clear()
                for (index in totalSize - mCacheMaxCapacity until totalSize) {
                    desList.offer(temList[index])
                }
            } else {
                // Under the cap, new entries are appended in order; an empty newList leaves
                // desList unchanged.
                for (value in newList) {
                    desList.offer(value)
                }
            }
        } catch (ex: Exception) {
            // Any exception is printed and swallowed, and the handler still clears the cache
            // afterwards.
            ex.printStackTrace()
        }

    }

    companion object {
        /**
         * Merges both pending caches into their display lists on the main looper; msg.what is not
         * inspected, so any message sent to it triggers a merge.
         */
        private class MessageListHandler(liveMessage: NewGroupLiveMessage)
            : Handler(Looper.getMainLooper()) {
            private val liveMessage = WeakReference<NewGroupLiveMessage>(liveMessage)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Does nothing once the view has been garbage-collected.
                liveMessage.get()?.let { it ->
                    var count: Int
                    var lastIndex: Int
                    // If the last visible row was the last row before the append, the user was at
                    // the bottom, and the list follows the new messages, also once the cap drops
                    // old rows. For example, 50 rows with row 49 last visible: 49 + 1 == 50, so it
                    // scrolls. With row 30 last visible, 31 != 50, so the user's position is kept.
                    if (it.mCacheData.size > 0) {
                        // count records the list size before the append, for the last-visible
                        // comparison below.
                        count = it.mData.size
                        it.limitCapacity(it.mData, it.mCacheData)
                        // Clearing right after the merge keeps each pending message from being
                        // appended twice.
                        it.mCacheData.clear()
                        it.msgAdapter?.notifyDataSetChanged()
                        lastIndex = it.linearManager?.findLastVisibleItemPosition() ?: 0
                        lastIndex++
                        if (lastIndex == count) {
                            it.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(it.mData.size - 1)
                        }
                    }
                    // The filtered list is merged the same way; its scroll check uses the same
                    // layout manager, whichever list the adapter currently shows.
                    if (it.mOtherStudentCacheData.size > 0) {
                        count = it.mOtherStudentData.size
                        it.limitCapacity(it.mOtherStudentData, it.mOtherStudentCacheData)
                        it.mOtherStudentCacheData.clear()
                        it.msgAdapter?.notifyDataSetChanged()
                        lastIndex = it.linearManager?.findLastVisibleItemPosition() ?: 0
                        lastIndex++
                        if (lastIndex == count) {
                            it.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(it.mOtherStudentData.size - 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both constructors share initView, so inflation, adapter and timer setup are the same whether
     * the view is built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Order matters: the layout is inflated before the RecyclerView lookup, and the layout manager
     * and adapter exist before initListener adds the scroll and touch listeners that read them.
     */
    private fun initView(context: Context) {
        mContext = context
        LayoutInflater.from(getContext()).inflate(R.layout.newlive_chat_message_layout, this)
        val recyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        // Disables the overscroll glow at the list ends.
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Vertical and not reversed; stackFromEnd is switched later by the screen-mode methods.
        linearManager = ChatLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearManager
        // The first adapter is always vertical and bound to mData; setChatMessageStyle or
        // changeMessageRole may replace it later.
        msgAdapter = VerticalMessageAdapter(recyclerView.context, mData, isFullScreen)
        recyclerView.adapter = msgAdapter
        // The task only checks the two caches and posts message 1; list changes and adapter
        // refreshes then happen in MessageListHandler on the main looper.
        TimerManage.getInstance().addTask("room_chat_message", object : BaseTimerTask() {
            override fun run() {
                if (!mCacheData.isEmpty() || !mOtherStudentCacheData.isEmpty()) {
                    mHandler.sendEmptyMessage(1)
                }
                TimerManage.getInstance().completeOnceTask("room_chat_message")
            }
        }, 100L, 1000L)
        initListener()

        // Applies the current mute state once at construction; later changes arrive through
        // onRoomMute.
        initRoomMute()
    }

    /**
     * Wires clicks to this view, then installs the scroll listener and the touch listener on the
     * list.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.videoBtn)?.setOnClickListener(this)
        findViewById<TextView>(R.id.chatBtn)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.imgChatRole)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mOpenInputWindowBtn)?.setOnClickListener(this)//输入框
        findViewById<ImageView>(R.id.imgHotWord)?.setOnClickListener(this)//热词
        setTopItemViewGradualChange()
        setOnTouchCountDownEvent()
    }

    /**
     * Disables input when either the room or this user is muted; when neither is, the layout
     * defaults stay untouched.
     */
    fun initRoomMute() {
        if (RoomModel.getInstance().isRoomMute() || RoomModel.getInstance().isSelfMute) {
            onRoomMute(true)
        }
    }


    /**
     * Full screen only: a row clipped at the top gets dimmed text and a lighter background, and
     * scrolling up restores full alpha and the darker background on rows from the first visible
     * position up to, but not including, the last visible one.
     */
    private fun setTopItemViewGradualChange() {
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isFullScreen) {
                    return
                }
                // !! throws if the layout manager is null; initView sets it before this listener
                // is added.
                val firstPosition = linearManager?.findFirstVisibleItemPosition()!!
                val mItemView = linearManager?.findViewByPosition(firstPosition) as ViewGroup?
                mItemView?.let {
                    mItemView.getLocalVisibleRect(mItemViewRect)
                    val mChatCon: TextView = mItemView.findViewById(R.id.mChatContent)
                    // A visible rect shorter than the row height means the row is partly scrolled
                    // off; for example 30 px visible of a 60 px row triggers the dimming.
                    if (mItemViewRect.bottom - mItemViewRect.top < mItemView.height) {
                        mChatCon.alpha = 0.2f
                        mChatCon.background = Tools.getChatDrawable(mContext!!, Color.parseColor("#14000000"), 16f)
                    }
                }
                // dy < 0 is an upward scroll, which brings older rows into view.
                if (dy < 0) {
                    var visiblePosition = linearManager?.findFirstVisibleItemPosition()
                    var visiblePositionLast = linearManager?.findLastVisibleItemPosition()
                    while (visiblePosition!! < visiblePositionLast!!) {
                        var mgr = linearManager?.findViewByPosition(visiblePosition)
                        var mChatCon = mgr?.findViewById<TextView>(R.id.mChatContent)
                        if (mChatCon != null) {
                            mChatCon.alpha = 1f
                        }
                        if (mChatCon != null) {
                            mChatCon.background = Tools.getChatDrawable(mContext!!, Color.parseColor("#66000000"), 16f)
                        }
                        visiblePosition++
                    }
                }
            }
        })

    }

    /**
     * Touches on the list restart or cancel the idle countdown; returning false leaves scrolling
     * and item clicks to the RecyclerView.
     */
    private fun setOnTouchCountDownEvent() {
        findViewById<RecyclerView>(R.id.mRecyclerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A finger lift also broadcasts a status-bar wake-up event, even when the list is
                // empty.
                if ((event?.action) == MotionEvent.ACTION_UP) {
                    Event.dispatchCustomEvent("action_wake_up_status_bar")
                }
                // With no messages, touches never start the countdown.
                if (mData.size <= 0) return false
                // In full screen nothing happens once the view has fully faded; while a fade is
                // running, a touch cancels it and restores alpha 1 instead of restarting the
                // countdown.
                if (isFullScreen) {
                    if (alpha > 0) {
                        if (mAlphaAnimator != null) {
                            if (!mAlphaAnimator!!.isRunning && alpha > 0) {
                                startCountDownTime()
                            } else {
                                setChatViewAlpha()
                            }
                        } else {
                            startCountDownTime()
                        }
                    }
                } else {
                    startCountDownTime()
                }
                return false
            }

        })
    }

    /**
     * Not the View.setBackground(Drawable) override: this overload takes no argument and only
     * swaps the hot-word icon and sets white text on the input button and cover.
     */
    fun setBackground() {
        findViewById<ImageView>(R.id.imgHotWord).setImageResource(R.drawable.newlive_hotword_stand)
        findViewById<TextView>(R.id.mOpenInputWindowBtn).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.chatCover).setTextColor(Color.WHITE)
    }

    /**
     * Half-screen layout for small classes: rows stack from the top, the view is transparent, and
     * the input bar, hot-word and role icons are resized to 34 dp.
     */
    fun onSmallClassHalfScreen() {
        isFullScreen = false
        linearManager?.stackFromEnd = false
        // Calls View.setBackground(Drawable) to make the whole view transparent.
        setBackground(ColorDrawable(Color.TRANSPARENT))
        setRecycleViewLayoutParam()
        findViewById<View>(R.id.line)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.mOpenInputWindowBtn).textSize = 10f
        findViewById<TextView>(R.id.mOpenInputWindowBtn)?.setTextColor(resources.getColor(R.color.newlive_color_80FFFFFF))
        findViewById<TextView>(R.id.mOpenInputWindowBtn)?.background = ContextCompat.getDrawable(context, R.drawable.newlive_small_class_chat_bg)
        val mOpenBtnLayoutParams = findViewById<TextView>(R.id.mOpenInputWindowBtn).layoutParams as? RelativeLayout.LayoutParams
        mOpenBtnLayoutParams?.height = ScreenDisplayUtil.dip2px(findViewById<TextView>(R.id.chatCover).context, 34f)
        mOpenBtnLayoutParams?.marginStart = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 4f)
        findViewById<TextView>(R.id.mOpenInputWindowBtn).layoutParams = mOpenBtnLayoutParams
        val lay = findViewById<RelativeLayout>(R.id.mInputWindowContainer)?.layoutParams as? RelativeLayout.LayoutParams
        lay?.height = ScreenDisplayUtil.dip2px(findViewById<TextView>(R.id.chatCover).context, 34f)
        val imgHotWord = findViewById<ImageView>(R.id.imgHotWord)?.layoutParams as? RelativeLayout.LayoutParams
        imgHotWord?.width = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 34f)
        imgHotWord?.height = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 34f)
        imgHotWord?.marginStart = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 4f)
        imgHotWord?.marginEnd = 0
        findViewById<ImageView>(R.id.imgHotWord).layoutParams = imgHotWord
        findViewById<ImageView>(R.id.imgHotWord)?.setImageResource(R.drawable.newlive_smallclass_hotword)
        findViewById<ImageView>(R.id.imgHotWord).setPadding(0, 0, 0, 0)
        val imgChatRole = findViewById<ImageView>(R.id.imgChatRole).layoutParams as? RelativeLayout.LayoutParams
        imgChatRole?.width = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 34f)
        imgChatRole?.height = ScreenDisplayUtil.dip2px(findViewById<ImageView>(R.id.imgHotWord).context, 34f)
        imgChatRole?.marginStart = 0
        findViewById<ImageView>(R.id.imgChatRole).layoutParams = imgChatRole
        findViewById<ImageView>(R.id.imgChatRole)?.setImageResource(R.drawable.newlive_small_class_selector_big_class2)
        findViewById<ImageView>(R.id.imgChatRole).setPadding(0, 0, 0, 0)
        // A normal lesson shows the chat list with its cover and input bar; a small-stove lesson
        // shows the title tabs and switches to the video panel.
        if (!RoomModel.getInstance().isSmallStoveLesson) {
            setCoverVisible()
            setChatInputWindowVisible()
            findViewById<RecyclerView>(R.id.mRecyclerView).background = ContextCompat.getDrawable(context, R.drawable.newlive_smallclass_cover_8dp)
            var chatCoverLayoutParams = findViewById<TextView>(R.id.chatCover)?.layoutParams as? RelativeLayout.LayoutParams
            chatCoverLayoutParams?.bottomMargin = ScreenDisplayUtil.dip2px(findViewById<TextView>(R.id.chatCover).context, 6f)
            findViewById<TextView>(R.id.chatCover).layoutParams = chatCoverLayoutParams
            findViewById<TextView>(R.id.chatCover)?.setTextColor(resources.getColor(R.color.newlive_color_80FFFFFF))
        } else {
            findViewById<LinearLayout>(R.id.titleContainer).visibility = View.VISIBLE
            selectVideoContainer()
            findViewById<TextView>(R.id.chatCover).setTextColor(Color.WHITE)
        }
    }

    /**
     * Full-screen small-class layout: rows stack from the end so new messages sit at the bottom,
     * and the cover and input bar are removed so only the floating list stays.
     */
    fun onSmallClassFullScreen() {
        isFullScreen = true
        linearManager?.stackFromEnd = true
        setRecycleViewLayoutParam()
        setChatTopCoverVisible(false)
        setChatInputWindowVisible(false)
        setBackground(ColorDrawable(Color.TRANSPARENT))
        findViewById<RecyclerView>(R.id.mRecyclerView).background = ColorDrawable(Color.TRANSPARENT)
        val chatCoverLayoutParams = findViewById<TextView>(R.id.chatCover)?.layoutParams as? RelativeLayout.LayoutParams?
        chatCoverLayoutParams?.bottomMargin = 0
        findViewById<TextView>(R.id.chatCover)?.layoutParams = chatCoverLayoutParams
        findViewById<ImageView>(R.id.imgHotWord)?.setImageResource(R.drawable.newlive_smallclass_hotword)
        findViewById<ImageView>(R.id.imgChatRole)?.setImageResource(R.drawable.newlive_small_class_selector_big_class2)
    }

    /**
     * Half-screen big-class layout: a 7 dp top margin for the list and grey and white colours for
     * the divider, cover and input bar.
     */
    fun onBigClassHalfScreen() {
        isFullScreen = false
        linearManager?.stackFromEnd = false
        setRecycleViewLayoutParam(ScreenDisplayUtil.dip2px(findViewById<RecyclerView>(R.id.mRecyclerView).context, 7f))
        findViewById<View>(R.id.line)?.background = ColorDrawable(Color.parseColor("#D8D8D8"))
        findViewById<TextView>(R.id.mOpenInputWindowBtn)?.setTextColor(Color.parseColor("#AAAAAA"))
        findViewById<TextView>(R.id.chatCover)?.background = ColorDrawable(Color.parseColor("#fff5f5f5"))
        findViewById<TextView>(R.id.chatCover)?.setTextColor(Color.parseColor("#999999"))
        findViewById<RelativeLayout>(R.id.mInputWindowContainer)?.background = ColorDrawable(Color.parseColor("#FFFFFFFF"))
        if (!RoomModel.getInstance().isSmallStoveLesson) {
            // The whole view background differs by lesson type: light grey for a normal lesson,
            // white in the small-stove branch.
            setBackground(ColorDrawable(Color.parseColor("#fff5f5f5")))
            setCoverVisible()
            setChatInputWindowVisible()
        } else {
            findViewById<LinearLayout>(R.id.titleContainer).visibility = View.VISIBLE
            setBackground(ColorDrawable(Color.parseColor("#FFFFFFFF")))
            selectVideoContainer()
        }
    }

    /**
     * Full-screen big-class layout; unlike the small-class variant it keeps the current list
     * background and icons.
     */
    fun onBigClassFullScreen() {
        isFullScreen = true
        linearManager?.stackFromEnd = true
        setRecycleViewLayoutParam()
        setChatTopCoverVisible(false)
        setChatInputWindowVisible(false)
        setBackground(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar gives up its space in the RelativeLayout.
     */
    private fun setChatInputWindowVisible(isShow: Boolean = true) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.mInputWindowContainer)?.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.mInputWindowContainer)?.visibility = View.GONE
        }
    }

    private fun setChatTopCoverVisible(isShow: Boolean = true) {
        if (isShow) {
            findViewById<TextView>(R.id.chatCover)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.chatCover)?.visibility = View.GONE
        }
    }

    /**
     * Changes the margin only when the list sits in a RelativeLayout; the default of 0 serves the
     * full-screen and small-class modes.
     */
    private fun setRecycleViewLayoutParam(topMargin: Int = 0) {
        (findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutParams as? RelativeLayout.LayoutParams?)?.topMargin = topMargin
    }

    /**
     * This and the small-stove methods below forward to the SmallStoveLiveVideo panel only in a
     * small-stove lesson, and do nothing otherwise.
     */
    fun smallStoveStartPreview() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.startPreview()
        }
    }

    fun smallStoveEnableLocalAudio(isEnable: Boolean) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.enableLocalAudio(isEnable)
        }
    }

    fun setOnSmallStoveAudioChangedListener(listener: SmallStoveLiveVideo.OnSmallStoveMicroChangedListener) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.setOnMicroStatusChangedListener(listener)
        }
    }

    fun setSmallStoveStudentInfo(studentInfoList: List<Student>) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.setSmallStoveStudentInfo(studentInfoList)
        }
    }

    fun setSmallStoveStudentOffline(uid: String) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.setSmallStoveStudentOffline(uid)
        }
    }

    fun setSmallStoveStudentJoined(uid: String) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.setSmallStoveStudentJoined(uid)

        }
    }

    /**
     * A null volume list is passed through unchanged to the panel.
     */
    fun setSmallStoveVoiceVolume(volume: List<GslVolumeInfo>?) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onUserVoiceVolume(volume)
        }
    }

    fun setSmallStoveRequestPermissionListener(listener: SmallStoveLiveVideo.OnSmallStoveRequestPermissionListener) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.setOnSmallStoveRequestPermissionListener(listener)
        }
    }

    fun onUserAudioAvailable(userId: String?, available: Boolean) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onUserAudioAvailable(userId, available)
        }
    }

    fun onSmallStovePermissionGranted(requestCode: Int, permissions: List<String>?) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onPermissionGranted(requestCode, permissions)
        }
    }

    fun onSmallStoveMicroChanged() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onSmallStoveMicroChanged()
        }
    }

    fun onSmallRequestOpenMicro() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onSmallRequestOpenMicro()
        }
    }

    /**
     * Unlike its neighbours this uses a non-null lookup, so the videoContainer view must exist in
     * a small-stove lesson.
     */
    fun setHasNotchScreen(activity: Activity) {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            val hasNotch = AppStateBarTranslucentUtils.hasNotchScreen(activity)
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer).setHasNotchScreen(hasNotch)
        }
    }

    fun onTaskBackground() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onTaskBackground()
        }
    }

    fun onTaskReception() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.onTaskReception()
        }
    }

    fun liveEnd() {
        if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.liveEnd()
        }
    }

    /**
     * Returns false outside small-stove lessons; inside one it throws if the panel view is
     * missing.
     */
    fun getSmallStoveAudioEnable(): Boolean {
        return if (RoomModel.getInstance().isSmallStoveLesson) {
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.isAudioEnable()!!
        } else {
            false
        }
    }

    /**
     * Queues one incoming message for the next handler merge and resets the idle timer; the
     * message reaches the display lists only when MessageListHandler runs.
     */
    fun putMessage(msg: MessageEntity) {
        // Order matters: scrollItemToBottom scrolls only while alpha is 0, so it must run before
        // setChatViewAlpha resets alpha to 1; a faded view jumps to its current last row and is
        // then shown.
        if (isFullScreen) {
            scrollItemToBottom()
            setChatViewAlpha()
        }
        startCountDownTime()
        // Any new message hides the empty-chat cover at once, before the merge.
        setChatTopCoverVisible(false)
        mCacheData.add(msg)
        // Same type filter as seekMessageList, so both paths feed mOtherStudentData alike.
        if (msg.type != MessageEntity.MSG_TYPE_OTHRE_STUDENT) {
            mOtherStudentCacheData.add(msg)
        }
    }

    /**
     * Replaces the whole history: caches and lists are cleared without a refresh, the given
     * messages go straight into the display lists with no capacity cap, and the adapter is rebuilt
     * before the final refresh. A null or empty list leaves everything empty and shows the cover.
     */
    fun seekMessageList(messageList: ArrayList<MessageEntity>?) {
        clearChatMessage(false)
        if (messageList != null && messageList.size > 0) {
            setChatTopCoverVisible(false)
            for (value in messageList) {
                mData.offer(value)
                if (value.type != MessageEntity.MSG_TYPE_OTHRE_STUDENT) {
                    mOtherStudentData.add(value)
                }
            }
            // Rebuilds the adapter on whichever list the role icon selects, and restarts the
            // countdown.
            changeMessageRole()
        } else {
            setChatTopCoverVisible()
        }
        msgAdapter?.notifyDataSetChanged()
    }

    fun setChatEventHandler(callBack: ChatEventHandler) {
        this.callBack = callBack
    }

    fun resetHotWordStatus() {
        // Flips the hot-word icon's selected state; !! throws if the icon view is missing.
        findViewById<ImageView>(R.id.imgHotWord)?.isSelected = !findViewById<ImageView>(R.id.imgHotWord)!!.isSelected
    }

    /**
     * Affects only site-live rooms. Muting disables the input button, replaces its hint text and
     * hides the hot-word icon and divider; unmuting shows the divider only in big-class mode.
     */
    fun onRoomMute(roomMute: Boolean) {
        if (RoomModel.getInstance().siteLive) {
            findViewById<TextView>(R.id.mOpenInputWindowBtn)?.isClickable = !roomMute
            if (roomMute) {
                findViewById<TextView>(R.id.mOpenInputWindowBtn)?.text = "讨论区已关闭"
                findViewById<ImageView>(R.id.imgHotWord)?.visibility = View.GONE
                findViewById<View>(R.id.line)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.mOpenInputWindowBtn)?.text = "说点什么吧…"
                findViewById<ImageView>(R.id.imgHotWord)?.visibility = View.VISIBLE
                findViewById<View>(R.id.line)?.visibility = if (RoomModel.getInstance().roomMode.isBigClass) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Site-live rooms get the vertical layout; other rooms get LandMessageAdapter with no bottom
     * margin. Either branch only builds the adapter, and the last line attaches it.
     */
    fun setChatMessageStyle() {
        if (RoomModel.getInstance().siteLive) {
            setVerticalChatStyle()
        } else {
            (findViewById<RecyclerView>(R.id.mRecyclerView).layoutParams as? RelativeLayout.LayoutParams?)?.bottomMargin = ScreenDisplayUtil.dip2px(getContext(), 0f)
            msgAdapter = LandMessageAdapter(getContext(), getDataList(), isFullScreen)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = msgAdapter
    }

    private fun setVerticalChatStyle() {
        // The countdown is cancelled and full alpha restored before restyling, so a running fade
        // does not carry over into the vertical layout.
        countDownUtils?.cancle()
        setChatViewAlpha()
        val lay = findViewById<RecyclerView>(R.id.mRecyclerView).layoutParams as? RelativeLayout.LayoutParams?
        if (RoomModel.getInstance().roomMode.isBigClass) {
            lay?.bottomMargin = ScreenDisplayUtil.dip2px(getContext(), 47f)
        } else {
            lay?.addRule(RelativeLayout.ABOVE, R.id.mInputWindowContainer)
            lay?.bottomMargin = ScreenDisplayUtil.dip2px(getContext(), 6f)
        }
        linearManager?.stackFromEnd = false
        // The new adapter is not attached here; setChatMessageStyle attaches it after this
        // returns.
        msgAdapter = VerticalMessageAdapter(getContext(), getDataList(), isFullScreen)
        if (!RoomModel.getInstance().isSmallStoveLesson) {
            setCoverVisible()
        }
    }

    /**
     * The cover shows only when the current display list and mCacheData are both empty;
     * mOtherStudentCacheData is not checked.
     */
    private fun setCoverVisible() {
        if (getDataList().size > 0 || mCacheData.size > 0) {
            setChatTopCoverVisible(false)
        } else {
            setChatTopCoverVisible()
        }
    }

    /**
     * Any running fade is cancelled first, so show and hide never overlap. Showing sets alpha 1 at
     * once; hiding runs a one-second fade from 1 to 0 through the View alpha property, reusing one
     * animator.
     */
    private fun setChatViewAlpha(isShow: Boolean = true) {
        mAlphaAnimator?.cancel()
        if (isShow) {
            alpha = 1f
        } else {
            if (mAlphaAnimator == null) {
                mAlphaAnimator = ObjectAnimator.ofFloat(this@NewGroupLiveMessage, "alpha", 1f, 0f)
            }
            mAlphaAnimator?.duration = 1000
            mAlphaAnimator?.start()
        }
    }

    /**
     * Each call cancels the previous countdown and starts a new one built from finishTime, so
     * touches and messages keep pushing the finish action back.
     */
    private fun startCountDownTime() {
        if (countDownUtils != null) {
            countDownUtils?.cancle()
            countDownUtils = CountDownUtils(finishTime, 1000)
        } else {
            countDownUtils = CountDownUtils(finishTime, 1000)
        }
        countDownUtils?.start()
        // On finish, full screen fades the whole view out and half screen scrolls back to the
        // newest row.
        countDownUtils?.setFinishListener {
            if (isFullScreen) {
                setChatViewAlpha(false)
            } else {
                scrollItemToBottom()
            }
        }
    }

    /**
     * Returns early on an empty mData, then scrolls to the last row of the list currently shown;
     * in full screen it scrolls only while the view is fully faded, so a visible list keeps its
     * position.
     */
    private fun scrollItemToBottom() {
        if (mData.size <= 0) return
        val dataList = getDataList()
        if (isFullScreen) {
            if (alpha == 0f) {
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(dataList.size - 1)
            }
        } else {
            findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(dataList.size - 1)
        }
    }

    /**
     * Playback mode: disables the input button, shows a fixed hint and hides the hot-word icon and
     * divider.
     */
    fun setPlayBackStyle() {
        findViewById<TextView>(R.id.mOpenInputWindowBtn).text = "回放期间不能发言"
        findViewById<TextView>(R.id.mOpenInputWindowBtn).isClickable = false
        findViewById<ImageView>(R.id.imgHotWord)?.visibility = View.GONE
        findViewById<View>(R.id.line)?.visibility = View.GONE
    }

    /**
     * Clears all lists without a refresh, stops the fade and countdown, drops queued handler
     * messages and removes the timer task so no further merge is posted.
     */
    fun release() {
        clearChatMessage(false)
        mAlphaAnimator?.cancel()
        countDownUtils?.cancle()
        mHandler.removeCallbacksAndMessages(null)
        TimerManage.getInstance().removeTask("room_chat_message")
    }

    /**
     * Handles clicks from the views registered in initListener; the input, hot-word and role
     * branches each report a fixed event code through GSLogUtil.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mOpenInputWindowBtn -> {//输入框
                callBack?.openInputWindow()
                GSLogUtil.collectClickLog(GSConstants.getP()?.getCurrRefer(), "XSD_900", StatisticsParamsUtil.getInstance().getDefaultStatisticsParams())
            }
            R.id.imgHotWord -> {//热词
                // The hot-word icon toggles its own selection only in site-live rooms; the
                // callback receives the icon in every room.
                if (RoomModel.getInstance().siteLive) {
                    findViewById<ImageView>(R.id.imgHotWord).isSelected = !findViewById<ImageView>(R.id.imgHotWord).isSelected
                }
                callBack?.openHotWord(findViewById<ImageView>(R.id.imgHotWord)!!)
                GSLogUtil.collectClickLog(GSConstants.getP()?.getCurrRefer(), "XSD_899", StatisticsParamsUtil.getInstance().getDefaultStatisticsParams())
            }
            R.id.imgChatRole -> {//仅老师/全部
                // The toggled selection decides which list is shown: it is broadcast, then
                // changeMessageRole rebuilds the adapter on the list getDataList picks from it.
                findViewById<ImageView>(R.id.imgChatRole).isSelected = !findViewById<ImageView>(R.id.imgChatRole).isSelected
                if (findViewById<ImageView>(R.id.imgChatRole)!!.isSelected) {
                    context.toastCenter(resources.getString(R.string.newlive_select_only_teacher))
                } else {
                    context.toastCenter(resources.getString(R.string.newlive_select_all))
                }
                Event.dispatchCustomEvent("action_change_msg_role", findViewById<ImageView>(R.id.imgChatRole)!!.isSelected)
                changeMessageRole()
                // Outside playback the new state is logged as PlayStatus 1 when selected and 2
                // otherwise.
                if (!RoomModel.getInstance().isShowPlayback) {
                    var params = HashMap<String, String>()
                    if (findViewById<ImageView>(R.id.imgChatRole)!!.isSelected) {
                        params["PlayStatus"] = "1";
                    } else {
                        params["PlayStatus"] = "2";
                    }
                    GSLogUtil.collectClickLog(GSConstants.getP()?.getCurrRefer(), "XSD_901", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
                }
            }
            R.id.videoBtn//视频课堂
            -> {
                // The enabled flag acts as tab state: the current tab is disabled, so clicking it
                // again does nothing, and switching re-enables the other tab.
                if (findViewById<TextView>(R.id.videoBtn)!!.isEnabled) {
                    LogUtil.d("container width = $width height = $height")
                    findViewById<TextView>(R.id.videoBtn).isEnabled = false
                    findViewById<TextView>(R.id.chatBtn).isEnabled = true
                    selectVideoContainer()
                }
            }
            R.id.chatBtn//聊天
            -> {
                if (findViewById<TextView>(R.id.chatBtn)!!.isEnabled) {
                    LogUtil.d("container width = $width height = $height")
                    findViewById<TextView>(R.id.videoBtn).isEnabled = true
                    findViewById<TextView>(R.id.chatBtn).isEnabled = false
                    selectChatContainer()
                }
            }
        }
    }

    /**
     * Vertical adapter in half screen, landscape adapter in full screen; both bind the list
     * getDataList returns, and the countdown restarts so the new adapter gets a fresh idle period.
     */
    fun changeMessageRole() {
        msgAdapter = if (!isFullScreen) {
            VerticalMessageAdapter(getContext(), getDataList(), isFullScreen)
        } else {
            LandMessageAdapter(getContext(), getDataList(), isFullScreen)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = msgAdapter
        startCountDownTime()
    }

    private fun getDataList(): LinkedList<MessageEntity> {
        // A selected role icon means the filtered mOtherStudentData list, otherwise mData; !!
        // throws if the icon view is missing.
        return if (findViewById<ImageView>(R.id.imgChatRole)?.isSelected!!) mOtherStudentData else mData
    }

    /**
     * Sets the selection only; the adapter keeps its current list until changeMessageRole runs.
     */
    fun setChatRoleStatus(showAllMsg: Boolean) {
        findViewById<ImageView>(R.id.imgChatRole)?.isSelected = showAllMsg
    }

    /**
     * All four lists are cleared together. With enableRefresh false the adapter and cover are left
     * alone, as seekMessageList and release use it before their own handling.
     */
    fun clearChatMessage(enableRefresh: Boolean = true) {
        mCacheData.clear()
        mData.clear()
        mOtherStudentCacheData.clear()
        mOtherStudentData.clear()
        if (enableRefresh) {
            msgAdapter?.notifyDataSetChanged()
            setCoverVisible()
        }
    }

    /**
     * Sizes the video panel to the given width and the height minus 30 dp; if dip2px maps 30 dp to
     * 60 px, a height of 600 gives 540f.
     */
    fun setChatContainerParam(measuredWidth: Int, measuredHeight: Int) {
        findViewById<SmallStoveLiveVideo>(R.id.videoContainer).setWidthAndHeight(measuredWidth.toFloat(), measuredHeight - ScreenDisplayUtil.dip2px(getContext(), 30f).toFloat())
        LogUtil.d("setChatContainerParam measuredWidth = $measuredWidth measuredHeight = $measuredHeight")
    }

    /**
     * Shows the chat list and input bar, hides the video panel, then styles both tab buttons: flat
     * white and grey in big-class rooms, drawable backgrounds otherwise.
     */
    private fun selectChatContainer() {
        findViewById<SmallStoveLiveVideo>(R.id.videoContainer).visibility = View.GONE
        findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mInputWindowContainer).visibility = View.VISIBLE
        // The cover depends on whether messages exist, so it is recomputed rather than forced on.
        setCoverVisible()
        if (RoomModel.getInstance().getRoomMode().isBigClass) {
            findViewById<TextView>(R.id.chatBtn).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.videoBtn).setTextColor(ContextCompat.getColor(findViewById<TextView>(R.id.chatBtn).context, R.color.newlive_color_CCCCCC))
            findViewById<TextView>(R.id.chatBtn)?.background = Tools.getChatDrawable(getContext(), Color.WHITE, 0f)
            findViewById<TextView>(R.id.videoBtn)?.background = Tools.getChatDrawable(getContext(), Color.parseColor("#E9E9E9"), 0f)
            findViewById<RecyclerView>(R.id.mRecyclerView)?.background = Tools.getChatDrawable(getContext(), Color.WHITE, 0f)
            findViewById<RelativeLayout>(R.id.mInputWindowContainer)?.background = Tools.getChatDrawable(getContext(), Color.WHITE, 0f)
            findViewById<TextView>(R.id.chatCover)?.background = ColorDrawable(Color.WHITE)
        } else {
            findViewById<TextView>(R.id.chatBtn).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.videoBtn).setTextColor(resources.getColor(R.color.newlive_color_4DFFFFFF))
            setViewBackground(findViewById<RecyclerView>(R.id.mRecyclerView), R.drawable.newlive_chat_container_bg)
            setViewBackground(findViewById<TextView>(R.id.chatBtn), R.drawable.newlive_chatbtn_bg)
            setViewBackground(findViewById<TextView>(R.id.videoBtn), R.drawable.newlive_videobtn_bg2)
            findViewById<TextView>(R.id.chatCover)?.background = ColorDrawable(Color.TRANSPARENT)
        }
    }

    /**
     * Mirror of selectChatContainer: shows the video panel, hides the list, input bar and cover,
     * and swaps which tab looks active.
     */
    private fun selectVideoContainer() {
        findViewById<SmallStoveLiveVideo>(R.id.videoContainer).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.mInputWindowContainer).visibility = View.GONE
        setChatTopCoverVisible(false)
        if (RoomModel.getInstance().getRoomMode().isBigClass) {
            findViewById<TextView>(R.id.videoBtn).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.chatBtn).setTextColor(ContextCompat.getColor(findViewById<TextView>(R.id.chatBtn).context, R.color.newlive_color_CCCCCC))
            findViewById<TextView>(R.id.videoBtn)?.background = Tools.getChatDrawable(getContext(), Color.WHITE, 0f)
            findViewById<TextView>(R.id.chatBtn)?.background = Tools.getChatDrawable(getContext(), Color.parseColor("#E9E9E9"), 0f)
            findViewById<SmallStoveLiveVideo>(R.id.videoContainer)?.background = Tools.getChatDrawable(getContext(), Color.WHITE, 0f)
        } else {
            findViewById<TextView>(R.id.videoBtn).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.chatBtn).setTextColor(resources.getColor(R.color.newlive_color_4DFFFFFF))
            setViewBackground(findViewById<TextView>(R.id.videoBtn), R.drawable.newlive_videobtn_bg)
            setViewBackground(findViewById<TextView>(R.id.chatBtn), R.drawable.newlive_chatbtn_bg2)
            setViewBackground(findViewById<SmallStoveLiveVideo>(R.id.videoContainer), R.drawable.newlive_video_container_bg)
        }
    }

    /**
     * Does nothing when the view is null.
     */
    private fun setViewBackground(view: View?, drawableId: Int) {
        view?.background = ContextCompat.getDrawable(getContext(), drawableId)
    }
}
