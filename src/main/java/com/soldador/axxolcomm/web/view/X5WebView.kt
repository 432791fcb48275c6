/*
 * Wraps the X5 WebView engine behind the OLWebView interface, so callers load pages, register JS
 * bridges and send scripts without touching the engine directly. The init block installs wrapper
 * view and chrome clients and applies default settings. Custom clients and the state listener set
 * later are forwarded into those wrappers rather than replacing them. A coroutine scope and a
 * main-thread handler are created lazily and torn down by cancelTasks. onDestroy detaches
 * everything, clears state and destroys the view, in that order.
 */
package com.soldador.axxolcomm.web.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.bridge.JsResponseAction
import com.soldador.axxolcomm.web.bridge.WebStateListener
import com.soldador.axxolcomm.web.client.X5WebChromeClient
import com.soldador.axxolcomm.web.client.X5WebViewClient
import com.soldador.axxolcomm.web.factory.WebViewType
import com.soldador.axxolcomm.web.tools.InitialWebDataHelper
import com.soldador.axxolcomm.web.tools.X5ImlWebViewEventHandler
import com.solvadex.base.GSBaseConstants
import com.rennoria.sdk.agent.engine.external.X5WebViewInstrumentation
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class X5WebView : WebView, OLWebView {
    private val TAG = javaClass.simpleName

    /**
     * JS方法回调映射表
     */
    private val mCallBacks: MutableMap<String, JsResponseAction> by lazy { mutableMapOf<String, JsResponseAction>() }

    /**
     * 初始配置管理类
     */
    private val mInitialWebDataHelper: InitialWebDataHelper by lazy { InitialWebDataHelper() }

    /**
     * 页面加载状态图
     */
    private val mLoadingView: WebLoadingView by lazy { WebLoadingView() }

    /**
     * 和WebView生命周期对齐的CoroutineScope
     */
    private val mScope: CoroutineScope by lazy {
        // The flag is set inside the lazy block so that cancelTasks can tell whether the scope
        // exists, and cancel it without creating one just to cancel it.
        isScopeInit = true
        // The scope has its own Job, so cancelling the scope cancels every coroutine launched in
        // it. Coroutines run on the main thread.
        CoroutineScope(Dispatchers.Main + Job())
    }

    /**
     * 和WebView生命周期对齐的Handler
     */
    private val mMainHandler: Handler by lazy {
        // Same pattern as the scope: the flag stays false until something asks for the handler.
        isMainHandlerInit = true
        Handler(Looper.getMainLooper())
    }

    private var isMainHandlerInit = false
    private var isScopeInit = false

    /**
     * The wrappers are kept as fields so that custom clients and the state listener can be
     * forwarded into them and detached again in onDestroy.
     */
    private var mWebViewClient: X5WebViewClient?=null
    private var mWebChromeClient:X5WebChromeClient?=null

    private var mWebStateListener:WebStateListener?=null

    constructor(context: Context) : super(context)

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        // The extension can be null, and the scrollbars are hidden only when it is present.
        x5WebViewExtension?.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
        setWebViewClientExtension(X5ImlWebViewEventHandler(this))
        enableRemoteDebugging()
        // Both wrappers are built before they are installed, so the forwarding setters below
        // always have a target once construction ends.
        mWebViewClient = X5WebViewClient()
        mWebChromeClient = X5WebChromeClient()
        setWebViewClient(mWebViewClient)
        setWebChromeClient(mWebChromeClient)
        initDefSetting()
    }


    /**
     * debug版开启WebView远程调试
     */
    private fun enableRemoteDebugging() {
        if (GSBaseConstants.isDebug) {
            setWebContentsDebuggingEnabled(true)
        }
    }


    override fun initialWebDataHelper(): InitialWebDataHelper {
        return mInitialWebDataHelper
    }

    override fun loadingView(): WebLoadingView {
        return mLoadingView
    }

    override fun scope(): CoroutineScope {
        return mScope
    }

    override fun mainHandler(): Handler {
        return mMainHandler
    }

    private fun initDefSetting() {
        settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            displayZoomControls = false
            useWideViewPort = true
            pluginState = WebSettings.PluginState.ON_DEMAND
            // 网页是否支持图片展示
            loadsImagesAutomatically = true
            //阻塞所有资源加载，包括图片、前端代码等
            blockNetworkLoads = false
            //阻塞加载图片，但是其他资源会加载
            blockNetworkImage = false
            // 混合内容兼容模式: https 页面不加载 http 脚本, 图片等被动内容仍可加载
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The platform's int constant is assigned to the X5 settings object, which takes
                // the same value.
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // 基于file协议的脚本是否可以访问其他file链接
            setAllowFileAccessFromFileURLs(false)
            // 属性用来控制一个基于《file》协议的场景下脚本执行其他域的能力。
            setAllowUniversalAccessFromFileURLs(false)
            //是否可以读取文件系统
            allowFileAccess = true
            //设置此属性，可以决定视频是否自动播放，传入参数为false时，视频将可以自动播放
            mediaPlaybackRequiresUserGesture = false
            savePassword = false
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            setDatabasePath(Utils.getApp().filesDir.absolutePath + "cache/")
            databaseEnabled = true
            //设置应用程序缓存路径
            setAppCachePath(Utils.getApp().getDir("cache", Context.MODE_PRIVATE).path)
            //设置应用程序缓存容量最大值(10M)
            setAppCacheMaxSize(1024 * 1024 * 10.toLong())
            //设置允许应用使用HTML5应用程序缓存API
            setAppCacheEnabled(true)
        }
    }

    override val webViewType: WebViewType
        get() = WebViewType.TYPE_X5

    /**
     * Forwards into the installed wrapper instead of replacing it; passing null clears the custom
     * client.
     */
    override fun setCustomWebViewClient(webViewClient: WebViewClient?) {
        mWebViewClient?.setWebViewClient(webViewClient)
    }

    override fun setCustomWebChromeClient(webChromeClient: WebChromeClient?) {
        mWebChromeClient?.setWebChromeClient(webChromeClient)
    }

    /**
     * Each call builds a new listener and replaces the previous one. The DSL block fills the
     * listener before both clients receive it.
     */
    override fun setWebStateListener(listener: WebStateListener.() -> Unit) {
        mWebStateListener = WebStateListener()
        listener.invoke(mWebStateListener!!)
        mWebViewClient?.setWebStateListener(mWebStateListener)
        mWebChromeClient?.setWebStateListener(mWebStateListener)
    }

    override fun loadUrl(url: String?, showLoading: Boolean?) {
        super<OLWebView>.loadUrl(url, showLoading ?: false)
        // This goes through the instrumented override below; a null showLoading counts as false.
        loadUrl(url)
    }

    override fun loadUrl(url: String?) {
        // The instrumentation hook sees every URL before the engine loads it, including the blank
        // page loaded in onDestroy.
        X5WebViewInstrumentation.loadUrlInOverride(this as WebView?, url)
        super<WebView>.loadUrl(url)
    }

    override fun url(): String? {
        return super.getUrl()
    }

    override fun addJavaScriptInterface(obj: BaseJavascriptInterface?, interfaceName: String?) {
        if (obj == null) return
        // A null object is ignored. A null or empty name falls back to "JSBridge", so the page
        // reaches the object as window.JSBridge.
        addJavascriptInterface(obj, if (interfaceName.isNullOrEmpty()) "JSBridge" else interfaceName)
    }

    override val callbacks: MutableMap<String, JsResponseAction>
        get() = mCallBacks

    override fun send2Js(jsCommand: String?) {
        // The interface's default send2Js runs first. After that the script is evaluated in the
        // page.
        super.send2Js(jsCommand)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(jsCommand, null)
        } else {
            // Before KitKat, evaluateJavascript is not used and the command goes through loadUrl
            // instead, so it must be a URL the engine can run.
            loadUrl(jsCommand)
        }
    }

    override fun cancelTasks() {
        if (isScopeInit) {
            // A cancelled scope cannot be reused: anything launched on it afterwards will not run.
            mScope.cancel()
        }
        if (isMainHandlerInit) {
            // A null token removes all pending callbacks and messages on this handler.
            mMainHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super<WebView>.onResume()
    }

    override fun resumeTimers() {
        super<WebView>.resumeTimers()
    }

    override fun onPause() {
        super<WebView>.onPause()
    }

    override fun pauseTimers() {
        super<WebView>.pauseTimers()
    }

    override fun backPressed(): Boolean {
        // Returns true only when page history consumed the back press, so the caller can fall back
        // to its own back handling.
        val canGoBack = canGoBack()
        if (canGoBack) goBack()
        return canGoBack
    }
    override fun onDestroy() {
        // The order matters. Tasks are cancelled and listeners detached first, so no callback
        // reaches the host while the page is stopped, cleared and blanked, and destroy comes last.
        // Any exception is only printed, and the remaining steps, including destroy, are then
        // skipped.
        try {
            this.cancelTasks()
            mInitialWebDataHelper.removeCache()
            mWebViewClient?.setWebViewClient(null)
            mWebViewClient?.setWebStateListener(null)
            mWebChromeClient?.setWebChromeClient(null)
            mWebChromeClient?.setWebStateListener(null)
            mCallBacks.clear()
            this.stopLoading()
            settings?.javaScriptEnabled = false
            this.clearHistory()
            // This call goes through the instrumented loadUrl override, after JavaScript has
            // already been disabled.
            this.loadUrl("about:blank")
            //调用destroy()方法
            this.destroy()
            LogUtils.iTag(TAG, "onDestroy() called!")
            ReportLog.log(TAG,"$this onDestroy() 被调用!, webView被销毁")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
