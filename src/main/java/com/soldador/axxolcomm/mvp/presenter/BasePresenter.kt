package com.soldador.axxolcomm.mvp.presenter

import java.lang.ref.WeakReference

/**
 * Base of the online modules' plain presenters: holds its view weakly between onAttach and onDetach and the
 * model it makes (initModel) on first attach. isViewDestroyed is true once the view is detached or gone.
 */
abstract class BasePresenter<V, M> {
    private var viewRef: WeakReference<V>? = null
    private var mModel: M? = null

    abstract fun initModel(): M

    fun onAttach(view: V) {
        viewRef = WeakReference(view)
        if (mModel == null) mModel = initModel()
    }

    fun onDetach() {
        viewRef?.clear()
        viewRef = null
    }

    val view: V
        get() = viewRef?.get() ?: throw IllegalStateException("view detached")

    val model: M
        get() = mModel ?: initModel().also { mModel = it }

    val isViewDestroyed: Boolean
        get() = viewRef?.get() == null
}
