package com.soldador.weex.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.soldador.weex.R
import com.soldador.weex.base.BaseWebViewActivity
import com.soldador.weex.component.WXGSWeb

/**
 * A legacy web page shown as a dialog over the page that opened it (route weexDialogWebView).
 */
class WebDialogActivity : BaseWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weex_activity_second_degrade)
        mWebView = WXGSWeb(this)
        getData(findViewById<RelativeLayout>(R.id.container))
    }
}
