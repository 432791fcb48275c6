package com.soldador.studycenter.widget.weixin.impl

/** The end of a WeChat binding. */
interface IBindWxCallBack {
    fun bindWxSuccess()
    fun bindWxFailed(errMsg: String?)
}
