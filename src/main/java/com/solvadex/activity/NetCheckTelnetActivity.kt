/*
 * Lets the user type an address, run a telnet check on it through the view model, and read the
 * results as an appended log. The button handler passes the typed text to telnet and hides the
 * keyboard. The observer appends each response. When a response's telnet flag is false, it also
 * reports the URL and the whole log to the router's BI log service.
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
import com.solvadex.activity.viewmodel.NetCheckTelnetViewModel
import com.solvadex.base.GSBaseActivity
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.title.TitleBar

class NetCheckTelnetActivity : GSBaseActivity(), View.OnClickListener {

    private var mNetCheckTelnetViewModel: NetCheckTelnetViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_net_check_telnet_view)

        initView()
        initViewModel()
        observeLiveData()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.vTitle).setLeftListener(this)
        findViewById<Button>(R.id.btnTelnet).setOnClickListener(this)
    }

    private fun initViewModel() {
        mNetCheckTelnetViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            NetCheckTelnetViewModel::class.java)
    }

    private fun observeLiveData() {
        mNetCheckTelnetViewModel?.telnetResponse?.observe(this){
            it?.let {
                // Each response is added after the existing text, so earlier results stay visible.
                findViewById<TextView>(R.id.telnetContent).text = findViewById<TextView>(R.id.telnetContent).text.toString()+it.telnetResponse + " \n\r"
                // A null flag sends no log; only false does, and "" is sent as the URL when url is
                // null.
                if(it.telnet == false){
                    AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)?.collectPerformanceLog("10",
                        it.url?:"","",findViewById<TextView>(R.id.telnetContent).text.toString())
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTitleLeft -> finish()
            R.id.btnTelnet -> {
                // The typed text is passed on as it is, even when it is empty.
                findViewById<EditText>(R.id.etTelnet).text.toString()?.let {
                    mNetCheckTelnetViewModel?.telnet(url = it)
                }
                hideSoftInput(findViewById<EditText>(R.id.etTelnet))
            }
        }
    }

    /**
     * Sets a light grey status bar and switches it to light mode.
     */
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
        // Any exception from the input method service is caught and ignored, so it does not leave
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
