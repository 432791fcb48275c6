package com.callerex.gsl.gslsaascore.live.skin

/** The live statuses of a legacy room as the toolbar knows them (as LiveParams.status). */
object RoomVariable {
    const val LIVESTATUS_UNSTART = 1
    const val LIVESTATUS_LIVING = 2
}
