/*
 * A live-room overlay that inflates a top bar and a bottom bar, hands both to NewGroupLiveBarAnim
 * for showing and auto-hiding, and forwards taps on its buttons to one OnItemClickListener. It
 * reads the RoomModel singleton to decide which controls appear (resolution entry, question mark,
 * right-bottom buttons). It also writes the diamond count and the diamond icon's window position
 * back to RoomModel. Until setOnItemClickListener is called, taps still change local selection
 * state, toasts, events and logs, but nothing is forwarded. setLiveToolBarStyle switches between
 * the half-screen and full-screen layouts based on siteLive.
 */
package com.soldador.newgrouplive.ui.room.livecontrol

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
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
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.ui.room.videocontrol.excellentcourse.ExcellentCourseMediaController
import com.soldador.newgrouplive.utils.BaseOnClickListener
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.soldador.newgrouplive.utils.ViewAnimationUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import java.util.HashMap

class NewGroupLiveMediaToolBar : FrameLayout,View.OnClickListener {
    constructor(context: Context ):super(context){ initView(context) }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){initView(context) }

    private var mBarAnim:NewGroupLiveBarAnim? = null
    private var mTopBar: RelativeLayout? = null
    private var mBottomBar: RelativeLayout? = null
    private var mClickListener: BaseOnClickListener? = null
    /**
     * Links the eye button's registration with mClickListener to its callbacks, which both filter
     * on this tag.
     */
    private val PROTECT_EYE_TAG = "protectEyetag"

    private var mOnItemClickListener:OnItemClickListener?= null
    /**
     * Diamond count shown in tv_diamond_num. It is null when RoomModel's lessonGoldNum does not
     * parse, and addLiveDiamond keeps it null because of the safe-call plus.
     */
    private var lessonGoldNum : Long? = 0L

    /**
     * The layout must be inflated before any findViewById, and the bar animator needs both bars,
     * so it is built after they are looked up; showBar runs once here at construction.
     */
    private fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.newlive_toolbar_layout, this)
        mTopBar = findViewById(R.id.topBar)
        mBottomBar = findViewById(R.id.bottomBar)
        mBarAnim = context?.let { NewGroupLiveBarAnim(it, mTopBar!!,mBottomBar!!) }
        mBarAnim?.showBar()

        setupResolutionView()

        // The question mark is hidden for excellent-course and small-stove lessons; its activated
        // flag is what a tap later reports through markQuestion.
        findViewById<ImageView>(R.id.mQuestionMark)
            .visibility = if (RoomModel.getInstance().isExcellentCourse ||RoomModel.getInstance().isSmallStoveLesson) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.mQuestionMark).isActivated =
            (RoomModel.getInstance().liveStatusMode == LiveStatusMode.TEACHER_LIVING)

        setListener()
        initData()
    }

    private fun setListener() {
        findViewById<FrameLayout>(R.id.mRightChatRole)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.mRightKeyBoard)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.mRightHotWord)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_question_refresh).setOnClickListener(this)
        // The 3000 goes to BaseOnClickListener; only views registered with PROTECT_EYE_TAG, here
        // just mIvEye, reach these callbacks.
        mClickListener = object : BaseOnClickListener(3000) {
            override fun onClick(v: View, action: String) {
                if( action == PROTECT_EYE_TAG ){
                    // Flips mIvEye's selected flag first, so switchProtectEye receives the new
                    // state.
                    findViewById<ImageView>(R.id.mIvEye).isSelected = !findViewById<ImageView>(R.id.mIvEye).isSelected
                    if (mOnItemClickListener != null) mOnItemClickListener!!.switchProtectEye(findViewById<ImageView>(R.id.mIvEye).isSelected)
                }
            }

            override fun onForceClick(v: View?, action: String?) {
                if( action == PROTECT_EYE_TAG ){
                    toastCenter(context, context.resources.getString(R.string.newlive_protect_eye_limit))
                }
            }
        }
        mClickListener?.addOnClickListener(findViewById<ImageView>(R.id.mIvEye),PROTECT_EYE_TAG)

        findViewById<ImageView>(R.id.mBackBtn)?.setOnClickListener {
            if (mOnItemClickListener != null) mOnItemClickListener!!.onBackLiveRoom()
        }

        findViewById<FrameLayout>(R.id.mRefreshBtn)?.setOnClickListener {
            if (mOnItemClickListener != null) mOnItemClickListener!!.onRefreshLiveRoom()
        }

        findViewById<FrameLayout>(R.id.mResolution)?.setOnClickListener {
            //点击时恢复自动隐藏
            mBarAnim?.resetHide()
            if (mOnItemClickListener != null) mOnItemClickListener!!.openSwitchResolution()
        }
        findViewById<ImageView>(R.id.mQuestionMark).setOnClickListener {
            ReportLog.log("markQuestion","点击标记按钮，isActivated=${findViewById<ImageView>(R.id.mQuestionMark)?.isActivated},直播类型=${RoomModel.getInstance().liveStatusMode}")
            // Passes the current activated flag, which isActiveMarkQuestion can change from
            // outside.
            if (mOnItemClickListener != null) mOnItemClickListener!!.markQuestion(findViewById<ImageView>(R.id.mQuestionMark).isActivated)
        }
    }

    private fun onClickChatRole(target: View?) {
        target?.let {
            // Toggling comes first, so the toast, the event and the PlayStatus log all see the new
            // state: unselected becomes selected, shows the teacher-only toast, dispatches true
            // and logs PlayStatus "1".
            it.isSelected = !(it.isSelected) // 点击立即显示toast
            if (it.isSelected) {
                toastCenter(context, resources.getString(R.string.newlive_select_only_teacher))
            } else {
                toastCenter(context, resources.getString(R.string.newlive_select_all))
            }
            Event.dispatchCustomEvent("action_change_msg_role", it.isSelected)
            if (mOnItemClickListener != null) mOnItemClickListener!!.onChangeChatRole()
            updateChatRoleState(findViewById(R.id.mRightChatRole))
        }
    }

    private fun onClickHotWord() {
        val mHotWord = findViewById<FrameLayout>(R.id.mRightHotWord)
        updateHotWorkState(mHotWord)
    }

    /**
     * Flips the hot-word selected flag and passes the new state together with the view itself,
     * which the listener can use as an anchor.
     */
    private fun updateHotWorkState(mHotWord: FrameLayout) {
        mHotWord.isSelected = !(mHotWord.isSelected)
        if (mOnItemClickListener != null) mOnItemClickListener!!.openHotWord(
            mHotWord.isSelected, mHotWord
        )
    }

    /**
     * Logs click code XSD_901 with the current refer; PlayStatus is "1" when the chat-role button
     * is selected and "2" otherwise.
     */
    private fun updateChatRoleState(mChatRole: FrameLayout) { // 设置公屏选择 埋点
        val map = HashMap<String, String>()
        if (mChatRole.isSelected) {
            map["PlayStatus"] = "1"
        } else {
            map["PlayStatus"] = "2"
        }
        GSLogUtil.collectClickLog(
            GSConstants.p?.currRefer,
            "XSD_901",
            StatisticsParamsUtil.getInstance()
                .getStatisticsParams(map)
        )
    }

    fun getMedalController(): ExcellentCourseMediaController {
        return findViewById<ExcellentCourseMediaController>(R.id.mMediaController)
    }

    /**
     * Both steps read RoomModel at call time, so call this again after the room info or status
     * changes.
     */
    fun initData() {
        setLiveLessonName()
        setLiveDiamond()
    }

    fun setQuestionRefreshVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.iv_question_refresh).visibility = visibility
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // An ACTION_UP outside both bars calls wakeUpStatusBar(false). The super result is
            // returned unchanged, so touch consumption is not altered here.
            if( event.action  == MotionEvent.ACTION_UP ) {
                if (!ScreenDisplayUtil.isInView(event, mTopBar) && !ScreenDisplayUtil.isInView(
                        event,
                        mBottomBar
                    )
                ) {
                    wakeUpStatusBar(false)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun wakeUpStatusBar(hasShown: Boolean) {
        // false calls showBar(false); true calls hideStatusBar.
        if( !hasShown ){
            mBarAnim?.showBar(hasShown)
        }else mBarAnim?.hideStatusBar()
    }

    /**
     * Switches both bars to the alternate backgrounds; the back-button container margin changes
     * only when its params are RelativeLayout params.
     */
    public fun setBackground(){
        mTopBar?.background = ContextCompat.getDrawable(context, R.drawable.newlive_shape_topbar_bg2)
        mBottomBar?.background =  ContextCompat.getDrawable(context, R.drawable.newlive_shape_bottombar_bg2)
        ( findViewById<RelativeLayout>(R.id.mBackBtnContainer)?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.topMargin = ScreenDisplayUtil.dip2px(context,7.5f)
        }
    }

    private fun onHalfScreen() {
        invalidateRightBottomBar(false)
    }

    private fun onFullScreen() {
        setPadImageSize()
        invalidateRightBottomBar(true)
    }

    /**
     * true shows the chat-role, keyboard and hot-word buttons; false makes them GONE so they take
     * no space.
     */
    private fun invalidateRightBottomBar(state: Boolean) {
        findViewById<FrameLayout>(R.id.mRightChatRole)?.visibility = if (state) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.mRightKeyBoard)?.visibility = if (state) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.mRightHotWord)?.visibility = if (state) View.VISIBLE else View.GONE
    }

    interface OnItemClickListener {
         fun onBackLiveRoom()

        /**
         * 直播刷新
         */
         fun onRefreshLiveRoom()

        /**
         * 开启切换清晰度
         */
         fun openSwitchResolution()

        /**
         * 设置聊天发送窗口
         */
         fun openChatInputWindow()

        /**
         * 设置消息输出范围
         */
         fun onChangeChatRole()

        /**
         * 设置是否开启护眼模式
         */
         fun switchProtectEye(isOpen: Boolean)

        /**
         * 开启 或者关闭热词入口
         */
         fun openHotWord(isOpenHotWord: Boolean?, mHotWord: FrameLayout)
        /**
         * 点击互动问答刷新
         */
         fun onInteractionQuestionClick(isShow: Boolean,switchDefinitionVisibility: Int,showAtView: View)

        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun markQuestion(isActive: Boolean) {

        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    fun setLiveLessonName() {
        val roomInfo = RoomModel.getInstance().roomInfo
        val lessonName: String? = roomInfo?.courseLessonDto?.lessonName
        // A null or empty lesson name is shown as an empty string.
        findViewById<TextView>(R.id.mTxtLessonName)?.text = if(TextUtils.isEmpty(lessonName)) "" else lessonName
    }

    private fun setLiveDiamond() {
        val roomStatus = RoomModel.getInstance().roomStatus
        lessonGoldNum =  ParseUtil.parseLong(roomStatus?.lessonGoldNum)
        // When parsing fails, the diamond block is hidden and RoomModel.diamond is left untouched;
        // otherwise the value is shown and mirrored into RoomModel.
        if(lessonGoldNum==null){
            findViewById<LinearLayout>(R.id.fl_diamond)?.visibility = View.GONE
            return
        }
        findViewById<LinearLayout>(R.id.fl_diamond)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_diamond_num)?.text = lessonGoldNum.toString()
        RoomModel.getInstance().diamond = lessonGoldNum ?: 0L
        NGLog.d("Diamond ${"直播间添加钻石展示 setLiveDiamond $lessonGoldNum"}")
    }

    fun addLiveDiamond(diamondNum: Int) {
        // Adds a delta, e.g. 120 plus 5 gives 125, which is displayed and stored in
        // RoomModel.diamond.
        lessonGoldNum = lessonGoldNum?.plus(diamondNum)
        findViewById<TextView>(R.id.tv_diamond_num)?.text = lessonGoldNum.toString()
        RoomModel.getInstance().diamond = lessonGoldNum ?: 0L
        NGLog.d("Diamond ${"增加钻石数 addLiveDiamond $lessonGoldNum"}")
    }

    fun setLiveDiamond(diamondNum: Long) {
        // Overwrites the count outright instead of adding, then updates the label and RoomModel
        // the same way.
        lessonGoldNum = diamondNum
        findViewById<TextView>(R.id.tv_diamond_num)?.text = lessonGoldNum.toString()
        RoomModel.getInstance().diamond = lessonGoldNum ?: 0L
        NGLog.d("Diamond ${"重置钻石数 setLiveDiamond $lessonGoldNum"}")

    }

    fun setChatRoleStatus(showAllMsg: Boolean) {
        // Sets the same selected flag that onClickChatRole toggles.
        findViewById<FrameLayout>(R.id.mRightChatRole)?.isSelected = showAllMsg
    }

    /**
     * 重置自动隐藏任务
     */
    fun resetAutoHide() {
        mBarAnim?.resetHide()
    }

    fun release() {
        mBarAnim?.release()
    }

    fun setInteractionQuestionUnSelected() {
        findViewById<ImageView>(R.id.iv_question_refresh).isSelected = false
    }

    /**
     * 设置当前状态是半屏 还是全屏布局
     */
    fun setLiveToolBarStyle() {
        // siteLive true selects half screen, with the right-bottom buttons gone; otherwise full
        // screen with pad sizing. Resolution visibility is re-evaluated afterwards because it also
        // depends on siteLive.
        if (RoomModel.getInstance().siteLive) {
            onHalfScreen()
        } else {
            onFullScreen()
        }
        setupResolutionView()
    }

    /**
     * 设置清晰度入口是否隐藏
     */
    fun setupResolutionView() {
        val mResolution: FrameLayout? = findViewById<FrameLayout>(R.id.mResolution)
        // Excellent courses always hide the entry.
        if (RoomModel.getInstance().isExcellentCourse) {
            mResolution?.visibility = GONE
            return
        }
        // Outside excellent courses, the entry is visible exactly when siteLive is false, since
        // the small-group clause is only true when !siteLive already holds.
        if (RoomModel.getInstance().isSmallGroupClass && !RoomModel.getInstance().siteLive || !RoomModel.getInstance().siteLive) {
            mResolution?.visibility = VISIBLE
        } else {
            mResolution?.visibility = GONE
        }
    }

    fun switchResolution(mode: ResolutionsMode?) {
       // A null or unlisted mode falls back to the same label as HD.
       val str = when(mode){
          ResolutionsMode.SD ->  "标清"
           ResolutionsMode.HD ->  "高清"
           ResolutionsMode.TURBO ->  "极速"
           else ->  "高清"
       }
        findViewById<TextView>(R.id.tvResolution).text = str
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Dispatches on the clicked view's id; ids not listed here are ignored.
        if (id == R.id.mRightChatRole) {
            v?.let { onClickChatRole(it) }
        } else if (id == R.id.mRightKeyBoard) {
            if (mOnItemClickListener != null) mOnItemClickListener!!.openChatInputWindow()
        } else if (id == R.id.mRightHotWord) {
            onClickHotWord()
        }else if (id == R.id.iv_question_refresh) {
            // resetHide runs before the isTouchClick check, so even an ignored tap restarts
            // auto-hide. When mBarAnim is null, the comparison is false and the tap proceeds.
            mBarAnim?.resetHide()
            if (mBarAnim?.isTouchClick == false) return
            // Toggles the selected flag and reports the new state, the resolution entry's current
            // visibility and tv_diamond_num as the view to show at.
            if (findViewById<ImageView>(R.id.iv_question_refresh).isSelected) {
                findViewById<ImageView>(R.id.iv_question_refresh).isSelected = false
                if (mOnItemClickListener != null) mOnItemClickListener!!.onInteractionQuestionClick(
                    false,findViewById<FrameLayout>(R.id.mResolution).visibility, findViewById<TextView>(R.id.tv_diamond_num)
                )
            } else {
                findViewById<ImageView>(R.id.iv_question_refresh).isSelected = true
                if (mOnItemClickListener != null) mOnItemClickListener!!.onInteractionQuestionClick(
                    true,findViewById<FrameLayout>(R.id.mResolution).visibility, findViewById<TextView>(R.id.tv_diamond_num)
                )
            }
        }
    }

    fun showTopBar(isShow: Boolean) {
        findViewById<RelativeLayout>(R.id.topBar)?.visibility = if (isShow) View.VISIBLE else View.GONE
        if( isShow ){
            // The icon's window position is recorded only when the bar is shown; hiding it leaves
            // the last stored point in RoomModel.
            RoomModel.getInstance().mDiamondPointF = getTopBarDiamondLocation()
        }
    }

    fun setToolBarListener(listener: NewGroupLiveBarAnim.OnLiveToolBarListener) {
        mBarAnim?.setToolBarListener(listener)
    }

    fun getTopBarDiamondLocation(): PointF? {
        // Returns window coordinates; if the icon is missing, the array stays zero and the point
        // is (0, 0).
        val location = IntArray(2)
        findViewById<ImageView>(R.id.newlive_diamond)?.getLocationInWindow(location)
        val mPointF = PointF()
        mPointF.x = location[0].toFloat()
        mPointF.y = location[1].toFloat()
        return mPointF
    }

    fun addDiamond(diamond: Int) {
        val diamondNum = diamond
        NGLog.d("EvaluateResultView",  "收到钻石更新数量count=$diamondNum")
        // When the scale animation on the diamond block ends, the count is increased, and 1000 ms
        // later the whole top bar is set GONE directly, without updating mDiamondPointF.
        ViewAnimationUtil.with().scaleView(findViewById<LinearLayout>(R.id.fl_diamond), 300, 0 , 1f, 1.1f, 1f, 1.1f,object : AbsAnimationListener(){
                    override fun onAnimationEnd(animation: Animation?) {
                        addLiveDiamond(diamondNum)
                        postDelayed({ findViewById<RelativeLayout>(R.id.topBar)?.visibility = View.GONE }, 1000)
                    }
                })
    }

    fun isActiveMarkQuestion( active : Boolean ){
        findViewById<ImageView>(R.id.mQuestionMark).isActivated = active
    }

    fun getMarkLocal() :  IntArray{
        // Filled with the question mark's window x and y at index 0 and 1.
        var intArray :IntArray = IntArray(2)
        findViewById<ImageView>(R.id.mQuestionMark)?.getLocationInWindow(intArray)
        return intArray
    }

    //此方法上pad右下角按钮适配使用
    private fun setPadImageSize() {
        // Only pads are resized: the right-bottom buttons and the question mark become 44dp, with
        // wider margins and a 16sp chat label. This runs only from onFullScreen.
        if(!ScreenDisplayUtil.isPad(context))
            return
        (findViewById<RelativeLayout>(R.id.mRightBottomContainer)?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            rightMargin = ScreenDisplayUtil.dip2px(context,42f)
        }

        (findViewById<FrameLayout>(R.id.mRightHotWord)?.layoutParams as? RelativeLayout.LayoutParams)?.apply{
            leftMargin = ScreenDisplayUtil.dip2px(context,24f)
            rightMargin = ScreenDisplayUtil.dip2px(context,24f)
        }

        findViewById<TextView>(R.id.iv_right_chat_icon)?.layoutParams?.apply {
            width = ScreenDisplayUtil.dip2px(context,164f)
            height = ScreenDisplayUtil.dip2px(context,44f)
        }

        findViewById<ImageView>(R.id.iv_right_hot_word)?.layoutParams?.apply {
            height = ScreenDisplayUtil.dip2px(context,44f)
            width = ScreenDisplayUtil.dip2px(context,44f)
        }

        findViewById<ImageView>(R.id.iv_right_change_msg_bg)?.layoutParams?.apply {
            height = ScreenDisplayUtil.dip2px(context,44f)
            width = ScreenDisplayUtil.dip2px(context,44f)
        }

        (findViewById<ImageView>(R.id.mQuestionMark).layoutParams as? RelativeLayout.LayoutParams)?.apply {
            height = ScreenDisplayUtil.dip2px(context,44f)
            width = ScreenDisplayUtil.dip2px(context,44f)
            leftMargin = ScreenDisplayUtil.dip2px(context,42f)
        }

        findViewById<TextView>(R.id.iv_right_chat_icon).setTextSize(TypedValue.COMPLEX_UNIT_SP ,16f)
    }

    fun setSmallClassChatImage() {

    }
}
