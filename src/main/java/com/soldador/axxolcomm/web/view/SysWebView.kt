/*
 * Sets up a system WebView for the OLWebView contract. It configures scrolling, debugging, client
 * wrappers and page settings once in init. Custom clients and the state listener are never
 * installed directly; they are handed to the SysWebViewClient and SysWebChromeClient wrappers,
 * which stay in place. The coroutine scope and main-thread handler are created lazily, and flags
 * record whether each exists so teardown never creates them. onDestroy releases these in a fixed
 * order before the platform destroy.
 */
package com.soldador.axxolcomm.web.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.bridge.JsResponseAction
import com.soldador.axxolcomm.web.bridge.WebStateListener
import com.soldador.axxolcomm.web.client.SysWebChromeClient
import com.soldador.axxolcomm.web.client.SysWebViewClient
import com.soldador.axxolcomm.web.factory.WebViewType
import com.soldador.axxolcomm.web.tools.InitialWebDataHelper
import com.solvadex.base.GSBaseConstants
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class SysWebView(context: Context) : WebView(context), OLWebView {
    private val TAG = javaClass.simpleName
    /**
     * Exposed through callbacks and keyed by string; onDestroy empties it, so entries never
     * outlive the view.
     */
    private val mCallBacks by lazy { HashMap<String, JsResponseAction>() }
    private val mInitialWebDataHelper by lazy { InitialWebDataHelper() }
    private val mLoadingView by lazy { WebLoadingView() }
    private var mWebStateListener: WebStateListener? = null
    /**
     * Reading this delegate sets isScopeInit, which lets cancelTasks tell whether the scope
     * exists. It uses a plain Job rather than a SupervisorJob, so a failing child coroutine
     * cancels the whole scope.
     */
    private val mScope by lazy {
        isScopeInit = true
        CoroutineScope(Dispatchers.Main + Job())
    }
    private val mMainHandler by lazy {
        isMainHandlerInit = true
        Handler(Looper.getMainLooper())
    }
    private var mWebViewClient: SysWebViewClient? = null
    private var mWebChromeClient: SysWebChromeClient? = null
    /**
     * Both flags become true only inside the lazy blocks above, on first access, not at
     * construction.
     */
    private var isScopeInit = false
    private var isMainHandlerInit = false

    init {
        //去掉Onash和BottomBar阴影
        overScrollMode = View.OVER_SCROLL_NEVER
        //隐藏水平滚动条
        isHorizontalScrollBarEnabled = false
        //隐藏垂直滚动条
        isVerticalScrollBarEnabled = false
        //开启debug（远程）调试模式
        enableRemoteDebugging()
        //设置默认Set默认WebViewClient、WebChromeClient
        mWebViewClient = SysWebViewClient()
        // The wrappers are kept in fields so later custom clients and listeners can be forwarded
        // to them; the !! below cannot fail because the fields were just assigned.
        mWebChromeClient = SysWebChromeClient()
        webViewClient = mWebViewClient!!
        webChromeClient = mWebChromeClient!!
        //初始化默认配置
        initDefSetting()
    }

    private fun enableRemoteDebugging() {
        //开启debug（远程）调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process, not only this one.
            if (GSBaseConstants.isDebug) {
                setWebContentsDebuggingEnabled(true)
            }
        }
    }

    override fun initialWebDataHelper(): InitialWebDataHelper? {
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
        val webSettings = settings
        if (webSettings != null) {
            //设置支持JavaScript
            webSettings.javaScriptEnabled = true
            //设置支持自动打开窗口
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            //不支持缩放
            webSettings.setSupportZoom(false)
            //隐藏原生的缩放控件
            webSettings.displayZoomControls = false
            // Lets pages use their viewport meta tag width instead of the view's width.
            webSettings.useWideViewPort = true
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
            //是否加载图片
            webSettings.loadsImagesAutomatically = true
            //网络是否可用
            webSettings.blockNetworkLoads = false
            webSettings.blockNetworkImage = false
            // The mixed-content setting exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // Pages loaded from file URLs may not read other file or cross-origin URLs, even
            // though allowFileAccess is turned on further down.
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.setMediaPlaybackRequiresUserGesture(false)
            //保存密码
            webSettings.savePassword = false
            //可以读取文件缓存
            webSettings.allowFileAccess = true
            //设置缓存模式
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            //开启DOM storage API 功能
            webSettings.domStorageEnabled = true
            //开启database storage API功能
            webSettings.databasePath = Utils.getApp().filesDir.absolutePath + "cache/"
            webSettings.setDatabaseEnabled(true)
            //应用可以有缓存
            //设置缓存目录(低版本)
            webSettings.setAppCachePath(Utils.getApp().getDir("cache", Context.MODE_PRIVATE).path)
            //设置缓存大小
            webSettings.setAppCacheMaxSize(10 * 1024 * 1024.toLong())
            webSettings.setAppCacheEnabled(true)
        }
    }

    override val webViewType: WebViewType
        get() = WebViewType.TYPE_SYS

    /**
     * The wrapper stays installed and receives the custom client, or null to drop it.
     */
    override fun setCustomWebViewClient(webViewClient: WebViewClient?) {
        mWebViewClient?.setWebViewClient(webViewClient)
    }

    override fun setCustomWebChromeClient(webChromeClient: WebChromeClient?) {
        mWebChromeClient?.setWebChromeClient(webChromeClient)
    }

    /**
     * Each call builds a new listener that replaces the previous one, and both wrappers get the
     * same instance.
     */
    override fun setWebStateListener(init: (WebStateListener) -> Unit) {
        mWebStateListener = WebStateListener().apply { init(this) }
        mWebViewClient?.setWebStateListener(mWebStateListener)
        mWebChromeClient?.setWebStateListener(mWebStateListener)
    }

    /**
     * The interface's default handling runs first, with a null showLoading treated as false. The
     * real load then goes through the String overload at the end of the class, and a null URL
     * loads nothing.
     */
    override fun loadUrl(url: String?, showLoading: Boolean?) {
        super<OLWebView>.loadUrl(url, showLoading ?: false)
        url?.let { loadUrl(it) }
    }

    override fun reload() {
        super.reload()
    }

    override fun url(): String? {
        return super.getUrl()
    }

    /**
     * A null object is ignored, and a null or empty name falls back to "JSBridge".
     */
    override fun addJavaScriptInterface(obj: BaseJavascriptInterface?, name: String?) {
        obj ?: return
        val target = if (!name.isNullOrEmpty()) name else "JSBridge"
        addJavascriptInterface(obj, target)
    }

    override val callbacks: MutableMap<String, JsResponseAction>
        get() = mCallBacks

    /**
     * From API 19 the command is evaluated with no result callback; on older versions it is passed
     * to the OLWebView loadUrl overload instead.
     */
    override fun send2Js(command: String?) {
        super<OLWebView>.send2Js(command)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //回调给JS代码
            command?.let { evaluateJavascript(it, null) }
        } else {
            (this as OLWebView).loadUrl(command)
        }
    }

    /**
     * The flags stop a never-used lazy scope or handler from being created here just to be
     * cancelled. A cancelled scope stays cancelled, and later scope() calls return that same
     * instance.
     */
    override fun cancelTasks() {
        if (isScopeInit) mScope.cancel()
        if (isMainHandlerInit) mMainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun resumeTimers() {
        super.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun pauseTimers() {
        super.pauseTimers()
    }

    /**
     * Returns true only when history had an entry to go back to, meaning the back press was
     * consumed.
     */
    override fun backPressed(): Boolean {
        val flag = canGoBack()
        if (flag) {
            goBack()
        }
        return flag
    }

    /**
     * Tasks and references go first, then the view is detached and its content cleared, and
     * destroy comes last. Any exception is caught and printed, so it never reaches the caller.
     */
    override fun onDestroy() {
        try {
            //销毁异步操作
            cancelTasks()
            mInitialWebDataHelper.removeCache()
            //销毁设置
            mWebViewClient?.let {
                it.setWebViewClient(null)
                it.setWebStateListener(null)
            }
            mWebChromeClient?.let {
                it.setWebChromeClient(null)
                it.setWebStateListener(null)
            }
            mCallBacks.clear()
            // If it has a parent, delete it.
            (parent as? ViewGroup)?.removeView(this)
            stopLoading()
            val webSettings = settings
            if (webSettings != null) webSettings.javaScriptEnabled = false
            clearHistory()
            // This goes through the overriding loadUrl(String) below, so the instrumentation call
            // also sees the blank page.
            loadUrl("about:blank")
            removeAllViews()
            super.destroy()
            LogUtils.dTag(TAG, "onDestroy() called!")
            ReportLog.log(TAG, "$this onDestroy() 被调用!, webView被销毁")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every String load passes through here, including those from loadUrl(url, showLoading) and
     * onDestroy. The instrumentation call always runs before the platform load.
     */
    override fun loadUrl(url: String) {
        WebViewInstrumentation.loadUrlInOverride(this, url)
        super<WebView>.loadUrl(url)
    }
}
