/*
 * Builds the web view implementation chosen by WebViewType. It wraps the given context, or the
 * application context from Utils.getApp() when none is passed, in a MutableContextWrapper, whose
 * base context can later be replaced through setBaseContext.
 */
package com.soldador.axxolcomm.web.factory

import android.content.Context
import android.content.MutableContextWrapper
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.axxolcomm.web.view.SysWebView
import com.soldador.axxolcomm.web.view.X5WebView

class WebFactory {

    fun createWebView(
        type: WebViewType,
        context: Context? = null
    ): OLWebView {
        // The when is used as an expression with no else branch, so it must cover every
        // WebViewType; a new type fails to compile until it gets a branch here.
        return when (type) {
            WebViewType.TYPE_X5 -> {
                X5WebView(
                    MutableContextWrapper(
                        context ?: Utils.getApp()
                    )
                )
            }
            WebViewType.TYPE_SYS -> {
                SysWebView(
                    MutableContextWrapper(
                        context ?: Utils.getApp()
                    )
                )
            }
        }
    }
}
