/*
 * Switches between a registered content view and an error panel inflated from error_view. init
 * reads the network and no-content icons from the ErrorView attributes and wires the panel image's
 * click to the listener. register stores the content view and applies the current state.
 * updateStatus, called directly or through the four wrapper methods, records the new state in
 * mError and sets the visibility of both views. register must be called before any updateStatus
 * call.
 */
package com.solvadex.utils.error

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.solvadex.R

open class ErrorView : LinearLayout {
    private var mIconNet: Drawable? = null
    private var mIconUnContent: Drawable? = null
    protected var ivErrorStatus: ImageView? = null
    protected var mFlagView: View? = null// 需要跟随显示的view
    /**
     * Starts as NORMAL, so calling register with no earlier update hides this panel and shows the
     * registered view.
     */
    protected var mError = ERROR.NORMAL

    protected var mOnClickCallBackListener: OnClickCallBackListener? = null

    enum class ERROR {
        NORMAL, NET, UNCONTENT, NULL
    }

    // 点击错误页时回调当前状态
    fun interface OnClickCallBackListener {
        fun onClick(status: ERROR, v: View)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * Both constructors call this, so an override runs before the subclass's own field
     * initializers.
     */
    open fun init(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
        //根据typedArray获取到各属性id和值
        mIconNet = ta.getDrawable(R.styleable.ErrorView_icon_net)
        mIconUnContent = ta.getDrawable(R.styleable.ErrorView_icon_uncontent)
        ta.recycle()
        val view = LayoutInflater.from(context).inflate(R.layout.error_view, this, true)
        ivErrorStatus = (view as LinearLayout).findViewById<ImageView>(R.id.ivErrorStatus)
        // The callback reads mError when the tap happens, so it reports the state in force at that
        // moment.
        ivErrorStatus?.setOnClickListener { view ->
            mOnClickCallBackListener?.onClick(mError, view)
        }

    }

    // 1.必须先注册
    open fun register(mFlagView: View) {
        this.mFlagView = mFlagView
        updateStatus(mError)
    }


    /**
     * Throws before mError is touched when register was never called.
     */
    fun updateStatus(error: ERROR) {
        if (null == mFlagView) {
            throw RuntimeException("unregister mFlagView, please register!")
        }
        mError = error
        when (error) {
            ERROR.NORMAL -> {//正常状态
                visibility = GONE
                mFlagView?.visibility = VISIBLE
            }
            ERROR.NET -> {//网络异常
                // A true result means no icon was configured. mError is already NET, but
                // visibility stays as it was and requestLayout is skipped.
                if (setNetError()) return
            }
            ERROR.UNCONTENT -> if (setNoContent()) return
            ERROR.NULL -> {//null
                visibility = GONE
                mFlagView?.visibility = GONE
            }
        }
        requestLayout()
    }

    /**
     * Returns true and changes nothing when icon_uncontent was not set. Otherwise it shows this
     * panel with that icon, hides the registered view and returns false.
     */
    open fun setNoContent(): Boolean {//无数据
        if (null == mIconUnContent) return true
        visibility = VISIBLE
        if (null != mFlagView) mFlagView!!.visibility = GONE
        ivErrorStatus?.setImageDrawable(mIconUnContent)
        return false
    }

    open fun setNetError(): Boolean {//网络异常
        if (null == mIconNet) return true
        visibility = VISIBLE
        if (null != mFlagView) mFlagView!!.visibility = GONE
        ivErrorStatus?.setImageDrawable(mIconNet)
        return false
    }


    open fun setClickCallBackListener(onClickCallBackListener: OnClickCallBackListener) {
        mOnClickCallBackListener = onClickCallBackListener
    }

    open fun netError() {
        updateStatus(ERROR.NET)
    }

    open fun normalError() {
        updateStatus(ERROR.NORMAL)
    }

    open fun unContentError() {
        updateStatus(ERROR.UNCONTENT)
    }

    open fun nullError() {
        updateStatus(ERROR.NULL)
    }
}
