/*
 * Overlays a playback player with a top and bottom control bar and forwards taps on its buttons to
 * one OnItemClickListener, which the host must set. NewGroupLiveBarAnim owns the bars' show and
 * auto-hide timing. A touch that lifts inside either bar delays hiding, and a touch that lifts
 * elsewhere shows the bars again. The eye-protection toggle goes through a BaseOnClickListener
 * rather than this class's onClick. The diamond count is read from RoomModel's room status, and
 * each later change is written back to RoomModel.diamond.
 */
package com.soldador.newgrouplive.ui.room.videocontrol

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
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
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.ui.room.livecontrol.NewGroupLiveBarAnim
import com.soldador.newgrouplive.utils.BaseOnClickListener
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.ViewAnimationUtil
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class NewGroupPlaybackMediaToolBar: FrameLayout, View.OnClickListener {
    private var mClickListener: BaseOnClickListener? = null
    private var mTopBar: RelativeLayout? = null
    private var mBottomBar: RelativeLayout? = null
    var mBarAnim: NewGroupLiveBarAnim? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Null when ParseUtil.parseLong gives null for the room status value; then the diamond box
     * stays hidden and later additions leave it null.
     */
    private var lessonGoldNum: Long? = 0
    /**
     * Tag that registers the eye view with mClickListener; both of its callbacks compare the
     * action against it to recognise that view.
     */
    private val PROTECT_EYE_TAG = "protectEyetag"


    /**
     * This constructor only inflates and wires the bars; it does not load the lesson name or the
     * diamond count from RoomModel.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initData()
    }

    private fun initView(context: Context?) {
        val views: View = XMLParseInstrumentation.inflate(LayoutInflater.from(context),
                R.layout.newlive_playback_toolbar_layout, this)
        mTopBar = views.findViewById(R.id.topBar)
        mBottomBar = views.findViewById(R.id.bottomBar)
        // The animator takes both bars, so it can be built only after they are looked up. It is
        // then asked to show them straight away.
        mBarAnim = context?.let { NewGroupLiveBarAnim(it, mTopBar!!, mBottomBar!!) }
        mBarAnim?.showBar()


        // The resolution switch starts hidden even though its click listener is still attached
        // below.
        findViewById<FrameLayout>(R.id.mResolution)?.visibility = View.GONE
        findViewById<ImageView>(R.id.mBackBtn)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.mRefreshBtn)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.mResolution)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSpeed)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvInteraction)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvQuestion)?.setOnClickListener(this)

        //防护拦点击监听
        mClickListener = object : BaseOnClickListener(3000) {
            override fun onClick(v: View, action: String) {
                if (action == PROTECT_EYE_TAG) {
                    // Flips the eye view's selected state first, so the listener receives the new
                    // state: true right after protection is turned on.
                    findViewById<ImageView>(R.id.mIvEye).isSelected = !findViewById<ImageView>(R.id.mIvEye).isSelected
                    mOnItemClickListener?.switchProtectEye(findViewById<ImageView>(R.id.mIvEye).isSelected)
                }
            }

            override fun onForceClick(v: View?, action: String?) {
                if (action == PROTECT_EYE_TAG) {
                    toastCenter(this@NewGroupPlaybackMediaToolBar.context,
                        this@NewGroupPlaybackMediaToolBar.context.resources.getString(R.string.newlive_protect_eye_limit))
                }
            }
        }
        mClickListener?.addOnClickListener(findViewById<ImageView>(R.id.mIvEye), PROTECT_EYE_TAG)
    }

    fun initData() {
        setLiveLessonName()
        setPlaybackDiamond()
    }

    /**
     * 重写分发事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_UP changes bar timing. Every event still goes to super, so child buttons
        // receive their clicks.
        if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            if (ScreenDisplayUtil.isInView(ev, mTopBar) || ScreenDisplayUtil.isInView(ev, mBottomBar)) {
                mBarAnim?.delayBar()
            } else {
                mBarAnim?.showBar()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setBackground() {
        mTopBar?.setBackground(ContextCompat.getDrawable(context, R.drawable.newlive_shape_topbar_bg2))
        mBottomBar?.setBackground(ContextCompat.getDrawable(context,R.drawable.newlive_shape_bottombar_bg2))
    }

    fun setClassStyle() {
        findViewById<ImageView>(R.id.iv_question_refresh).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, NewGroupPlaybackMediaToolBar::class.java)
        // Each branch compares the clicked view against a fresh lookup of its id, and the first
        // match wins.
        if (v == findViewById<View>(R.id.mBackBtn)) {
            mOnItemClickListener?.onBackLiveRoom()
        } else if (v == findViewById<View>(R.id.mRefreshBtn)) {
            mOnItemClickListener?.onRefreshLiveRoom()
        } else if (v == findViewById<View>(R.id.mResolution)) {
            // Only the resolution button restarts the auto-hide timer before opening its picker.
            resetAutoHide()
            mOnItemClickListener?.openSwitchResolution()
        } else if (v == findViewById<View>(R.id.tvSpeed)) {
            mOnItemClickListener?.openSwitchVideoSpeed(findViewById(R.id.tvSpeed))
        } else if (v == findViewById<View>(R.id.tvInteraction)) {
            mOnItemClickListener?.openInteractionList()
        } else if (v == findViewById<View>(R.id.tvQuestion)) {
            mOnItemClickListener?.openQuestionList()
        }
        MethodInfo.onClickEventEnd()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private fun setLiveLessonName() {
        // A null at any step of this chain, or an empty name, leaves the label empty.
        val text = RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonName
        findViewById<TextView>(R.id.mTxtLessonName)?.apply {
            this.text = if (TextUtils.isEmpty(text)) "" else text
        }
    }

    private fun setPlaybackDiamond() {
        val roomStatus = RoomModel.getInstance().roomStatus
        // When parsing yields 120, the box shows 120 and RoomModel.diamond becomes 120. When it
        // yields null, the box is hidden and RoomModel.diamond is left unchanged.
        lessonGoldNum = ParseUtil.parseLong(roomStatus?.lessonGoldNum)
        if (lessonGoldNum == null) {
            findViewById<LinearLayout>(R.id.fl_diamond)?.visibility = View.GONE
        }else {
            findViewById<LinearLayout>(R.id.fl_diamond)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_diamond_num)?.text = lessonGoldNum.toString()
            RoomModel.getInstance().diamond = lessonGoldNum?:0
        }
    }

    fun addPlaybackDiamond(diamondNum: Int) {
        // Example: 120 plus 5 gives 125, which is shown and stored. If the count is null it stays
        // null, and RoomModel.diamond is set to 0 through the elvis fallback.
        lessonGoldNum = lessonGoldNum?.plus(diamondNum)
        findViewById<TextView>(R.id.tv_diamond_num)?.apply {
            this.text = lessonGoldNum.toString()
        }
        RoomModel.getInstance().diamond = lessonGoldNum?:0
    }

    fun resetAutoHide() {
        mBarAnim?.resetHide()
    }

    fun switchResolution(mode: ResolutionsMode?) {
        val textView = findViewById<TextView>(R.id.tvResolution)
        // A null mode, or any mode not listed, falls back to the same label as HD.
        when (mode) {
            ResolutionsMode.HD -> {
                textView.text = "高清"
            }
            ResolutionsMode.SD -> {
                textView.text = "标清"
            }
            ResolutionsMode.TURBO -> {
                textView.text = "极速"
            }
            else -> {
                textView.text = "高清"
            }
        }
    }

    fun release() {
        mBarAnim?.release()
    }

    fun showTopBar(isShow: Boolean) {
        findViewById<RelativeLayout>(R.id.topBar)?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            // The position is recomputed only when the bar is being shown, and is stored for other
            // code that reads RoomModel.mDiamondPointF.
            RoomModel.getInstance().mDiamondPointF = getTopBarDiamondLocation()
        }
    }

    fun getTopBarDiamondLocation(): PointF {
        val outLocation = IntArray(2)
        val mIvDiamond = findViewById<ImageView>(R.id.newlive_diamond)
        // If the icon is not found, the array keeps its zeros and the returned point is the window
        // origin.
        mIvDiamond?.getLocationInWindow(outLocation)
        val mDiamondPointF = PointF()
        mDiamondPointF.x = outLocation[0].toFloat()
        mDiamondPointF.y = outLocation[1].toFloat()
        return mDiamondPointF
    }

    fun addDiamond(diamond: Int) {
        NGLog.d("EvaluateResultView", "收到钻石更新数量count=${diamond}")
        // The count is added only after the scale animation ends. The top bar is then hidden one
        // second later through postDelayed.
        ViewAnimationUtil.with()
            .scaleView(findViewById<LinearLayout>(R.id.fl_diamond), 300, 0, 1f,
                1.1f, 1f, 1.1f, object : AbsAnimationListener() {
                    override fun onAnimationEnd(animation: Animation?) {
                        addPlaybackDiamond(diamond)
                        //隐藏顶部栏
                        postDelayed({
                            findViewById<RelativeLayout>(R.id.topBar)?.visibility = View.GONE
                        }, 1000)

                    }
                })

    }
    fun hideNow(){
        mBarAnim?.resetHideNow()
    }

    fun showQuestionPointUI() {
        findViewById<TextView>(R.id.tvQuestion)?.visibility = View.VISIBLE
    }

    /**
     * 列表事件listener
     *
     */
    interface OnItemClickListener {
        fun onBackLiveRoom()
        fun onRefreshLiveRoom()
        fun openSwitchVideoSpeed(tvSpeed: TextView)
        fun openInteractionList()
        fun openQuestionList()
        fun openSwitchResolution()
        fun openSwitchPlayBackStream(vSwitchStream: View?)
        /**
         * Receives the eye view's selected state as it stands after the toggle.
         */
        fun switchProtectEye(isOpen: Boolean)
    }
}
