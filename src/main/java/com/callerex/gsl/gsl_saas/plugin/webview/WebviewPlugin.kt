/*
 * Hosts an interactive-question web page inside a plugin container and links it to live signals,
 * page events and other plugins. pluginParentViewIdentifier builds or reuses a WebView, wraps it
 * in a hidden inflated layout, installs the page callbacks and the JavaScript bridge, then
 * registers the signal handlers. An open signal shows the layout and loads a URL built from the
 * signal body plus user and device parameters. A close signal hides it and forwards the close to
 * the page's script. Answers coming back from the page become coin messages for another plugin,
 * and release drops the WebView so setup must run again.
 */
package com.callerex.gsl.gsl_saas.plugin.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.utils.DeviceIdUtil
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder

import kotlin.LazyThreadSafetyMode

import org.json.JSONException
import org.json.JSONObject

/**
 * The companion keeps one lazily created shared instance, but the constructor stays public, so
 * every instance keeps its own page state in these fields.
 */
class WebviewPlugin : BasePlugin() {

    /**
     * This name is the first argument of every mExpress.post made here, so receivers can tell
     * these events apart.
     */
    override fun getPluginName(): String = "pluginIQ"
    private var mPlugincontainer: FrameLayout? = null
    private var mWebview : WebView? = null
    private var mContentView: View? = null
    /**
     * Set from outside before setup. When it is non-null, setup posts it once as JSON, and every
     * URL built by addUserParam carries it URL-encoded, so a later change reaches only the URLs.
     */
    var localParams : Map<String,Any>? = null
    /**
     * nativeCallJs joins these two values into a call such as javascript:message(...) on the page.
     */
    private val JS_SCHEME = "javascript:"
    private val JS_METHOD_SEND = "message"
    private var mContext: Context? = null
    private var mParams : PluginParams? = null
    /**
     * Stores the context and params first, so addUserParam can read playType even when no
     * container is passed and the method returns early.
     */
    override fun pluginParentViewIdentifier(context : Context, params : PluginParams, vararg plugincontainers: FrameLayout) {
        super.pluginParentViewIdentifier(context, params, *plugincontainers)
        mContext = context
        mParams = params
        if (plugincontainers.isEmpty()) {
            return
        }
        mPlugincontainer = plugincontainers[0]
        if (mPlugincontainer == null) {
            return
        }
        // The reference is read at once, so it only holds the context for this call. The WebView
        // is made only while mWebview is null, so later calls reuse it until release clears it.
        val reference = WeakReference<Context>(context)
        val referencedContext = reference.get()
        if (reference.get() != null) {
            if (mWebview == null && referencedContext != null) {
                mWebview = WebView(referencedContext)
            }
        }
        // A reused WebView may still sit in an earlier layout, and a View that has a parent cannot
        // be added to another ViewGroup (it throws IllegalStateException), so it is detached
        // first.
        val parent = mWebview?.parent
        if (parent != null) {
            val parentGroup = parent as ViewGroup
            parentGroup.removeView(mWebview)
        }

        mContentView = XMLParseInstrumentation.inflate(context, R.layout.gsl_sass_plugin_webview_content, null)
        val rl_container = mContentView?.findViewById<RelativeLayout>(R.id.rl_container)
        val webviewParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Index 0 puts the WebView under the views the layout already holds, so they draw on top
        // of it.
        rl_container?.addView(mWebview, 0, webviewParams)

        // Exposes JsBridge to page script as the global object android, so the page calls
        // android.message(jsonString).
        mWebview?.addJavascriptInterface(JsBridge(), "android")
        // 让 WebView 以兼容模式支持 https和http混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // This check is true whenever mWebview is non-null. Both branches install the same
        // callbacks, the first through the instrumentation wrapper.
        if (mWebview is WebView) {
            WebViewInstrumentation.setsetWebViewClient(mWebview, object : WebViewClient() {
                // Every navigation is reported, then loaded in this same WebView. Returning true
                // stops the default handling, which could hand the link to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    mExpress.post(pluginName, "loadUrl", "loadUrl" to url)
                    view?.loadUrl(url ?: "")
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    WebViewInstrumentation.webViewPageFinished(view,url)
                    mExpress.post(pluginName, "onWebLoadFinish")
                }

                // WebResourceError.description exists only from API 23, so older devices send
                // toString(). The key ends with a space, and a receiver must match it exactly.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    WebViewInstrumentation.onReceivedError(view, request, error)
                    super.onReceivedError(view, request, error)
                    if (Build.VERSION.SDK_INT >= 23) {
                        mExpress.post(
                            pluginName,
                            "warn",
                            "errorMsg " to if (error != null) error.description else null
                        )
                    } else {
                        mExpress.post(pluginName, "warn", "errorMsg " to if (error != null) error.toString() else null)
                    }
                }

                // Any certificate error cancels the load; the page is never shown past the error.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    WebViewInstrumentation.onReceivedSslError(view, handler, error)
                    handler?.cancel()
                }

                // This older error callback only reaches the instrumentation and posts no warn
                // event.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
                }
            })
        } else {
            mWebview?.webViewClient = (object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    mExpress.post(pluginName, "loadUrl", "loadUrl" to url)
                    view?.loadUrl(url ?: "")
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    WebViewInstrumentation.webViewPageFinished(view,url)
                    mExpress.post(pluginName, "onWebLoadFinish")
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    WebViewInstrumentation.onReceivedError(view, request, error)
                    super.onReceivedError(view, request, error)
                    if (Build.VERSION.SDK_INT >= 23) {
                        mExpress.post(
                            pluginName,
                            "warn",
                            "errorMsg " to if (error != null) error.description else null
                        )
                    } else {
                        mExpress.post(pluginName, "warn", "errorMsg " to if (error != null) error.toString() else null)
                    }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    WebViewInstrumentation.onReceivedSslError(view, handler, error)
                    handler?.cancel()
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
                }
            })
        }
        // The page and the bridge need JavaScript, and DOM storage is enabled with it. The
        // transparent background lets the container show through.
        mWebview?.settings?.javaScriptEnabled = true
        mWebview?.settings?.setDatabaseEnabled(true)
        mWebview?.settings?.domStorageEnabled = true
        mWebview?.setBackgroundColor(Color.TRANSPARENT);
        // The layout is added hidden; openIQ is what shows it.
        mPlugincontainer?.addView(mContentView)
        mContentView?.visibility = View.GONE

        // The close button only hides the layout and blanks the page. Unlike closeIQ, it posts
        // nothing and tells the page nothing.
        mContentView?.findViewById<ImageView>(R.id.plugin_close)?.setOnClickListener {
            mContentView?.visibility = View.GONE
            mWebview?.loadUrl("")
        }
        mContentView?.findViewById<ImageView>(R.id.plugin_refresh)?.setOnClickListener {
            mWebview?.reload()
        }
        initSignal()

        //本地参数
        if (localParams != null) {
            val localParamsJson = JSONObject()
            for ((key, value) in localParams!!) {
                localParamsJson.put(key, value)
            }
            mExpress.post(pluginName, "localParams", "localParams" to localParamsJson.toString())
        }
    }

    /**
     * Each handler sends the message to isForwardJSDeal first. The open and close actions run only
     * when that call returns false.
     */
    private fun initSignal() {
        val openSignalHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                if (!isForwardJSDeal(message)) openIQ(message)
            }
        }
        val closeSignalHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                if (!isForwardJSDeal(message)) closeIQ(message)
            }
        }

        val signalHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                isForwardJSDeal(message)
            }
        }

        // All three codes go to the live signal manager. Only the open and close codes also go to
        // the playback timer, which is null-safe here, and only those two are kept in
        // signalHandlerList.
        IGslSignalManager.registerMessageHandler(1010201, openSignalHandler)
        IGslSignalManager.registerMessageHandler(1010203, closeSignalHandler)
        IGslSignalManager.registerMessageHandler(2030207, signalHandler)

        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010201, openSignalHandler)
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010203, closeSignalHandler)

        signalHandlerList[1010201] = openSignalHandler
        signalHandlerList[1010203] = closeSignalHandler
    }

    /**
     * Counts the signal, shows the panel, builds the question URL from the body, loads it, then
     * tells other parts of the app that a question opened.
     */
    private fun openIQ(message : GslSignalMessage<*>) {
        //节点统计
        val body = message.body.toString()
        receivedSignalPostPoint(body)

        mContentView?.visibility = View.VISIBLE
        mExpress.post(pluginName, "receiveQuestion", "type" to message.type, "body" to message.body)
        // The body is parsed as HuDongTiInfo. Its url is the base address, and the other four
        // fields become signalParams.
        val hudongTiInfo = GsonUtils.fromJson(message.body.toString(),
            HuDongTiInfo::class.java)

            //signalParams
        val signalParams = JSONObject().put("questionId", hudongTiInfo.questionId)
                .put("pushLogId", hudongTiInfo.pushLogId)
                .put("interactType", hudongTiInfo.interactType)
                .put("questionSource",hudongTiInfo.questionSource)


        val builder = StringBuilder(hudongTiInfo.url)
        val encode = URLEncoder.encode(signalParams.toString(), "utf-8")

        val replace = encode.replace("%3A", ":").replace("%2C", ",")
        builder.append("?signalParams=$replace")
            .append("&signalType=1010201")


        // addUserParam adds its pairs with &, so it relies on the ? that was added above.
        var url = addUserParam(builder.toString())

        // 不记录带用户 token 的完整地址
        GslSaasLog.d("互动题url：" + builder.toString())

        mWebview?.loadUrl(url)
        mExpress.post(pluginName, "onWebStartLoad", "nativeWebUrl" to url)
        // Sends a close to the plugin named pluginVote. onReceiveMessage below handles type close
        // the same way, by hiding its own content.
        val pluginMessage = PluginMessage().apply {
            targetPluginName = "pluginVote"
            type = "close"
            value = ""
        }
        PluginManager.getInstance().sendMessage(pluginMessage)

        // The broadcast has no extras, so receivers match on its action alone.
        mContext?.sendBroadcast(Intent("com.aixuexi.saas.plugin.toolbar.hide"))
        mExpress.post(pluginName, "question.onReceiveShow", "type" to message.type, "info" to message.body)
    }
    
    /**
     * Counts the signal, hides and blanks the page, then passes
     * {"type":"SIGNAL_MESSAGE","content":{"type":1010203,"body":...}} to the page's message
     * function.
     */
    private fun closeIQ(message: GslSignalMessage<*>) {
        //节点统计
        val body = message.body.toString()
        receivedSignalPostPoint(body)

        mContentView?.visibility = View.GONE
        mWebview?.loadUrl("")

        var closeSignal =JSONObject()
                .put("type", 1010203)
                .put("body", message.body)
        var jsMessage=JSONObject()
            .put("type","SIGNAL_MESSAGE")
            .put("content",closeSignal)
        nativeCallJs(JS_METHOD_SEND,jsMessage)
        mExpress.post(pluginName, "question.onReceiveClose", "type" to message.type, "info" to message.body)
    }
    /**
     * The param is put into the call through string concatenation. A JSONObject becomes its
     * toString(), which is a valid script object literal, for example
     * javascript:message({"type":"SIGNAL_MESSAGE",...}).
     */
    private fun nativeCallJs(js: String, param: Any?) {
        //JS 代码执行成功将 JS 执行结果值返回，否则返回 null
        val jsContent = JS_SCHEME + js + "(" + param + ")"
        GslSaasLog.d("jsContent：" + jsContent)
        // evaluateJavascript exists from KitKat and gives the result to the callback. Older
        // versions run the script through loadUrl and get no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebview?.evaluateJavascript(jsContent
            ) { value ->
                GslSaasLog.d("evaluateJavascript："+value)
            }
        }else {
            mWebview?.loadUrl(jsContent)
        }
    }
    /**
     * Listens for events that the bound container relays from its own page. Only an ANSWER action
     * that has a coins key leads to an addGold call; other actions do nothing.
     */
    override fun bindWebContainer(webContainer: GSCloudEnjoyWebGroup) {
        super.bindWebContainer(webContainer)

        mWebContainer?.apply {
            setWebViewPluginBridgeListener(object : GSCloudEnjoyWebGroup.IWebViewPluginBridgeListener {

                override fun closeEvent(action: String) {
                    when (action) {
                        "USER_FINISHED" -> {
                            //用户主动关闭
                        }
                        "SIGNAL_FINISHED" -> {
                            //服务器信令关闭
                        }
                        "ERROR" -> {
                            //报错
                        }
                    }
                }

                override fun responseEvent(jsonObj: JSONObject) {
                    //活动H5发送过来的消息
                    when (jsonObj.optString("action")) {
                        "ANSWER" -> {
                            if (jsonObj.has("coins")) {
                                // optInt gives 0 when coins is not a number, so a zero-coin
                                // message is still sent.
                                val coins = jsonObj.optInt("coins")
                                addGold(coins)
                            }
                        }
                        "ERROR" -> {

                        }
                    }
                }

            })
        }

    }

    /**
     * JavaScript 调用本地方法的接口
     */
    inner class JsBridge {

        /**
         * The WebView calls this on a background thread, not the main thread. For that reason each
         * view change below is posted to mWebview to run on the UI thread.
         */
        @JavascriptInterface
        fun message(body: String?) {
            GslSaasLog.d("接收到web端调用：" + body)
            if (body.isNullOrEmpty()) {
                return
            }
            try {
                // If parsing or handling throws anything, the panel is hidden, so a malformed
                // message closes it. Types other than CLOSE and RESPONSE are ignored.
                val webEvent = GsonUtils.fromJson(body, WebEvent::class.java)
                when (webEvent.type) {
                    "CLOSE" -> {
                        mExpress.post(pluginName, "closeQuestion", "info" to body)
                        handleCloseType(webEvent)
                    }
                    "RESPONSE" -> {
                        mExpress.post(pluginName, "response", "info" to body)
                        handleResponse(webEvent)
                    }
                }

            } catch (e: Exception) {
                mWebview?.post {
                    mContentView?.visibility = View.GONE
                }
            }
        }

        /**
         * Hides the panel for every CLOSE, whatever its action is. The action branches are empty.
         */
        private fun handleCloseType(webEvent: WebEvent) {
            mWebview?.post {
                mContentView?.visibility = View.GONE
            }

            when {
                webEvent.content?.action == "USER_FINISHED" -> {
                    //用户主动关闭
                }

                webEvent.content?.action == "SIGNAL_FINISHED"-> {
                    //服务器信令关闭
                }

                webEvent.content?.action == "ERROR" ->{
                    //报错
                }
            }
         }

        /**
         * When content is null, neither check matches and no coins are sent.
         */
        private fun handleResponse(webEvent: WebEvent) {
            if (webEvent.content?.action == "ANSWER") {
                        val coins = webEvent.content.coins
                        addGold(coins)
            }else if(webEvent.content?.action == "ERROR"){

            }
        }
    }
    /**
     * Detaches the view first, then stops it, clears it and destroys it, so nothing is left
     * holding a destroyed WebView. The fields are then nulled, and the next setup builds a new
     * WebView. localParams and mParams are kept.
     */
    override fun release() {
        mWebview?.parent?.run {
            (this as ViewGroup).removeView(mWebview)
        }
        mWebview?.stopLoading()
        mWebview?.settings?.javaScriptEnabled = false
        mWebview?.clearHistory()

        mWebview?.clearView()
        mWebview?.removeAllViews()

        mWebview?.destroy()

        if (mWebview != null) {
            mWebview = null
        }
        if (mContentView != null) {
            mContentView = null
        }
        mContext = null
        mPlugincontainer = null
    }

    /**
     * Any plugin that sends type close hides this panel. The page stays loaded.
     */
    override fun onReceiveMessage(msg: PluginMessage) {
        if (msg.type == "close") {
            mContentView?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * SYNCHRONIZED builds the instance on first access, once, even when several threads ask
         * for it at the same time.
         */
        val instance: WebviewPlugin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebviewPlugin()
        }
    }

    /**
     * Appends app, room, user, token, build and device values without encoding them. Only
     * localParams is encoded. The input must already have a query, since every pair starts with &.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun addUserParam(url: String): String {

        val gslGlobalInfo: GslGlobalInfo = GslGlobalConfigurator.getInstance().globalInfo
        val stringBuilder = StringBuilder(url)
        stringBuilder.append("&appId=" + gslGlobalInfo.appId)
        stringBuilder.append("&roomId=" + gslGlobalInfo.roomId)
        stringBuilder.append("&userId=" + gslGlobalInfo.userId + "")
        stringBuilder.append("&token=" + gslGlobalInfo.token)
        stringBuilder.append("&saasType=" + 12)

        stringBuilder.append("&saasVersion=5.8.11.2")
        stringBuilder.append("&osType=" + Build.TYPE)
        stringBuilder.append("&osVersion=" + Build.VERSION.SDK_INT)
        stringBuilder.append("&deviceModel=" + Build.MODEL)
        stringBuilder.append("&deviceId=" + DeviceIdUtil.getDeviceId())

        // Only playType 1 or 2 adds a pair. Any other value, or null params, adds nothing.
        when (mParams?.playType) {
            1 ->{
                stringBuilder.append("&playType=1")
            }
            2 ->{
                stringBuilder.append("&playType=2")
            }
        }

        //本地参数
        if (localParams != null) {
            val localParamsJson = JSONObject()
            for ((key, value) in localParams!!) {
                localParamsJson.put(key, value)
            }
            GslSaasLog.d("localParams："+localParamsJson.toString())
            val encode = URLEncoder.encode(localParamsJson.toString(), "utf-8")
            val replace = encode.replace("%3A", ":").replace("%2C", ",")
            stringBuilder.append("&localParams=$replace")
        }else{
            GslSaasLog.d("localParams为空！")
            return stringBuilder.toString()
        }

        return stringBuilder.toString()
    }

    /**
     * 增加金币
     */
    private fun addGold(value: Int) {
        val pluginMessage = PluginMessage().apply {
            value.let {
                this.value = value
            }
            type = "addcoins"
            targetPluginName = "pluginGold"
        }
        PluginManager.getInstance().sendMessage(pluginMessage)
    }
}
