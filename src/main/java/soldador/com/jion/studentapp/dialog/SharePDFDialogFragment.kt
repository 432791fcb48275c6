/*
 * A full-width share sheet pinned to the bottom of the screen, with a WeChat button and a cancel
 * button. Share taps go to an OnShareDialogClickListener supplied through
 * setOnShareDialogClickListener. The listener is read at click time, so it can also be set after
 * show. Each lifecycle override wraps its super call in matching ActivityInfo start and end calls.
 */
package soldador.com.jion.studentapp.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.soldador.study.R
import com.soldador.web.inter.OnShareDialogClickListener
import com.rennoria.sdk.agent.engine.external.ActivityInfo

class SharePDFDialogFragment : DialogFragment() {
    /**
     * Null until a listener is set, and while it is null, WeChat taps do nothing.
     */
    private var clickListener: OnShareDialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the dialog do not close it, so it closes only through
        // cancel_tv or a dismiss call from code.
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.NobackDialog)
        ActivityInfo.endCreateFragment(activity, this)
    }

    /**
     * Adds an open transition and puts the transaction on the back stack. commitAllowingStateLoss
     * lets it commit even after the host's state is saved, and the commit's back stack id is
     * returned.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ActivityInfo.startTraceFragment(javaClass.name)
        // The view is inflated without a parent, so the root's XML layout params are ignored. The
        // window size is set in onStart instead.
        val root: View = inflater.inflate(com.soldador.student.R.layout.dialog_share_pdf, null)
        // Despite its name, this only attaches the click listeners to views in the newly inflated
        // root.
        onViewClicked(root)
        ActivityInfo.endTraceFragment(javaClass.name)
        return root
    }

    fun setOnShareDialogClickListener(clickListener: OnShareDialogClickListener?) {
        this.clickListener = clickListener
    }

    fun onViewClicked(view: View) {
        view.findViewById<View>(R.id.share_wechat).setOnClickListener {
            if (clickListener != null) {
                clickListener!!.onShareWX()
            }
        }
        view.findViewById<View>(com.soldador.ui.R.id.cancel_tv).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        //设置Dialog宽度充满屏幕
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(root)
        val params = window.attributes
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span the
        // screen width, sized to its content. The transparent background set above replaces the
        // default dialog background.
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        ActivityInfo.endOnStartFragment(activity, this)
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
}
