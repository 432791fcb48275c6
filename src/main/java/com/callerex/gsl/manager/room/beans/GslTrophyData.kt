package com.callerex.gsl.manager.room.beans

/**
 * Trophy props.
 */
data class GslTrophyData(
    val trophyInfos: List<TrophyBody> = emptyList(),
    var goldCoinNum : Int = 0
)
