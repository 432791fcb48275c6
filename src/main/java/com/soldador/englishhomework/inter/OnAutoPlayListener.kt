package com.soldador.englishhomework.inter

/**
 * Continuous reading: the sentence at this height (1-based) is next.
 */
interface OnAutoPlayListener {
    fun onNext(height: Int)
}
