/*
 * Bridges native code and the JavaScript of a web page, with most of the behaviour written as
 * default methods on the interface. Outgoing messages go through send2Web, sendResponse or
 * sendStringResponse. Each one builds a JSON object with actionName, callbackId and optional data
 * on a background dispatcher. It then wraps that object in a javascript: call and passes it to
 * send2Js on the main thread. Lifecycle events from an owner registered with attachLifecycle are
 * forwarded to onResume, onPause and onDestroy. loadData pushes cached helper data only after both
 * the server data and the page are ready.
 */
package com.soldador.axxolcomm.web.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.WebTimeCount
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.bridge.JsResponseAction
import com.soldador.axxolcomm.web.bridge.WebStateListener
import com.soldador.axxolcomm.web.factory.WebViewType
import com.soldador.axxolcomm.web.tools.InitialWebDataHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface OLWebView : LifecycleObserver {
    val webViewType: WebViewType

    fun setWebStateListener(listener: (WebStateListener) -> Unit)

    fun initialWebDataHelper(): InitialWebDataHelper?
    fun loadingView(): WebLoadingView?
    fun mainHandler(): Handler
    fun scope(): CoroutineScope

    /**
     * The default body never loads anything: it logs, then shows the loading view only when
     * showLoading is exactly true, so null behaves like false.
     */
    fun loadUrl(
        url: String?,
        showLoading: Boolean? = false
    ) {
        LogUtils.iTag(TAG, "调用loadUrl(), url = $url, showLoading = $showLoading")

        ReportLog.log(TAG, "调用loadUrl(), url = $url, showLoading = $showLoading")

        if (showLoading == true) {
            showPageLoading()
        }
    }

    /**
     * js 事件回调
     */
    val callbacks: MutableMap<String, JsResponseAction>

    fun pauseTimers()
    fun resumeTimers()

    fun backPressed(): Boolean
    fun reload()

    fun onDestroy()

    fun onPause()

    fun onResume()

    /**
     * Registers only when the context is a LifecycleOwner; for any other context no lifecycle
     * event reaches the forwarding methods below.
     */
    fun attachLifecycle(context: Context?) {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun loadData(actionName: String?) {
        val helper = initialWebDataHelper()
        LogUtils.iTag(
            TAG,
            " loadData() called, isServerDataPrepared = ${helper?.isServerDataPrepared},isWebPagePrepared = ${helper?.isWebPagePrepared}, data = ${helper?.getCacheData()?.toJSONString()} "
        )
        // A null helper, or either flag still false, means nothing is sent; the data reaches the
        // page only through a call made after both flags are true.
        if (helper?.isServerDataPrepared == true && helper.isWebPagePrepared) {
            send2Web(actionName = actionName, data = helper.getCacheData())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy(owner: LifecycleOwner) {
        // The observer is removed first so no further events arrive, and url() is read before
        // onDestroy runs.
        owner.lifecycle.removeObserver(this)
        url()?.let {
            WebTimeCount.clear(it)
        }
        onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onOwnerResume() {
        onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onOwnerPause() {
        onPause()
    }

    /**
     * 创建js 接口
     */
    fun addJavaScriptInterface(obj: BaseJavascriptInterface?, name: String? = "")

    /**
     * 获取当前 web url
     */
    fun url(): String?

    /**
     * 自定义連接器
     */
    fun setCustomWebViewClient(webViewClient: com.tencent.smtt.sdk.WebViewClient? = null) {}
    fun setCustomWebChromeClient(webChromeClient: com.tencent.smtt.sdk.WebChromeClient? = null) {}

    fun setCustomWebViewClient(webViewClient: WebViewClient? = null) {}
    fun setCustomWebChromeClient(webChromeClient: WebChromeClient? = null) {}
    /**
     * The default only logs; an implementation must override this for scripts to reach the page.
     */
    fun send2Js(command: String?) {
        LogUtils.iTag(TAG, "send2Js() called, command = $command")
    }

    /**
     * 向 web发送消息
     */
    fun send2Web(
        actionName: String?,
        data: Any? = null,
        callBack: (JsResponseAction.() -> Unit)? = null
    ) {
        // A null or empty actionName returns before the callback is invoked or registered, so such
        // a handler is silently dropped.
        if (actionName.isNullOrEmpty()) {
            return
        }

        scope().launch(Dispatchers.Main) {
            // Without a callback the empty id is still written into the message, so the page
            // always receives a callbackId key.
            var callbackId: String = ""

            if (callBack != null) {
                val responseAction = JsResponseAction()

                // The caller's block configures the response action on the main thread before it
                // is stored under its new id.
                callBack.invoke(responseAction)

                callbackId = BaseJavascriptInterface.genUniqueCallbackId()

                callbacks.put(callbackId, responseAction)
            }

            // The JSON is built off the main thread, and ensureActive drops the message if the
            // scope was cancelled meanwhile. For example, actionName "x" with no data and no
            // callback gives javascript:send2Js({...}), where the object holds actionName "x" and
            // callbackId "".
            val scriptString = withContext(Dispatchers.Default) {
                val sendData = prepareData(actionName, callbackId, data)
                ensureActive()
                String.format("javascript:send2Js(%s)", sendData.toJSONString())
            }

            LogUtils.iTag(
                "JsBridge",
                "Na 调用 Js, actionName = ${actionName}, OLWebView.send2Web(), data = $data, 是否需要回调 : ${if (callBack == null) "不需要" else "需要"}, script = $scriptString"
            )

            send2Js(scriptString)
        }
    }

    /**
     * 协议回调
     *
     */
    fun sendResponse(actionName: String?, data: Any? = null, callbackId: String?) {
        scope().launch(Dispatchers.Main) {
            val responseScript = withContext(Dispatchers.Default) {
                // Because data is typed Any?, this calls the overload that passes data through
                // InitialWebDataHelper.convertData.
                val sendData = prepareData(actionName, callbackId, data)
                ensureActive()
                String.format("javascript:response2Js(%s)", sendData.toJSONString())
            }

            LogUtils.iTag(
                "JsBridge",
                "Na 回调 Js, OLWebView.sendResponse(), actionName = ${actionName}, data = $data, callbackId = $callbackId, script = $responseScript"
            )


            send2Js(responseScript)
        }
    }

    /**
     * 协议回调
     *
     */
    fun sendStringResponse(actionName: String?, data: String? = "", callbackId: String?) {
        scope().launch(Dispatchers.Main) {
            val responseScript = withContext(Dispatchers.Default) {
                // A String? argument selects the string overload, so data is inserted raw. The
                // default "" still adds a data key, while null omits it.
                val sendData = prepareData(actionName, callbackId, data)
                ensureActive()
                String.format("javascript:response2Js(%s)", sendData.toJSONString())
            }

            LogUtils.iTag(
                "JsBridge",
                "Na 回调 Js, OLWebView.sendResponse(), actionName = ${actionName}, data = $data, callbackId = $callbackId, script = $responseScript"
            )

            send2Js(responseScript)
        }
    }

    fun cancelTasks()

    fun callJsBack(callBack: ((JsResponseAction) -> Unit)? = null) {
        // The data is the non-null empty string, so convertData("") runs; the page's answer comes
        // back through callbacks.
        send2Web(actionName = "backPressed", data = "", callBack = callBack)
    }

    fun attach2ViewGroup(
        layoutAttach: ViewGroup? = null,
        layoutParams: ViewGroup.LayoutParams? = null
    ) {
        // With no target the method returns before logging or changing the view.
        if (layoutAttach == null) return

        // An implementation that is not a View makes every step below a no-op, although the log
        // line still runs.
        val selfView = this as? View

        // Detaching from any previous parent is required because addView throws if the child
        // already has a parent.
        selfView?.parent?.let {
            (it as? ViewGroup)?.removeView(selfView)
        }

        // When no params are given, the view fills the container in both directions.
        val finalLayoutParams = layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        selfView?.layoutParams = finalLayoutParams

        selfView?.apply {
            requestFocus(View.FOCUS_DOWN)

            isFocusableInTouchMode = true

            // 让视图部分控件可以获取焦点
            isFocusable = true

            layoutAttach.addView(this)
        }

        LogUtils.iTag(
            TAG,
            "attach2ViewGroup(), layoutAttach = $layoutAttach, layoutParams = $layoutParams"
        )
    }

    /**
     * callbackId is always put, even when null; fastjson leaves null values out of toJSONString by
     * default.
     */
    private fun prepareData(actionName: String?, callbackId: String?, data: Any? = null): JSONObject {
        val send2Js = JSONObject()

        send2Js["actionName"] = actionName

        send2Js["callbackId"] = callbackId

        if (data != null) {
            send2Js["data"] = InitialWebDataHelper.convertData(data)
        }

        return send2Js
    }

    /**
     * Unlike the overload above, the string is stored as is without conversion.
     */
    private fun prepareData(actionName: String?, callbackId: String?, data: String? = ""): JSONObject {
        val send2Js = JSONObject()

        send2Js["actionName"] = actionName

        send2Js["callbackId"] = callbackId

        if (data != null) {
            send2Js["data"] = data
        }

        return send2Js
    }

    fun showPageLoading() {
        // Passes this web view to the loading view; nothing happens when loadingView() returns
        // null.
        loadingView()?.showPageLoading(this)
    }

    fun hidePageLoading() {
        loadingView()?.hidePageLoading(this)
    }

    companion object {
        const val TAG = "OLWebView"
    }
}
