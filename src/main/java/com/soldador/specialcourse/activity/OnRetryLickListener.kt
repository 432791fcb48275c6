package com.soldador.specialcourse.activity

/** What the special-course error dialog's "retry" button runs. */
interface OnRetryLickListener {
    fun onRetry()
}
