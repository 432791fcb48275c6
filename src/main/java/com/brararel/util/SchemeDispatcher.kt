package com.brararel.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mzule.activityrouter.router.Routers
import com.renvitix.axxkibana.log.LogUtil
import com.soldador.base.global.RoutePath
import com.solvadex.base.GSBaseApplication

/**
 * Opens a page from a link: an ARouter path ("/app/orderList") through ARouter, an `axx://` link
 * through the ActivityRouter tables (the RouterMapping_* classes), an http(s) address in the web
 * page ("/web/GSWeb" with the "url" extra). The H5 module pages open in the web containers of the
 * `axx://` table with the "url" and "param" extras.
 */
object SchemeDispatcher {
    private const val TAG = "SchemeDispatcher"

    /** The same as [jumpPage] from the running application, for callers with no activity. */
    @JvmStatic
    fun jumpPage(url: String?) {
        jumpPage(null, url)
    }

    /**
     * Opens [url] from [activity] (from the application when null). Returns whether a page was
     * opened; an empty or unknown link opens nothing.
     */
    @JvmStatic
    fun jumpPage(activity: Activity?, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val link = url.trim()
        val context: Context? = activity ?: GSBaseApplication.getApplication()
        return try {
            when {
                link.startsWith("/") -> {
                    ARouter.getInstance().build(link).navigation(context)
                    true
                }
                link.startsWith("http://", true) || link.startsWith("https://", true) -> {
                    ARouter.getInstance().build(RoutePath.web).withString("url", link).navigation(context)
                    true
                }
                context != null && link.contains("://") -> Routers.open(context, Uri.parse(link))
                else -> {
                    LogUtil.w("$TAG no page for $link")
                    false
                }
            }
        } catch (e: Exception) {
            LogUtil.e("$TAG jumpPage $link: $e")
            false
        }
    }

    /** An H5 module page ([url] is its address, [jsonStr] its parameters) in the portrait web container. */
    @JvmStatic
    fun gotoWebPage(activity: Activity?, url: String?, jsonStr: String?) {
        SystemUtil.gotoWebPage(activity, url, jsonStr)
    }

    /** As [gotoWebPage], in the landscape web container. */
    @JvmStatic
    fun gotoLandscapeWebPage(activity: Activity?, url: String?, jsonStr: String?) {
        SystemUtil.gotoLandscapeWebPage(activity, url, jsonStr)
    }

    /** An H5 module page shown as a dialog over [activity]. */
    @JvmStatic
    fun openH5Dialog(activity: Activity?, url: String?, jsonStr: String?) {
        if (TextUtils.isEmpty(url)) return
        jumpPage(activity, SystemUtil.containerLink("weexDialogWebView", url, jsonStr, null))
    }

    /** An outside http(s) page in the http web container, titled [title]. */
    @JvmStatic
    fun gotoHttpWebPage(activity: Activity?, url: String?, title: String?, jsonStr: String?) {
        if (TextUtils.isEmpty(url)) return
        val link = Uri.parse(SystemUtil.containerLink("httpWebView", url, jsonStr, null)).buildUpon()
            .appendQueryParameter("title", title ?: "")
            .build().toString()
        jumpPage(activity, link)
    }
}
