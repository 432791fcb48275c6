/*
 * Activity base that wraps a bound view in a multi-status layout and switches it between loading,
 * no-network, error, empty and content states. onViewCreated builds the manager, and each show
 * call from the view interface forwards to it. Retry clicks on the no-network and error screens
 * ask the presenter to load again.
 */
package com.soldador.studycenter.mvp.base.view

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.studycenter.R
import com.soldador.studycenter.mvp.base.model.BaseModel
import com.soldador.studycenter.mvp.base.presenter.BaseMuiltStatusPresenter
import com.soldador.studycenter.widget.statusview.MultiStatusLayoutManager
import com.soldador.studycenter.widget.statusview.SwitchStatusLayoutManager

/**
 * 带状态管理界面基类
 */
abstract class BaseMuiltStatusActivity<M : BaseModel, V : BaseMuiltStatusView<T>, P : BaseMuiltStatusPresenter<M, V, T>, T>
    : BaseMvpActivity<M, V, P>(), BaseMuiltStatusView<T> {

    /**
     * Assigned only in onViewCreated, which the parent calls only when layoutId is non-zero;
     * otherwise any show call throws because the field was never set.
     */
    lateinit var statusManager: SwitchStatusLayoutManager

    abstract fun bindStatusManagerView(): View
    open fun emptyText(): String {
        return "还没有课程哦"
    }

    override fun onViewCreated(view: View) {

        val statusView = bindStatusManagerView()

        // 状态 1：加载中，状态 3：空数据
        val builder = MultiStatusLayoutManager.Builder()
                .addNoNetWorkClickListener {
                    // mPresenter is still null while this builder runs, but the lambda reads it
                    // only on click.
                    mPresenter?.loadData()
                }.addErrorClickListener {
                    mPresenter?.loadData()
                }.setLoadingView(R.layout.studycenter_layout_status_loading)
                .addInitViewListener(1) { view ->
                    view.findViewById<LottieAnimationView>(R.id.loadingView)
                            .playAnimation()
                }.addInitViewListener(3) { view ->
                    view.findViewById<TextView>(R.id.tv_show).text = emptyText()
                }
                .addLifeCyclerListener {
                    // When the listener reports status 1, the loading view stored under key 1 has
                    // its animation paused, pairing with the play started when that view was first
                    // set up.
                    viewSparseArray: SparseArray<View>, status: Int, _: Int ->
                    if (status == 1) {
                        (viewSparseArray.get(1) as View)
                                .findViewById<LottieAnimationView>(R.id.loadingView).pauseAnimation()
                    }
                }.commit()

        statusManager = builder.regist(statusView)

    }

    override fun showLoadingView() {
        statusManager.showLoadingView()
    }

    override fun showNoNetWorkView() {
        statusManager.showNoNetWorkView()
    }

    override fun showErrorView() {
        statusManager.showErrorView()
    }

    override fun showContentView() {
        statusManager.showContentView()
    }

    override fun showEmptyView() {
        statusManager.showEmptyView()
    }

}
