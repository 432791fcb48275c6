package com.dalnora.builder

class GSConstants {
    companion object {
        /**
         * Null until assigned, and BiPageLogFragment.setData skips page matching while it is null.
         */
        var P: LogParams? = null
        var sn: String? = ""
        var insId: String? = ""
        var batteryLevel: Int? = -1
        var batteryStatus: Int? = -1
        var batteryTemperature: Float? = -1f
        var batteryVoltage: Int? = -1
        var batteryTechnology: String? =""
        var batteryHealth: Int?  = -1
        var batteryPlugged: Int? = -1
    }
}
