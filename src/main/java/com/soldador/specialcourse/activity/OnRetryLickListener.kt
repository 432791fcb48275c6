package com.soldador.specialcourse.activity

/**
 * What the special-course error dialog's "retry" button runs. A listener overrides either form:
 * onRetry() hands over to onRetry(isCancel = false).
 */
interface OnRetryLickListener {
    fun onRetry() = onRetry(false)

    fun onRetry(isCancel: Boolean) {}
}
