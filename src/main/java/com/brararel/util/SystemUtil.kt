package com.brararel.util

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject

/**
 * The H5 module pages' parameters and the web containers that show them. A page's parameter
 * text is the one the JS navigation sends: {"type": page file, "params": {...}} (plus "url" for
 * an outside page).
 */
object SystemUtil {

    /** The parameter text of the module page [pageName] (e.g. "wrongList.web.js") with [params]. */
    @JvmStatic
    fun generateDefautJsonStr(params: JSONObject?, pageName: String?): String {
        val json = JSONObject()
        json.put("type", pageName ?: "")
        json.put("params", params ?: JSONObject())
        return json.toString()
    }

    /** The parameter text of an outside page [url] of kind [type] with [params]. */
    @JvmStatic
    fun generateJsonStr(params: JSONObject?, url: String?, type: String?): String {
        val json = JSONObject()
        json.put("url", url ?: "")
        json.put("type", type ?: "")
        json.put("params", params ?: JSONObject())
        return json.toString()
    }

    @JvmStatic
    @JvmOverloads
    fun gotoWebPage(activity: Activity?, url: String?, jsonStr: String?, packageTag: String? = null) {
        if (TextUtils.isEmpty(url)) return
        SchemeDispatcher.jumpPage(activity, containerLink("weexWebView", url, jsonStr, packageTag))
    }

    @JvmStatic
    @JvmOverloads
    fun gotoLandscapeWebPage(activity: Activity?, url: String?, jsonStr: String?, packageTag: String? = null) {
        if (TextUtils.isEmpty(url)) return
        SchemeDispatcher.jumpPage(activity, containerLink("landscapeWeexWebView", url, jsonStr, packageTag))
    }

    /** axx://[route]?url=…&param=…[&packageTag=…], each value encoded. */
    internal fun containerLink(route: String, url: String?, jsonStr: String?, packageTag: String?): String {
        val builder = Uri.Builder().scheme("axx").authority(route)
            .appendQueryParameter("url", url ?: "")
            .appendQueryParameter("param", jsonStr ?: "")
        if (!packageTag.isNullOrEmpty()) builder.appendQueryParameter("packageTag", packageTag)
        return builder.build().toString()
    }
}
