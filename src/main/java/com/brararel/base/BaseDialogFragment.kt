/*
 * Base for dialog fragments whose content a subclass builds in getLayoutView, while this class
 * sets up the dialog window, tap-to-dismiss on the content root and a dismiss callback. showDialog
 * adds the fragment through a transaction. onCreate sets a frameless style, onCreateView applies
 * window attributes and then builds the content, and onStart attaches the root click listener. The
 * chained setters return this. isInterceptRootViewClick takes effect only if it is called before
 * onStart, while touchOut is read at click time. Each lifecycle override wraps its super call in a
 * matching ActivityInfo start/end pair.
 */
package com.brararel.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.brararel.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * @description : Dialog底层基类
 * 如果一个DialogFragment中显示dialog，而不是展示view，为了统一管理
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Simple class name used as the fragment tag in showDialog, so instances of the same subclass
     * share one tag.
     */
    protected var TAG = javaClass.simpleName
    /**
     * Set in onAttach and cleared in onDestroy; the loading-dialog helpers act only while it holds
     * an STBaseActivity.
     */
    protected var mContext: Context? = null

    //是否允许点击外部
    private var touchOut = false
    /**
     * When true, onStart attaches no click listener to rootView, so touchOut has no effect.
     */
    private var mInterceptRootViewClick = false
    private var onDismissCallback: OnDismissCallback? = null
    var rootView: View? = null

    /**
     * Window dim behind the dialog, applied in setDialogAttrs; subclasses may override the 0.5
     * default.
     */
    open fun getDimAmount(): Float {
        return 0.5F
    }

    abstract fun getLayoutView(inflater: LayoutInflater, rootContainer: ViewGroup?): View

    /**
     * 是否在显示
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun setTouchOut(touchOut: Boolean): BaseDialogFragment {
        this.touchOut = touchOut
        return this
    }

    fun setOnDismissCallback(onDismissCallback: OnDismissCallback): BaseDialogFragment {
        this.onDismissCallback = onDismissCallback
        return this
    }

    fun isInterceptRootViewClick(isIntercept: Boolean): BaseDialogFragment {
        mInterceptRootViewClick = isIntercept
        return this
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to apply.
        setStyle(STYLE_NO_FRAME, R.style.gsl_saas_foxmainBottomSheetDialog)
        ActivityInfo.endCreateFragment(activity, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ActivityInfo.startTraceFragment(javaClass.name)
        // The dialog already exists at this point, so its window can be configured before the
        // content view is built.
        setDialogAttrs()
        val view = onCreateView(inflater, container)
        ActivityInfo.endTraceFragment(javaClass.name)
        return view
    }

    protected open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The inflated base layout only supplies the container passed to getLayoutView. The
        // subclass view is what gets stored and returned.
        val rootView = XMLParseInstrumentation.inflate(inflater, R.layout.base_dialog_fragment_layout, container, false) as ConstraintLayout
        this.rootView = getLayoutView(inflater, rootView.findViewById<ViewGroup>(R.id.rootContainer))
        return this.rootView
    }

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        if (!mInterceptRootViewClick) {
            rootView?.setOnClickListener {
                // Touches on child views that handle their own clicks do not reach this listener,
                // so only taps on the bare root close the dialog.
                if (touchOut) dismissAllowingStateLoss() // 点击阴影部分关闭弹窗
            }
        }
        ActivityInfo.endOnStartFragment(activity, this)
    }

    fun showLoadingProgressDialog() {
        if (mContext is STBaseActivity) {
            (mContext as STBaseActivity).showLoadingProgressDialog()
        }
    }

    fun dismissLoadingProgressDialog() {
        if (mContext is STBaseActivity) (mContext as STBaseActivity).dismissLoadingProgressDialog()
    }

    protected fun setDialogAttrs() {
        // Returning true for the back key consumes both its down and up events, so back never
        // cancels the dialog. Other keys pass through.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        val window = dialog?.window
        val decorView = window?.decorView
        //使背景处于透明状态
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(getDimAmount())
        decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is the full screen height from ScreenUtils rather than MATCH_PARENT.
        lp?.height = ScreenUtils.getScreenHeight()
    }


    /**
     * 重写dismiss
     */
    override fun dismiss() {
        // Routing every dismiss through the state-loss variant means the callback below runs on
        // both paths.
        dismissAllowingStateLoss()
    }

    /**
     * 查看dialog
     */
    open fun showDialog(context: Context) {
        if (context is Fragment) {
            // The isAdded check keeps a second call from adding the same instance again. A context
            // matching neither branch does nothing.
            if (isAdded) return
            val transaction = context.childFragmentManager.beginTransaction()
            transaction.add(this, TAG)
            transaction.commitAllowingStateLoss()
        } else if (context is FragmentActivity) {
            if (isAdded) return
            val transaction = context.supportFragmentManager.beginTransaction()
            transaction.add(this, TAG)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Invoked after super on every call, so the listener sees the dismissal already requested.
        onDismissCallback?.onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(activity, this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(activity, this, hidden)
    }

    override fun onPause() {
        ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(activity, this)
    }

    override fun onResume() {
        ActivityInfo.startOnResumeFragment(activity, this)
        super.onResume()
        ActivityInfo.endOnResumeFragment(activity, this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
    }

    interface OnDismissCallback {
        fun onDismiss()
    }
}
