/*
 * Shows web content in an ordinary, non-fullscreen activity: it inflates the same layout as
 * LandscapeActivity, creates a WXGSWeb and passes the container to getData.
 */
package com.soldador.weex.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.soldador.weex.R
import com.soldador.weex.base.BaseWebViewActivity
import com.soldador.weex.component.WXGSWeb
import com.soldador.base.hybrid.AndroidBug5497Workaround
import com.solvadex.utils.StatusBarUtil

class SecondDegradeActivity : BaseWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weex_activity_second_degrade)
        mWebView = WXGSWeb(this)
        AndroidBug5497Workaround.assistActivity(this)

        getData(findViewById<RelativeLayout>(R.id.container))
    }

    /**
     * Same status-bar setup as LandscapeActivity, with mRootView under a translucent bar in light
     * mode.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mRootView)
        StatusBarUtil.setLightMode(this)
    }

}
