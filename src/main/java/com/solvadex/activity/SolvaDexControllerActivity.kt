/*
 * Developer settings screen whose three checkboxes toggle the proxy, weak-password-check and shark
 * flags, storing each one under the GSController preferences. Proxy and weak-password changes also
 * update GSBaseConstants immediately, while shark is only saved; the title bar's left button
 * closes the screen.
 */
package com.solvadex.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.title.TitleBar
import com.rennoria.sdk.agent.engine.external.MethodInfo

class SolvaDexControllerActivity : GSBaseActivity(), View.OnClickListener {

    companion object {
        val Tag = "GSController"
        val USER_SUPPORT_PROXY = "USER_SUPPORT_PROXY"
        val USER_SHARK = "USER_SHARK"
        val CLOSE_WEAK_PSW_CHECK = "CLOSE_WEAK_PSW_CHECK"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baselib_activity_controller_view)
        initView()
    }

    /**
     * The proxy and weak-password boxes start from the in-memory GSBaseConstants values, not from
     * preferences, and the shark box reads its preference with a default of false. Each box's
     * checked state is set before its listener is attached, so setting it writes nothing.
     */
    private fun initView() {
        findViewById<CheckBox>(R.id.cbUseOpenProxy).isChecked =
            GSBaseConstants.isSupportProxy
        findViewById<CheckBox>(R.id.cbUseOpenProxy)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onUseProxyChanged(buttonView, isChecked)
            }
        findViewById<CheckBox>(R.id.cbCloseWeakPswCheck).isChecked =
            GSBaseConstants.isCloseWeakPswCheck
        findViewById<CheckBox>(R.id.cbCloseWeakPswCheck)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onCloseWeakPswCheckChanged(buttonView, isChecked)
            }
        findViewById<CheckBox>(R.id.cbShark).isChecked =
            SharedPreferenceUtil.getBooleanValueFromSP(Tag, USER_SHARK, false)
        findViewById<CheckBox>(R.id.cbShark)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onSharkChanged(buttonView, isChecked)
            }
        findViewById<TitleBar>(R.id.tbTitle).setLeftListener(this)
    }

    private fun onUseProxyChanged(buttonView: CompoundButton?, isSupportProxy: Boolean) {
        GSBaseConstants.isSupportProxy = isSupportProxy
        SharedPreferenceUtil.setBooleanDataIntoSP(Tag, USER_SUPPORT_PROXY, isSupportProxy)
    }

    private fun onCloseWeakPswCheckChanged(buttonView: CompoundButton, isCloseWeakPswCheck: Boolean) {
        GSBaseConstants.isCloseWeakPswCheck = isCloseWeakPswCheck
        SharedPreferenceUtil.setBooleanDataIntoSP(Tag, CLOSE_WEAK_PSW_CHECK, isCloseWeakPswCheck)
    }

    private fun onSharkChanged(buttonView: CompoundButton?, isSharkOpen: Boolean) {
        // Only the stored value changes; unlike the other two handlers, no in-memory flag is set.
        SharedPreferenceUtil.setBooleanDataIntoSP(Tag, USER_SHARK, isSharkOpen)
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, SolvaDexControllerActivity::class.java)
        // Only the view with id llTitleLeft finishes the activity; other clicks do nothing.
        when (v?.id) {
            R.id.llTitleLeft -> finish()
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * Left empty, so kick-out and update checks do nothing on this screen.
     */
    override fun kickOut(message: String?) {
    }

    override fun checkUpdate() {
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Switches status-bar content to light mode after the base class's setup.
        StatusBarUtil.setLightMode(this)
    }
}
