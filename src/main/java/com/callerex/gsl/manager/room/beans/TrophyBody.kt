package com.callerex.gsl.manager.room.beans

/**
 * One user's trophy count in a trophy message.
 */
data class TrophyBody(
    val userId: String? = null,
    val trophyCount: Int = 0
)
