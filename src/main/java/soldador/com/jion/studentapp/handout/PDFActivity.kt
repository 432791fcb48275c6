/*
 * Downloads a PDF whose URL arrives in the launching intent into the external cache, shows it in a
 * PDFView, and can send the downloaded file to a chat through the WX API. onCreate runs initView
 * and then initData, which reads the intent extras and starts downloadPdf. The download listener
 * stores the file in pdfFile and switches to the UI thread, where it either displays the file or
 * offers a retry dialog. pdfFile is the state shared between the download callback and sharePDF,
 * so sharing works only after a successful download. The no-data panel with its level-list image
 * serves as the error view and as a tap target for retrying.
 */
package soldador.com.jion.studentapp.handout

import android.content.Context
import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.DownloadUtil
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.web.inter.OnShareDialogClickListener
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.tencent.mm.sdk.modelmsg.SendMessageToWX
import com.tencent.mm.sdk.modelmsg.WXFileObject
import com.tencent.mm.sdk.modelmsg.WXMediaMessage
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.dialog.SharePDFDialogFragment

import java.io.File

class PDFActivity:BaseActivity(),OnLoadCompleteListener,OnPageErrorListener{
    /**
     * initData overwrites this with the "data" extra, or with an empty string when that extra is
     * missing.
     */
    private var pdfUrl:String = "http://files.example/testPDF.pdf"
    /**
     * Built on first access, which happens from sharePDF or checkVersionValid.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true)
    }
    /**
     * Stays null until onDownloadSuccess runs, and sharePDF refuses to share while it is null.
     */
    private var pdfFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        ScreenUtils.setBarPadding(context, findViewById<ConstraintLayout>(R.id.con_ll))
        findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.icon_title_share_green)
        bindViewClick()
    }

    private fun initData() {
        pdfUrl = intent.getStringExtra("data") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        val canShare = intent.getBooleanExtra("canShare", false)
        // INVISIBLE rather than GONE keeps the share icon's space in the title bar.
        findViewById<ImageView>(R.id.iv_title_right).visibility = if (canShare) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_title_text).text = title
        downloadPdf()
    }

    internal fun downloadPdf() {
        // When offline, this shows the no-data panel at image level 1 and skips the download.
        // Tapping that image calls downloadPdf again.
        if (!NetworkTools.isConnected(context)) {//无网络的话
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_level_tips).text = "网络链接失败!"
            (findViewById<ImageView>(R.id.iv_level_pic).drawable as LevelListDrawable).level = 1
            return
        }
        findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.GONE
        showProgressDialog()
        var savePath = externalCacheDir?.absolutePath + "/"
        savePath += "pdf/"
        // Keeps everything after the last slash, so ".../files/notes.pdf" gives "notes.pdf". A URL
        // with no slash keeps the whole string, because lastIndexOf returns -1 and substring then
        // starts at 0.
        val filename = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1)
        GSLog.d(TAG,"downloadPdf()--->${filename}")
        // Each callback that touches views or dialogs first goes through runOnUiThread.
        DownloadUtil.get().download(pdfUrl, savePath,filename, object : DownloadUtil.OnDownloadListener {
            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadSuccess(file: File) {
                this@PDFActivity.pdfFile = file
                runOnUiThread { displayPdf(file) }
            }

            override fun onDownloadFailed() {
                runOnUiThread {
                    // Skips the dialog if the activity is already closing.
                    if (!isFinishing) {
                        showFailsDialog()
                    }
                }
            }

            // Dismisses the progress dialog and reports insufficient storage. Unlike the failure
            // path, this offers no retry button.
            override fun onHasMoreAvaliableSpace() {
                runOnUiThread {
                    dismissProgressDialog()
                    if (!isFinishing) {
                        CustomDialogZX(context, "", "内存余量不足,无法加载陪护资料", "确定", "", true).dialogShow()
                    }
                }
            }
        })
    }

    private fun displayPdf(file: File) {
        dismissProgressDialog()
        // Recycles any previously loaded document first, because a retry can reach displayPdf more
        // than once.
        if (!findViewById<PDFView>(R.id.pdfView).isRecycled) findViewById<PDFView>(R.id.pdfView).recycle()
        val uri = Uri.fromFile(file)
        // Load completion and page errors go to loadComplete and onPageError, and both of those
        // only log.
        findViewById<PDFView>(R.id.pdfView).fromUri(uri).onLoad(this)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .enableAnnotationRendering(true)
                .spacing(0)
                .onPageError(this).load()
    }

    private fun showFailsDialog() {
        dismissProgressDialog()
        // The left button downloads again. The right button cancels but leaves the no-data panel
        // showing, at level 1 when offline and level 0 otherwise, so tapping the image can still
        // retry.
        val zx = CustomDialogZX(context, "", "PDF文件加载失败,是否重新加载?", "重新下载", "取消")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
                downloadPdf()
            }

            override fun onRightClick() {
                zx.dialogDismiss()
                if (!NetworkTools.isConnected(context)) {//无网络的话
                    findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_level_tips).text = "网络链接失败!"
                    (findViewById<ImageView>(R.id.iv_level_pic).drawable as LevelListDrawable).level = 1
                } else {
                    findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_level_tips).text = "PDF文件加载失败~"
                    (findViewById<ImageView>(R.id.iv_level_pic).drawable as LevelListDrawable).level = 0
                }
            }

        })
        zx.dialogShow()
    }

    override fun loadComplete(nbPages: Int) {
        LogUtil.e("loadComplete:")
    }

    override fun onPageError(page: Int, t: Throwable) {
        LogUtil.e("onPageError:")
    }

    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_title_right).setOnClickListener { showShareDialog() }
        // This is the retry path for the no-data panel image.
        findViewById<ImageView>(R.id.iv_level_pic).setOnClickListener { downloadPdf() }
    }

    private fun showShareDialog() {
        // Only the WX chat option does anything; the other share targets have empty handlers.
        val dialogFragment = SharePDFDialogFragment()
        dialogFragment.setOnShareDialogClickListener(object : OnShareDialogClickListener {
            override fun onShareWX() {
                sharePDF()
                dialogFragment.dismiss()
            }

            override fun onShareFr() {
            }

            override fun onShareQQ() {
            }

            override fun onShareQzone() {
            }

            override fun onShareSina() {

            }
        })
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        dialogFragment.show(transaction, "SHARE_DIALOG_TAG")
    }

    fun checkVersionValid(context: Context): Boolean {
        // Compares the installed app's supported API level against a fixed threshold.
        return api.wxAppSupportAPI >= 0x27000D00
    }

    fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    private fun sharePDF() {
        if (!api.isWXAppInstalled) {
            ToastUtil.show(this, "请先安装微信")
            return
        }
        if (pdfFile == null) {
            ToastUtil.show(this, "请加载PDF文件后重试")
            return
        }
        // With a new enough WX app on Android N or later, this passes a FileProvider content URI;
        // otherwise it passes the absolute path. If the file no longer exists, getFileUri returns
        // null and filePath is null.
        val filePath = if (checkVersionValid(this) && checkAndroidNotBelowN()) getFileUri(this, pdfFile) else pdfFile?.absolutePath
        val webPage = WXFileObject()
        webPage.filePath = filePath
        val msg = WXMediaMessage()
        msg.mediaObject = webPage
        msg.title = pdfFile?.name
        val req = SendMessageToWX.Req()
        // A fixed prefix plus the current milliseconds lets each request be told apart.
        req.transaction = "file" + System.currentTimeMillis()
        req.message = msg
        // WXSceneSession sends the file to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    private fun getFileUri(context: Context, file: File?): String? {
        if (file != null && file.exists()) {
            // getUriForFile needs this authority to match a FileProvider declared for the app.
            // Read permission is then granted to the WX package so that it can open the content
            // URI.
            val uri = FileProvider.getUriForFile(context, "com.soldador.student.fileProvider", file)
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return uri.toString()
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the PDF renderer and drops pending messages on the inherited handler, so
        // nothing queued runs against the destroyed activity.
        findViewById<PDFView>(R.id.pdfView)?.recycle()
        handler.removeCallbacksAndMessages(null)
    }

    override fun pageName(): String {
        return "PDF页面"
    }
}
