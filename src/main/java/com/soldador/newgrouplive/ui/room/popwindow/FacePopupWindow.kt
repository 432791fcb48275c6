/*
 * Shows a popup of six face buttons anchored above a given view and reports each tap. A tap logs a
 * statistics event with a per-face type code. It then either passes the face's tag string to the
 * registered callback or, if inside the 5-second throttle window, shows a toast and closes the
 * popup. show sizes and places the window, using the larger tablet sizes only if setIsPadView ran
 * earlier, and in site-live mode starts a 5-second auto-dismiss timer. release cancels both timers
 * and clears the throttle flag.
 */
package com.soldador.newgrouplive.ui.room.popwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.popwindow.base.BasePopupWindow
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.StatisticsParamsUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import java.util.HashMap

/**
 * 表情选择弹框
 */
class FacePopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {
    private var mContainer : LinearLayout? = null
    private var mFaceSmile : FrameLayout? = null
    private var mFace1 : FrameLayout? = null
    private var mFace6 : FrameLayout? = null
    private var mFace2 : FrameLayout? = null
    private var mFaceOk : FrameLayout? = null
    private var mFaceCray : FrameLayout? = null
    /**
     * The six image views are resized only by setPadView; otherwise they keep their layout sizes.
     */
    private var mIvOne : ImageView? = null
    private var mIvTwo : ImageView? = null
    private var mIvSix : ImageView? = null
    private var mIvCry : ImageView? = null
    private var mIvOk : ImageView? = null
    private var mIvSmile : ImageView? = null
    private var callBack: FacePopClickCallBack? = null
    /**
     * Maps each clickable container id to the tag string handed to the callback; an id not in the
     * map yields null.
     */
    private var items = mapOf(
            Pair(R.id.faceSmile, "[em_大笑]"),
            Pair(R.id.face1, "[em_1]"),
            Pair(R.id.face6, "[em_666]"),
            Pair(R.id.face2, "[em_2]"),
            Pair(R.id.faceOk, "[em_ok]"),
            Pair(R.id.faceCray, "[em_大哭]")
    )
    /**
     * Throttle timer, recreated on each accepted tap by startCountDownTime.
     */
    private var countDownUtils: CountDownUtils? = null
    /**
     * Becomes true when the throttle timer reports an update and false when it finishes; while
     * true, taps are refused.
     */
    private var isCountDownTime = false
    /**
     * Duration in milliseconds shared by the throttle timer and the auto-dismiss timer.
     */
    private val finishTime = 5000L
    private var mDismissPop : CountDownUtils? = null
    /**
     * False until setIsPadView is called, so tablet sizing applies only to shows after that call.
     */
    private var isPadView = false
    /**
     * offWidth is how far left of the anchor the popup starts, and popupHeight is how far above
     * it, both in pixels and recomputed on every show.
     */
    var offWidth : Int = 0
    var popupHeight : Int = 0


    override fun getLayout(): Int = R.layout.newlive_popup_face_layout

    override fun initView(view: View?) {
        super.initView(view)
        mContainer = view?.findViewById(R.id.container)
        mFaceSmile = view?.findViewById(R.id.faceSmile)
        mFace1 = view?.findViewById(R.id.face1)
        mFace6 = view?.findViewById(R.id.face6)
        mFace2 = view?.findViewById(R.id.face2)
        mFaceOk = view?.findViewById(R.id.faceOk)
        mFaceCray = view?.findViewById(R.id.faceCray)
        mIvOne = view?.findViewById(R.id.iv_one)
        mIvTwo = view?.findViewById(R.id.iv_two)
        mIvSix = view?.findViewById(R.id.iv_six)
        mIvCry = view?.findViewById(R.id.ivCry)
        mIvOk = view?.findViewById(R.id.ivOk)
        mIvSmile = view?.findViewById(R.id.ivSmile)
    }

    override fun initListener() {
        super.initListener()
        mFaceSmile?.setOnClickListener(this)
        mFace1?.setOnClickListener(this)
        mFace6?.setOnClickListener(this)
        mFace2?.setOnClickListener(this)
        mFaceOk?.setOnClickListener(this)
        mFaceCray?.setOnClickListener(this)
    }

    fun show(baseView: View) {
        // rootView is checked first; with no inflated layout, nothing is sized or shown.
        if (rootView == null) return
        val location = IntArray(2)
        baseView.getLocationInWindow(location)
        val yOff = ScreenDisplayUtil.dip2px(mContext, 5F)
        popupHeight = ScreenDisplayUtil.dip2px(mContext, 57F)
        width = ScreenDisplayUtil.dip2px(mContext, 244F)
        height = popupHeight
        // Example at density 2 in big-class mode: offWidth = 336 and popupHeight = 114, so an
        // anchor at (500, 800) puts the popup at x = 164, y = 800 - 114 + 10 = 696.
        offWidth = if (RoomModel.getInstance().roomMode.isBigClass) {
            ScreenDisplayUtil.dip2px(mContext, 168F)
        } else {
            ScreenDisplayUtil.dip2px(mContext, 164F)
        }
        if (RoomModel.getInstance().siteLive && !RoomModel.getInstance().isSmallGroupClass) {
            mContainer?.background = ContextCompat.getDrawable(mContext, R.drawable.newlive_face_bg)
        } else {
            mContainer?.background = ContextCompat.getDrawable(mContext, R.drawable.newlive_face_bg2)
        }
        // Runs after the phone sizes and background are set so the tablet values replace them; the
        // offset then uses 72dp while the window height is 68dp.
        if (isPadView)setPadView()
        showAtLocation(baseView, Gravity.NO_GRAVITY, location[0] -  offWidth, location[1] - popupHeight+ yOff)
        // Only site-live mode closes the popup by itself; each show restarts that 5-second
        // countdown.
        if (RoomModel.getInstance().siteLive) {
            startDimissPop()
        }
    }

    fun dismissPopWindow() {
        // The guard keeps the timer's finish callback and the throttle path from dismissing an
        // already closed popup.
        if (isShowing) this.dismiss()
    }

    override fun dismiss() {
        // The reset event is sent before the window closes, in site-live mode only, for every
        // dismissal path.
        if (RoomModel.getInstance().siteLive)Event.dispatchCustomEvent("action_reset_hot_word_status")
        super.dismiss()
    }

    fun setFacePopClickCallBack(callBack: FacePopClickCallBack) {
        this.callBack = callBack
    }

    /**
     * Logging runs for every tap, even a throttled one; the six faces map to type codes 1 to 6
     * under the same event key.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.faceSmile -> {
                val params = HashMap<String, String?>()
                params["type"] = "1"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
            R.id.faceCray -> {
                val params = HashMap<String, String?>()
                params["type"] = "2"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
            R.id.faceOk -> {
                val params = HashMap<String, String?>()
                params["type"] = "3"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
            R.id.face1 -> {
                val params = HashMap<String, String?>()
                params["type"] = "4"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
            R.id.face2 -> {
                val params = HashMap<String, String?>()
                params["type"] = "5"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
            R.id.face6 -> {
                val params = HashMap<String, String?>()
                params["type"] = "6"
                GSLogUtil.collectClickLog(GSConstants.P?.currRefer, "XSD_902", StatisticsParamsUtil.getInstance().getStatisticsParams(params))
            }
        }
        // On an accepted tap the throttle starts before the callback fires, and the popup stays
        // open; a throttled tap closes it instead.
        if (!isCountDownTime) {
            startCountDownTime()
            callBack?.clickPopFace(items[v?.id])
        } else {
            toastCenter(mContext, "消息发送过于频繁，请稍后再发")
            dismissPopWindow()
        }
    }

    /**
     * Any running timer is cancelled and replaced, so only one throttle countdown exists at a
     * time.
     */
    private fun startCountDownTime() {
        if (countDownUtils != null) {
            countDownUtils?.cancle()
            countDownUtils = CountDownUtils(finishTime, 1000)
        } else {
            countDownUtils = CountDownUtils(finishTime, 1000)
        }
        countDownUtils?.start()
        // Listeners are attached after start, so the flag depends on the timer's callbacks
        // arriving after this point.
        countDownUtils?.setFinishListener { isCountDownTime = false }
        countDownUtils?.setUpdateListener { isCountDownTime = true }
    }

    /**
     * Cancelling and replacing the timer means repeated shows push the auto-dismiss back to a full
     * 5 seconds.
     */
    private fun startDimissPop() {
        if (mDismissPop != null) {
            mDismissPop?.cancle()
            mDismissPop = CountDownUtils(finishTime, 1000)
        } else {
            mDismissPop = CountDownUtils(finishTime, 1000)
        }
        mDismissPop?.start()
        // On finish the popup goes through dismissPopWindow, which does nothing if it is already
        // closed.
        mDismissPop?.setFinishListener { dismissPopWindow() }
    }

    /**
     * Stops both timers so neither can change the flag or dismiss the popup afterwards; the flag
     * is cleared directly because a cancelled timer may never report finish.
     */
    fun release() {
        isCountDownTime = false
        countDownUtils?.cancle()
        mDismissPop?.cancle()
    }

    fun setIsPadView() {
        // Must be called before show for the tablet layout to take effect.
        isPadView = ScreenDisplayUtil.isPad(mContext)
    }

    /**
     * Sets tablet sizes for the window, the container and each image; the 2 image is narrower and
     * the 666 image wider than the 32dp squares.
     */
    private fun setPadView() {
        offWidth = ScreenDisplayUtil.dip2px(mContext, 242F)
        popupHeight = ScreenDisplayUtil.dip2px(mContext, 72F)
        width = ScreenDisplayUtil.dip2px(mContext, 359F)
        height = ScreenDisplayUtil.dip2px(mContext, 68F)
        mContainer?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 359F)
        mContainer?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 68F)
        mContainer?.background = ContextCompat.getDrawable(mContext, R.drawable.newlive_face_bg_big)
        mIvOne?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvOne?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvTwo?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 21F)
        mIvTwo?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvSix?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 50F)
        mIvSix?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvCry?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvCry?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvOk?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvOk?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvSmile?.layoutParams?.width = ScreenDisplayUtil.dip2px(mContext, 32F)
        mIvSmile?.layoutParams?.height = ScreenDisplayUtil.dip2px(mContext, 32F)
    }

    interface FacePopClickCallBack {
        /**
         * Receives the tapped face's tag string from items, or null if the view id has no entry.
         */
        fun clickPopFace(faceEmail: String?)
    }
}
