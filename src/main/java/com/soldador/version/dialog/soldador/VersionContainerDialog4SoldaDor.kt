/*
 * Shows the update prompt in a single layout where a button row swaps visibility with the progress
 * text and bar, instead of swapping whole panels. newInstance stores the bean in the fragment
 * arguments, and the lazy versionDialogBean reads it back. showUI resets the dialog to the button
 * row, fills the version name and description, and wires the cancel and update buttons. Each click
 * is logged to both VersionLog and ReportLog. Pressing update hides the buttons and shows progress
 * before startDownload runs.
 */
package com.soldador.version.dialog.soldador

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.version.R
import com.soldador.version.bean.VersionDialogBean
import com.soldador.version.dialog.BaseVersionDialogFragment
import com.soldador.version.utils.VersionLog

/**
 * Build this dialog through newInstance, so arguments always carry the bean. The public no-argument
 * constructor is kept for fragment recreation.
 */
class VersionContainerDialog4SoldaDor : BaseVersionDialogFragment() {

    companion object {
        /**
         * TAG serves as logTag and as the tag for the ReportLog click entries in showUI.
         */
        const val TAG: String = "VersionContainerDialog4GaoSi"
        private const val KEY_VERSION_DIALOG_BEAN = "version_dialog_bean"
        fun newInstance(
            versionDialogBean: VersionDialogBean,
            onBaseDismiss: (() -> Unit)?
        ): VersionContainerDialog4SoldaDor {
            val dialog = VersionContainerDialog4SoldaDor().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_VERSION_DIALOG_BEAN, versionDialogBean)
                }
                setOnBaseDismiss(onBaseDismiss)
            }
            return dialog
        }
    }


    override val logTag: String = TAG


    /**
     * This is read once, on first access. The cast has no null fallback, so an instance without
     * arguments throws here.
     */
    override val versionDialogBean: VersionDialogBean by lazy {
        arguments?.getSerializable(KEY_VERSION_DIALOG_BEAN) as VersionDialogBean
    }


    /**
     * This is looked up on each access. showVersionInfo and showDownload look up the same ids
     * directly when they toggle visibility.
     */
    override val progressBar: ProgressBar
        get() = rootView.findViewById(R.id.progressBar)


    override val tvProgress: TextView
        get() = rootView.findViewById(R.id.tvProgress)


    override val tvUpdate: TextView
        get() = rootView.findViewById(R.id.tvUpdate)

    override fun getLayoutId(): Int {
        return R.layout.version_container_dialog4gao_si
    }

    override fun showUI() {
        // This is called first, so the button row is visible and the progress views are hidden
        // before any text or listener is set.
        showVersionInfo()
        val moduleBean = versionDialogBean.moduleBean
        // An updateStatus of 1 means incremental: the label shows the size from calculateFileSize,
        // and the click passes true to startDownload. Any other value shows the plain update label
        // and starts a full download.
        if (moduleBean.updateStatus == 1) {//增量更新
            tvUpdate.text =
                "增量更新(${calculateFileSize(moduleBean.incrementResourceSize)})"
        } else {
            tvUpdate.text = "立即更新"
        }
        // A forced update hides cancel and leaves it without a listener, so the user can only
        // update. When the update is not forced, cancel dismisses with state loss allowed and then
        // logs the click.
        if (versionDialogBean.isForceUpdate) {
            //如果 是强制更新的话就不显示 取消按钮了
            rootView.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        } else {
            //非强制更新 允许用户点击 取消 , 延迟更新
            rootView.findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                dismissAllowingStateLoss()
                VersionLog.i("点击了取消更新按钮")
                ReportLog.method(TAG, "showUI", "点击了取消更新按钮")
            }
        }
        tvUpdate.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvNewVersion).text =
            "发现新版本v${versionDialogBean.moduleBean.version}"
        rootView.findViewById<TextView>(R.id.dec_tv).text =
            versionDialogBean.moduleBean.description
        //触发下载之前 首先 要 更新ui 让用户知道 有 下载进度了
        tvUpdate.setOnClickListener {
            VersionLog.i("点击了立即更新按钮")
            ReportLog.method(TAG, "showUI", "点击了立即更新按钮")
            // The view is switched before startDownload, so the progress views are visible when
            // the download begins.
            showDownload()//更新UI
            //在开始下载之前 ,下发的升级信息里面 就带着 是否可以增量更新
            startDownload(moduleBean, moduleBean.updateStatus == 1)
        }
    }

    /**
     * This calls super first, then shows the ll_btn row and hides the progress text and bar.
     */
    override fun showVersionInfo() {
        super.showVersionInfo()
        rootView.findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvProgress).visibility = View.GONE
        rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }


    /**
     * This hides the ll_btn row and shows the progress views; it reverses exactly the three
     * changes made in showVersionInfo.
     */
    override fun showDownload() {
        super.showDownload()
        rootView.findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tvProgress).visibility = View.VISIBLE
        rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }
}
