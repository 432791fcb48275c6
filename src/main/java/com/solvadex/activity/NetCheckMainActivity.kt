/*
 * Serves as the hub screen for network checks. It shows the device ID and user ID and sends each
 * tap to the ping, telnet, traceroute, quick-check or per-domain screen. All navigation goes
 * through onClick, and only the quick-check branch passes data, a JSON array of one domain under
 * "domains".
 */
package com.solvadex.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.title.TitleBar
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo

class NetCheckMainActivity : GSBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_main_view)
        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<TextView>(R.id.tvPing).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTelnet).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTraceRoute).setOnClickListener(this)
        findViewById<TextView>(R.id.tvQuickNetCheck).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDirectNetCheck).setOnClickListener(this)
        // The device ID and user ID are read from GSBaseConstants once, in onCreate. Later changes
        // to them don't show until the screen is created again.
        findViewById<TextView>(R.id.tvDeviceNum).text = "设备号：${GSBaseConstants.deviceInfoBean.deviceId}"
        findViewById<TextView>(R.id.tvUserId).text = "用户ID：${GSBaseConstants.userId}"
    }


    override fun onClick(v: View?) {
        // The MethodInfo enter and end calls wrap every branch, since none of them returns early.
        MethodInfo.onClickEventEnter(v, NetCheckMainActivity::class.java)
        when (v?.id) {
            R.id.llTitleLeft -> {
                finish()
            }
            R.id.tvPing -> {
                startActivity(Intent(this, NetCheckPingActivity::class.java))
            }
            R.id.tvTelnet -> {
                startActivity(Intent(this, NetCheckTelnetActivity::class.java))
            }
            R.id.tvTraceRoute -> {
                startActivity(Intent(this, NetCheckTraceRouteActivity::class.java))
            }
            R.id.tvQuickNetCheck -> {
                var quickActivity = NetCheckQuickActivity::class.java
                val intent = Intent(this, quickActivity)
                // Always checks this single fixed domain (or the first host of the system property
                // "app.netcheck.hosts"). It is sent as a one-element JSON array under "domains",
                // the key the quick screen reads.
                val domain = System.getProperty("app.netcheck.hosts")?.substringBefore(",") ?: "www.edu.example"
                intent.putExtra("domains", FastJsonInstrumentation.toJSONString(listOf(domain)))
                startActivity(intent)
            }
            R.id.tvDirectNetCheck -> {
                // Opens the domain list, where any built-in or custom domain can be checked on its
                // own.
                startActivity(Intent(this, NetCheckAgainstActivity::class.java))
            }
            else -> {
            }
        }
        MethodInfo.onClickEventEnd()
    }

    override fun setStatusBar() {
        // Sets a light grey status bar with 0 as the second argument, then switches the bar to
        // light mode.
        setStatusBar(Color.parseColor("#E0E0E0"), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun checkUpdate() {
    }

    override fun kickOut(message: String?) {
    }
}
