/*
 * Runs a quick network check over a list of domains passed in the launching intent, and shows its
 * output as a running log. onCreate fills in user and device details, binds the view model,
 * registers observers on its ping, telnet and trace route LiveData, copies the domains into the
 * view model and only then starts the check. Each observer appends to one shared TextView and
 * scrolls to the bottom. When the finish flag turns true, the domain list and the whole log are
 * sent through the router's BI log service.
 */
package com.solvadex.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSON
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckQuickViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.title.TitleBar

class NetCheckQuickActivity : GSBaseActivity(), View.OnClickListener {

    private var mNetCheckQuickViewModel: NetCheckQuickViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_quick_view)
        initView()
        initViewModel()
        observeLiveData()
        getIntentData()
        // This is called last, after the observers are registered and mAddress has been filled
        // from the intent.
        mNetCheckQuickViewModel?.startQucikNetCheck()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<TextView>(R.id.tvUserId).text = "用户ID：${GSBaseConstants.userId}"
        findViewById<TextView>(R.id.tvVersion).text = "客户端版本：${GSBaseConstants.deviceInfoBean?.appVersion}"
        findViewById<TextView>(R.id.tvBrand).text = "品牌：${Build.BRAND}"
        findViewById<TextView>(R.id.tvModel).text = "型号：${Build.MODEL}"
    }

    private fun initViewModel() {
        mNetCheckQuickViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            NetCheckQuickViewModel::class.java)
    }

    /**
     * Parses the "domains" extra as a JSON array of strings, such as ["a.com","b.com"], into the
     * view model's mAddress. If the extra is absent it throws, so onCreate ends before the check
     * is started.
     */
    private fun getIntentData() {
        if(intent.hasExtra("domains")){
            val domains = JSON.parseArray(intent.getStringExtra("domains"),String::class.java)
            mNetCheckQuickViewModel?.mAddress = domains as ArrayList<String>
        }else {
            throw Exception("缺少域名参数")
        }
    }

    private fun observeLiveData() {
        mNetCheckQuickViewModel?.pingResponse?.observe(this) {
            it?.let {
                // The log is rebuilt as the old text plus the new line, so the TextView keeps
                // every result in the order it arrived.
                findViewById<TextView>(R.id.tvContent).text = findViewById<TextView>(R.id.tvContent).text.toString()+it.pingResponse + " \n\r"
                // Scrolling to the content layout's height keeps the newest line in view.
                findViewById<ScrollView>(R.id.svContent).smoothScrollTo(0,findViewById<LinearLayout>(
                    R.id.llContent).height)
            }
        }
        mNetCheckQuickViewModel?.telnetResponse?.observe(this){
            it?.let {
                findViewById<TextView>(R.id.tvContent).text = findViewById<TextView>(R.id.tvContent).text.toString()+it.telnetResponse + " \n\r"
                findViewById<ScrollView>(R.id.svContent).smoothScrollTo(0,
                    findViewById<LinearLayout>(
                        R.id.llContent
                    ).height)
            }
        }
        mNetCheckQuickViewModel?.traceRouteResponse?.observe(this){
            it?.let {
                findViewById<TextView>(R.id.tvContent).text = findViewById<TextView>(R.id.tvContent).text.toString()+it.traceRouteResponse + " \n\r"
                findViewById<ScrollView>(R.id.svContent).smoothScrollTo(0, findViewById<LinearLayout>(R.id.llContent).height)
            }
        }
        mNetCheckQuickViewModel?.checkFinishStatus?.observe(this){
            // Only a true value sends a log; false or null does nothing. The log carries the
            // domains as JSON and all the text shown so far.
            if(it == true){
               AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)?.collectPerformanceLog("10",
                   JSON.toJSONString(mNetCheckQuickViewModel?.mAddress),"",findViewById<TextView>(R.id.tvContent).text.toString())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
        }
    }

    override fun checkUpdate() {
    }

    override fun kickOut(message: String) {
    }
}
