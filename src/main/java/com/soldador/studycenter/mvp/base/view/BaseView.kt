package com.soldador.studycenter.mvp.base.view

import android.view.View

/** What every study-centre screen does: its views once laid out, its listeners, its data, and closing. */
interface BaseView {
    fun onViewCreated(view: View)
    fun initListener()
    fun initData()
    fun finishActivity()
}
