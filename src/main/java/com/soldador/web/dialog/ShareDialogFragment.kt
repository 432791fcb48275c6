/*
 * Shows a full-width share sheet anchored to the bottom of the screen. Its buttons forward taps to
 * an optional OnShareDialogClickListener, and a cancel button dismisses it. onCreate makes the
 * dialog non-cancelable with a no-title style. show adds the fragment to the back stack and
 * commits allowing state loss. onCreateView inflates the layout and wires the clicks, and onStart
 * then resizes and positions the window. Each lifecycle override wraps its super call in a
 * matching pair of ActivityInfo start and end calls.
 */
package com.soldador.web.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.soldador.web.R
import com.soldador.web.inter.OnShareDialogClickListener
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class ShareDialogFragment : DialogFragment() {
    /**
     * Null until setOnShareDialogClickListener is called, and taps do nothing while it is null.
     * Clicks read it when they happen, so it can be set after the view is created.
     */
    private var clickListener: OnShareDialogClickListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(getActivity(), this)
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the sheet. Only the cancel button or
        // code can close it.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NobackDialog)
        ActivityInfo.endCreateFragment(getActivity(), this)
    }

    /**
     * addToBackStack(null) records the add in the fragment back stack. commitAllowingStateLoss
     * avoids an exception if the host has already saved its state, and it returns the commit id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ActivityInfo.startTraceFragment(javaClass.getName())
        // Inflates with a null parent, so the root view's layout params are not applied. The
        // window size and position are set in onStart instead.
        val mview: View = if (inflater is LayoutInflater) {
            XMLParseInstrumentation.inflate(inflater, R.layout.dialog_share, null)
        } else {
            inflater.inflate(R.layout.dialog_share, null)
        }
        onViewClicked(mview)
        ActivityInfo.endTraceFragment(javaClass.getName())
        return mview
    }

    fun setOnShareDialogClickListener(clickListener: OnShareDialogClickListener?) {
        this.clickListener = clickListener
    }

    fun onViewClicked(mView: View) {
        mView.findViewById<View>(R.id.share_wechat).setOnClickListener {
            clickListener?.onShareWX()
        }
        mView.findViewById<View>(R.id.share_friend).setOnClickListener {
            clickListener?.onShareFr()
        }
        mView.findViewById<View>(R.id.share_qq).setOnClickListener {
            clickListener?.onShareQQ()
        }
        mView.findViewById<View>(R.id.share_qzone).setOnClickListener {
            clickListener?.onShareQzone()
        }
        mView.findViewById<View>(R.id.share_sina).setOnClickListener {
            clickListener?.onShareSina()
        }
        mView.findViewById<View>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
    }

    public override fun onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this)
        super.onStart()
        // The dialog and its window exist by the time DialogFragment.onStart runs, which the !!
        // assertions rely on. Here the window's default background is replaced with a transparent
        // one.
        val dialog = dialog!!
        val window = dialog.window!!
        val color: Int = Color.TRANSPARENT
        window.setBackgroundDrawable(ColorDrawable(color))
        val dm = DisplayMetrics()
        val mActivity = activity!!
        // 获取屏幕宽、高用
        mActivity.windowManager.defaultDisplay.getMetrics(dm)
        val wl = window.attributes
        // Anchors the window to the bottom edge with a content-wrapped height. Writing the
        // attributes back to window.attributes is what applies the changes.
        wl.gravity = Gravity.BOTTOM
        //宽度充满屏幕  
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wl
        ActivityInfo.endOnStartFragment(getActivity(), this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden)
        super.onHiddenChanged(hidden)
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden)
    }

    public override fun onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this)
        super.onPause()
        ActivityInfo.endOnPauseFragment(getActivity(), this)
    }

    public override fun onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this)
        super.onResume()
        ActivityInfo.endOnResumeFragment(getActivity(), this)
    }

    /**
     * Passes the visibility flag to both ActivityInfo calls, the same way onHiddenChanged passes
     * hidden.
     */
    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser)
    }

}
