/*
 * Shows an upgrade screen with the installed version name, and when the update button is tapped it
 * downloads an APK through DownloadUtil and hands the file to the system installer. onCreate
 * inflates the layout, and initView fills in the texts and wires the clicks. Each downloadApk call
 * creates a new progress dialog and stores it in mProgressDialog, which every download callback
 * then updates or dismisses. Success and failure are posted through handler before they touch the
 * dialog. On failure the user can retry, which reruns downloadApk with the same URL. When space is
 * low, the dialog becomes dismissible and shows a caution message.
 */
package com.soldador.web.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.soldador.base.mvc.MVCBaseActivity
import com.soldador.base.utils.DownloadUtil
import com.soldador.web.R
import java.io.File

class UpdateActivity : MVCBaseActivity() {

    /**
     * Recreated by every downloadApk call before the download starts, because the listener
     * callbacks read it with !! and need it to be set.
     */
    private var mProgressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        initView()
    }

    /**
     * Runs once from onCreate after setContentView, so the views exist. It puts the versionName
     * from getVersionCode into the message, then wires the click handlers.
     */
    fun initView() {
        findViewById<TextView>(R.id.tv_title_text).setText("版本升级")
        findViewById<TextView>(R.id.version_code_tv).setText(
                """
            检测到当前v${getVersionCode()}版本过低，本功能暂时无法提供服务。
            为了更流畅的使用体验，建议前往应用商店更新软件。
            """.trimIndent()
        )
        onViewClicked()
    }

    /**
     * The back arrow finishes the activity. Each tap on the update button starts a new download
     * from the same fixed URL.
     */
    fun onViewClicked() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<Button>(R.id.update_btn).setOnClickListener {
            val downloadUrl = "https://downloads.example/android/StudentApp.apk"
            downloadApk(downloadUrl)
        }

    }

    /**
     * Returns the versionName from this package's PackageInfo, not a numeric version code. On
     * NameNotFoundException it logs the stack trace and falls back to an empty name, so the
     * message text can still be built.
     */
    private fun getVersionCode(): String {
        val packageManager = this.packageManager
        var versionName: String
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = ""
        }
        return versionName
    }

    /**
     * Shows a horizontal progress dialog that back and outside touches cannot close, then starts
     * the download into the "/app_student/apk/" directory argument. From then on, only the
     * listener below changes the dialog.
     */
    private fun downloadApk(downloadUrl: String) {
        mProgressDialog = ProgressDialog(this)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog!!.setMessage("正在下载最新版应用,请稍后...")
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()
        mProgressDialog!!.setCanceledOnTouchOutside(false)
        DownloadUtil.get().download(downloadUrl, "/app_student/apk/", object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                // Posted through handler before the dialog is dismissed and the installer intent
                // is started.
                handler.post {
                    mProgressDialog!!.dismiss()
                    installApk(this@UpdateActivity, file)
                }

            }

            override fun onDownloading(progress: Int) {
                // Sets the progress directly, without posting. ProgressDialog's max defaults to
                // 100, so a value of 45 fills 45 of 100 steps.
                mProgressDialog!!.progress = progress
            }

            override fun onDownloadFailed() {
                handler.post {
                    mProgressDialog!!.dismiss()
                    // Offer to retry the download
                    val dialog = AlertDialog.Builder(this@UpdateActivity).create()
                    dialog.setMessage("下载失败,是否重新下载?")
                    dialog.setCancelable(false)
                    // Retry dismisses this prompt and calls downloadApk again with the same URL,
                    // which builds a new progress dialog in mProgressDialog.
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "重新下载"
                    ) { paramDialogInterface, _ ->
                        paramDialogInterface.dismiss()
                        downloadApk(downloadUrl)
                    }
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消"
                    ) { paramDialogInterface, _ -> paramDialogInterface.dismiss() }
                    dialog.show()
                    // The button colors are set after show(), because AlertDialog.getButton only
                    // returns the buttons once the dialog has been shown.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getCompatColor(R.color.colorAccent))
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getCompatColor(R.color.colorAccent))
                }
            }

            override fun onHasMoreAvaliableSpace() {
                // The dialog stays open but gets the caution message. It also becomes cancelable
                // by back and outside touch, so the user can close it.
                reSetMessage(mProgressDialog!!, "内存余量不足,无法下载应用!")
                mProgressDialog!!.setCancelable(true)
                mProgressDialog!!.setCanceledOnTouchOutside(true)
            }
        })
    }

    // Shows the message with a caution icon over its first two characters
    private fun reSetMessage(mProgressDialog: ProgressDialog, message: String) {
        val spannableString = SpannableStringBuilder()
        spannableString.append(message)
        // The span covers characters 0 to 2, so the message needs at least two characters or
        // setSpan throws. Only the final setMessage is posted through handler.
        spannableString.setSpan(ImageSpan(this, R.drawable.caution), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        handler.post { mProgressDialog.setMessage(spannableString) }
    }

    /**
     * Returns the same text as the screen header title.
     */
    override fun pageName(): String {
        return "版本升级"
    }

    companion object {


        /**
         * On Android N (24) and later, the APK is shared through the FileProvider authority
         * packageName + ".fileProvider" with a read grant, and that authority must match a
         * provider declared for the app. Older versions use a plain file URI. intent.flags is
         * assigned, not combined, so each branch sets exactly one flag.
         */
        private fun installApk(context: Context, file: File) {
            var apkUri: Uri
            val intent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 24
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                apkUri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                apkUri = Uri.fromFile(file)
            }
            // The Android package archive MIME type routes the intent to the system package
            // installer.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }


    }


}
