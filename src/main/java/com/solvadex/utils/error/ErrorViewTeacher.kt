/*
 * Replaces the single status image with two layouts named by the view_net and view_nocontent
 * attributes. init inflates them and adds them as hidden children, and the overridden setters show
 * one and hide the other. Because init runs inside the base constructor, its results are saved in
 * initViews and copied back once the base constructor returns.
 */
package com.solvadex.utils.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvadex.R

class ErrorViewTeacher : ErrorView {

    /**
     * These explicit null initializers run after the base constructor and wipe what init assigned,
     * which is why restoreInitViews exists.
     */
    var viewNoContent: ViewGroup? = null
    var viewNetError: ViewGroup? = null
    // Set by init, which runs in the base constructor before the initializers above.
    private lateinit var initViews: Array<ViewGroup?>

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        restoreInitViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        restoreInitViews()
    }

    private fun restoreInitViews() {
        if (!::initViews.isInitialized) return
        viewNetError = initViews[0]
        viewNoContent = initViews[1]
    }

    /**
     * Does not call the base init, so error_view is not inflated and the icon attributes are not
     * read.
     */
    override fun init(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
        // -1 means the attribute is absent, and that layout is then skipped.
        val netError = ta.getResourceId(R.styleable.ErrorView_view_net, -1)
        val noContent = ta.getResourceId(R.styleable.ErrorView_view_nocontent, -1)
        ta.recycle()
        if (netError !=-1) {
            viewNetError =
                LayoutInflater.from(context).inflate(netError, this, false) as ViewGroup
        }
        if (noContent !=-1) {
            viewNoContent =
                LayoutInflater.from(context).inflate(noContent, this, false) as ViewGroup
        }
        ivErrorStatus?.visibility = View.GONE
        // Only the network layout forwards taps to the listener; the no-content layout gets no
        // click handler.
        viewNetError?.setOnClickListener { view ->
            mOnClickCallBackListener?.onClick(mError, view)
        }
        viewNoContent?.visibility = View.GONE
        viewNetError?.visibility = View.GONE
        viewNetError?.let { addView(it) }
        viewNoContent?.let { addView(it) }
        initViews = arrayOf(viewNetError, viewNoContent)
    }

    /**
     * Returns true when no no-content layout exists, so updateStatus leaves visibility unchanged.
     */
    override fun setNoContent(): Boolean {
        if (null == viewNoContent) return true
        visibility = View.VISIBLE
        if (null != mFlagView) mFlagView!!.visibility = View.GONE
        viewNoContent?.visibility = View.VISIBLE
        viewNetError?.visibility = View.GONE
        return false
    }

    override fun setNetError(): Boolean {
        if (null == viewNetError) return true
        visibility = View.VISIBLE
        if (null != mFlagView) mFlagView!!.visibility = View.GONE
        viewNoContent?.visibility = View.GONE
        viewNetError?.visibility = View.VISIBLE
        return false
    }

    fun normal() {
        super.normalError()
    }
}
