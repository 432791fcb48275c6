/*
 * Lets the user type a host, runs a ping through NetCheckPingViewModel and appends each result to
 * a text view. onCreate builds the views, then the ViewModel, then the observer. This order is
 * needed because observeLiveData reaches the ViewModel through a safe call and would silently
 * register nothing if it ran first. mPingBean keeps the latest result and decides whether a new
 * tap may start a ping. Results whose ping flag is false are also reported to the BI log service.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.R
import com.solvadex.activity.viewmodel.NetCheckPingViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.net.netcheck.PingBean
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.title.TitleBar
import com.rennoria.sdk.agent.engine.external.MethodInfo

class NetCheckPingActivity : GSBaseActivity(), View.OnClickListener {

    private var mNetCheckPingViewModel: NetCheckPingViewModel? = null
    /**
     * Null until the first result arrives. After that it holds the latest result, which gates the
     * ping button.
     */
    private var mPingBean: PingBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_ping_view)
        initView()
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<Button>(R.id.btnPing).setOnClickListener(this)
    }

    private fun initViewModel() {
        // NewInstanceFactory builds the ViewModel through its no-argument constructor, and the
        // ViewModel is kept in this activity's ViewModelStore across configuration changes.
        mNetCheckPingViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            NetCheckPingViewModel::class.java
        )
    }

    private fun observeLiveData() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the screen is started.
        mNetCheckPingViewModel?.pingResponse?.observe(this@NetCheckPingActivity, Observer {
            var pingBean: PingBean? = it
            mPingBean = pingBean
            pingBean?.let {
                // Appends and never clears, so the text grows across runs, with each entry ending
                // in " \n\r".
                findViewById<TextView>(R.id.pingContent).text =
                    findViewById<TextView>(R.id.pingContent).text.toString() + pingBean.pingResponse + " \n\r"
                // Only an explicit false is logged, and any other value skips logging. The log
                // entry carries the url, or "" if there is none, plus the whole accumulated text
                // rather than just this response.
                if (it.ping == false) {
                    //ping出来的结果不正确，埋BI
                    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                        ?.collectPerformanceLog("10", it.url ?: "", "", findViewById<TextView>(R.id.pingContent).text.toString())
                }
            }
        })
    }


    override fun checkUpdate() {
    }

    override fun kickOut(message: String?) {
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, NetCheckPingActivity::class.java)
        when (v?.id) {
            R.id.llTitleLeft -> {
                finish()
            }
            R.id.btnPing -> {
                val url = findViewById<EditText>(R.id.etPing).text.toString()
                // A ping starts when there is no result yet or the latest has ping == false. After
                // any other result, such as true, the tap only shows a toast.
                if (null == mPingBean) {
                    // 首次操作
                    url?.let { mNetCheckPingViewModel?.ping(it) }
                } else if (null != mPingBean && mPingBean!!.ping == false) {
                    //连续ping
                    url?.let { mNetCheckPingViewModel?.ping(it) }
                } else {
                    ToastUtil.showToast("请稍等，正在ping...")
                }
                // The keyboard is hidden after every ping-button tap, whichever branch ran.
                hideSoftInput(findViewById<EditText>(R.id.etPing))
            }
            else -> {
            }
        }
        MethodInfo.onClickEventEnd()
    }

    override fun setStatusBar() {
        setStatusBar(Color.parseColor("#E0E0E0"), 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * A null view is ignored, and any exception while hiding is swallowed. If hiding fails, the
     * keyboard just stays open instead of crashing the screen.
     */
    private fun hideSoftInput(et: View?) {
        if (null == et) {
            return
        }
        try {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                et.windowToken,
                0
            ) //隐藏键盘
        } catch (e: Exception) {
        }
    }
}
