package com.brararel.util.rxcheck

/**
 * One condition checked before a screen loads (network, …): check() is true when it holds.
 */
interface IRxCheckStatus {
    fun check(): Boolean
}
