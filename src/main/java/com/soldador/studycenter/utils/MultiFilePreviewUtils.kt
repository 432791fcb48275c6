/*
 * Opens local files for viewing. Each kind first tries an external app through an ACTION_VIEW
 * intent. If that fails, media goes to the X5 video player and PDFs go to an in-app preview
 * screen. Images always open in the in-app zoom screen. Activities start from the application
 * context, so every intent carries FLAG_ACTIVITY_NEW_TASK. The path checks show a toast and stop
 * instead of throwing.
 */
package com.soldador.studycenter.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.soldador.studycenter.ui.activity.PdfPreviewActivity
import com.soldador.studycenter.ui.activity.ZoomImgImlActivity
import com.solvadex.utils.ToastUtil
import com.brararel.base.STBaseApplication
import com.tencent.smtt.sdk.TbsVideo
import java.io.File

object MultiFilePreviewUtils {
    /**-----------------------------------------------------------  文件浏览 ---------------------------------**/
    /**
     *
     * 打开媒资
     */
    fun previewMedia(path: String?) {
        // A missing file makes thirdAppOpen toast and return false, so the X5 fallback still runs
        // after that toast.
        val thirdAppOpenSuccess = thirdAppOpen(path)

        if (thirdAppOpenSuccess) {
            return
        } else {

            useTbsOpenMedia(path)
        }
    }
    /**
     *
     *使用腾讯x5浏览媒资
     */
    private fun useTbsOpenMedia(path: String?) {
        // When X5 cannot play, the user gets a toast and nothing opens.
        var canUseTbsPlayer = TbsVideo.canUseTbsPlayer(STBaseApplication.getApplication())
        if (canUseTbsPlayer) {
            val bundle = Bundle()
            //调用播放器
            bundle.putInt("screenMode", 102)
            // screenMode 102 is passed to the player in the bundle.
            TbsVideo.openVideo(STBaseApplication.getApplication(), path, bundle)
        } else {
            ToastUtil.showToast("请您下载第三方播放器后重试")
        }
    }

    /**
     * 打开pdf
     */
    fun previewPdf(path: String?) {
        val thirdAppOpenSuccess = thirdAppOpen(path)

        if (thirdAppOpenSuccess) {
            return
        } else {
            // Reached both when the file is missing and when no external app handled it.
            useTbsOpenPdf(path)
        }
    }

    /**
     *  在应用内的预览页打开pdf
     */
    private fun useTbsOpenPdf(path: String?) {
        val context = STBaseApplication.getApplication()
        var intent = Intent(context, PdfPreviewActivity::class.java)
        intent.putExtra("path", path)
        // Required because the context is the application, not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
    /**
     *浏览图片
     * @param path    图片地址
     */
    fun previewImage(path: String?) {
        // A null or empty path returns silently, with no toast.
        if (path == null || path.isEmpty()) {
            return
        }
        val fileExists = isFileExists(path)  //文件存在
        if (!fileExists) {
            ToastUtil.showToast("文件不存在!")
            return
        }

        val photoExists = isFileExists(path)
        if (!photoExists) {
            ToastUtil.showToast("文件不存在!")
            return
        }
        val context = STBaseApplication.getApplication()
        var intent = Intent(context, ZoomImgImlActivity::class.java)
        intent.putExtra("data", path )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
       context.startActivity(intent)
    }

    /**
     * 是否文件存在
     * @param filePath  文件路径
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isFileExists(filePath: String?): Boolean {
        // A null or all-whitespace path becomes a null File and counts as missing.
        return isFileExists(getFileByPath(filePath))
    }


    /**
     * 是否存在
     * @param file 文件
     * @return `true`: 存在<br></br>`false`: 不存在
     */
    fun isFileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    fun getFileByPath(filePath: String?): File? {
        // For example, "  " gives null, while " a" gives File(" a").
        return if (isSpace(filePath)) null else File(filePath)
    }

    /**
     * True for null or empty strings and for strings made only of whitespace.
     */
    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        var i = 0
        val len = s.length
        while (i < len) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
            ++i
        }
        return true
    }

    /**
     * 第三方打开
     * @param path 文件路径
     * @return boolean
     */
    fun thirdAppOpen(path: String?): Boolean {
        // Unlike previewImage, an empty path here shows a toast.
        if (path == null || path.isEmpty()) {
            ToastUtil.showToast("文件不存在!")
            return false
        }
        val file = File(path)
        return thirdAppOpen(file)
    }

    /**
     * 第三方打开
     *
     * @param file 文件
     * @return boolean
     */
    fun thirdAppOpen(file: File): Boolean {

        // False means either the file is missing or no activity accepted the intent.
        if (!isFileExists(file)) {
            ToastUtil.showToast("文件不存在!")
            return false
        }

        var success = true
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val context = STBaseApplication.getApplication()

            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This assignment replaces the flags. NEW_TASK is added afterwards with addFlags,
                // so both flags stay set.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                FileProvider.getUriForFile(
                    context,
                    "soldador.com.learn.fileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            val type = getMimeType(file.absolutePath)
            // The type comes from the extension, so "/sdcard/a.pdf" gives "application/pdf". An
            // unknown extension gives a null type, and the chooser then has no MIME type to match
            // on.
            intent.setDataAndType(uri, type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            success = false
        }
        return success
    }

    /**
     * 获取要操作文件的打开文件类型
     * @param filePath  文件路径
     * @return mimeType
     */
    private fun getMimeType(filePath: String): String? {
        val ext: String = MimeTypeMap.getFileExtensionFromUrl(filePath)

        // Returns null when the platform map has no type for the extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }
}
