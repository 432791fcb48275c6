/*
 * Fragment version of the ordinary activity base. initView runs once the host activity is created,
 * and onResume and onPause report session timing against the host activity. Pausing or stopping
 * dismisses any progress dialog, and no page start or end events are sent here.
 */
package com.soldador.base.mvp

import android.os.Bundle

import com.soldador.base.BaseFragment
import com.soldador.base.BaseSdkConfig
import com.soldador.base.inter.BaseManager
import com.umeng.analytics.MobclickAgent

abstract class GSBaseOrdinaryFragment : BaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState);
        initView()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(activity) // 统计时长
        loadData();
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(activity)
        dismissProgressDialog()
    }

    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
    }

    /**
     * Unlike the activity version, key may be null here and is passed through as it is.
     */
    open fun collectClick(key: String?, value: String?) {
        if (BaseSdkConfig.baseManager != null) {
            val baseManager: BaseManager? = BaseSdkConfig.baseManager
            baseManager!!.getBIManager().collectClick(getTAG(), key, value)
        }
    }

    private fun loadData() {}


    abstract fun initView()
}
