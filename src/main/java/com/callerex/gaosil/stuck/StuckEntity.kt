package com.callerex.gaosil.stuck

/** One stutter of a played stream: when, how long, the resource, network and resolution, as stored in t_stock. */
class StuckEntity {
    var _id: Int = 0
    var stuckStart: String? = null
    var status: String? = null
    var stuckDuration: String? = null
    var currentResource: String? = null
    var netWorkType: String? = null
    var resolution: String? = null
    var timestamp: String? = null
    var duration: String? = null
}
