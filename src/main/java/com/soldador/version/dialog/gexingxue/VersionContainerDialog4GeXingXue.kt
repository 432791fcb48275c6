/*
 * Shows an update prompt whose layout holds two FrameLayout panels: a version-info panel and a
 * download panel that holds the progress views. newInstance packs the bean into the fragment
 * arguments, and the lazy versionDialogBean reads it back from there. showUI fills the info panel,
 * sets the update and close buttons, and always ends on the info panel. Pressing update switches
 * to the download panel through showDownload before startDownload runs, so the progress views are
 * already shown when the download starts.
 */
package com.soldador.version.dialog.gexingxue

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.soldador.version.R
import com.soldador.version.bean.VersionDialogBean
import com.soldador.version.dialog.BaseVersionDialogFragment

class VersionContainerDialog4GeXingXue : BaseVersionDialogFragment() {

    companion object {
        private const val KEY_VERSION_DIALOG_BEAN = "version_dialog_bean"
        const val TAG: String = "VersionContainerDialog4GeXingXue"
        /**
         * The bean goes into the arguments Bundle rather than a field, so versionDialogBean can
         * read it back after the fragment is recreated; for putSerializable it must be
         * Serializable.
         */
        fun newInstance(
            versionDialogBean: VersionDialogBean,
            onBaseDismiss: (() -> Unit)?
        ): VersionContainerDialog4GeXingXue {
            val dialog = VersionContainerDialog4GeXingXue().apply {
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
     * This is read once, on first access. The cast has no null fallback, so a dialog created
     * without newInstance has no arguments and throws here.
     */
    override val versionDialogBean: VersionDialogBean by lazy {
        arguments?.getSerializable(KEY_VERSION_DIALOG_BEAN) as VersionDialogBean
    }


    /**
     * This is looked up from rootView on every access, not cached; the same holds for tvProgress
     * and tvUpdate.
     */
    override val progressBar: ProgressBar
        get() = rootView.findViewById(R.id.downloadProgressBar)


    override val tvProgress: TextView
        get() = rootView.findViewById(R.id.tvDownloadProgress)


    override val tvUpdate: TextView
        get() = rootView.findViewById(R.id.tvUpdate)

    override fun getLayoutId(): Int {
        return R.layout.version_container_dialog4ge_xing_xue
    }

    override fun showUI() {
        val moduleBean = versionDialogBean.moduleBean
        // An updateStatus of 1 selects the incremental package, and the button shows
        // incrementResourceSize formatted by calculateFileSize. The same test later sets
        // startDownload's incremental flag; any other value means a full update.
        if (moduleBean.updateStatus == 1) {//增量更新
            moduleBean.incrementResourceUrl
            tvUpdate.text =
                "增量更新(${calculateFileSize(moduleBean.incrementResourceSize)})"
        } else {
            moduleBean.url
            tvUpdate.text = "立即更新"
        }
        rootView.findViewById<FrameLayout>(R.id.clVersionInfo).apply {
            findViewById<TextView>(R.id.tvVersionTitle).text = versionDialogBean.title
            findViewById<TextView>(R.id.tvVersionDescribe).text =
                versionDialogBean.moduleBean.description
            findViewById<TextView>(R.id.tvVersionName).text =
                "发现新版本v${versionDialogBean.moduleBean.version}"
            // The click switches to the download panel first and then starts the download, passing
            // incremental as true only when updateStatus is 1.
            findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
                showDownload()//更新UI
                //先更新下载进度ui
                startDownload(moduleBean, moduleBean.updateStatus == 1)
            }
        }
        // A forced update hides the close icon and gives it no listener, so the dialog offers no
        // dismiss control. Otherwise close calls dismissAllowingStateLoss, which does not throw if
        // the state was already saved.
        if (versionDialogBean.isForceUpdate) {
            //如果 是强制更新的话就不显示 取消按钮了
            rootView.findViewById<FrameLayout>(R.id.clVersionInfo).apply {
                findViewById<ImageView>(R.id.ivClose).visibility=View.GONE
            }
        }else{
            rootView.findViewById<FrameLayout>(R.id.clVersionInfo).apply {
                findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                    dismissAllowingStateLoss()
                }
                findViewById<ImageView>(R.id.ivClose).visibility=View.VISIBLE
            }
        }
        // This is called last, so the dialog always opens on the info panel with the download
        // panel hidden.
        showVersionInfo()
    }


    /**
     * This calls super first and then shows only the info panel; showDownload performs the exact
     * inverse.
     */
    override fun showVersionInfo() {
        super.showVersionInfo()
        rootView.findViewById<FrameLayout>(R.id.clVersionInfo).visibility = View.VISIBLE
        rootView.findViewById<FrameLayout>(R.id.clDownload).visibility = View.GONE
    }


    override fun showDownload() {
        super.showDownload()
        rootView.findViewById<FrameLayout>(R.id.clVersionInfo).visibility = View.GONE
        rootView.findViewById<FrameLayout>(R.id.clDownload).visibility = View.VISIBLE
    }
}
