/*
 * Handles calls that the page's JavaScript makes into native code, choosing a branch by action
 * name and telling the caller whether the call was consumed. Page-ready and stop-loading notices
 * record load timing and update the web view's state. Data requests, external links and analytics
 * events are handled here and reported as intercepted. Fetch requests go to InitialWebDataHelper
 * but are still reported as not intercepted.
 */
package com.soldador.axxolcomm.web.bridge.interceptor

import android.content.Intent
import android.net.Uri

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.WebTimeCount
import com.soldador.axxolcomm.web.bridge.Dispatcher
import com.soldador.axxolcomm.web.tools.CollectEventUtils
import com.soldador.axxolcomm.web.tools.InitialWebDataHelper
import com.soldador.axxolcomm.web.view.OLWebView

class SimpleJsBridgeInterceptor : BaseJsBridgeInterceptor {

    private val TAG = "SimpleJsBridgeInterceptor"

    override fun intercept(
        webView: OLWebView?,
        dispatcher: Dispatcher?,
        actionName: String?,
        data: String?,
        callbackId: String?
    ): Boolean {
        // Only getData, openExternal, gsPage and gsClick set this to true. The other branches and
        // any unknown action name return false.
        var hasBeenIntercepted = false
        when (actionName) {
            "pageInitialized" -> {
                //原生加载H5首页的内容结束，H5可以放心接受请求
                val pageInitialized = "js 通知 Na, $actionName, 页面加载完成!!!"
                ReportLog.log("OLWebView", pageInitialized)
                WebTimeCount.setH5Finish(webView?.url())
                // Sets the helper's prepared flag before loadData is called with the action name.
                webView?.initialWebDataHelper()?.isWebPagePrepared = true
                webView?.loadData(actionName)
            }
            "stopLoading" -> {
                val stopLoading = "js 通知 Na, $actionName, 页面加载完成!!!"
                ReportLog.log("OLWebView", stopLoading)
                WebTimeCount.setH5Finish(webView?.url())
                webView?.hidePageLoading()
            }

            "getData" -> {
                hasBeenIntercepted = true
                // If the dispatcher or its getData is null, an empty string is sent. The reply is
                // tied to the page's callbackId.
                val data = dispatcher?.getData?.invoke() ?: ""
                webView?.sendResponse(actionName, data, callbackId)
            }

            "openExternal" -> {
                hasBeenIntercepted = true
                // Malformed JSON, null data or a missing "url" key throws here. The exception is
                // caught and only its stack trace is printed, so the action still counts as
                // intercepted.
                try {
                    val url: String = JSON.parseObject(data).getString("url")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    ActivityUtils.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "gsPage" -> {
                hasBeenIntercepted = true
                CollectEventUtils.h5PageEvent(data)
            }

            "gsClick" -> {
                hasBeenIntercepted = true
                CollectEventUtils.h5ClickEvent(data)
            }

            // 如要将网络请求放在 native, 则需加上如下拦截的代码
            "gsFetch" -> {
                // This branch does not set the flag, so intercept returns false even after the
                // helper has handled the request.
                InitialWebDataHelper.handleHttpReq(
                    webView,
                    actionName,
                    data,
                    callbackId,
                    dispatcher
                )
            }

        }
        // Intercepted calls are also sent to ReportLog; calls that pass through go only to
        // LogUtils.
        if (hasBeenIntercepted) {
            val finalHasBeenIntercepted =
                "intercept() 被调用, js调用Na被拦截, webView = $webView, dispatcher = $dispatcher," +
                        " actionName = $actionName, data = $data, callbackId = $callbackId"
            LogUtils.iTag(
                TAG,
                finalHasBeenIntercepted
            )
            ReportLog.log(TAG, finalHasBeenIntercepted)
        } else {
            val intercept =
                "intercept() 被调用, js调用Na没有被拦截, webView = $webView, dispatcher = $dispatcher," +
                        " actionName = $actionName, data = $data, callbackId = $callbackId"
            LogUtils.iTag(TAG, intercept)
        }
        return hasBeenIntercepted
    }

}
