/*
 * Shows web content in a full-screen activity that hides the system status bar, then hands the
 * layout's container to the base class through getData.
 */
package com.soldador.weex.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import com.soldador.weex.R
import com.soldador.weex.base.BaseWebViewActivity
import com.soldador.weex.component.WXGSWeb
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.StatusBarUtil

/**
 * 横屏的web
 */
class LandscapeActivity : BaseWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.weex_activity_second_degrade)
        mWebView = WXGSWeb(this)
        AndroidBug5497Workaround.assistActivity(this)

        getData(findViewById<RelativeLayout>(R.id.container))
    }

    override fun setStatusBar() {
        // Overrides the base status-bar setup: mRootView is laid under a translucent status bar,
        // and light mode is applied.
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
        StatusBarUtil.setLightMode(this)
    }

}
