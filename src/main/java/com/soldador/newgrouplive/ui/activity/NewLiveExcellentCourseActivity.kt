/*
 * Runs a landscape classroom screen that plays a prerecorded course as if it were live, with a
 * main video, an optional secondary video, chat, a hot-word emoji popup, exit dialogs, diamond
 * counters and an end-of-class teacher evaluation. The presenter drives the screen through the
 * IView callbacks such as addMainVideo, addSubVideo and showCourseEvaluation. The RoomModel
 * singleton holds the shared room mode and siteLive flags, and setRoomStyle reads them to pick one
 * of four layouts: big or small class, each half or full screen. Main video progress corrects the
 * playback timer and re-seeks the secondary video when the two drift apart by ERROR_THRESHOLD or
 * more. Error reasons and last watched positions are kept in fields so that refreshVideo and the
 * prepared listeners can resume playback after a failure. setSmallClassLayoutParam force-unwraps
 * layout params cached in initView, so a small-class style applied before initView throws.
 */
package com.soldador.newgrouplive.ui.activity

import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.easefun.polyvsdk.util.PolyvScreenUtils
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.ExcellentCourseContract
import com.soldador.newgrouplive.presenter.NewGroupExcellentCourseActPresenter
import com.soldador.newgrouplive.receiver.NetStateInterface
import com.soldador.newgrouplive.receiver.NetWorkChangeReceiver
import com.soldador.newgrouplive.service.entity.EvaluationEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.service.entity.TeacherTagEntity
import com.soldador.newgrouplive.ui.activity.helper.live.NewLiveSmallClassLayoutHelper
import com.soldador.newgrouplive.ui.activity.helper.live.NewLiveBigClassLayoutHelper
import com.soldador.newgrouplive.ui.dialog.BaseSignInFragDialog
import com.soldador.newgrouplive.ui.dialog.ExitRoomFragDialog
import com.soldador.newgrouplive.ui.dialog.NewFragDialog
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.room.chat.ChatEventHandler
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.chat.help.MsgBodySplicingHelper
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.inputwindow.ChatSendFragDialog
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseEvaluationView
import com.soldador.newgrouplive.ui.room.live_evaluation.LiveCourseTeacherEvaluationView
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveMediaToolBar
import com.soldador.newgrouplive.ui.room.popwindow.FacePopupWindow
import com.soldador.newgrouplive.ui.room.videocontrol.NewGroupSubMediaController
import com.soldador.newgrouplive.ui.room.videocontrol.excellentcourse.NewGroupFakeLiveVideoView
import com.soldador.newgrouplive.ui.room.videocontrol.videoview.NewGroupBaseVideoView
import com.soldador.newgrouplive.ui.room.videocontrol.videoview.NewGroupVideoView
import com.soldador.newgrouplive.ui.timer.TimerManage
import com.soldador.newgrouplive.utils.ClipBitmapUtils
import com.soldador.newgrouplive.utils.EyeViewUtils
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.utils.StatusBarUtil

import kotlin.math.abs

/**
 * 精品课
 */
open class NewLiveExcellentCourseActivity : BaseGroupLiveActivity<NewGroupExcellentCourseActPresenter>(),
    ExcellentCourseContract.IView,
    BaseInteractionFragment.OnInteractionActionListener,
    LiveCourseTeacherEvaluationView.OnCompleteClickListener,
    BaseSignInFragDialog.OnSignInListener,
    NetStateInterface {

    /**
     * Both helpers are created only on first use; initView initialises only the one that matches
     * the room mode at that moment.
     */
    private val smallClassLayoutHelper by lazy { NewLiveSmallClassLayoutHelper() }
    private val bigClassLayoutHelper by lazy { NewLiveBigClassLayoutHelper() }

    /**
     * One dialog instance is reused for every chat input request, and openInputWindow checks
     * isAdded so it is never shown twice at once.
     */
    private val mInputChatFrag: ChatSendFragDialog by lazy { ChatSendFragDialog.create(true) }
    /**
     * Shown by showBigClassDialog; it is lazily created once and reused.
     */
    private val mExitRoomFragDialog: ExitRoomFragDialog by lazy { ExitRoomFragDialog() }
    /**
     * Shown by showSmallClassExcExitLiveDialog, which sets its texts and callback only while the
     * dialog is not already added.
     */
    private val mExceFragDialog: NewFragDialog by lazy { NewFragDialog() }
    /**
     * showCourseEvaluation replaces this with a new view on each call; the submit and result
     * callbacks work on whichever view was created last.
     */
    private var liveEvaView: LiveCourseEvaluationView? = null

    private var mMainVideoView: NewGroupFakeLiveVideoView? = null
    private var mSubVideoView: NewGroupVideoView? = null
    private var mMainMedia: IGslPlaybackMedia? = null
    private var mSubMedia: IGslPlaybackMedia? = null
    /**
     * Set by addMainVideo; both prepared listeners seek here when there is no pending error to
     * resume from.
     */
    private var mMainVideoStartPosition = 0L // 主视频起始播放位置
    /**
     * Updated by the main progress listener whenever the position is non-zero. It is the resume
     * point after an error and the reference value for drift correction.
     */
    private var mMainVideoCurrentPosition = 0L // 记录当前主视频观看位置
    /**
     * Updated by the secondary progress listener; it is compared against the main position and
     * used to resume the secondary video after an error.
     */
    private var mSubVideoCurrentPosition = 0L // 记录当前副视频观看位置
    /**
     * A non-zero value marks a pending main error. refreshVideo reloads the main video only while
     * it is set, and the prepared listener clears it once it has resumed at
     * mMainVideoCurrentPosition.
     */
    private var mMainVideoErrorReason = 0 // 主视频播放错误信息
    /**
     * Same role as mMainVideoErrorReason, but for the secondary video and its own prepared
     * listener.
     */
    private var mSubVideoErrorReason = 0 // 副视频播放错误信息
    /**
     * Set true by the main completion listener and reset by the main prepared listener. While
     * true, addSubVideo returns early and no drift correction or timer correction takes place.
     */
    private var mMainVideoComplete = false // 主视频是否播放完毕
    /**
     * Created together with mSubVideoView. Its progress callback feeds mSubVideoCurrentPosition.
     */
    private var subMediaController: NewGroupSubMediaController? = null // 副视频控制器
    /**
     * Created in initView; every use goes through a safe call, so anything done before initView is
     * skipped without error.
     */
    private var mFacePopWindow: FacePopupWindow? = null // 热词控制器

    /**
     * A fresh receiver is created and registered on each onResume and unregistered in onPause.
     */
    private var netReceiver: NetWorkChangeReceiver? = null
    /**
     * Stays false until onNetStateChange is first called, so an evaluation submitted before then
     * is rejected as offline.
     */
    private var isNetworkConnection = false

    /**
     * These three are cached in initView from the views' current params. setSmallClassLayoutParam
     * reads the first two and mutates the third in place.
     */
    private var mainTeacherParam: RelativeLayout.LayoutParams? = null
    private var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null
    private var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null

    /**
     * Released in onDestroy.
     */
    private val mEcClipBitmapUtils: ClipBitmapUtils by lazy { ClipBitmapUtils() }
    override fun getLayoutResId(): Int {
        return R.layout.newlive_activity_excellent_course
    }

    override fun createPresenter(): NewGroupExcellentCourseActPresenter {
        return NewGroupExcellentCourseActPresenter()
    }

    /**
     * initListener runs after super.onCreate, and mFacePopWindow is used there through safe calls,
     * so the popup click callback is attached only if initView already ran inside super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    /**
     * Forces landscape, hides the status bar and keeps the screen on (the flag is cleared in
     * onDestroy), then starts the shared TimerManage instance.
     */
    private fun preLoad() {
        PolyvScreenUtils.setLandscape(this)
        PolyvScreenUtils.hideStatusBar(this)
        mRootView.setBackgroundResource(R.drawable.newlive_shape_default_bg1)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        TimerManage.getInstance().start()
    }

    override fun initView() {
        // preLoad must run first so orientation and window flags apply before the views are
        // measured.
        preLoad()
        mFacePopWindow = FacePopupWindow(mContext)
        // The safe cast leaves a field null if the view is missing or its params are not
        // RelativeLayout params.
        mainTeacherParam = findViewById<RelativeLayout>(R.id.mainTeacher)?.layoutParams as? RelativeLayout.LayoutParams
        mainTeacherContainerParam =
            findViewById<FrameLayout>(R.id.mainTeacherContainer)?.layoutParams as? RelativeLayout.LayoutParams
        teacherCoverContainerParam =
            findViewById<BigClassCover>(R.id.teacherCoverContainer)?.layoutParams as? RelativeLayout.LayoutParams

        // The room mode at creation time decides which helper receives the views; the same eleven
        // views are passed in the same order to either helper.
        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            bigClassLayoutHelper.initExcellentCourse(
                this,
                findViewById(R.id.mVideoContainer),
                findViewById(R.id.leftContainer),
                findViewById(R.id.mainTeacher),
                findViewById(R.id.mainTeacherContainer),
                findViewById(R.id.teacherCoverContainer),
                findViewById(R.id.rightTopContainer),
                findViewById(R.id.assistantTeacherContainer),
                findViewById(R.id.assistantTeacherBorder),
                findViewById(R.id.rightChatContainer),
                findViewById(R.id.assistantTeacherCover)
            )
        } else {
            smallClassLayoutHelper.initExcellentCourse(
                this,
                findViewById(R.id.mVideoContainer),
                findViewById(R.id.leftContainer),
                findViewById<RelativeLayout>(R.id.mainTeacher),
                findViewById<FrameLayout>(R.id.mainTeacherContainer),
                findViewById<BigClassCover>(R.id.teacherCoverContainer),
                findViewById(R.id.rightTopContainer),
                findViewById(R.id.assistantTeacherContainer),
                findViewById(R.id.assistantTeacherBorder),
                findViewById(R.id.rightChatContainer),
                findViewById(R.id.assistantTeacherCover)
            )
        }

    }

    /**
     * Voice evaluation and presenter config are set up first, the internal, vote and sign-in
     * fragments all go into the same fl_web container, and then the layout is applied from the
     * current RoomModel flags.
     */
    override fun initData() {
        RoomModel.getInstance().initVoiceEvaluate(this)
        presenter.initConfig()
        initInternalFragment(R.id.fl_web)
        initVoteFragment(R.id.fl_web)
        initSignInFragment(R.id.fl_web)
        //设置课堂布局
        setRoomStyle()
    }

    private fun initListener() {
        // Both toggle buttons route to this activity's onClick, which flips their state and
        // re-applies setRoomStyle.
        findViewById<Button>(R.id.roomStyle).setOnClickListener(this)
        findViewById<Button>(R.id.changeScreenStyle).setOnClickListener(this)

        // The sign-in dialog and vote fragment report back through this activity's
        // OnSignInListener and OnInteractionActionListener implementations.
        mSignInDialog.setActionListener(this)
        mVoteFragment.setActionListener(this)

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).setOnItemClickListener(object :
            NewGroupLiveMediaToolBar.OnItemClickListener {
            // The toolbar's back action uses the same exit path as the system back key.
            override fun onBackLiveRoom() {
                showExitLiveDialog()
            }

            override fun onRefreshLiveRoom() {
            }

            override fun onChangeChatRole() {
                findViewById<NewGroupLiveMessage>(R.id.rightChatContainer)?.changeMessageRole()
            }

            // isOpenHotWord is not read; the popup is switched to its pad layout before being
            // anchored to the toolbar's hot-word frame.
            override fun openHotWord(isOpenHotWord: Boolean?, mHotWord: FrameLayout) {
                if (mFacePopWindow != null) {
                    mFacePopWindow?.setIsPadView()
                    mFacePopWindow?.show(mHotWord)
                }
            }

            override fun openSwitchResolution() {
            }


            override fun switchProtectEye(isOpen: Boolean) {
                // Eye protection is applied over rootContainer, so it covers the whole classroom
                // layout.
                EyeViewUtils.getInstance()?.openEye(isOpen, mContext, findViewById(R.id.rootContainer))
            }

            override fun openChatInputWindow() {
                openInputWindow()
            }

            //答题器按钮监听
            override fun onInteractionQuestionClick(isShow: Boolean, switchDefinitionVisibility: Int, showAtView: View) {
                TODO("Not yet implemented")
            }

        })
        //消息区域点击事件监听
        findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).setChatEventHandler(object : ChatEventHandler() {
            // Routes the chat area's request to the activity method of the same name, which guards
            // against showing the dialog twice.
            override fun openInputWindow() {
                this@NewLiveExcellentCourseActivity.openInputWindow()
            }

            // Unlike the toolbar path, this opens the popup anchored to the chat image without
            // calling setIsPadView.
            override fun openHotWord(imgHotWord: ImageView) {
                if (mFacePopWindow != null) {
                    mFacePopWindow?.show(imgHotWord)
                }
            }

        })

        // Builds a chat message from the tapped face text, prefixed by getLianduiPrefix, and sends
        // it through RoomModel, then closes the popup.
        mFacePopWindow?.setFacePopClickCallBack(object : FacePopupWindow.FacePopClickCallBack {
            override fun clickPopFace(faceEmail: String?) {
                var prefix =
                    getLianduiPrefix()
                // Branches are tested in order, so text containing "1" always wins. "12" sends
                // prefix + "1", "abc2" sends prefix + "2", "666" sends prefix + "666", and
                // anything else sends prefix plus the full text through the shorter obtain
                // overload.
                val entity: MessageEntity = when {
                    faceEmail?.contains("1")!! -> {
                        MessageEntity.obtain(null, null, prefix + "1", 0, false)
                    }
                    faceEmail!!.contains("2") -> {
                        MessageEntity.obtain(null, null, prefix + "2", 0, false)
                    }
                    faceEmail.contains("666") -> {
                        MessageEntity.obtain(null, null, prefix + "666", 0, false)
                    }
                    else -> {
                        MessageEntity.obtain(null, null, prefix + faceEmail)
                    }

                }
                NGLog.d("LianDui_", "精品课热词发送消息：$entity")
                RoomModel.getInstance().sendImMessage(entity)
                if (mFacePopWindow != null) {
                    mFacePopWindow?.dismissPopWindow()
                }
            }

        })
    }

    /**
     * 连对前缀
     */
    private fun getLianduiPrefix(): String {
        // The data for the current student is indexed at 0 and 1, so it must hold at least two
        // entries; element 0 is parsed to the count passed to appendLianDuiSuffix.
        val lianduiData = RoomModel.getInstance().getLianduiData(RoomModel.getInstance().studentId)
        val count = ParseUtil.parseInt(lianduiData[0])
        val maxConsecutiveRightNum = lianduiData[1]
        val string = MsgBodySplicingHelper.appendLianDuiSuffix(count)
        // A null or empty suffix becomes "", so clickPopFace then sends the bare face text.
        return if (TextUtils.isEmpty(string)) {
            ""
        } else {
            string
        }
    }

    /**
     * Each button flips its own selected state, updates its label and the matching RoomModel flag,
     * and then re-applies setRoomStyle so the layout follows the new flag.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.changeScreenStyle -> {
                findViewById<Button>(R.id.changeScreenStyle).isSelected =
                    !findViewById<Button>(R.id.changeScreenStyle).isSelected
                // From the initial unselected state, the first tap selects the button and sets
                // siteLive false. setRoomStyle then sets isFullScreen true, and a second tap
                // reverses both and refreshes room info through getRoomInfo.
                if (findViewById<Button>(R.id.changeScreenStyle).isSelected) {
                    findViewById<Button>(R.id.changeScreenStyle).text = "分屏"
                    RoomModel.getInstance().siteLive = false
                } else {
                    findViewById<Button>(R.id.changeScreenStyle).text = "全屏"
                    RoomModel.getInstance().siteLive = true
                    RoomModel.getInstance().getRoomInfo()
                }
                setRoomStyle()
            }
            R.id.roomStyle -> {
                findViewById<Button>(R.id.roomStyle).isSelected =
                    !findViewById<Button>(R.id.roomStyle).isSelected
                // A selected button means SMALL_CLASS and unselected means BIG_CLASS; the new mode
                // is stored before setRoomStyle reads it back.
                if (findViewById<Button>(R.id.roomStyle).isSelected) {
                    findViewById<Button>(R.id.roomStyle).text = "小班"
                    RoomModel.getInstance().setRoomMode(Mode.SMALL_CLASS)
                } else {
                    findViewById<Button>(R.id.roomStyle).text = "大班"
                    RoomModel.getInstance().setRoomMode(Mode.BIG_CLASS)
                }
                setRoomStyle()
            }
        }
    }

    /**
     * isFullScreen is always kept as the inverse of siteLive. The teacher cover is reset before
     * the class-specific layout runs, and the chat and toolbar styles are applied last, after the
     * layout helpers.
     */
    private fun setRoomStyle() {
        RoomModel.getInstance().isFullScreen = !RoomModel.getInstance().siteLive

        findViewById<BigClassCover?>(R.id.teacherCoverContainer)?.setIntCoverStatus()
        findViewById<BigClassCover?>(R.id.teacherCoverContainer)?.setInitDefaultCover()


        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            setBigClassStyle()
        } else {
            setSmallClassStyle()
        }

        findViewById<NewGroupLiveMessage?>(R.id.rightChatContainer)?.setChatMessageStyle()
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.setLiveToolBarStyle()

    }

    private fun setBigClassStyle() {
        // siteLive selects the half-screen big-class layout; otherwise the full-screen one is
        // used.
        if (RoomModel.getInstance().siteLive) {
            bigClassLayoutHelper.setBigClassHalfScreen()
        } else {
            bigClassLayoutHelper.setBigClassFullScreen()
        }
        // Big class always uses a plain black root background, replacing any drawable set earlier
        // by the small-class style.
        findViewById<RelativeLayout?>(R.id.rootContainer)?.background = ColorDrawable(Color.BLACK)
    }

    private fun setSmallClassStyle() {
        // Background first, then the small-class visibilities, then the layout params; the teacher
        // cover margins are derived from params the helper has just set.
        setSmallClassBg()
        findViewById<FrameLayout?>(R.id.mainTeacherContainer)?.visibility = View.VISIBLE
        findViewById<FrameLayout?>(R.id.assistantTeacherBorder)?.visibility = View.VISIBLE
        findViewById<AssistantCover?>(R.id.assistantTeacherCover)?.onSmallClassStyle()
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.setBackground()
        //设置布局参数
        setSmallClassLayoutParam()

    }

    /**
     * Prefers the drawable returned by ClipBitmapUtils for the pad- or phone-specific resource and
     * falls back to the plain resource drawable when that returns null.
     */
    private fun setSmallClassBg() {
        val bgDrableId = getBgDrawableId()
        val bgDrable = mEcClipBitmapUtils.getBgDrable(this, bgDrableId)
        val bg = bgDrable ?: ContextCompat.getDrawable(mContext, bgDrableId)
        findViewById<RelativeLayout>(R.id.rootContainer).background = bg
    }

    private fun getBgDrawableId(): Int {
        return if (ScreenDisplayUtil.isPad(mContext)) {
            R.drawable.newlive_default_class_pad
        } else {
            R.drawable.newlive_default_class
        }

    }

    /**
     * Half screen uses the 8dp teacher frame with a transparent chat background; full screen uses
     * the 12dp frame and switches the toolbar to its small-class chat image. The assistant frame
     * is 8dp in both cases.
     */
    private fun setSmallClassLayoutParam() {
        if (RoomModel.getInstance().siteLive) {
            smallClassLayoutHelper.setSmallClassHalfScreen()
            findViewById<RelativeLayout>(R.id.mainTeacher).background =
                ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)
            findViewById<NewGroupLiveMessage>(R.id.rightChatContainer).background = ColorDrawable(0)
        } else {
            smallClassLayoutHelper.setSmallClassFullScreen()
            findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.setSmallClassChatImage()
            findViewById<RelativeLayout>(R.id.mainTeacher).background =
                ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_12dp)
        }
        findViewById<RelativeLayout>(R.id.assistantTeacherContainer).background =
            ContextCompat.getDrawable(mContext, R.drawable.newlive_smallclass_cover_8dp)

        // The cover is centred over the teacher area. For example, with mainTeacher at 400x300 and
        // its container at 360x260, topMargin is (300-260)/2 = 20 and leftMargin is (400-360)/2 =
        // 20, applied to both opposite sides. The dip2px value of 0 adds nothing.
        val paddingDimension = ScreenDisplayUtil.dip2px(mContext, 0f)
        val mainTeacherHeight = mainTeacherParam!!.height + paddingDimension
        val topMargin: Int = (mainTeacherHeight - mainTeacherContainerParam!!.height) / 2
        val mainTeacherWidth = mainTeacherParam!!.width + paddingDimension
        val leftMargin: Int = (mainTeacherWidth - mainTeacherContainerParam!!.width) / 2
        teacherCoverContainerParam?.topMargin = topMargin
        teacherCoverContainerParam?.bottomMargin = topMargin
        teacherCoverContainerParam?.leftMargin = leftMargin
        teacherCoverContainerParam?.rightMargin = leftMargin

    }

    /**
     * Public so the chat area's handler can reach it through the outer-class reference.
     */
    fun openInputWindow() {
        if (!mInputChatFrag.isAdded) {
            mInputChatFrag.show(supportFragmentManager, "public_chat")
        }
    }

    /**
     * 退出课堂弹框
     */
    protected fun showExitLiveDialog() {
        if (RoomModel.getInstance().getRoomMode().isBigClass()) {
            showBigClassDialog()
        } else {
            showSmallClassExcExitLiveDialog()
        }
    }

    private fun showBigClassDialog() {
        // The exit callback is re-set on every call, even when the dialog is already showing; it
        // only runs when the user confirms, and it finishes the activity.
        if (!mExitRoomFragDialog.isAdded) {
            mExitRoomFragDialog.show(supportFragmentManager, "ExitRoomFragDialog")
        }
        mExitRoomFragDialog.setLiveEndCallBack(object : ExitRoomFragDialog.ExitRoomCallBack {
            override fun onExitRoom() {
                finish()
            }
        })
    }

    private fun showSmallClassExcExitLiveDialog() {
        // Texts and callbacks are set only when the dialog is not already added, then it is shown.
        // Cancel closes it through disDialog, and confirm finishes the activity.
        if (!mExceFragDialog.isAdded) {
            mExceFragDialog.setTitleText(resources.getString(R.string.newlive_live_dialog_exit_hint))
                .setCancelText(resources.getString(R.string.newlive_live_dialog_cancel))
                .setConfirmText(resources.getString(R.string.newlive_live_dialog_confirm))
                .setLiveEndCallBack(object : NewFragDialog.ExitRoomCallBack {
                    override fun onExitRoom() {
                        finish()
                    }

                    override fun onCancel() {
                        mExceFragDialog.disDialog()
                    }
                })
            mExceFragDialog.show(supportFragmentManager, "showSmallClassExcExitLiveDialog")
        }
    }

    override fun setStatusBar() {
        // Makes the status bar fully transparent over mRootView.
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
    }

    override fun showToast(str: String?) {
        toastCenter(mContext, str)
    }

    override fun sendChatMessage(data: MessageEntity) {
        findViewById<NewGroupLiveMessage?>(R.id.rightChatContainer)?.putMessage(data)
    }

    /**
     * A null exercise status from RoomModel is treated as false before it is passed to
     * dispatchInteraction.
     */
    override fun lecturerExercise() {
        dispatchInteraction(RoomModel.getInstance().roomStatus.teacherRoomExerciseStatus ?: false)
    }

    override fun handleVote(message: GslSignalMessage<InteractionSignalMsg>) {
        handleVoteFragment(message)
    }

    override fun handleRegPkg(message: GslSignalMessage<InteractionSignalMsg>) {
        handleRegPkgFragment(message)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While no interaction is showing, every touch is offered to the toolbar first in activity
        // coordinates, and its result is ignored. Normal dispatch always follows, so other views
        // still get the event.
        if (!mIsInteracionShowing) {
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Replaces the default finish, so back only leaves through the exit dialog's confirm callback.
     */
    override fun onBackPressed() {//监听系统返回键被点击
        showExitLiveDialog()
    }

    override fun diamondNum(interactionType: Int, data: Int) {
        // Only interaction types 1 and 3 add diamonds to the toolbar; all other types are ignored
        // here.
        if (interactionType == 1 || interactionType == 3) {
            findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.addLiveDiamond(data)
        }
    }

    /**
     * Unlike diamondNum, this adds the amount without checking interactionType.
     */
    override fun signInDiamondNum(interactionType: Int, data: Int) {
        // 签到加钻石功能
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.addLiveDiamond(data)
    }

    override fun handleDiamondNum(coinsCount: Int) {
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.addLiveDiamond(coinsCount)
    }

    override fun addDiamondNum(coinsCount: Int) {
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.addLiveDiamond(coinsCount)
    }

    /**
     * Can be called repeatedly. Each call stores the start position and media, releases the
     * current player and recycles the toolbar's controller before loading the new URL into the
     * same view.
     */
    override fun addMainVideo(media: IGslPlaybackMedia, startPos: Long) {
        ReportLog.log(TAG, "addMainVideo exec playUrl =${media.getPlayUrl()} userId = ${RoomModel.getInstance().getStudentId()}")
        mMainVideoStartPosition = startPos
        mMainMedia = media
        mMainVideoView?.release()

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMedalController().recycler()

        // The view and its listeners are created only once. The listeners read the fields rather
        // than captured values, so later calls with new media still use the current start position
        // and media.
        if (mMainVideoView == null) {
            mMainVideoView = NewGroupFakeLiveVideoView(this@NewLiveExcellentCourseActivity)
            mMainVideoView?.initMainVideoLoadingStyle()
            mMainVideoView?.setDisableScreenCAP(this@NewLiveExcellentCourseActivity) // 禁用录屏

            onMainVideoPreparedListener()
            onMainVideoCompletionListener()
            onMainVideoPlayingProgressListener()
            onMainVideoStatusListener()
            onMainVideoPlayErrorListener()
            onMainVideoTimeoutListener()
            onMainVideoErrorCallBackListener()

        }
        // Set after the listeners so the prepared callback can seek to mMainVideoStartPosition.
        mMainVideoView?.setVideoPath(mMainMedia!!.getPlayUrl())
        mMainVideoView?.setMediaController(findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMedalController())

        // In siteLive the main video takes the assistant container. Otherwise it replaces
        // everything in mainTeacher, including any secondary video, which is paused first, and the
        // teacher cover is hidden.
        if (RoomModel.getInstance().siteLive) {
            findViewById<RelativeLayout>(R.id.assistantTeacherContainer).removeAllViews()
            findViewById<RelativeLayout>(R.id.assistantTeacherContainer).addView(mMainVideoView)
        } else {
            mSubVideoView?.pause()
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mainTeacher).addView(mMainVideoView)
        }

    }

    /**
     * Ignored once the main video has completed. Otherwise the single secondary view and
     * controller are created on first call and reused afterwards.
     */
    override fun addSubVideo(media: IGslPlaybackMedia) {
        if (mMainVideoComplete) {
            return
        }
        ReportLog.log(TAG, "addSubVideo exec playUrl =${media.getPlayUrl()} userId = ${RoomModel.getInstance().getStudentId()}")
        mSubMedia = media
        if (mSubVideoView == null) {
            mSubVideoView = NewGroupVideoView(this@NewLiveExcellentCourseActivity)
            subMediaController = NewGroupSubMediaController(this@NewLiveExcellentCourseActivity)

            mSubVideoView?.initSubVideoLoadingStyle()
            mSubVideoView?.setDisableScreenCAP(this@NewLiveExcellentCourseActivity) // 禁用录屏

            onSubVideoPreparedListener()
            onSubVideoCompletionListener()
            onSubVideoPlayingProgressListener()
            onSubVideoPlayErrorListener()
            onSubVideoErrorCallBackListener()

        }

        mSubVideoView?.setVideoPath(media.getPlayUrl())
        mSubVideoView?.setMediaController(subMediaController)

        // The secondary video always goes into mainTeacher and removes whatever was there,
        // including the main video when siteLive is false.
        if (findViewById<RelativeLayout>(R.id.mainTeacher).childCount > 0) {
            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
        }
        findViewById<RelativeLayout>(R.id.mainTeacher).addView(mSubVideoView)
    }

    /**
     * Both covers are shown or hidden together: hidden when beginNow is true, shown otherwise.
     */
    override fun setVideoCoverStatus(beginNow: Boolean) {
        if (beginNow) {
            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.GONE
            findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.GONE
        } else {
            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.VISIBLE
            findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the chat list and the toolbar's role toggle on the same show-all setting.
     */
    override fun setChatRoleStatus(showAllMsg: Boolean) {
        findViewById<NewGroupLiveMessage?>(R.id.rightChatContainer)?.setChatRoleStatus(showAllMsg)
        findViewById<NewGroupLiveMediaToolBar?>(R.id.mLiveToolBar)?.setChatRoleStatus(showAllMsg)
    }

    /**
     * 主视频准备完成监听器
     */
    private fun onMainVideoPreparedListener() {
        // If RoomModel reports the class is over for this duration, the player is released and the
        // end covers are shown without starting playback. Otherwise it resets the completion flag,
        // starts the toolbar timer and binds the shared playback timer to this media before
        // seeking.
        mMainVideoView?.setOnPreparedListener {
            val isClassOver: Boolean? = RoomModel.getInstance().liveTimeEntity?.isClassOver(mMainVideoView?.getDuration())
            if (isClassOver == true) {
                ReportLog.log(TAG, "精品课已下课")
                mMainVideoView?.release()
                classOver()
                return@setOnPreparedListener
            }
            mMainVideoComplete = false
            findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMedalController().initTimer()
            IGslPlaybackManager.getPlaybackTimer()?.setMainMedia(mMainMedia!!)
            // It resumes only when both a non-zero position and a pending error exist. For
            // example, an error at 125000 resumes at 125000 and clears the reason, while an error
            // before any progress restarts at mMainVideoStartPosition. The timer is started and
            // seeked to the same point as the video.
            if (mMainVideoCurrentPosition != 0L && mMainVideoErrorReason != 0) {
                mMainVideoErrorReason = 0
                mMainVideoView?.seekTo(mMainVideoCurrentPosition)
                IGslPlaybackManager.getPlaybackTimer()?.start()
                IGslPlaybackManager.getPlaybackTimer()?.seek(mMainVideoCurrentPosition)


            } else {
                mMainVideoView?.seekTo(mMainVideoStartPosition)
                IGslPlaybackManager.getPlaybackTimer()?.start()
                IGslPlaybackManager.getPlaybackTimer()?.seek(mMainVideoStartPosition)
            }
        }
    }

    /**
     * 主视频播放完成监听器
     */
    private fun onMainVideoCompletionListener() {
        // Marks completion so progress correction and addSubVideo stop, halts the shared timer,
        // pauses the secondary video, shows both covers in their end state and clears mainTeacher.
        mMainVideoView?.setOnCompletionListener {
            ReportLog.log(TAG, "精品课-onMainVideoCompletion")
            mMainVideoComplete = true
            IGslPlaybackManager.getPlaybackTimer()?.stop()
            mSubVideoView?.pause()
            findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.VISIBLE
            findViewById<BigClassCover>(R.id.teacherCoverContainer).liveEnd()

            findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.VISIBLE
            findViewById<AssistantCover>(R.id.assistantTeacherCover).liveEnd()

            findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
        }
    }

    /**
     * 主视频播放进度监听器
     */
    private fun onMainVideoPlayingProgressListener() {
        // Progress comes from the toolbar's controller, not the video view. A position of 0 is
        // ignored so it never overwrites the saved resume point.
        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar).getMedalController().setOnPlayingProgressListener { _, info ->
            if (info.position != 0L) {
                mMainVideoCurrentPosition = info.position
                if (!mMainVideoComplete) {
                    IGslPlaybackManager.getPlaybackTimer()?.correct(mMainVideoCurrentPosition)
                    if (mSubVideoView != null && mSubVideoView!!.isPlaying()) {
                        // Drift correction only runs while the secondary video is playing. With
                        // main at 60000 and secondary at 55500 the gap is 4500 ≥ 4000, so the
                        // secondary seeks to 60000; a gap of 3999 causes no seek.
                        if (abs(mMainVideoCurrentPosition - mSubVideoCurrentPosition) >= ERROR_THRESHOLD) {
                            NGLog.d("视频进度矫正 mMainVideoCurrentPosition = $mMainVideoCurrentPosition mSubVideoCurrentPosition = $mSubVideoCurrentPosition")
                            mSubVideoView?.seekTo(mMainVideoCurrentPosition)
                        }
                    }
                }

                // Playback state is read from the PolyvVideoView inside the custom view by its id;
                // both covers are hidden only while that player is actually playing.
                val isPlaying = mMainVideoView?.findViewById<PolyvVideoView?>(R.id.videoView)?.isPlaying ?: false
                if (isPlaying) {
                    findViewById<AssistantCover>(R.id.assistantTeacherCover).visibility = View.GONE
                    findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 主视频状态监听器
     */
    private fun onMainVideoStatusListener() {
        mMainVideoView?.setOnVideoStatusListener {
            // Status codes below 60 show a toast, and all others are only logged.
            if (it < 60) {
                toastCenter("状态错误 $it")
            } else {
                LogUtil.d(String.format("状态正常 %d", it))
            }
        }
    }

    /**
     * 主视频播放错误监听器
     */
    private fun onMainVideoPlayErrorListener() {
        // Records the reason so refreshVideo reloads this video and the prepared listener resumes
        // at the saved position, then shows the main error view.
        mMainVideoView?.setOnVideoPlayErrorListener {
            ReportLog.log(TAG, "play error playErrorReason = $it")
            NGLog.e("bindOnVideoPlayErrorListener: $it , currentPosition: ${mMainVideoView?.getCurrentPosition()}")
            mMainVideoErrorReason = it
            mMainVideoView?.showMainErrorView(true)
            true
        }
    }

    /**
     * 主视频超时回调监听
     */
    private fun onMainVideoTimeoutListener() {
        // type and speed are not used; each timeout shows the same toast.
        mMainVideoView?.setOnVideoTimeoutListener { type, speed ->
            toastCenter("视频加载速度缓慢，请调整网络")
        }
    }

    /**
     * 主视频加载错误刷新监听
     */
    private fun onMainVideoErrorCallBackListener() {
        // The retry action on the error view calls refreshVideo, which also reloads the secondary
        // video if it has a pending error.
        mMainVideoView?.setVideoViewListener(object : NewGroupBaseVideoView.VideoViewCallBack {
            override fun refreshData() {
                ReportLog.log(TAG, "精品课-主视频错误重试")
                refreshVideo()
            }
        })
    }

    /**
     * 分屏副视频准备完成监听
     */
    private fun onSubVideoPreparedListener() {
        // Same resume rule as the main video, but the fallback is the main video's start position,
        // so a fresh secondary video starts aligned with the main one.
        mSubVideoView?.setOnPreparedListener {
            if (mSubVideoCurrentPosition != 0L && mSubVideoErrorReason != 0) {
                mSubVideoErrorReason = 0
                mSubVideoView?.seekTo(mSubVideoCurrentPosition)
            } else {
                mSubVideoView?.seekTo(mMainVideoStartPosition)
            }
        }
    }

    /**
     * 副视频播放完成监听器
     */
    private fun onSubVideoCompletionListener() {
        // Only in siteLive, where the secondary video occupies mainTeacher, does its completion
        // show the ended teacher cover and clear that container.
        mSubVideoView?.setOnCompletionListener {
            ReportLog.log(TAG, "精品课-副视频播放完回调")
            if (RoomModel.getInstance().siteLive) {
                findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.VISIBLE
                findViewById<BigClassCover>(R.id.teacherCoverContainer).liveEnd()
                findViewById<RelativeLayout>(R.id.mainTeacher).removeAllViews()
            }
        }
    }

    /**
     * 副视频播放进度监控
     */
    private fun onSubVideoPlayingProgressListener() {
        // Records the secondary position used for drift checks and error resume. After main
        // completion it still records the position but no longer hides the cover.
        subMediaController?.setOnPlayingProgressListener { _, info ->
            if (info?.position != 0L) {
                mSubVideoCurrentPosition = info?.position ?: 0L
                if (!mMainVideoComplete) {
                    val isPlaying = mSubVideoView?.findViewById<PolyvVideoView?>(R.id.videoView)?.isPlaying ?: false
                    if (isPlaying) {
                        findViewById<BigClassCover>(R.id.teacherCoverContainer).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 副视频错误监听
     */
    private fun onSubVideoPlayErrorListener() {
        // Mirrors the main error listener: it records the reason for refreshVideo and shows this
        // view's error overlay.
        mSubVideoView?.setOnVideoPlayErrorListener {
            NGLog.e("mSubVideoView: bindOnVideoPlayErrorListener: $it , currentPosition: ${mSubVideoView?.getCurrentPosition()}")
            mSubVideoErrorReason = it
            mSubVideoView?.showErrorView(true)
            true
        }
    }

    /**
     * 副视频加载错误刷新监听
     */
    private fun onSubVideoErrorCallBackListener() {
        mSubVideoView?.setVideoViewListener(object : NewGroupBaseVideoView.VideoViewCallBack {
            override fun refreshData() {
                // Shares refreshVideo with the main video, so a retry on either view reloads every
                // video that has a pending error.
                refreshVideo()
            }
        })
    }

    /**
     * 刷新视频，当播放错误的时候
     */
    private fun refreshVideo() {
        // Reloads only the videos whose error reason is set. The reasons stay set here so the
        // prepared listeners can see them and resume at the saved positions. Both error overlays
        // are hidden in every case.
        if (mMainVideoErrorReason != 0) {
            mMainMedia?.run { mMainVideoView?.setVideoPath(getPlayUrl()!!) }
        }
        if (mSubVideoErrorReason != 0) {
            mSubMedia?.run { mSubVideoView?.setVideoPath(getPlayUrl()!!) }
        }
        mMainVideoView?.showMainErrorView(false)
        mSubVideoView?.showErrorView(false)
    }


    /**
     * 已下课时显示下课封面
     */
    private fun classOver() {
        // Switches both covers to their end state without changing their visibility.
        findViewById<AssistantCover>(R.id.assistantTeacherCover).liveEnd()
        findViewById<BigClassCover>(R.id.teacherCoverContainer).liveEnd()

    }

    override fun onResume() {
        super.onResume()
        // Each resume registers a new receiver for the connectivity action, and onPause
        // unregisters it. The state callback is attached right after registration.
        netReceiver = NetWorkChangeReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netReceiver, intentFilter)
        netReceiver!!.setNetStateEvent(this)
    }

    override fun onPause() {
        super.onPause()
        netReceiver?.let { unregisterReceiver(it) }
    }


    /**
     * Builds two entries from RoomModel's room info plus the given tags: type 1 for the main
     * teacher and type 2 for the assistant. A fresh evaluation view is created and shown with both
     * entries.
     */
    override fun showCourseEvaluation(evaluationTags: TeacherTagEntity) {
        liveEvaView = LiveCourseEvaluationView(this)
        liveEvaView?.setOnSaveEvaluationListener(this)
        val mainTea = EvaluationEntity()
        mainTea.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherId?.toInt()
        mainTea.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.teacherName
        mainTea.teacherHeadUrl = evaluationTags.teacherHead
        mainTea.teacherType = 1
        mainTea.tagList = evaluationTags.teacherTagList

        val assistantTea = EvaluationEntity()
        assistantTea.teacherId = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId?.toInt()
        assistantTea.teacherName = RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantName
        assistantTea.teacherHeadUrl = evaluationTags.tutorHead
        assistantTea.teacherType = 2
        assistantTea.tagList = evaluationTags.tutorTagList
        liveEvaView?.showLiveCourseEvaluation(this, mainTea, assistantTea)
    }


    /**
     * When offline, no request is sent and submit is re-enabled for another try. Otherwise the
     * presenter saves both evaluations and answers through onSaveEvaluationSuccess or
     * onSaveEvaluationError.
     */
    override fun onCompleteClick() {
        if (!isNetworkConnection) {
            showToast("网络异常，请重新提交")
            liveEvaView?.setTutorEnableSubmit(true)
            return
        }
        presenter.saveEvaluation(liveEvaView?.getMainTeacherEvaluationInfo(), liveEvaView?.getTutorEvaluationInfo())
    }

    override fun onSaveEvaluationSuccess() {
        liveEvaView?.showEvaluationSuccess()
    }

    /**
     * Re-enables submit so the user can retry after a save failure.
     */
    override fun onSaveEvaluationError() {
        showToast("系统开小差，请重新提交")
        liveEvaView?.setTutorEnableSubmit(true)
    }

    /**
     * 网络状态监听
     */
    override fun onNetStateChange(netType: String?) {
        // Any value other than the exact text "Unknown network" counts as connected, including
        // null.
        isNetworkConnection = netType != "Unknown network"
    }


    override fun onNoCommitVoteReqServer(axgStudentId: String, comboCount: Int, comboTag: String) {
    }

    /**
     * Clears the shared RoomModel and presenter state, releases bitmaps, cancels the two tagged
     * HTTP requests and destroys both players. It then drops every pending handler message, closes
     * the popup, clears the keep-screen-on flag set in preLoad and releases the toolbar, chat,
     * input dialog and eye utility.
     */
    override fun onDestroy() {
        super.onDestroy()
        RoomModel.getInstance().clearData()
        presenter.onDestroy()

        mEcClipBitmapUtils.release()
        // 取消HTTP请求
        GSRequest.cancelHttpRequest("liveInit")
        GSRequest.cancelHttpRequest("liveStatus")

        //释放播放器
        mMainVideoView?.destroy()
        mSubVideoView?.destroy()

        //清除所有消息
        mHandler.removeCallbacksAndMessages(null)
        mFacePopWindow?.release()
        //关闭表情
        if (null != mFacePopWindow) {
            mFacePopWindow?.dismissPopWindow()
        }

        //取消屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<NewGroupLiveMediaToolBar>(R.id.mLiveToolBar)?.release()
        findViewById<NewGroupLiveMessage?>(R.id.rightChatContainer)?.release()
        mInputChatFrag.release()
        EyeViewUtils.getInstance()?.release()
        ReportLog.log("NewLiveExcellentCourseActivity", "NewLiveGroupLiveActivity onDestroy")
    }

    companion object {
        /**
         * Compared with the absolute difference between main and secondary positions, in the same
         * units as those positions; a gap equal to 4000 already triggers a re-seek.
         */
        const val ERROR_THRESHOLD = 4000L // 视频进度误差阈值
    }
}
