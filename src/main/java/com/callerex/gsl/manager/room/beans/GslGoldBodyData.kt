/*
 * Recipient user IDs, null by default, and a coin amount defaulting to 0.
 */
package com.callerex.gsl.manager.room.beans

data class GslGoldBodyData(
    val userIds: ArrayList<String>? = null,
    val coin: Int = 0
)
