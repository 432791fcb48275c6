/*
 * Base activity that shows a layout chosen by a subclass and ties MobclickAgent analytics to the
 * lifecycle. onCreate sets the content view, status bar color and views only when getLayoutId
 * returns nonzero. onStart and onStop open and close a page record under getTAG(), and onResume
 * and onPause bracket session timing. Both pause and stop dismiss any progress dialog.
 */
package com.soldador.base.mvp

import android.os.Bundle

import com.soldador.base.BaseActivity
import com.soldador.base.BaseSdkConfig
import com.soldador.base.inter.BaseManager
import com.umeng.analytics.MobclickAgent

abstract class GSBaseOrdinaryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        // A layout id of 0 also skips setStatusBarColor and initView, so a subclass returning 0
        // must set up its own content.
        if (0 != layoutId) {
            setContentView(layoutId)
            setStatusBarColor()
            initView()
        }
    }

    override fun onStart() {
        super.onStart()
        MobclickAgent.onPageStart(getTAG())
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this) // 统计时长
        loadData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        dismissProgressDialog()
    }

    override fun onStop() {
        super.onStop()
        MobclickAgent.onPageEnd(getTAG())
        dismissProgressDialog()
    }

    open fun collectClick(key: String, value: String?) {
        // Sends the click with this page's tag to the configured BI manager, and does nothing
        // while no base manager is set.
        if (BaseSdkConfig.baseManager != null) {
            val baseManager: BaseManager? = BaseSdkConfig.baseManager
            baseManager!!.getBIManager().collectClick(getTAG(), key, value)
        }
    }


    private fun loadData() {
    }

    open fun setStatusBarColor(){

    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

}
