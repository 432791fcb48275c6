package com.soldador.studycenter.base.callback

/** A study-centre server call's end: the data, or the code and message of the failure. */
abstract class OnServerCallback<T> {
    abstract fun onOK(data: T)
    abstract fun onError(code: Int, msg: String)
}
