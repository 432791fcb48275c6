/*
 * Optional check-result hooks; every method defaults to doing nothing.
 */
package com.soldador.version.callback

interface OnCheckVersionCallback {
    fun onNeedUpdate() {}
    fun onNotNeedUpdate() {}
    fun onCheckTooOften() {}
    fun onFail(toastErrorMsg: String?) {}
}
