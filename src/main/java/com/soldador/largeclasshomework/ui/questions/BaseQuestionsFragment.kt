package com.soldador.largeclasshomework.ui.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvadex.base.GSBaseFragment

/**
 * Base of a question page in the questions pager: the view from initView, the presenter from
 * providePresenter, initData once the view is made; lazy() runs once, the first time the page is
 * both resumed and the one shown (the pager's neighbours wait until they are turned to). It is a
 * GSBaseFragment: the follow-read page keeps its question pages in a list of those.
 */
abstract class BaseQuestionsFragment<P> : GSBaseFragment() {

    protected var mPresenter: P? = null
    private var lazyDone = false

    abstract fun providePresenter(): P

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    open fun initData(savedInstanceState: Bundle?) {}

    open fun lazy() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initView(inflater, container, savedInstanceState)

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View = initView(inflater, container, null)

    override fun kickOut() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = providePresenter()
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        tryLazy()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) tryLazy()
    }

    @Suppress("DEPRECATION")
    private fun tryLazy() {
        if (!lazyDone && userVisibleHint && view != null) {
            lazyDone = true
            lazy()
        }
    }

    override fun onClick(v: View?) {}
}
