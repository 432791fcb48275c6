/*
 * Callable object that only hides the loading indicator through LiveManager.
 */
package com.velnevio.room

object EnterRoomDismissAction : () -> Unit {
    override fun invoke() = LiveManager.dismissLoading()
}
