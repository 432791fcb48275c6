/*
 * Keeps one shared pool of up to two X5 web views built ahead of time while the main thread is
 * idle, and hands them out bound to an Activity. preload must run on the main thread; it registers
 * one idle handler that adds one view per idle pass until the pool is full, then removes itself.
 * getWebView pops a pooled view for X5 requests, or builds a new one when the pool is empty or the
 * type is system. Either way the view then gets the Activity's lifecycle attached.
 */
package com.soldador.axxolcomm.web.cache

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.os.MessageQueue

import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.factory.WebFactory
import com.soldador.axxolcomm.web.factory.WebViewType
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.axxolcomm.web.view.SysWebView
import com.soldador.axxolcomm.web.view.X5WebView

import java.util.Stack

import kotlin.LazyThreadSafetyMode

class PreloadWebView private constructor() {

    private val TAG = "PreloadWebView"

    companion object {
        /**
         * Created on first access; SYNCHRONIZED mode makes concurrent first calls share one
         * instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PreloadWebView()
        }
        // Callers use the Java accessor form.
        @JvmName("instanceOf") fun getInstance() = instance
    }

    private val maxCacheNum = 2
    /**
     * A stack, so the most recently built view is handed out first.
     */
    private val mCacheWebViewStack: Stack<OLWebView> by lazy { Stack<OLWebView>() }
    private val mWebFactory: WebFactory by lazy { WebFactory() }
    private lateinit var mIdleHandler: MessageQueue.IdleHandler

    fun preload() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw RuntimeException("PreloadWebView must initialize in main thread")
        }
        LogUtils.iTag(TAG, "初始化开始.......")
        // Because of this check, later preload calls add no second handler, and views taken by
        // getWebView are not rebuilt.
        if (!::mIdleHandler.isInitialized) {
            // Starting empty, the first idle pass pushes a view (size 1) and returns true to stay
            // registered. The second pass pushes another (size 2) and returns false, which removes
            // the handler.
            mIdleHandler = MessageQueue.IdleHandler {
                LogUtils.getConfig().setGlobalTag(null)
                LogUtils.iTag(TAG, "IdleHandler called......")
                if (mCacheWebViewStack.size < maxCacheNum) {
                    // Pooled views are built without a context; getWebView rebinds them to the
                    // Activity later.
                    mCacheWebViewStack.push(mWebFactory.createWebView(WebViewType.TYPE_X5, null))
                    LogUtils.iTag(TAG, "预创建X5WebView,当前缓存数量 =  ${mCacheWebViewStack.size}")
                }
                mCacheWebViewStack.size < maxCacheNum
            }
            Looper.myQueue().addIdleHandler(mIdleHandler)
        }
    }

    fun getWebView(context: Context?, type: WebViewType = WebViewType.TYPE_X5): OLWebView {
        // A null or non-Activity context throws here, before any view is taken from the pool.
        if (context !is Activity) {
            throw RuntimeException("WebView's Context must be Activity's Context!!!")
        }
        val web: OLWebView
        if (mCacheWebViewStack.isEmpty() || type != WebViewType.TYPE_X5) {
            web = mWebFactory.createWebView(type, context)
        } else {
            web = mCacheWebViewStack.pop()
            var ctx: MutableContextWrapper? = null
            when (type) {
                WebViewType.TYPE_X5 -> {
                    ctx = (web as? X5WebView)?.context as? MutableContextWrapper
                }
                WebViewType.TYPE_SYS -> {
                    ctx = (web as? SysWebView)?.context as? MutableContextWrapper
                }
            }
            // Swaps the pooled view's base context to the Activity. If the view's context is not a
            // MutableContextWrapper, the safe cast yields null and nothing is rebound.
            ctx?.setBaseContext(context)
        }
        // Runs for fresh and pooled views alike.
        web.attachLifecycle(context)
        val webType = when (type) {
            WebViewType.TYPE_X5 -> "X5WebView"
            WebViewType.TYPE_SYS -> "系统WebView"
        }
        val getWebView =
            "调用 getWebView() 获取WebView, context = $context, type = $webType, web = $web"

        LogUtils.iTag(TAG, getWebView)
        ReportLog.log(TAG, getWebView)
        return web
    }
}
