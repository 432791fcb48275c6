/*
 * Builders that turn typed measurements into arrays of named pairs, shaped for spreading into
 * MonitorLog.post's vararg. In every builder each key is exactly its parameter name, so whatever
 * reads the records must use those names as written. The values keep their Kotlin types (Int,
 * Long, Float, String), so JSONObject stores the numbers as numbers rather than as text. No
 * builder checks or changes its inputs.
 */
package com.renvitix.axxkibana.monitor

object MonitorLogTool {

    /**
     * 用于打在采集给出的JSON上
     */
    fun power(chargingState: Int, batteryValue: Int, batteryTemp: Float, chargingType: String): Array<Pair<String, Any>>{
        // The pairs are listed in a fixed order. MonitorLog.post adds them after "type" in that
        // order.
        return arrayOf(
            Pair("chargingState", chargingState),
            Pair("batteryValue", batteryValue),
            Pair("batteryTemp", batteryTemp),
            Pair("chargingType", chargingType)
        )
    }

    fun network(
        wifiName: String,
        ipAdress: String,
        serverIp: String,
        apMacAdress: String,
        wifiSign: Int,
        wifiChannel: Int,
        pingDelay: Float,
        pingPacketLoss: Int,
        pingTotalTime: Long
    ): Array<Pair<String, Any>> {
        // The keys ipAdress and apMacAdress are used as spelled here.
        return arrayOf(
            Pair("wifiName", wifiName),
            Pair("ipAdress", ipAdress),
            Pair("serverIp", serverIp),
            Pair("apMacAdress", apMacAdress),
            Pair("wifiSign", wifiSign),
            Pair("wifiChannel", wifiChannel),
            Pair("pingDelay", pingDelay),
            Pair("pingPacketLoss", pingPacketLoss),
            Pair("pingTotalTime", pingTotalTime)
        )
    }

    fun request(requestTime: Long, requestUrl: String): Array<Pair<String, Any>> {
        return arrayOf(
            Pair("requestTime", requestTime),
            Pair("requestUrl", requestUrl)
        )
    }

    /**
     * A single pair that holds the number exactly as given.
     */
    fun exception(exceptionType: Int): Array<Pair<String, Any>> {
        return arrayOf(
            Pair("exceptionType", exceptionType)
        )
    }

    /**
     * The key operatiorName is used as spelled here.
     */
    fun operatior(exitIp: String, exitIpAddress: String, operatiorName: String): Array<Pair<String, Any>> {
        return arrayOf(
            Pair("exitIp", exitIp),
            Pair("exitIpAddress", exitIpAddress),
            Pair("operatiorName", operatiorName)
        )
    }

    fun serverDNSInfo(isp: String, region: String, city: String): Array<Pair<String, Any>> {
        return arrayOf(
            Pair("isp", isp),
            Pair("region", region),
            Pair("city", city)
        )
    }

    fun httpStat(
        dnsLookup: Long,
        tcpConnection: Long,
        tlsHandshake: Long,
        serverProcessing: Long,
        contentTransfer: Long,
        httpStatTotalTime: Long
    ): Array<Pair<String, Any>> {
        // The six timings are stored separately, and nothing checks that httpStatTotalTime equals
        // the sum of the other five.
        return arrayOf(
            Pair("dnsLookup", dnsLookup),
            Pair("tcpConnection", tcpConnection),
            Pair("tlsHandshake", tlsHandshake),
            Pair("serverProcessing", serverProcessing),
            Pair("contentTransfer", contentTransfer),
            Pair("httpStatTotalTime", httpStatTotalTime)
        )
    }

    fun traceRouter(traceRouter: String): Array<Pair<String, Any>> {
        // The whole trace text goes under one key, with no parsing.
        return arrayOf(
            Pair("traceRouter", traceRouter)
        )
    }


}
