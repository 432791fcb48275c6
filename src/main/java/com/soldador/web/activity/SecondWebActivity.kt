/*
 * Hosts a second-level H5 page in a GSWebView and joins it to native features: calls and external
 * schemes, payment-app links, downloads, sharing through Umeng, and photo or video upload. Intent
 * extras are read in getPageParameter, which fixes the URL, the page mode in type and the
 * title-bar layout, then starts loading. The chrome and web clients then react to progress,
 * titles, errors and finished pages. A file-chooser request is held in uploadMessage until the
 * photo picker or video capture returns, and answerChooser is the single place that answers it and
 * clears it. Back presses walk the WebView history first and may then ask the page's
 * `$Hybrid.showDialog` before finishing.
 */
package com.soldador.web.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.StatusBarUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.web.R
import com.soldador.web.core.GsJSPresenter
import com.soldador.web.core.NativeManager
import com.soldador.web.entity.CameraParams
import com.soldador.web.entity.ShareEntity
import com.soldador.web.gobal.ShareModule
import com.soldador.web.gobal.WebVariables
import com.soldador.web.utils.CameraFileUtils
import com.soldador.web.view.CropImageView
import com.soldador.weex.hy.GSWebView
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 承载H5页面的二级网页界面
 */
class SecondWebActivity : BaseActivity() {

    /**
     * Read from the extras key "3" only when type is "2". When it is null, showShareDialog uses
     * its default branch.
     */
    private var shareEntity: ShareEntity? = null
    /**
     * The start address after placeholder substitution and fallback. Later navigation never
     * updates it, so sharing, the keyword match in onPageFinished and the orderId lookup in myBack
     * all use this first address.
     */
    private var url: String? = null

    /**
     * Name of a `$Hybrid` function that onResume calls. Null, empty or the literal "undefined"
     * skips the call.
     */
    @JvmField
    var callBack: String? = null
    /**
     * Set once progress reaches 95 and never reset. After that, onReceivedError no longer replaces
     * the page with the error view.
     */
    var haveData = false
    private var isGoToMain = false
    private var callPhoneNumber: String = ""
    /**
     * Page mode from the "type" extra. "0" hides the title bar, "2" and "4" show it with the share
     * button, and any other value shows it without the button. A missing extra becomes "", not
     * this "0".
     */
    private var type: String = "0"
    // 契约锁域名匹配配置
    private val qiyuesuoHost: String = "https://mobile.qiyuesuo.cn"
    /**
     * Last finished URL under the host's contract detail path. It stays empty until such a page
     * loads, and while it is empty, download links fall back to the host root.
     */
    private var qiyuesuoHostDetail: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second_web)
        // initView runs only after setContentView, because every step looks up views from this
        // layout.
        initView()
    }

    override fun initView() {
        super.initView()
        bindViewClick()
        // getPageParameter already calls loadUrl. initWebView then installs the clients and the JS
        // interface in the same main-thread pass.
        getPageParameter()
        initWebView()
    }

    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { myBack() }
        findViewById<ImageView>(R.id.iv_title_right).setOnClickListener { showShareDialog() }
        findViewById<ImageView>(R.id.iv_title_cross).setOnClickListener {
            AppUtils.hideKeyBoard(this)
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_call_hot_line).setOnClickListener { showCellTips() }
    }

    private fun initWebView() {
        val webSetting = findViewById<GSWebView>(R.id.gs_web_view).settings
        // Compatibility mode lets some HTTP resources load inside HTTPS pages. A textZoom of 100
        // keeps page text unscaled by the system font size.
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSetting.textZoom = 100
        webSetting.javaScriptEnabled = true
        findViewById<GSWebView>(R.id.gs_web_view).webChromeClient = createWebChromeClient()
        findViewById<GSWebView>(R.id.gs_web_view).webViewClient = createWebClient()
        findViewById<GSWebView>(R.id.gs_web_view).addJavascriptInterface(GsJSPresenter(this, findViewById(R.id.gs_web_view)))
        // Downloads are never fetched in-app. The link is handed to another app through
        // ACTION_VIEW.
        findViewById<GSWebView>(R.id.gs_web_view).setDownloadListener { url, _, _, _, _ ->
            GSLog.d("web", "下载链接url:$url")
            // 契约锁相关的下载链接替换为需要跳转的网页URL
            var newUrl: String = url
            // A plain substring test. Any link containing it is swapped for the last contract
            // detail page, or for the host root if no detail page has loaded yet.
            if (newUrl.contains("qiyuesuo")) {
                newUrl = if (qiyuesuoHostDetail.isNotEmpty()) qiyuesuoHostDetail else qiyuesuoHost
                GSLog.d("web", "经过契约锁转换后的下载链接url:$newUrl")
            }
            try {
                val uri = Uri.parse(newUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.show(context, "无法下载,请先安装浏览器")
            }
        }
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onProgressChanged(tView: WebView, newProgress: Int) {
            super.onProgressChanged(tView, newProgress)
            // 95 counts as loaded, not 100. This block runs on every progress update at or above
            // 95, so it can run more than once per page and resend the network status each time.
            if (newProgress >= 95) {
                haveData = true
                // The retry lambda hides the title bar again in mode "0", because onReceivedError
                // made it visible, and then reloads.
                EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), 1) {
                    if ("0" == type) {
                        findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE
                    }
                    findViewById<GSWebView>(R.id.gs_web_view).reload()
                }
                findViewById<RelativeLayout>(R.id.rl_shadow).visibility = View.GONE
                // The close cross is shown only while there is history to go back through.
                findViewById<ImageView>(R.id.iv_title_cross).visibility = if (findViewById<GSWebView>(R.id.gs_web_view).canGoBack()) View.VISIBLE else View.GONE
                // Pushes the current network status into the page as a quoted string argument. The
                // result is ignored.
                findViewById<GSWebView>(R.id.gs_web_view).evaluateJavascript("javascript:\$Hybrid.changeNetwork('${NetworkTools.getNetWorkStatusInt(this@SecondWebActivity)}')") {}
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title)) {
                // The page's "cannot open" title never overwrites the current title.
                if ("网页无法打开" != title) {
                    // A title containing both "." and "/", for example "site.com/a", looks like a
                    // URL and is replaced by the fixed app title.
                    if (title.contains(".") && title.contains("/")) {
                        findViewById<TextView>(R.id.tv_title_text).text = "晨光学堂"
                    } else {
                        findViewById<TextView>(R.id.tv_title_text).text = title
                    }
                }
            }
        }


        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            // Any earlier pending request is answered with null first, so the WebView is not left
            // waiting and the field holds at most one callback.
            answerChooser(null)
            uploadMessage = filePathCallback
            return try {
                val type = fileChooserParams.createIntent().type
                if ("video/*" == type) {
                    methodRequiresTwoPermission()
                } else {
                    jumpImgSelectPage()
                }
                true
            } catch (e: ActivityNotFoundException) {
                uploadMessage = null
                false
            }
        }
    }

    /**
     * 调起自定义拍照界面
     */
    private fun jumpImgSelectPage() {
        val cameraParams = CameraParams()
        cameraParams.single_mode = true
        cameraParams.croper_image = false
        cameraParams.cropMode = CropImageView.CropMode.RATIO_1_1
        val bundle = Bundle()
        bundle.putSerializable("extra_camerasdk_parameter", cameraParams)
        val startIntent = Intent(this, PhotoPickActivity::class.java)
        startIntent.putExtras(bundle)
        // Request code 200 is matched in onActivityResult, which reads back the same serializable
        // key.
        startActivityForResult(startIntent, 200)
    }

    private fun createWebClient() = object : WebViewClient() {
        override fun onReceivedSslError(tView: WebView, handler: SslErrorHandler, error: SslError) {
            // 证书校验失败时不继续加载
            super.onReceivedSslError(tView, handler, error)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            LogUtil.e("tttt:$error")
            // Once the page has shown content, later resource errors, such as a failing image,
            // leave the page in place.
            if (haveData) {
                return
            }
            findViewById<RelativeLayout>(R.id.rl_shadow).visibility = View.GONE
            // The title bar is forced visible so the user can leave the error view even in mode
            // "0".
            findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
            EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), 0) {
                if ("0" == type) {
                    findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE
                }
                findViewById<GSWebView>(R.id.gs_web_view).reload()
            }
        }

        override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
            // These four schemes never load in the WebView. A confirmation dialog is shown, and
            // only its right button opens the URL with ACTION_VIEW.
            return if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("smsto:")) {
                val dialog: CustomDialogZX
                if (url.startsWith("tel:")) {
                    // Strips the four-character "tel:" prefix, so "tel:123" shows "123".
                    dialog = CustomDialogZX(context, "", ""+url.substring(4), "取消", "呼叫")
                }else{
                    dialog = CustomDialogZX(context, "", "即将跳转其他页面", "取消", "确认")
                }
                dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                    override fun onLeftClick() {
                        dialog.dialogDismiss()
                    }

                    override fun onRightClick() {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                        dialog.dialogDismiss()
                    }
                })
                dialog.dialogShow()

                true
            } else if (NativeManager.isJump2Web(url, context, "", "")) {
                // Both payment schemes are opened by an external app and always return true. If
                // the app is missing, startActivity throws and a toast asks the user to install
                // it.
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        ToastUtil.show(context, "请先安装微信")
                        return true
                    }

                } else if (url.startsWith("alipays://platformapi/startapp")) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        ToastUtil.show(context, "请先安装支付宝")
                        return true
                    }

                }
                // For other URLs, the default returns false and the WebView loads the page itself.
                super.shouldOverrideUrlLoading(webview, url)
            } else {
                true
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onPageFinished(tView: WebView, mUrl: String) {
            super.onPageFinished(tView, mUrl)
            // Only pages under the contract detail path update qiyuesuoHostDetail. Later
            // non-matching pages keep the last recorded value.
            if (mUrl.startsWith(qiyuesuoHost+"/contract/detail")) {
                qiyuesuoHostDetail=mUrl
                GSLog.d("web", "契约锁详情页:$qiyuesuoHostDetail")
            }
            if (WebVariables.advertiseLab.isNotEmpty()) {
                // For each keyword–class-list pair, a match in either the start URL or the
                // finished URL injects a script. With classes ["a","b"], the script sets display
                // none on the first element of class "a" and then of "b".
                for ((keyWords, removeClass) in WebVariables.advertiseLab) {
                    if ((url!!.contains(keyWords!!) || mUrl.contains(keyWords)) && removeClass != null && removeClass.isNotEmpty()) {
                        var responseJS = ""
                        removeClass.forEach { clazz ->
                            responseJS += "document.documentElement.getElementsByClassName('$clazz')[0].style.display=\"none\";"
                        }
                        (tView as GSWebView).loadJS("javascript:function hideStyle(){$responseJS}hideStyle();")
                    }
                }
            }
        }
    }

    private fun getPageParameter() {
        // An absent "type" extra gives "", which the title logic below treats as "any other
        // value".
        type = intent.getStringExtra("type") ?: ""
        url = intent.getStringExtra("url") ?: ""
        // When true, myBack asks the page before closing.
        needShowDialogOnBack = intent.getBooleanExtra(INTENT_KEY_NEED_SHOW_DIALOG_ON_BACK, false)
        GSLog.d("SecondWebActivity", "url-----get--load---------->$url")
        //初始化工具栏颜色
        initToolbarColor()
        // 返回时是否跳转首页
        isGoToMain = intent.getBooleanExtra("goto_main", false)
        callPhoneNumber = intent.getStringExtra("web_call_number") ?: ""

        // The hotline bar is shown only when a call number was passed.
        if (TextUtils.isEmpty(callPhoneNumber)) {
            findViewById<LinearLayout>(R.id.ll_call_con).setVisibility(View.GONE)
        } else {
            findViewById<LinearLayout>(R.id.ll_call_con).setVisibility(View.VISIBLE)
        }
        if ("0" == type) {
            findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE
        } else if ("2" != type && "4" != type) {
            findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_title_right).visibility = View.VISIBLE
        }
        //替换链接中的学员编码占位符，未登录则关闭页面
        if (url?.contains("@xueyuanbianma") == true) {
            // When the user is logged in, every "@xueyuanbianma" occurrence becomes the student
            // code. The pattern has no regex metacharacters, so it matches literally.
            if (isLogin("1")) {
                url = url!!.replace(("@xueyuanbianma").toRegex(), Variables.getGsStudentInfo()!!.code)
                GSLog.d("SecondWebActivity", "url-------onResume---------->$url")
            } else {
                finish()
            }
        }
        GSLog.d("SecondWebActivity", "url----------------->$url")
        callBack = intent.getStringExtra("call")

        // An empty or missing URL falls back to a fixed portal address.
        if (TextUtils.isEmpty(url))
            url = "http://www.edu-portal.example/"

        when (type) {
            "2" -> {
                // The share flag goes after an existing query: "a?b=1" becomes "a?b=1&share=1",
                // and "a" becomes "a?share=1".
                if (url?.contains("?") == true) {
                    findViewById<GSWebView>(R.id.gs_web_view).loadUrl(url + "&share=1")
                } else {
                    findViewById<GSWebView>(R.id.gs_web_view).loadUrl("$url?share=1")
                }
                // extras is asserted non-null here, so a type "2" launch with no extras throws.
                shareEntity = intent.extras!!.getSerializable("3") as ShareEntity?
                GSLog.d("SecondWebActivity", "entity-------load---------->$shareEntity")
            }
            else -> {
                GSLog.d("SecondWebActivity", "url-------load---------->$url")
                findViewById<GSWebView>(R.id.gs_web_view).loadUrl(url!!)
            }
        }

    }

    private fun initToolbarColor() {
        val statusBarColor = intent.getStringExtra("statusBarColor")
        val isDarkMode = intent.getBooleanExtra("isDarkMode", false)
        // Status bar styling changes only when a colour string is passed. An unparsable colour
        // makes Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(statusBarColor)) {
            StatusBarUtil.setColor(this, Color.parseColor(statusBarColor), 0)
            if (isDarkMode) {
                StatusBarUtil.setDarkMode(this)
            } else {
                StatusBarUtil.setLightMode(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GSLog.d("SecondWebActivity", "url-------onResume---------->$url")
        // Runs on every resume, including the first one, so the page callback fires again each
        // time the user returns from another screen.
        if (!TextUtils.isEmpty(callBack) && "undefined" != callBack) {
            findViewById<GSWebView>(R.id.gs_web_view).evaluateJavascript("javascript:\$Hybrid.$callBack()") {}
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed and routed through myBack, so the page history and the
        // showDialog hook apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showCellTips() {
        val customDialog = CustomDialogZX(this, "", callPhoneNumber, "取消", "呼叫")
        customDialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                customDialog.dialogDismiss()
                callPhone()
            }

            override fun onLeftClick() {
                customDialog.dialogDismiss()
            }
        })
        customDialog.dialogShow()
    }

    fun callPhone() {
        if (!TextUtils.isEmpty(callPhoneNumber)) {
            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in. It does not
            // place the call directly.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$callPhoneNumber"))
            startActivity(intent)
        }
    }


    /**
     * 分享
     */
    private fun showShareDialog() {
        // There are three share setups. Mode "4" shares a handout with a fixed icon and an empty
        // map. With no entity, the page title is used. With an entity, its fields are used,
        // falling back to the page title, fixed text and the default icon.
        val map = HashMap<String, String>()
        val web = UMWeb(url)
        val shareModule = ShareModule(this, handler)
        var min: UMMin? = null
        if ("4" == type) {
            web.setTitle(findViewById<TextView>(R.id.tv_title_text).text.toString())
            web.setThumb(UMImage(this, R.drawable.share_handout))
            web.setDescription("来自晨光学堂")
            shareModule.setShareBP("分享讲义资料", map)
        } else if (shareEntity == null) {
            map["type"] = findViewById<TextView>(R.id.tv_title_text).text.toString()
            web.setTitle(findViewById<TextView>(R.id.tv_title_text).text.toString())
            web.setThumb(UMImage(this, R.drawable.share_default_icon))
            web.setDescription("来自晨光学堂")
            shareModule.setShareBP("文章分享", map)
        } else {
            if (TextUtils.isEmpty(shareEntity!!.title)) {
                map["type"] = findViewById<TextView>(R.id.tv_title_text).text.toString()
                web.setTitle(findViewById<TextView>(R.id.tv_title_text).text.toString())
            } else {
                map["type"] = shareEntity!!.title
                web.setTitle(shareEntity!!.title)
            }

            if (TextUtils.isEmpty(shareEntity!!.desc)) {
                web.setDescription("来自晨光学堂")
            } else {
                web.setDescription(shareEntity!!.desc)
            }
            if (TextUtils.isEmpty(shareEntity!!.icon)) {
                web.setThumb(UMImage(this, R.drawable.share_default_icon))
            } else {
                loadImage(web, shareEntity!!.icon)
            }

            // A mini-program card is added only when the entity has a path. It points at the
            // entity's url, not the page url.
            if (!TextUtils.isEmpty(shareEntity!!.minPath)) {
                min = UMMin(shareEntity!!.url)

                if (TextUtils.isEmpty(shareEntity!!.icon)) {
                    min.setThumb(UMImage(this, R.drawable.share_default_icon))
                } else {
                    loadImage(min, shareEntity!!.icon)
                }

                min.setTitle(shareEntity!!.title)
                min.setDescription(shareEntity!!.desc)
                min.setPath(shareEntity!!.minPath)
                min.setUserName("YOUR_MINI_PROGRAM_ID")
            }

            shareModule.setShareBP("文章分享", map)
        }
        shareModule.setWeb(web)
        // setWXMin is called only when a mini-program card was built.
        if (min != null)
            shareModule.setWXMin(min)

        shareModule.showShareDialog()
    }

    /**
     * 使用Glide 获取网络图片转成Umeng的Image类型
     */
    private fun loadImage(min: BaseMediaObject, url: String) {
        // The default thumb is set synchronously, so the object always has a thumb. The downloaded
        // image replaces it only if the background load finishes.
        min.setThumb(UMImage(this, R.drawable.share_default_icon))
        // Glide's submit().get() blocks, so it runs on the IO dispatcher. lifecycleScope cancels
        // it when the activity is destroyed, and any failure keeps the default thumb.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap: Bitmap = Glide.with(this@SecondWebActivity)
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get()
                min.setThumb(UMImage(this@SecondWebActivity, bitmap))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView after the base teardown. findViewById still resolves, because the
        // content view remains attached.
        findViewById<GSWebView>(R.id.gs_web_view).destroy()
    }

    private fun myBack() {
        // In-page history always wins, and nothing else happens on that press.
        if (findViewById<GSWebView>(R.id.gs_web_view).canGoBack()) {
            findViewById<GSWebView>(R.id.gs_web_view).goBack()
            return
        }
        // Navigating to the main route does not skip the finishing logic below.
        if (isGoToMain) {
            ARouter.getInstance().build("/app/main").navigation()
        } else {
            AppUtils.hideKeyBoard(this)
        }
        if (needShowDialogOnBack) {
            val uri = Uri.parse(url)
            // With no orderId query parameter, the page receives the text 'null'.
            val orderId = uri.getQueryParameter("orderId")
            val callback = ValueCallback<String> {
                GSLog.i("web", "showDialog方法回调,it:$it")
                // evaluateJavascript reports "null" when the function is missing or returns
                // nothing, and only then does the activity finish. Any other result leaves the
                // page to handle closing.
                if (it == null || it.contains("null")) {//回调结果为空,映射方法不存在,直接关闭
                    finish()
                }
            }
            findViewById<GSWebView>(R.id.gs_web_view).evaluateJavascript("javascript:\$Hybrid.showDialog('$orderId')", callback)
        } else {
            finish()
        }
    }

    override fun pageName() = "网页"
    /**
     * The pending file-chooser callback. answerChooser is the only place it is answered, and it
     * clears it afterwards.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    /** Answers the page's file chooser (null: nothing chosen) and lets it go. */
    private fun answerChooser(results: Array<Uri>?) {
        uploadMessage?.onReceiveValue(results)
        uploadMessage = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code, or RESULT_OK with
        // an unknown request code, leaves the callback pending until the next chooser request
        // clears it.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    200 -> {
                        // data is asserted non-null for the picker result.
                        val extras = data!!.extras
                        if (extras != null) {
                            val cameraParams = extras.getSerializable("extra_camerasdk_parameter") as CameraParams
                            val curImagePath = cameraParams.curImagePath
                            // A blank path answers null. A path whose file is gone shows a toast
                            // and also answers null.
                            if (!CameraFileUtils.isEmpty(curImagePath)) {
                                val file = File(curImagePath!!)
                                if (!file.exists()) {
                                    showToast("图片不存在，无法上传")
                                    answerChooser(null)
                                    return
                                }
                                val results = arrayOf(Uri.fromFile(file))
                                answerChooser(results)
                            } else {
                                answerChooser(null)
                            }
                        } else {
                            showToast("图片不存在，无法上传")
                            answerChooser(null)
                        }
                    }
                    400 -> {//视频上传
                        // Video capture returns its content URI in data. A null intent or URI
                        // answers null.
                        val result = data?.data
                        if (result == null) {
                            showToast("视频不存在，无法上传")
                            answerChooser(null)
                        } else {
                            answerChooser(arrayOf(result))
                        }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                answerChooser(null)
            }
        }
    }

    /**
     * Filled from the intent in getPageParameter.
     */
    private var needShowDialogOnBack = false

    companion object {
        const val INTENT_KEY_NEED_SHOW_DIALOG_ON_BACK = "needShowDialogOnBack"
    }

    /**
     * 动态权限回调方式的写法录制视频
     */
    private fun methodRequiresTwoPermission() {
        // The success lambda starts capture with request code 400, which onActivityResult handles.
        // Denial answers the chooser with null and shows a toast.
        PermissionRequestExtensions.requestPermission(
            this, PermissionScene.VIDEO_AUTHENTICATION, {
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                intent.putExtra(
                    MediaStore.EXTRA_VIDEO_QUALITY,
                    0
                )// = 0  —> 录像质量可能不太高，得到的视频比较小。= 1  —>  录像质量高，得到的视频也会比较大;
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3) //拍摄的限制时间  单位：秒
                intent.putExtra(
                    "android.intent.extras.CAMERA_FACING",
                    1
                ) //调用前置摄像头
                startActivityForResult(intent, 400)
            }, { _, _ ->
                answerChooser(null)
                showToast("未开启相关权限")
            }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array counts as all granted, so the chooser is not answered here
        // in that case.
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!allGranted) {
            answerChooser(null)
        }
    }
}
