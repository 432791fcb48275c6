package com.soldador.version.callback

import com.soldador.version.bean.ModuleBean

/**
 * 检测新版本回调接口
 */
interface CheckVersionCallback {

    /**
     * 需要更新
     * @params moduleBean包含版本更新信息的Bean isForceUpdate强制更新
     */
    fun onNeedUpdate(moduleBean: ModuleBean, isForceUpdate: Boolean)

    /**
     * 不需要更新
     */
    fun onNotNeedUpdate()

    /**
     * Unlike OnCheckVersionCallback, this interface has no default bodies, so every implementer
     * must handle this outcome too.
     */
    fun onCancel()

    /**
     * 检测失败
     * @param toastErrorMsg 错误信息
     */
    fun onFail(toastErrorMsg: String?)
}
