package com.velnevio.room

/**
 * Stateless action whose only effect is hiding the loading indicator.
 */
object GoDismissAction : () -> Unit {
    override fun invoke() = LiveManager.dismissLoading()
}
