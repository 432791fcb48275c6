package com.callerex.gaosil.live

import com.callerex.gsl.common.express.GslBuriedPointExpress

/** The RTC channel the legacy live engine last entered (its buried points name it). */
var channelId: String = ""

private var currentRoleModel = 21

/** The engine's role: 20 linked (anchor), 21 audience. */
val roleModel: Int
    get() = currentRoleModel

fun setRoleModel(model: Int) {
    currentRoleModel = model
}

/** The legacy engine's buried points, posted through the SDK's express. */
object gslBuriedPointCourie {
    fun post(moduleName: String, funName: String, vararg params: Pair<String, Any?>) {
        GslBuriedPointExpress.post(moduleName, funName, *params)
    }
}
