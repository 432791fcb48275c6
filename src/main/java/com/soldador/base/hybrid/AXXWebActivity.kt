/*
 * Activity variant whose web view hook tints the view with the bgColor integer from the page's
 * JSON data. It keeps the default background when the value is 0 or absent.
 */
package com.soldador.base.hybrid

import android.text.TextUtils

import org.json.JSONObject

class AXXWebActivity : AXXBaseWebActivity() {

    companion object {
        private const val PERMISSION_REQUEST = 12
    }

    private var mBgColor: Int = 0
    private var isShowMessage = false

    override fun setWebViewConfig(webView: HybridWebView?) {
        if (!TextUtils.isEmpty(getPageData())) {
            val jsonObject = JSONObject(getPageData() ?: "")
            mBgColor = jsonObject.optInt("bgColor", 0)
        }
        if (mBgColor == 0) return
        webView?.setBackgroundColor(mBgColor)
    }




}
