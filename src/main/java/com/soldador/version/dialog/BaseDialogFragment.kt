/*
 * Base dialog whose subclasses supply a layout id and a showUI step. onCreateView styles the
 * dialog from isDialogCancelable and inflates the layout into rootView, then onViewCreated calls
 * showUI, so subclasses set isDialogCancelable before the view is built and can use rootView
 * inside showUI. show replaces any fragment under the same tag and adds this one with
 * commitAllowingStateLoss. Each lifecycle override wraps its super call in ActivityInfo start and
 * end calls.
 */
package com.soldador.version.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * <pre>
 * 一个示例DialogFragment
</pre> *
 */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * 设置点击dialog外部是否可以dismiss
     */
    protected var isDialogCancelable = false
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var rootView: View

    /**
     * 关闭窗口的硬件加速
     *
     * @param savedInstanceState
     * @return
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears a window flag on the dialog built by the superclass; if the window is null the
        // call is skipped.
        dialog.window?.clearFlags(0x1000000)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ActivityInfo.startTraceFragment(javaClass.name)
        // Runs before inflation so the title feature and cancel settings are in place before the
        // dialog's content is set, since requestWindowFeature must precede adding content.
        setDialogStyle()
        rootView = XMLParseInstrumentation.inflate(LayoutInflater.from(activity), getLayoutId(), container, false)
        val view = rootView
        ActivityInfo.endTraceFragment(javaClass.name)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showUI()
    }

    /**
     * 加载布局文件
     *
     * @return
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 处理UI操作
     */
    abstract fun showUI()

    /**
     * 设置dialog样式
     */
    private fun setDialogStyle() {
        // dialog is null when this fragment is not shown as a dialog, so each of these calls is
        // then skipped.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(isDialogCancelable)
        isCancelable = isDialogCancelable
        // 将窗口背景设置成透明色
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 移除同tag的旧实例后，以commitAllowingStateLoss方式显示
     *
     * @param manager
     * @param tag
     * @see DialogFragment.show
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // An existing fragment under the same tag is removed in its own transaction before this
        // one is added, so two instances do not share one tag.
        if (manager.findFragmentByTag(tag) != null) {
            val transaction = manager.beginTransaction()
            val fragment = manager.findFragmentByTag(tag)
            transaction.remove(fragment!!)
            transaction.commitAllowingStateLoss()
        }
        // super.show is never called, so these private DialogFragment fields are set by reflection
        // to mark the dialog shown and not dismissed; getDeclaredField throws NoSuchFieldException
        // if a field of that name is absent.
        val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
        dismissed.isAccessible = true
        dismissed.set(this, false)
        val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
        shown.isAccessible = true
        shown.set(this, true)
        val transaction = manager.beginTransaction()
        // commitAllowingStateLoss lets the add go through even after the host saved its state,
        // where commit would throw IllegalStateException.
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startCreateFragment(activity, this)
        super.onCreate(savedInstanceState)
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endCreateFragment(activity, this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startOnHiddenChanged(activity, this, hidden);
        super.onHiddenChanged(hidden)
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endOnHiddenChanged(activity, this, hidden);
    }

    override fun onPause() {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startOnPauseFragment(activity, this)
        super.onPause()
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endOnPauseFragment(activity, this)
    }

    override fun onResume() {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startOnResumeFragment(activity, this)
        super.onResume()
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endOnResumeFragment(activity, this)
    }

    override fun onStart() {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startOnStartFragment(activity, this)
        super.onStart()
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endOnStartFragment(activity, this)
    }

    /**
     * The visibility flag goes to both ActivityInfo calls as well as to super.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startUserVisibleHint(activity, this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser)
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endUserVisibleHint(activity,  this, isVisibleToUser);
    }
}
