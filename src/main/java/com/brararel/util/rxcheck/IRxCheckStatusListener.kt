package com.brararel.util.rxcheck

/**
 * Hears whether all the checks of a RxCheckStatusMaster chain held, or the first one that did not.
 */
interface IRxCheckStatusListener {
    fun onCheckPass()
    fun onCheckUnPass(iRxCheckStatus: IRxCheckStatus?)
}
