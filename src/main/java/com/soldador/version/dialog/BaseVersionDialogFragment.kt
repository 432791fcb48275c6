/*
 * Runs the download-and-install step of an update dialog. Subclasses supply the views, log tag and
 * version data, then call startDownload. A download listener writes progress into those views.
 * When it completes, a full APK is checked against fullResourceMd5 and installed, or a patch is
 * merged on a worker pool with the installed APK and the result is checked and installed. Any
 * missing base file, missing patch, merge error or checksum mismatch on that path restarts
 * startDownload with isHasPatch false, which downloads the full package instead.
 */
package com.soldador.version.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.mellaro.amctest.utils.ThreadPoolManager
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.ralsavel.android.downloader.DownloadListener
import com.ralsavel.android.downloader.DownloadRequest
import com.soldador.version.bean.ModuleBean
import com.soldador.version.bean.VersionDialogBean
import com.soldador.version.utils.Md5Util
import com.soldador.version.utils.PatchUtil
import com.soldador.version.utils.VersionLog
import com.soldador.version.utils.VersionUtils
import com.soldador.version.utils.mainHandler
import java.io.File
import java.text.SimpleDateFormat

abstract class BaseVersionDialogFragment : BaseDialogFragment() {
    /**
     * Invoked at the end of onDismiss, after the framework's own dismiss handling.
     */
    protected var onBaseDismiss: (() -> Unit)? = null
    // The dialogs' newInstance sets it in the Java accessor form.
    @JvmName("onBaseDismissTo") fun setOnBaseDismiss(listener: (() -> Unit)?) { onBaseDismiss = listener }
    /**
     * Subclasses provide these from their own layouts; startDownload and combinePatch write
     * percentages into progressBar and tvProgress, and the retry paths reset tvUpdate's label.
     */
    protected abstract val progressBar: ProgressBar
    protected abstract val tvProgress: TextView
    protected abstract val tvUpdate: TextView
    /**
     * isForceUpdate decides both whether the dialog can be cancelled and whether a finished
     * install dismisses it or returns to the version info view.
     */
    abstract val versionDialogBean: VersionDialogBean
    /**
     * Passed as the first argument of every ReportLog.method call in this class.
     */
    protected abstract val logTag: String

    /**
     * The base part only sets cancelability, so a forced update cannot be dismissed by back press
     * or an outside touch; it is open so subclasses can add their own view changes.
     */
    protected open fun showVersionInfo() {
        changeCancelable(versionDialogBean.run { !isForceUpdate })
    }

    /**
     * Called from onDownloadStart, so the dialog stays locked while the download or patch merge
     * runs.
     */
    protected open fun showDownload() {
        changeCancelable(false)
    }

    private fun installApk(uri: Uri) {
        installApk(File(uri.path ?: ""))
    }

    /**
     * Both install paths reach here from a ThreadPoolManager task, so the dialog change is posted
     * to the main thread while VersionUtils.installApk runs on the calling thread right after
     * posting.
     */
    private fun installApk(file: File) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                if (versionDialogBean.isForceUpdate) {
                    showVersionInfo()
                } else {
                    dismiss()
                }
            }
        } else {
            if (versionDialogBean.isForceUpdate) {
                showVersionInfo()
            } else {
                dismiss()
            }
        }
        // If the fragment has no activity at this point, the dialog state has still changed but no
        // install is started.
        activity?.let {
            VersionUtils.installApk(it, file)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        VersionLog.i("执行了onDismiss")
        onBaseDismiss?.invoke()
    }

    /**
     * dialog is null before it is created, in which case only isCancelable is set.
     */
    protected fun changeCancelable(isDialogCancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(isDialogCancelable)
        isCancelable = isDialogCancelable
    }

    /**
     * isHasPatch picks incrementResourceUrl over url. Every fallback calls back with false, and a
     * failed full download only offers a retry, so the chain stops after one full download.
     */
    protected fun startDownload(moduleBean: ModuleBean, isHasPatch: Boolean) {
        activity?.let { activity ->
            val url = if (isHasPatch) moduleBean.incrementResourceUrl else moduleBean.url
            val downloadRequest = DownloadRequest(activity, url)
                .setNotificationVisibility(2)
            // Progress is kept as a 0–100 percentage for both download and patch merge.
            progressBar.max = 100
            downloadRequest.registerListener(object : DownloadListener {
                @SuppressLint("SetTextI18n")
                override fun onDownloadComplete(uri: Uri) {
                    // Shows a full bar on completion even if the last progress callback reported
                    // less than 100.
                    progressBar.max = 100
                    tvProgress.text = "已下载 ${100}%"
                    VersionLog.i("下载安装包完成")
                    ReportLog.method(logTag, "onDownloadComplete", "下载安装包完成")
                    if (isHasPatch) {
                        // A missing current APK yields null here, which the blank check below
                        // treats the same as an empty path.
                        val oldApkFile = PatchUtil.getCurrentApkFile(requireContext())
                            ?.absolutePath
                        val patchFilePath = uri.path
                        if (oldApkFile.isNullOrBlank()) {
                            val text =
                                "下载完补丁包后,未找到基准包文件,无法合成补丁,开始自动下载完整包,oldApkFile:$oldApkFile"
                            VersionLog.e(text)
                            ReportLog.method(logTag, "onDownloadComplete", text, *ReportTool.status(
                                0,
                                "AXX-BX020010",
                                "下载完补丁包后,未找到基准包文件",
                            ))
                            // Returning stops the merge from running with a missing base file; the
                            // full download replaces this attempt.
                            startDownload(moduleBean, false)
                            return
                        }
                        //判断补丁文件是否存在
                        if (patchFilePath.isNullOrBlank() || !File(patchFilePath).exists()) {
                            val text =
                                "下载完补丁包后,未找到补丁包文件,无法合成补丁,开始自动下载完整包,patchFilePath:$patchFilePath"
                            VersionLog.e(text)
                            ReportLog.method(logTag, "onDownloadComplete", text, *ReportTool.status(
                                0,
                                "AXX-BX020011",
                                "下载完补丁包后,未找到补丁包文件"
                            ))
                            startDownload(moduleBean, false)
                            return
                        }
                        combinePatch(
                            moduleBean = moduleBean,
                            oldApkFile = oldApkFile,
                            patchFilePath = patchFilePath,
                        )
                    } else {
                        // Hashing a whole APK is slow, so verification runs on the pool, and the
                        // failure UI is posted back to the main thread.
                        ThreadPoolManager.execute {
                            val apkFile = File(uri.path ?: "")
                            if (verifyDownloadedApk(apkFile, moduleBean)) {
                                installApk(apkFile)
                            } else {
                                mainHandler.post {
                                    Toast.makeText(context, "下载失败:安装包校验不通过", Toast.LENGTH_SHORT).show()
                                    showVersionInfo()
                                    tvUpdate.text = "继续下载"
                                }
                            }
                        }
                    }
                }

                // Returns the dialog to its version info state with a retry label; the full stack
                // trace is logged and reported, while the toast shows only the message.
                override fun onDownloadFailed(throwable: Throwable) {
                    Toast.makeText(context, "下载失败:${throwable.message}", Toast.LENGTH_SHORT).show()
                    showVersionInfo()
                    tvUpdate.text = "继续下载"
                    val errorMsg = Log.getStackTraceString(throwable)
                    VersionLog.e(errorMsg)
                    ReportLog.method(
                        logTag,
                        "onDownloadFailed",
                        errorMsg,
                        *ReportTool.status(
                            0,
                            "AXX-BX020005",
                            "下载安装包失败"
                        )
                    )
                }

                override fun onDownloadStart() {
                    VersionLog.i("开始下载")
                    showDownload()
                }

                @SuppressLint("SetTextI18n")
                override fun onProgressUpdate(percent: Int) {
                    VersionLog.i("下载进度:$percent%")
                    progressBar.progress = percent
                    tvProgress.text = "已下载 $percent%"
                }

            })
            downloadRequest.startDownload()
            VersionLog.i("开始下载安装包")
            ReportLog.method(logTag, "startDownload", "开始下载安装包")
        }
    }

    /**
     * Uses binary megabytes; for example, 5242880 bytes gives 5242880 / 1048576 = 5.00, printed as
     * "5.00MB", and 1572864 gives "1.50MB".
     */
    protected fun calculateFileSize(bytes: Long): String {
        val megaBytes = bytes.toDouble() / (1024 * 1024)
        return String.format("%.2fMB", megaBytes)
    }

    /**
     * Formats the timestamp in the merged APK's file name.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
    /**
     * Merges the patch with the installed APK off the main thread; the output name is "<installed
     * versionName>-<moduleBean.version>_<timestamp>.apk", so repeated attempts do not overwrite
     * each other. requireContext throws if the fragment is detached by then.
     */
    fun combinePatch(moduleBean: ModuleBean, oldApkFile: String, patchFilePath: String) {
        ThreadPoolManager.execute {
            //下载完成后,合成补丁
            VersionLog.i("开始合成补丁")
            ReportLog.method(logTag, "combinePatch", "开始合成补丁")
            val outputDir = requireContext().getExternalFilesDir("combinedApks")
            val outputApkFile = File(
                outputDir,
                "${getAppVersion(requireContext())}-${moduleBean.version}_${
                    sdf.format(System.currentTimeMillis())
                }.apk"
            )
            // A return value of 0 is treated as success; any other value is reported as an error
            // code and the merged file is not checked.
            val result = PatchUtil.patchUpdate(
                oldApkFile,
                outputApkFile.absolutePath,
                patchFilePath,
                object : PatchUtil.PatchProgressListener {
                    override fun onPatchProgress(progress: Int) {
                        VersionLog.i(logTag,
                            "增量包合成进度:$progress%"
                        )
                        // The listener can be called from the pool thread, and views may only be
                        // touched on the main thread, so updates are posted unless already on it.
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            mainHandler.post {
                                progressBar.progress = progress
                                tvProgress.text = "增量包合成进度:$progress%"
                            }
                        } else {
                            progressBar.progress = progress
                            tvProgress.text = "增量包合成进度:$progress%"
                        }
                    }
                })
            // Only a clean merge goes on to the MD5 check, which guards against a patch applied to
            // a base APK that differs from the one the server expected.
            val completePackRight = if (result != 0) {
                ReportLog.method(logTag, "combinePatch", "补丁包合成出错，错误码$result")
                false
            } else {
                verifyCombinedApk(outputApkFile, moduleBean)
            }
            if (completePackRight) {
                ReportLog.method(logTag,
                    "combinePatch",
                    "补丁包合成成功，且合成后的完整包校验通过,开始安装")
                installApk(outputApkFile)
            } else {
                VersionLog.e("无法增量更新,开始自动下载完整包,开始自动下载完整包")
                ReportLog.method(logTag, "onDownloadComplete", "无法增量更新,开始自动下载完整包,开始自动下载完整包", *ReportTool.status(
                    0,
                    "AXX-BX020012",
                    "无法增量更新,开始自动下载完整包"
                ))
                // Runs from the pool thread, so the new download request is created and started
                // there.
                startDownload(moduleBean, false)
            }
        }
    }

    /**
     * Returns "Unknown" when the package lookup fails; the value is only used in the merged file's
     * name.
     */
    private fun getAppVersion(context: Context): String {
        try {
            val packageManager: PackageManager = context.packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "Unknown"
    }

    /**
     * A missing file gives a null hash and fails; otherwise it must equal fullResourceMd5 exactly
     * as a string, so a difference in letter case also fails.
     */
    private fun verifyDownloadedApk(apkFile: File, moduleBean: ModuleBean): Boolean {
        val apkMd5 = if (apkFile.exists()) Md5Util.getMd5FromFile(apkFile) else null
        if (apkMd5 == null || apkMd5 != moduleBean.fullResourceMd5) {
            val errorMsg =
                "下载的完整包与服务器完整包MD5值不一样,下载的完整包MD5:$apkMd5,服务器完整包MD5:${moduleBean.fullResourceMd5}"
            VersionLog.e(errorMsg)
            ReportLog.method(logTag, "verifyDownloadedApk", errorMsg, *ReportTool.status(
                0,
                "AXX-BX020005",
                "下载安装包失败"
            ))
            return false
        }
        return true
    }

    /**
     * Checks the merged file against the same fullResourceMd5 as a full download, since a correct
     * merge must reproduce the full package byte for byte.
     */
    private fun verifyCombinedApk(combinedApk: File, moduleBean: ModuleBean): Boolean {
        //校验合并包
        if (!combinedApk.exists()) {
            val errorMsg =
                "使用补丁包合成完整包后,完整包文件不存在,combinedApk:${combinedApk}"
            VersionLog.e(errorMsg)
            ReportLog.method(logTag, "verifyCombinedApk", errorMsg, *ReportTool.status(
                0,
                "AXX-BX020013",
                "使用补丁包合成完整包后,完整包文件不存在"
            ))
            return false
        }
        // Existence was checked above, so a mismatch here means the merge produced different
        // contents.
        val combineApkMd5 = Md5Util.getMd5FromFile(combinedApk)
        if (combineApkMd5 != moduleBean.fullResourceMd5) {
            val errorMsg =
                "使用补丁包合成完整包后,合成的完整包与服务器完整包MD5值不一样,合成的完整包MD5:$combineApkMd5,服务器完整包MD5:${moduleBean.fullResourceMd5}"
            VersionLog.e(errorMsg)
            ReportLog.method(logTag, "verifyCombinedApk", errorMsg, *ReportTool.status(
                0,
                "AXX-BX020014",
                "使用补丁包合成完整包后,合成的完整包与服务器完整包MD5值不一样"
            ))
            return false
        }
        return true
    }
}
