/*
 * Base presenter holding a view, a model built by initModel and a main-thread coroutine scope.
 * attach sets the view, then the model. detach clears the view, destroys and drops the model, then
 * cancels the scope and clears the context. injectLifecycle reaches only the model, so it does
 * nothing before attach.
 */
package com.soldador.studycenter.mvp.base.presenter

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.soldador.studycenter.mvp.base.model.BaseModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 表现层基类
 *
 */
abstract class BasePresenter<M : BaseModel, V>(mContext: Context?) {

    protected var mView: V? = null
    protected var mModel: M? = null
    protected var mContext: Context? = mContext

    //协程作用域
    protected val presenterScope: CoroutineScope by lazy {
        MainScope()
    }

    /** 绑定view 和 model 层 */
    fun attach(view: V) {
        attachView(view)
        attachModel()
    }

    /** 解绑view 和 model 层 */
    fun detach() {
        detachView()
        detachModel()
        destory()
    }

    /** 绑定view **/
    fun attachView(view: V) {
        this.mView = view
    }

    /** 解绑view **/
    fun detachView() {
        this.mView = null
    }

    /** 绑定model **/
    fun attachModel() {
        this.mModel = initModel()
    }

    /** 解绑model **/
    fun detachModel() {
        mModel?.destory()
        this.mModel = null
    }

    //注入生命周期管理
    fun injectLifecycle(lifecycleowner: LifecycleOwner) {
        mModel?.injectLifecycle(lifecycleowner)
    }

    //返回model 实例
    abstract fun initModel(): M

    //销毁
    fun destory() {
        presenterScope.cancel()
        this.mContext = null
    }

}
