/*
 * Holds process-wide hybrid state in a companion object: a route string, the user and pd values,
 * and a map of IWebViewIntercepter objects keyed by page name. The add and remove calls fill that
 * map and getIntercepter reads it.
 */
package com.soldador.base.hybrid

import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.hybrid.base.IWebViewIntercepter

class HybridConstants {

    companion object {
        const val AXXWebActivityWithTransparent = "/activity/AXXWebActivityWithTransparent"
        var user: JSONObject? = null
        var pd: String? = null

        private val intercepters: HashMap<String, IWebViewIntercepter> = HashMap()

        fun addIntercepter(pageName: String, intercepter: IWebViewIntercepter) {
            intercepters[pageName] = intercepter
        }

        fun removeIntercepter(pageName: String) {
            intercepters.remove(pageName)
        }

        fun removeAllIntercepters() {
            intercepters.clear()
        }

        fun getIntercepter(pageName: String): IWebViewIntercepter? {
            val index = pageName.indexOf('?')
            // Drops the query before the lookup, so "home?id=3" looks up "home". A "?" at position
            // 0 leaves the name whole, so "?x" looks up "?x".
            val tempName = pageName.substring(0, if (index > 0) index else pageName.length)
            val intercepter = intercepters[tempName]
            ReportLog.method("HybridConstants", "getIntercepter", "查找：$tempName 是否查到：${intercepter != null}")
            return intercepter
        }
    }

}
