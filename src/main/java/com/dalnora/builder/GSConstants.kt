package com.dalnora.builder

class GSConstants {
    companion object {
        /**
         * Null until assigned, and BiPageLogFragment.setData skips page matching while it is null.
         */
        @get:JvmName("getP")
        @set:JvmName("setP")
        var p: LogParams? = null

        /** The same value as [p], under the name some callers use. */
        var P: LogParams?
            @JvmName("getUpperP") get() = p
            @JvmName("setUpperP") set(value) {
                p = value
            }

        /** The same value as [p], for Kotlin callers that call the getter by name. */
        @JvmName("getPValue")
        fun getP(): LogParams? = p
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
