package com.callerex.gaosil.live.entity

/** A user of a legacy room, known by the flag the signal page names them with. */
data class User(var userFlag: String = "", var groupFlag: String = "", var role: String = "")
