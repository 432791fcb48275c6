/*
 * Gives subclassing fragments the same wait dialog, toast, network and resource helpers as
 * BaseActivity, and brackets each lifecycle callback between ActivityInfo start and end calls that
 * pass the host activity. It sends no page analytics of its own. Whether the host is gone is
 * decided in one overridable place, checkIsDestroy, which both dialog methods consult. The
 * resource helpers fall back to BaseSdkConfig.baseContext while the fragment is detached.
 */
package com.soldador.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.soldador.base.global.GSLog
import com.soldador.base.loading.DialogHelper
import com.soldador.base.loading.WaitDialog
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.ActivityInfo

abstract class BaseFragment : Fragment() {

    /**
     * Resolves to the concrete subclass's simple name and is used as the log tag.
     */
    @JvmField
    val TAG: String = this::class.java.simpleName

    fun getTAG(): String = TAG
    /**
     * Built on the first showProgressDialog call from the host activity and set to null in
     * onDestroy.
     */
    private var waitDialog: WaitDialog? = null

    /**
     * 关闭进度条
     */
    fun dismissProgressDialog() {
        // The dialog is only touched while the host is attached and alive.
        if (!checkIsDestroy()) {
            GSLog.d(TAG, "dismissProgressDialog()--->${waitDialog?.context}")
            waitDialog?.dismiss()
        }
    }

    /**
     * True when detached (activity is null) or when the host is finishing or destroyed; subclasses
     * may override it to add conditions.
     */
    open fun checkIsDestroy(): Boolean {
        return activity == null || activity!!.isFinishing || activity!!.isDestroyed
    }

    /**
     * 显示进度条
     */
    fun showProgressDialog() {
        try {
            if (waitDialog == null) {
                // activity may be null here; any failure while building the dialog is caught by
                // the outer try and only printed.
                waitDialog = DialogHelper.getWaitDialog(activity as Context?)
            }
            // Shows only while the host is alive and the dialog exists and is not already showing.
            if (!checkIsDestroy() && waitDialog?.isShowing == false) {
                GSLog.d(TAG, "dismissProgressDialog()--->${activity}")
                try {
                    waitDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toast提示
     */
    fun showToast(msg: String?) {
        dismissProgressDialog()
        // activity is null while the fragment is detached, and that null is passed to ToastUtil as
        // it is.
        ToastUtil.show(activity, msg)
    }

    fun isNetwork(): Boolean {
        return NetworkTools.isConnected(activity)
    }

    /**
     * 获取资源文件
     */
    fun getCompatDrawable(drawableId: Int): Drawable? {
        return if (activity == null) {
            // Detached fragments resolve resources through BaseSdkConfig.baseContext; if that is
            // also null, the !! throws NullPointerException.
            ContextCompat.getDrawable(BaseSdkConfig.baseContext!!, drawableId)
        } else {
            ContextCompat.getDrawable(activity!!, drawableId)
        }
    }

    /**
     * 获取资源文件
     */
    fun getCompatColor(colorId: Int): Int {
        return if (activity == null) {
            // Same fallback as getCompatDrawable, for colors.
            ContextCompat.getColor(BaseSdkConfig.baseContext!!, colorId)
        } else {
            ContextCompat.getColor(activity!!, colorId)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // activity is passed as it is to the trace calls and can be null if the fragment is not
        // attached.
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        ActivityInfo.endCreateFragment(activity, this)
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

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        ActivityInfo.endOnStartFragment(activity, this)
    }

    override fun onDestroy() {
        // dismissProgressDialog skips a finishing page, so a dialog still showing is closed here.
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismiss()
        }
        // Cleared after dismissing so a later showProgressDialog builds a new dialog for the
        // current host.
        waitDialog = null
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Start and end calls carry the same visibility flag around super.
        ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(activity, this, isVisibleToUser)
    }

}
