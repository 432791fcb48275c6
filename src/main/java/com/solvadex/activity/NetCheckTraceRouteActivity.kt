/*
 * Runs a trace route to an address typed by the user and shows each response as an appended log.
 * The observer stores the latest bean in mTraceRouteBean. The button handler reads that bean to
 * decide whether a new trace may start: only when no bean has arrived yet, or the last one has
 * traceRoute false. A response with traceRoute false also sends the URL and the whole log to the
 * router's BI log service.
 */
package com.solvadex.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckTraceRouteViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.net.netcheck.TraceRouteBean
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.title.TitleBar

class NetCheckTraceRouteActivity : GSBaseActivity(), View.OnClickListener {

    /**
     * Holds the latest bean from the view model. It is null until the first response, and it
     * becomes null again if a null value is emitted.
     */
    private var mTraceRouteBean: TraceRouteBean? = null

    private var mNetCheckTraceRouteViewModel: NetCheckTraceRouteViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_traceroute_view)

        initView()
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<Button>(R.id.btnTraceRoute).setOnClickListener(this)
    }

    private fun initViewModel() {
        mNetCheckTraceRouteViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            NetCheckTraceRouteViewModel::class.java)
    }

    private fun observeLiveData() {
        mNetCheckTraceRouteViewModel?.traceRouteResponse?.observe(this){
            mTraceRouteBean = it
            it?.let {
                // Appends the response after the current text, so the log grows in the order
                // responses arrive.
                findViewById<TextView>(R.id.traceRouteContent).text = findViewById<TextView>(R.id.traceRouteContent).text.toString()+it.traceRouteResponse + " \n\r"
                // Only false sends a log; a null url is reported as "".
                if(it.traceRoute == false){
                    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)?.collectPerformanceLog("10",
                        it.url?:"","",findViewById<TextView>(R.id.traceRouteContent).text.toString())
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
            R.id.btnTraceRoute -> {
                var url = findViewById<EditText>(R.id.etTraceRoute).text.toString()
                // Prevents overlapping runs. If a stored bean has traceRoute true or null, a toast
                // asks the user to wait and no new trace is started.
                if(mTraceRouteBean == null){
                    url.let { mNetCheckTraceRouteViewModel?.traceRoute(url) }
                }else {
                    if(mTraceRouteBean!!.traceRoute == false){
                        url.let { mNetCheckTraceRouteViewModel?.traceRoute(url) }
                    }else {
                        ToastUtil.showToast("请稍等，正在traceRoute...")
                    }
                }
                // The keyboard is hidden whether or not a trace was started.
                hideSoftInput(findViewById<EditText>(R.id.etTraceRoute))
            }
        }
    }

    override fun setStatusBar() {
        val color = Color.parseColor("#E0E0E0")
        setStatusBar(color,0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * 收起软键盘
     */
    private fun hideSoftInput(view: View?) {
        if (view == null) {
            return
        }
        // Exceptions from the input method service are swallowed, so they do not propagate out of
        // the click handler.
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun checkUpdate() {
    }

    override fun kickOut(message: String) {
    }
}
