package com.soldador.largeclasshomework.ui.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvadex.base.GSBaseFragment

/**
 * Base page of one large-class question: the presenter from providePresenter(), the view from
 * initView(inflater, container, savedInstanceState), initData once the view exists, and lazy()
 * the first time the page is resumed (the pager resumes only the page on screen).
 */
abstract class BaseQuestionsFragment<P> : GSBaseFragment() {

    @JvmField
    protected var mPresenter: P? = null

    private var lazyDone = false

    abstract fun providePresenter(): P

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View =
        initView(inflater, container, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = providePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }

    open fun initData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        if (!lazyDone) {
            lazyDone = true
            lazy()
        }
    }

    /** Runs once, when the page is first on screen. */
    open fun lazy() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDone = false
    }

    override fun kickOut() {
    }
}
