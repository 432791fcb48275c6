package com.soldador.studycenter.mvp.base.presenter

import android.content.Context
import com.soldador.studycenter.mvp.base.model.BaseModel
import com.soldador.studycenter.mvp.base.view.BaseMuiltStatusView

/** Presenter of a multi-state screen: loadData fills it (the retry buttons of the error states call it again). */
abstract class BaseMuiltStatusPresenter<M : BaseModel, V : BaseMuiltStatusView<T>, T>(context: Context?) :
    BasePresenter<M, V>(context) {
    abstract fun loadData()
}
