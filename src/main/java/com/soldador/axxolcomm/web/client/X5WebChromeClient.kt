/*
 * Wraps the Tencent X5 chrome client so that page console output and load progress are logged,
 * reported and passed on, while every other overridden callback goes to an optional inner
 * WebChromeClient, or to the SDK's own default when none is set. The inner client and a
 * WebStateListener are plain nullable fields set through the two setters. Each callback reads them
 * when it fires, so replacing or clearing either one takes effect from the next callback. Progress
 * goes in a fixed order: instrumentation, then the timing record at 100, then the listener, then
 * the delegate or default. Console messages never reach the inner client.
 */
package com.soldador.axxolcomm.web.client

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.WebConstants
import com.soldador.axxolcomm.web.WebTimeCount
import com.soldador.axxolcomm.web.bridge.WebStateListener
import com.rennoria.sdk.agent.engine.external.X5WebViewInstrumentation
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import java.util.Locale

class X5WebChromeClient : WebChromeClient() {

    /**
     * Computed once per instance from this object and used as the tag for every log and report
     * call below.
     */
    private val TAG = WebConstants.getClientTag(this)

    /**
     * Delegate for every callback except onConsoleMessage; while null, each callback falls back to
     * the base X5 behaviour.
     */
    private var mClient: WebChromeClient? = null
    /**
     * Receives only progress updates; no other callback in this class reads it.
     */
    private var mStateListener: WebStateListener? = null

    /**
     * Passing null restores the SDK default handling for all delegated callbacks.
     */
    fun setWebChromeClient(client: WebChromeClient?) {
        mClient = client
    }

    fun setWebStateListener(listener: WebStateListener?) {
        mStateListener = listener
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        val msg = consoleMessage?.message() ?: ""
        val lineNum = consoleMessage?.lineNumber() ?: -1
        val source = consoleMessage?.sourceId() ?: ""
        val time = String.format(
            Locale.ENGLISH, " onConsoleMessage() called %s--(line:%d of %s )",
            msg, lineNum, source
        )
        // A null level falls into else, so such a message is neither logged nor reported. LOG maps
        // to verbose and TIP maps to info.
        when (consoleMessage?.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> {
                LogUtils.dTag(TAG, time)
            }
            ConsoleMessage.MessageLevel.ERROR -> {
                // WebView的JS报错日志上报
                ReportLog.error(TAG, "onConsoleMessage() error = $time")
                LogUtils.eTag(TAG, time)
            }
            ConsoleMessage.MessageLevel.LOG -> {
                LogUtils.vTag(TAG, time)
            }
            ConsoleMessage.MessageLevel.TIP -> {
                LogUtils.iTag(TAG, time)
            }
            // Warnings go through ReportLog.error as well, the same channel as errors, told apart
            // only by the "warning" prefix.
            ConsoleMessage.MessageLevel.WARNING -> {
                // WebView的JS告警日志上报
                ReportLog.error(TAG, "onConsoleMessage() warning = $time")
                LogUtils.wTag(TAG, time)
            }
            else -> {}
        }
        // The result always comes from super, never from mClient, so an inner client cannot
        // consume or observe console messages.
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * Instrumentation is told first, before any listener or delegate sees the value.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        X5WebViewInstrumentation.setProgressChanged(view, newProgress)
        LogUtils.iTag(TAG, "onProgressChanged() called, progress = $newProgress")

        // 页面进度
        if (newProgress >= 100) {
            // Every call at 100 or above records the view's current URL, so repeated reports of
            // 100 record it repeatedly. A null view passes a null URL.
            WebTimeCount.setProgress100(view?.url)
        }

        // onProgressChanged is a nullable function property of the listener, so a listener without
        // that handler is skipped silently.
        mStateListener?.onProgressChanged?.invoke(newProgress)
        // The delegate replaces super rather than adding to it, so the default progress handling
        // runs only when no inner client is set.
        if (mClient != null) mClient!!.onProgressChanged(view, newProgress) else super.onProgressChanged(
            view,
            newProgress
        )
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // The alert is logged before delegating. Whether it counts as handled is decided by the
        // delegate's or super's boolean.
        LogUtils.iTag(
            TAG,
            "onJsAlert() called with: , url = [$url], message = [$message], result = [$result]"
        )
        return if (mClient != null) mClient!!.onJsAlert(
            view,
            url,
            message,
            result
        ) else super.onJsAlert(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        // This log includes the default value, unlike the alert log. The JsPromptResult is passed
        // through untouched for the handler to complete.
        LogUtils.iTag(
            TAG,
            "onJsPrompt() called with: webView = [$view], url = [$url], message = [$message], defaultValue = [$defaultValue], jsPromptResult = [$result]"
        )
        return if (mClient != null) mClient!!.onJsPrompt(
            view,
            url,
            message,
            defaultValue,
            result
        ) else super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onRequestFocus(view: WebView?) {
        if (mClient != null) mClient!!.onRequestFocus(view) else super.onRequestFocus(view)
    }

    /**
     * The single overloads differ only by requestedOrientation; both forward their arguments
     * unchanged.
     */
    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        if (mClient != null) {
            mClient!!.onShowCustomView(view, callback)
        } else {
            super.onShowCustomView(view, callback)
        }
    }

    override fun onShowCustomView(
        view: View?,
        requestedOrientation: Int,
        callback: IX5WebChromeClient.CustomViewCallback?
    ) {
        if (mClient != null) {
            mClient!!.onShowCustomView(view, requestedOrientation, callback)
        } else {
            super.onShowCustomView(view, requestedOrientation, callback)
        }
    }

    /**
     * The Kotlin property videoLoadingProgressView reads the delegate's getter.
     */
    override fun getVideoLoadingProgressView(): View? {
        return if (mClient != null) mClient!!.videoLoadingProgressView else super.getVideoLoadingProgressView()
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissionsCallback?
    ) {
        if (mClient != null) mClient!!.onGeolocationPermissionsShowPrompt(
            origin,
            callback
        ) else super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        if (mClient != null) mClient!!.onGeolocationPermissionsHidePrompt() else super.onGeolocationPermissionsHidePrompt()
    }

    /**
     * The returned boolean comes straight from whichever handler runs, and filePathCallback is
     * forwarded without being wrapped.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParam: WebChromeClient.FileChooserParams?
    ): Boolean {
        return if (mClient != null) mClient!!.onShowFileChooser(
            webView,
            filePathCallback,
            fileChooserParam
        ) else super.onShowFileChooser(webView, filePathCallback, fileChooserParam)
    }

    override fun onReceivedTouchIconUrl(
        view: WebView?,
        url: String?,
        precomposed: Boolean
    ) {
        if (mClient != null) mClient!!.onReceivedTouchIconUrl(
            view,
            url,
            precomposed
        ) else super.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        if (mClient != null) mClient!!.onReceivedIcon(view, icon) else super.onReceivedIcon(
            view,
            icon
        )
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return if (mClient != null) mClient!!.defaultVideoPoster else super.getDefaultVideoPoster()
    }

    /**
     * All six quota values and the updater are passed through unchanged; this class never adjusts
     * the quota itself.
     */
    override fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater?
    ) {
        if (mClient != null) mClient!!.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            quota,
            estimatedDatabaseSize,
            totalQuota,
            quotaUpdater
        ) else super.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            quota,
            estimatedDatabaseSize,
            totalQuota,
            quotaUpdater
        )
    }

    /**
     * Titles are not logged or forwarded to the state listener; only the delegate or super sees
     * them.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (mClient != null) mClient!!.onReceivedTitle(view, title) else super.onReceivedTitle(
            view,
            title
        )
    }

    override fun onReachedMaxAppCacheSize(
        requiredStorage: Long,
        quota: Long,
        quotaUpdater: WebStorage.QuotaUpdater?
    ) {
        if (mClient != null) mClient!!.onReachedMaxAppCacheSize(
            requiredStorage,
            quota,
            quotaUpdater
        ) else super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)
    }

    override fun getVisitedHistory(callback: ValueCallback<Array<String?>?>?) {
        if (mClient != null) mClient!!.getVisitedHistory(callback) else super.getVisitedHistory(
            callback
        )
    }

    /**
     * Unlike alert and prompt, confirm and before-unload dialogs are not logged here.
     */
    override fun onJsConfirm(
        webView: WebView?,
        url: String?,
        message: String?,
        jsResult: JsResult?
    ): Boolean {
        return if (mClient != null) mClient!!.onJsConfirm(
            webView,
            url,
            message,
            jsResult
        ) else super.onJsConfirm(webView, url, message, jsResult)
    }

    override fun onJsTimeout(): Boolean {
        return if (mClient != null) mClient!!.onJsTimeout() else super.onJsTimeout()
    }

    override fun onJsBeforeUnload(
        webView: WebView?,
        url: String?,
        message: String?,
        jsResult: JsResult?
    ): Boolean {
        return if (mClient != null) mClient!!.onJsBeforeUnload(
            webView,
            url,
            message,
            jsResult
        ) else super.onJsBeforeUnload(webView, url, message, jsResult)
    }

    /**
     * resultMsg is handed on as is, so whichever handler runs is the one that must deal with the
     * new-window request.
     */
    override fun onCreateWindow(
        webView: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return if (mClient != null) mClient!!.onCreateWindow(
            webView,
            isDialog,
            isUserGesture,
            resultMsg
        ) else super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg)
    }

    override fun onCloseWindow(window: WebView?) {
        if (mClient != null) mClient!!.onCloseWindow(window) else super.onCloseWindow(window)
    }

    override fun onHideCustomView() {
        if (mClient != null) mClient!!.onHideCustomView() else super.onHideCustomView()
    }

    /**
     * This older chooser entry takes a single Uri callback, while onShowFileChooser takes an
     * array.
     */
    override fun openFileChooser(
        callback: ValueCallback<Uri?>?,
        acceptType: String?,
        capture: String?
    ) {
        if (mClient != null) mClient!!.openFileChooser(callback, acceptType, capture) else super.openFileChooser(
            callback,
            acceptType,
            capture
        )
    }
}
