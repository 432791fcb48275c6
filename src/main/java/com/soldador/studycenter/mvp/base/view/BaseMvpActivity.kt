/*
 * Activity base that wires MVP in onCreate. It sets the layout and hands the root view to
 * onViewCreated, then builds the presenter, attaches this activity as its view, passes it the
 * lifecycle and runs initListener and initData. onDestroy detaches the presenter.
 */
package com.soldador.studycenter.mvp.base.view

import android.os.Bundle

import com.soldador.studycenter.mvp.base.model.BaseModel
import com.soldador.studycenter.mvp.base.presenter.BasePresenter
import com.solvadex.utils.ActivityCollector
import com.brararel.base.BaseActivity

/**
 * 基类Activity
 *
 */
abstract class BaseMvpActivity<M : BaseModel, V, P : BasePresenter<M, V>> : BaseActivity(), BaseView {

    protected var mPresenter: P? = null

    abstract fun layoutId(): Int
    abstract fun initPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val layoutId = layoutId()
            if (layoutId != 0) {
                setContentView(layoutId)
                // Skipped when layoutId is 0, so subclasses relying on onViewCreated must return a
                // real layout.
                onViewCreated(mRootView)
            }
        } catch (e: Exception) {
            // Inflation failures and other exceptions propagate; the presenter is not created.
            throw e
        }

        mPresenter = initPresenter()
        // Unchecked cast: the activity must itself implement V, or a ClassCastException appears
        // where the presenter uses it.
        mPresenter?.attach(this as V)
        mPresenter?.injectLifecycle(this)
        initListener()
        initData()
    }

    override fun finishActivity() {
        // 结束当前栈顶的 Activity
        ActivityCollector.getInstance().currentActivity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detach()
    }

}
