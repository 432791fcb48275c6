/*
 * Exposes methods that page JavaScript calls to reach native code. send2Na runs every interceptor,
 * and only if none claims the call does it check the module URI against JsBridgeConfig and hand
 * the action to the Dispatcher built from a constructor or addDispatcher block. response2Na takes
 * the pending callback stored on the web view under the given id and invokes it with the data.
 * Both post their work to the view's mainHandler() and do nothing once the weakly held view is
 * gone.
 */
package com.soldador.axxolcomm.web.bridge

import android.net.Uri
import android.os.SystemClock
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.bridge.interceptor.BaseJsBridgeInterceptor
import com.soldador.axxolcomm.web.bridge.interceptor.SimpleJsBridgeInterceptor
import com.soldador.axxolcomm.web.view.OLWebView
import java.lang.ref.WeakReference

/**
 * Js 调用 Native 的接口,
 */
abstract class BaseJavascriptInterface(
    webView: OLWebView?,
    dispatcher: (Dispatcher.() -> Unit)? = null
) {
    private val TAG: String = "BaseJavascriptInterface,, "
    /**
     * Held weakly so the bridge does not keep the view alive; after it is collected, send2Na and
     * response2Na silently drop calls.
     */
    private val webViewWeakReference: WeakReference<OLWebView> = WeakReference(webView)
    /**
     * Interceptors run in the order they were added, so the SimpleJsBridgeInterceptor added in
     * init always comes first.
     */
    private val mInterceptors: MutableList<BaseJsBridgeInterceptor> = mutableListOf()
    private var mDisPatcher: Dispatcher? = null

    private var dispatcher: (Dispatcher.() -> Unit)? = dispatcher

    init {
        addBridgeInterceptor(SimpleJsBridgeInterceptor())
        this.dispatcher?.let { block ->
            mDisPatcher = Dispatcher().also { block.invoke(it) }
        }
    }

    fun addBridgeInterceptor(interceptor: BaseJsBridgeInterceptor?) {
        // Duplicates are judged by equals, so adding the same interceptor twice keeps one copy;
        // null is ignored.
        if (interceptor != null && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor)
        }
    }

    /**
     * Builds a new Dispatcher from the block. Passing null leaves the previous mDisPatcher in
     * place. The block gets the Dispatcher both as its receiver and as its argument (callers use
     * either form).
     */
    fun addDispatcher(dispatcher: (Dispatcher.(Dispatcher) -> Unit)?) {
        val receiverBlock: (Dispatcher.() -> Unit)? = if (dispatcher == null) null else fun Dispatcher.() { dispatcher(this, this) }
        this.dispatcher = receiverBlock
        receiverBlock?.let { block ->
            mDisPatcher = Dispatcher().also { block.invoke(it) }
        }
    }

    /**
     * send 调用webview属于Js 发向 Na
     * @param module group name 功能模块
     * @param actionName  actionName, controller 名
     * @param callbackId callbackId 回调id
     * @param data 要传递参数, 可为 JSON String
     */
    @JavascriptInterface
    fun send2Na(module: String? = "", actionName: String?= "", callbackId: String? = "", data: String? = "") {
        LogUtils.iTag(TAG, "send2Na() 被调用, componentName = $module, actionName = $actionName, callbackId = $callbackId, data = $data")

        // JavaScript interface methods are called on a WebView background thread, so the body is
        // posted to the view's handler; a null handler drops the call.
        webViewWeakReference.get()?.let { webView ->
            webView.mainHandler()?.post {
                var interceptNum = 0
                // Every interceptor is asked, even after one returns true; if any returns true,
                // the call is not dispatched.
                for (interceptor in mInterceptors) {
                    if (interceptor.intercept(webView, mDisPatcher, actionName, data, callbackId)) {
                        interceptNum++
                    }
                }

                if (interceptNum > 0) {
                    LogUtils.iTag("JsBridge", "Js 调用 Na send2Na(), 被拦截,不再往下分发, actionName = $actionName")
                    return@post
                }

                if (module.isNullOrEmpty()) return@post
                val uri = Uri.parse(module) ?: return@post
                // A missing scheme or host compares as "", which the JsBridgeConfig setters never
                // add, so such modules are rejected.
                if (!JsBridgeConfig.groupNames.contains(uri.scheme ?: "")) {
                    LogUtils.eTag(TAG, "groupName is not be register")
                    return@post
                }

                if (!JsBridgeConfig.moduleNames.contains(uri.host ?: "")) {
                    LogUtils.eTag(TAG, "module is not be register")
                    return@post
                }
                LogUtils.iTag("JsBridge", "Js 调用 Na, send2Na(), 向下分发, actionName = $actionName")
                //向下分发
                mDisPatcher?.dispatch?.invoke(webView, actionName, data, callbackId)
            }
        }
    }

    /**
     * response2Na 调用webview属于 Js 回调 Native
     *
     * @param callbackId callbackId
     * @param data 要传递参数。可为 json String
     */
    @JavascriptInterface
    fun response2Na(data: String? = "", callbackId: String? = "") {
        LogUtils.iTag(TAG, "response2Na() 被调用, callbackId = $callbackId, data = $data")
        if (callbackId.isNullOrEmpty()) return
        webViewWeakReference.get()?.let { webView ->
            webView.mainHandler()?.post {
                // The callback is removed rather than read, so each one fires at most once; a
                // repeated callbackId finds nothing and is only logged.
                val callback = webView.callbacks.remove(callbackId)
                LogUtils.iTag(
                    TAG,
                    "Js 回调 Na response2Na(), 被调用 = $callbackId, data = $data, " +
                            "callback 是否存在: ${if (callback == null) "不存在" else "存在"}"
                )
                callback?.call?.invoke(data)
            }
        }
    }

    /**
     * Sends the page's analytics extra string to the debug log and to ReportLog under the OnlineH5
     * tag.
     */
    @JavascriptInterface
    fun statisticEvent(extra: String?){
        NGLog.d("h5voice", "H5-statisticEvent埋点,extra=" +  extra)
        ReportLog.log("OnlineH5", extra)
    }

    companion object {

        const val jsScript = "javascript:send2Js(%s)"
        const val jsScriptResponse = "javascript:response2Js(%s)"


        private var mUniqueId: Long = 0

        /**
         * Joins a process-wide counter with the calling thread's CPU time in milliseconds; the
         * first call yields call_js_callback_id_1_ followed by that time.
         */
        fun genUniqueCallbackId(): String {
            mUniqueId++
            return "call_js_callback_id_${mUniqueId}_${SystemClock.currentThreadTimeMillis()}"
        }
    }
}
