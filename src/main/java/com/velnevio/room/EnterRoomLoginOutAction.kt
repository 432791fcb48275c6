/*
 * Logs out through LiveManager's login service when one is set; the stored context must be an
 * Activity, or the cast throws.
 */
package com.velnevio.room

import android.app.Activity
import android.content.Context

internal class EnterRoomLoginOutAction(context: Context) : () -> Unit {
    private val context: Context
    override fun invoke() {
        LiveManager.loginService?.loginOut(context as Activity)
    }

    init {
        this.context = context
    }
}
