/*
 * Connects native code to a hidden WebView page that holds the signaling connection. init checks
 * the required ids, creates the WebView with a JavaScript bridge named "android" bound to this
 * object, builds a query string from the ids and extra entries, and loads the page. send turns a
 * Signal into JSON and calls the page's message function. The page calls back into message, which
 * keeps isConnected up to date and routes status, user join/leave and other signals to
 * IGslSignalCallBack. init must run before send, attachContainer or getWebview have any effect;
 * exit destroys the WebView and drops the callback.
 */
package com.callerex.gaosil.signaling

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.signaling.base.WebViewHelper
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gaosil.util.LogUtil
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation

import java.io.InputStream
import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * The constructor is private, so instances come only from newInstance, and each one owns its own
 * WebView and connection state.
 */
class GslSignalClient private constructor() : IGslSignalClient {

    companion object {
        /**
         * Module tag passed as the first argument to every GslBuriedPointExpress.post call in this
         * class.
         */
        const val MOD = "native-web"
        fun newInstance(): GslSignalClient {
            return GslSignalClient()
        }
    }

    /**
     * In JavaScript a leading "javascript:" parses as a statement label, so the script still runs
     * when it is passed to evaluateJavascript as well as to loadUrl.
     */
    private val JS_SCHEME = "javascript:"
    private val JS_METHOD_SEND = "message"


    /**
     * Codes passed to onSignalError: ERROR_PARAMS comes from checkParams, ERROR_UNCONNECTED from
     * send, ERROR_ILLEGAL and ERROR_SEND_FAIL from page status messages, and ERROR_DISCONNECT from
     * the WebViewClient load failures.
     */
    private val ERROR_UNCONNECTED = -100    //信令未连接
    private val ERROR_ILLEGAL = -1001       //信令连接异常
    private val ERROR_DISCONNECT = -102    //信令连接断开(服务器连接失败)
    private val ERROR_PARAMS = -104        //参数异常
    private val ERROR_SEND_FAIL = -201     //发送失败


    //是否连接
    private var isConnected = false

    /**
     * Used only by nativeCallJs to reach the UI thread; init replaces it with the caller's
     * activity.
     */
    private var mActivity: Activity = Activity()
    /**
     * exit sets this to null, so any page message that arrives after exit triggers no callback.
     */
    private var mCallback: IGslSignalCallBack? = null
    private var mWebView: WebView? = null

    /**
     * Set to false by init and to true by exit.
     */
    private var isDestroyed = false

    /**
     * Decides which WebViewClient init installs. It changes only when a non-null webConfig is
     * passed, so otherwise the previous value stays.
     */
    private var useLocalResource = false


    /**
     * appId    App标识号 (必填)
     * token    登录令牌  (必填)
     * userFlag 用户Flag (必填)
     * roomId   房间ID   (必填)
     * liveId   场次ID   (选填)
     */
    override fun init(
        activity: Activity,
        signalUrl: String,
        appId: String,
        token: String,
        userFlag: String,
        roomId: String,
        liveId: String,
        extra: Map<String, String>?,
        callback: IGslSignalCallBack?,
        webConfig:GslWebConfig?
    ) {

        // If any required id is empty, init returns before it creates a WebView or loads anything
        // on this call.
        if (!checkParams(appId, token, userFlag, roomId)) return

        webConfig?.let {
            useLocalResource = it.useLocalResource
        }

        // The callback is stored before the WebView clients and the bridge are set up, because
        // they report through it.
        isDestroyed = false
        mActivity = activity
        mCallback = callback

        //动态创建WebView
        mWebView = WebView(activity.applicationContext)
        // The WebView stays hidden until attachContainer shows it inside a container.
        mWebView?.visibility = View.GONE
        WebViewHelper.inject(mWebView!!)
        mWebView?.let {
            // Uses the asset-serving client when useLocalResource is set and the common client
            // otherwise. Both keep the callback only through a WeakReference.
            WebViewInstrumentation.setsetWebViewClient(
                it,
                if (useLocalResource) GslWebViewClient(callback,useLocalResource) else GslCommonWebViewClient(
                    callback
                )
            )
        }

        mWebView?.webChromeClient = GslChromeViewClient(callback)
        //添加JS桥
        mWebView?.addJavascriptInterface(this, "android")

        //高于 19(4.4)
        if (Build.VERSION.SDK_INT >= 19) {
            //允许调试
            WebView.setWebContentsDebuggingEnabled((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        //不低于 17
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a user gesture on the hidden WebView.
            mWebView?.settings?.mediaPlaybackRequiresUserGesture = false
        }


        //页面地址
        val baseUrl =
            if (!TextUtils.isEmpty(signalUrl)) signalUrl else "https://live-web.example/1.0.0/demo_stage.html" //演示页面


        // Each value is Uri.encode'd, so an appId of "a b" is sent as "a%20b"; groupFlag=all and
        // role=student are always added.
        val url =
            "$baseUrl?appId=${Uri.encode(appId)}&token=${Uri.encode(token)}&userFlag=${Uri.encode(userFlag)}&groupFlag=all&roomId=${Uri.encode(roomId)}&liveId=${Uri.encode(liveId)}&role=student"

        // Each extra entry is appended as &key=value in map order, so {"x":"1"} adds "&x=1". A
        // null or empty map leaves the URL as it is.
        var extraParams = ""
        extra?.forEach {
            val paras = "&${Uri.encode(it.key)}=${Uri.encode(it.value)}"
            extraParams = extraParams.plus(paras)
        }

        var realUrl = url

        if (!TextUtils.isEmpty(extraParams)) {
            realUrl = realUrl.plus(extraParams)
        }
        //加载页面
        LogUtil.d("开始加载URL= $baseUrl")

        // The load runs asynchronously. isConnected turns true only later, when the page reports
        // CONNECT_SUCCESS through message.
        mWebView?.loadUrl(realUrl)
        LogUtil.d("userAgent:${mWebView?.settings?.userAgentString}")
        GslBuriedPointExpress.post(
            MOD, "init",
            "userAgent" to mWebView?.settings?.userAgentString
        )
        GslBuriedPointExpress.post(
            MOD, "onWebStartLoad",
            "nativeWebUrl" to baseUrl
        )
    }


    override fun isInit(): Boolean {
        // True from the moment init creates a WebView until exit. A call to init that fails
        // checkParams leaves the earlier state in place.
        return mWebView != null
    }

    /**
     * 退出实例（回收）
     */
    override fun exit() {
        // The WebView is destroyed before its reference is dropped. Resetting isConnected makes
        // later send calls report that the signal is not connected.
        isDestroyed = true
        mWebView?.removeAllViews()
        mWebView?.destroy()
        mCallback = null
        mWebView = null
        isConnected = false //链接置空
    }

    /**
     * Reports through the current mCallback, which init sets only after this check has run.
     */
    private fun checkParams(appId: String, token: String, userFlag: String, roomId: String): Boolean {
        return if (appId.isEmpty() || token.isEmpty() || userFlag.isEmpty() || roomId.isEmpty()) {
            mCallback?.onSignalError(ERROR_PARAMS, "参数错误")
            false
        } else {
            true
        }

    }

    /**
     * 发送信令
     */
    override fun send(entity: Signal, isInternal: Boolean) {

        try {
            // When not connected, only non-internal callers get ERROR_UNCONNECTED. The signal is
            // still built and handed to nativeCallJs either way.
            if (!isConnected) {
                LogUtil.e("${Signal}.ERROR_UNCONNECTED   信令未连接")
                if (!isInternal) {
                    mCallback?.onSignalError(ERROR_UNCONNECTED, "信令未连接")
                }
            }

            //生成JSON
            val jsonObj = JSONObject()
                .put("code", entity.code)
                .put("parentType", entity.parentType)
                .put("subType", entity.subType)
                .put("roomId", entity.roomId)
                .put("userFlag", entity.userFlag)
                .put("content", entity.content)
                .put("targetGroupFlag", entity.targetGroupFlag)
                .put("targetUserFlag", entity.targetUserFlag)
                .put("targetUserRole", entity.targetUserRole)
                .put("sendTime", entity.sendTime)
            LogUtil.e("发送信令===》$jsonObj")
            //调用方法
            nativeCallJs(JS_METHOD_SEND, jsonObj)
        } catch (e: Exception) {
            // Any exception from building the JSON or queuing the call is printed and swallowed,
            // so the caller never sees it.
            e.printStackTrace()
        }
    }

    fun nativeCallJs(method: String, params: Any) {

        // Builds "javascript:method(params)" from params.toString(), so params must print as valid
        // JavaScript, as a JSONObject does.
        val jsContent = JS_SCHEME.plus(method).plus("(").plus(params).plus(")")
        // The WebView is touched only on the UI thread. On API 19 and above evaluateJavascript is
        // used, and on older versions loadUrl. After exit mWebView is null and the call does
        // nothing.
        mActivity.runOnUiThread {
            //高于 19(4.4)
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView?.evaluateJavascript(jsContent, null)
            } else {
                mWebView?.loadUrl(jsContent)
            }
        }
    }


    /**
     * 设置容器（显示实例）
     */
    override fun attachContainer(container: ViewGroup) {
        mWebView?.setVisible(true)
        // The WebView is added with the container's own layoutParams.
        mWebView?.let { container.addView(it, container.layoutParams) }
    }

    /**
     * 获取WebView
     */
    override fun getWebview(): WebView? {
        // Null before init and after exit.
        return mWebView
    }


    //JS回调入口
    @JavascriptInterface
    fun message(body: String) {
        try {
            LogUtil.d("message 消息内容=$body")
            val jsonObject = JSONObject(body)

            //解析信令
            val parentType = jsonObject.optInt("parentType")
            val subType = jsonObject.optString("subType")
            val targetGroupFlag = jsonObject.optString("targetGroupFlag")
            val targetUserFlag = jsonObject.optString("targetUserFlag")
            val content = jsonObject.optString("content", "")
            val signal = Signal(parentType, subType, targetGroupFlag, targetUserFlag, content)

            signal.code = jsonObject.optString("code")
            signal.roomId = jsonObject.optString("roomId")
            signal.sendTime = jsonObject.optString("sendTime")

            signal.userFlag = jsonObject.optString("userFlag")
            signal.targetUserRole = jsonObject.optString("targetUserRole")
            //parentType 600 不上报
            if (signal.parentType != 600) {
                GslBuriedPointExpress.post(
                    MOD, "h5Message",
                    "body" to body
                )
            }


            // Only the subTypes handled under 9999 and 4 return early. Other subTypes of those
            // parentTypes, and all other parentTypes, fall through to onSignalReceived.
            when (signal.parentType) {
                //状态信令
                9999 -> {

                    when (signal.subType) {
                        "CONNECT_SUCCESS" -> {
                            // This is the only place where isConnected is set to true.
                            isConnected = true
                            LogUtil.e("信令连接成功")
                            mCallback?.onSignalConnected(true)
                            GslBuriedPointExpress.post(
                                MOD, "signal",
                                "message" to "信令连接成功"
                            )
                            return
                        }
                        "CONNECT_FAILED" -> {
                            isConnected = false
                            LogUtil.e("信令连接断开")
                            GslBuriedPointExpress.post(
                                MOD, "error",
                                "message" to "信令连接断开：$body"
                            )
                            mCallback?.onSignalConnected(false)
                            return
                        }
                        "SEND_FAILED" -> {
                            LogUtil.e("发送失败")

                            GslBuriedPointExpress.post(
                                MOD, "error",
                                "message" to "信令发送失败：$body"
                            )

                            mCallback?.onSignalError(ERROR_SEND_FAIL, "发送失败")
                            return
                        }
                        "ERROR" -> {
                            // If content is missing or is not a JSON object, optJSONObject gives
                            // null and the "未知错误" text is kept. If it is an object without a
                            // "message" key, the text becomes "".
                            val obj = JSONObject(body)
                            var message = "未知错误"
                            obj.optJSONObject("content")?.let {
                                message = it.optString("message")
                            }
                            mCallback?.onSignalError(ERROR_ILLEGAL, message)
                            GslBuriedPointExpress.post(
                                MOD, "error",
                                "message" to "信令异常：$message"
                            )
                            return
                        }
                        else -> {
                        }
                    }
                }

                //用户信令
                4 -> {
                    when (signal.subType) {
                        //用户上线
                        "ONLINE" -> {
                            LogUtil.e("有用户进入房间")
                            // content is a JSON string that is parsed again, and its "user" object
                            // supplies userFlag, groupFlag and role. If "user" is missing, userObj
                            // is null, so the call throws, the catch below records an error event,
                            // and no callback fires.
                            val content = jsonObject.optString("content", "")
                            val contentObj = JSONObject(content)
                            val userObj = contentObj.optJSONObject("user")
                            val userFlag = userObj.optString("userFlag")
                            val groupFlag = userObj.optString("groupFlag")
                            val role = userObj.optString("role")
                            val message = "$body"
                            mCallback?.onSignalUserJoin(
                                userFlag,
                                groupFlag,
                                role,
                                message
                            )
                            return
                        }

                        //离线
                        "OFFLINE" -> {
                            LogUtil.e("有用户退出房间")
                            // Parsed the same way as ONLINE, but reported through
                            // onSignalUserLeave.
                            val content = jsonObject.optString("content", "")
                            val contentObj = JSONObject(content)
                            val userObj = contentObj.optJSONObject("user")
                            val userFlag = userObj.optString("userFlag")
                            val groupFlag = userObj.optString("groupFlag")
                            val role = userObj.optString("role")
                            val message = "$body"
                            mCallback?.onSignalUserLeave(
                                userFlag,
                                groupFlag,
                                role,
                                message
                            )
                            return
                        }

                        else -> {
                        }

                    }
                }
            }

            LogUtil.d("接收到信令$body")
            // For example, parentType 9999 with subType "FOO" reaches this line, while parentType
            // 4 with subType "ONLINE" does not.
            mCallback?.onSignalReceived(signal)

        } catch (e: Exception) {
            // Exceptions from parsing or from the callbacks above are logged and recorded as error
            // events, and no callback is told about them.
            LogUtil.e("解析异常" + e.message)

            GslBuriedPointExpress.post(
                MOD, "error",
                "message" to "信令解析异常：${e.message}"
            )
        }

    }

    /**
     * Only passes progress on to the instrumentation helper before the default handling.
     */
    private class GslChromeViewClient(callback: IGslSignalCallBack?) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            WebViewInstrumentation.setProgressChanged(view, newProgress)
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * An inner class, so it can read the outer class's private error codes.
     */
    inner class GslWebViewClient(callback: IGslSignalCallBack?,useLocalResource:Boolean) : WebViewClient() {
        private var cb = WeakReference(callback)
        private var useLocalResource = useLocalResource
        /**
         * Substrings matched against request URLs to decide which requests are served from assets.
         */
        private val WEB_RESOURCE_JS = "/static-v2/player/player.47726c8d11dd2d7cc71f.js"
        private val WEB_RESOURCE_CSS = "/static-v2/player/player.a6536b526a15dd082916.css"

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // On API 23 and above this overload fires for failed subresources as well as the main
            // page, and each failure sends ERROR_DISCONNECT to the callback.
            WebViewInstrumentation.onReceivedError(view, request, error)
            super.onReceivedError(view, request, error)
            LogUtil.e("wb 无法连接服务器 ")
            cb.get()?.onSignalError(ERROR_DISCONNECT, "无法连接服务器")
            var hashMap = HashMap<String, String?>()
            // The description and code are available only on API 23 and above; a null error turns
            // into the text "null".
            if (Build.VERSION.SDK_INT >= 23) {
                hashMap["errorMsg"] = error?.description.toString()
                hashMap["errorCode"] = error?.errorCode.toString()
            } else {
                hashMap["errorMsg"] = "onReceivedError"
            }

            GslBuriedPointExpress.post(
                MOD, "warn",hashMap
            )
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {

            // Serves from assets only when useLocalResource is set and the API level is 21 or
            // higher. Every other request goes through super, which loads from the network.
            if(useLocalResource&&Build.VERSION.SDK_INT >= 21){
                var inputStream:InputStream?  = null

                val url = request?.url
                LogUtil.e("GslWebview 接收URL  $url")

                var contentType ="application/javascript"
                // A contains() match means any host or query string around the path still matches.
                if(url?.toString()?.contains(WEB_RESOURCE_JS)==true){
                    try {
                        LogUtil.e("GslWebview 拦截到指定资源 $url")
                        // If the asset is missing and open throws, the exception is caught and the
                        // request falls back to the network through super.
                        inputStream = view?.context?.assets?.open("gsl_signal/47726c8d11dd2d7cc71f.js")
                        if(inputStream!=null){
                            LogUtil.e("GslWebview 使用本地资源加载 47726c8d11dd2d7cc71f.js")
                            return WebResourceResponse(contentType,"UTF-8", inputStream)
                        }
                    }catch (e:Exception){
                        LogUtil.e("GslWebview 获取本地web资源 player.47726c8d11dd2d7cc71f.js 失败")
                    }
                }else if(url?.toString()?.contains(WEB_RESOURCE_CSS)==true){
                    // The CSS branch differs from the JS branch only in its content type and
                    // asset.
                    contentType ="text/css"
                    try {
                        LogUtil.e("GslWebview 拦截到指定资源 $url")
                        inputStream = view?.context?.assets?.open("gsl_signal/a6536b526a15dd082916.css")
                        if(inputStream!=null) {
                            LogUtil.e("GslWebview 使用本地资源加载 a6536b526a15dd082916.css")
                            return WebResourceResponse(contentType, "UTF-8", inputStream)
                        }
                    }catch (e:Exception){
                        LogUtil.e("GslWebview 获取本地web资源 player.a6536b526a15dd082916.css 失败")
                    }
                }

            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            WebViewInstrumentation.onReceivedSslError(view, handler, error)
            // Cancelling stops the load on any certificate error. Only a warn event is recorded,
            // and the callback is not told.
            handler?.cancel()
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap["errorMsg"] = error.toString()
            GslBuriedPointExpress.post(
                MOD, "warn", hashMap
            )
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
            super.onReceivedHttpError(view, request, errorResponse)
            // statusCode and reasonPhrase are null when errorResponse is null.
            GslBuriedPointExpress.post(
                MOD, "warn", "statusCode" to errorResponse?.statusCode,
                "reasonPhrase" to errorResponse?.reasonPhrase
            )
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            WebViewInstrumentation.webViewPageFinished(view, url)
            super.onPageFinished(view, url)
            // The event name here is "webLoadFinish", while GslCommonWebViewClient uses
            // "onWebLoadFinish".
            GslBuriedPointExpress.post(
                MOD, "webLoadFinish"
            )
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // The pre-23 overload only forwards to the instrumentation helper; it sends no
            // callback and records no event.
            super.onReceivedError(view, errorCode, description, failingUrl)
            WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Handles errors and load events like GslWebViewClient but does not serve local assets.
     */
    inner class GslCommonWebViewClient(callback: IGslSignalCallBack?) : WebViewClient() {
        private var cb = WeakReference(callback)


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            WebViewInstrumentation.onReceivedError(view, request, error)
            super.onReceivedError(view, request, error)
            LogUtil.e("wb 无法连接服务器 ")
            // Sends ERROR_DISCONNECT for every failed resource, the same as GslWebViewClient.
            cb.get()?.onSignalError(ERROR_DISCONNECT, "无法连接服务器")
            var hashMap: MutableMap<String, String?> = HashMap()
            if (Build.VERSION.SDK_INT >= 23) {
                hashMap["errorMsg"] = error?.description.toString()
                hashMap["errorCode"] = error?.errorCode.toString()
            } else {
                hashMap["errorMsg"] = "onReceivedError"
            }

            GslBuriedPointExpress.post(
                MOD, "warn",
                hashMap
            )
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            WebViewInstrumentation.onReceivedSslError(view, handler, error)
            // Cancels the load on any SSL error and records only a warn event.
            handler?.cancel()
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap["errorMsg"] = error.toString()
            GslBuriedPointExpress.post(
                MOD, "warn", hashMap
            )
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
            super.onReceivedHttpError(view, request, errorResponse)
            GslBuriedPointExpress.post(
                MOD, "warn", "statusCode" to errorResponse?.statusCode,
                "reasonPhrase" to errorResponse?.reasonPhrase
            )
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            WebViewInstrumentation.webViewPageFinished(view, url)
            super.onPageFinished(view, url)
            GslBuriedPointExpress.post(
                MOD, "onWebLoadFinish"
            )
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
        }
    }


}
