/*
 * Covers a screen with a loading, error or content-ready state, tracked in a bit field where each
 * setter sets its own bit and clears the other two. setLoading shows a playing Lottie animation.
 * setError shows the image, tip text and retry button, with a message chosen by error type and
 * connectivity, and setCorrect hides the whole view. A tap that passes the state test switches the
 * view to loading and then calls the registered OnErrorClickListener, which can answer with
 * setCorrect or setError.
 */
package com.soldador.largeclasshomework.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.soldador.largeclasshomework.R
import com.solvadex.utils.customevent.OnNoDoubleClickListener
import com.solvadex.utils.net.NetworkUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * @des 远程课状态控件
 */
class OnlineLcExceptionView : LinearLayout {
    /**
     * This constructor reads no XML attributes, so no initial image or tip text is applied.
     */
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTypeValue(context, attrs)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initTypeValue(context, attrs)
        initView(context)
        // Only the three-argument constructor sets a background color here.
        setBackgroundColor(Color.parseColor("#F9F9F9"))
    }

    /**
     * Property initializers run before any constructor body, so these defaults are set before
     * initTypeValue overwrites them.
     */
    private var mTitleText = ""
    private var imageRes = 0
    private var onErrorClickListener: OnErrorClickListener? = null

    fun setOnErrorClickListener(onErrorClickListener: OnErrorClickListener?) {
        this.onErrorClickListener = onErrorClickListener
    }

    fun initTypeValue(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.OnlineLcExceptionView)
        // A value of 0 means the attribute was absent, and initView then keeps the layout's own
        // image.
        imageRes = array.getResourceId(R.styleable.OnlineLcExceptionView_image_res, 0)
        mTitleText = array.getString(R.styleable.OnlineLcExceptionView_text_res) ?: ""
        array.recycle()
    }

    fun initView(context: Context?) {

        // Inflated with attachToRoot set to true, so the layout's children become children of this
        // view and the findViewById lookups below find them.
        XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.largeclasshomework_excetion_view, this, true)
        // This must come after the inflation above, because the image and text views exist only
        // from then on.
        if (imageRes != 0) setImageRes(imageRes)
        if (mTitleText.isNotEmpty()) setTextTip(mTitleText)
        val onNoDoubleClickListener: View.OnClickListener = object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                // This reads as (state or error) == error, which holds only for state 0 or 2. For
                // example, loading gives 1 or 2 = 3 and correct gives 4 or 2 = 6, so taps are
                // ignored in those states.
                if (state or error == error) {
                    LogUtils.d("$this -> $onErrorClickListener")
                    if (onErrorClickListener != null) {
                        LogUtils.d("onErrorClick")
                        // Moving to loading before the callback makes a second tap during the
                        // retry fail the state test.
                        setLoading()
                        onErrorClickListener?.onErrorClick()
                    }
                }
            }
        }
        findViewById<TextView>(R.id.button)?.setOnClickListener(onNoDoubleClickListener)
        // The retry button and the whole view share one listener, so a tap anywhere on the view
        // can start a retry.
        setOnClickListener(onNoDoubleClickListener)
    }

    /**
     * 加到父布局,仅做一次
     */
    fun attachTo(viewToAttach: ViewGroup) {
        // Returning early when the view already has a parent keeps repeated calls from adding it
        // twice, and it is never moved to another parent.
        if (parent != null) return
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewToAttach.addView(this)
    }

    /**
     * Each state has one bit of its own. After any setter, state holds exactly one of them, and it
     * is 0 before the first setter call.
     */
    private val loading = 1 //二进制001
    private val error = 2 //二进制010
    private val correct = 4 //二进制100
    private var state = 0 //0

    /**
     * 显示加载动画
     */
    fun setLoading() {
        state = state or loading
        // Worked from error: 2 or 1 = 3, then 3 and not 2 = 1, then 1 and not 4 = 1.
        state = state and error.inv()
        state = state and correct.inv()
        visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ll_error)?.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.playAnimation()

    }

    /**
     * 隐藏载入，计算状态更改
     */
    fun setCorrect() {
        state = state or correct
        state = state and loading.inv()
        state = state and error.inv()

        findViewById<LinearLayout>(R.id.ll_error)?.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.pauseAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.visibility = View.INVISIBLE

        // Hiding the whole view uncovers the content underneath.
        visibility = View.GONE

    }

    /**
     * 显示空状态
     */
    fun setEmpty() {
        setError(ErrorType.EMPTY)
    }

    /**
     * 显示加载失败
     */
    fun setError() {
        setError(ErrorType.ERROR)
    }

    /**
     * 根据Error错误码，显示加载失败
     */
    fun setError(code: Int) {
        // Only -1 maps to the disconnected message. Any other code takes the ERROR path, which
        // still checks live connectivity.
        if (code == -1) {
            setError(ErrorType.NET_DISCONNECT)
        } else {
            setError()
        }
    }

    /**
     * 显示加载失败
     */
    fun setError(type: ErrorType) {
        state = state or error
        state = state and loading.inv()
        state = state and correct.inv()

        visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_error)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.pauseAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.visibility = View.INVISIBLE

        // All three parts are shown here, unlike the setEmptyVisibility defaults, which hide the
        // button.
        setEmptyVisibility(true, true, true)
        when (type) {
            ErrorType.NET_DISCONNECT -> setTextTip(context?.getString(R.string.largeclasshomework_net_state_noConn))
            ErrorType.ERROR -> {
                // ERROR shows the no-connection text when the device is offline and the generic
                // error text otherwise.
                if (!NetworkUtil.isConnected(context)) {
                    setTextTip(context?.getString(R.string.largeclasshomework_net_state_noConn))
                } else {
                    setTextTip(context?.getString(R.string.largeclasshomework_net_state_error))
                }
            }
            ErrorType.EMPTY -> setTextTip(context?.getString(R.string.largeclasshomework_net_state_wrong))
        }
    }

    enum class ErrorType {
        NET_DISCONNECT, ERROR, EMPTY
    }

    /**
     * Each flag switches its view between VISIBLE and GONE.
     */
    fun setEmptyVisibility(showImg: Boolean = true, showText: Boolean = true, showButton: Boolean = false) {
        if (showImg) {
            findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
        }

        if (showText) {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
        }

        if (showButton) {
            findViewById<TextView>(R.id.button).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.button).visibility = View.GONE
        }

    }

    interface OnErrorClickListener {
        fun onErrorClick()
    }

    val isError: Boolean
        get() = state or error == error

    val isLoading: Boolean
        get() = state or loading == loading

    val isCorrect: Boolean
        get() = state or correct == correct

    fun setBg(resId: Int) {
        findViewById<FrameLayout>(R.id.mRootView)?.setBackgroundResource(resId)
    }


    fun setImageRes(res: Int) {
        findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(res)
    }

    fun setTextTip(mTitleText: String?) {
        findViewById<TextView>(R.id.tvEmpty)?.text = mTitleText
    }

    fun setTextTip(mTitleText: Int) {
        // This overload takes a string resource id.
        findViewById<TextView>(R.id.tvEmpty)?.setText(mTitleText)
    }

    fun onDestroy() {
        findViewById<LottieAnimationView>(R.id.lottie_net_loading)?.pauseAnimation()
        findViewById<ImageView>(R.id.ivEmpty)?.setImageDrawable(null)
        // With the listener cleared, later taps do nothing, even in the error state.
        onErrorClickListener = null
    }
}
