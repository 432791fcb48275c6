package com.soldador.studycenter.mvp.base.view

/** A screen that switches between loading, no-network, error, content and empty states (of a list of T). */
interface BaseMuiltStatusView<T> : BaseView {
    fun showLoadingView()
    fun showNoNetWorkView()
    fun showErrorView()
    fun showContentView()
    fun showEmptyView()
}
