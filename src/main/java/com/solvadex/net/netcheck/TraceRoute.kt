/*
 * Performs a traceroute by running the system ping binary once per hop with an increasing TTL,
 * parsing each run's text output and reporting progress through one TraceRouteBean passed to a
 * listener. traceRoute drives the loop: each pass builds its command from the current hop and the
 * host from getDomain. When an intermediate router answers, it pings that router directly through
 * execPing to get a round-trip time. The hop counter and the bean are instance state shared by
 * these calls. The listener gets the same bean object at the start, once per reported hop and once
 * at the end, and every step blocks the calling thread.
 */
package com.solvadex.net.netcheck

import com.renvitix.axxkibana.log.LogUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Pattern

class TraceRoute(url: String) {

    private val mSleepTime = 100L

    /**
     * TTL for the next probe; starts at 1 and is only increased, by traceRoute.
     */
    private var hop = 1

    /**
     * Lookarounds capture the text between "from " and ": icmp_seq=1 ttl=", the replying address
     * in a normal echo reply; the lowercase "from" does not match the capitalised "From" of a
     * time-exceeded line.
     */
    private val MATCH_PING_IP = "(?<=from ).*(?=: icmp_seq=1 ttl=)"

    /**
     * Lazy match from "time=" to the first "ms", so "time=12.3 ms" yields "12.3 ms".
     */
    private val MATCH_PING_TIME = "(?<=time=).*?ms"

    private var mUrl: String

    private var mTraceRouteBean: TraceRouteBean? = null

    init {
        mUrl = url
        mTraceRouteBean = TraceRouteBean()
        mTraceRouteBean?.let {
            it.url = mUrl
            it.isTraceRoute = true
            it.traceRouteResponse = "开始traceRoute：$mUrl"
        }
    }

    fun traceRoute(onTraceRouteListener: OnTraceRouteListener?) {
        if (mTraceRouteBean == null) {
            throw Exception("请初始化")
        }
        mTraceRouteBean?.isTraceRoute = true
        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)

        val ipPattern = Pattern.compile(MATCH_PING_IP)
        val timePattern = Pattern.compile(MATCH_PING_TIME)

        var r: BufferedReader? = null

        var process: Process? = null

        try {
            // Probes TTL 1 through 49; a reply from the target, a silent direct ping or empty
            // output ends the loop earlier.
            while (hop < 50){
                var trace = StringBuilder()

                process = Runtime.getRuntime().exec(createPingCommand())

                r = BufferedReader(InputStreamReader(process.inputStream))
                var line: String?
                while (r.readLine().also { line = it } != null) {
                    trace.append(line)
                }
                LogUtil.i("traceRoute: $trace")
                r.close()
                process.waitFor()
                process.destroy()

                val response = trace.toString()

                // An intermediate hop answered with "From <host> ... icmp_seq=1": ping that hop directly for its time
                if (response.contains("From") && response.contains("icmp_seq=1")) {
                    val startPos = trace.indexOf("From")
                    // endPos is relative to the text starting at "From", which is why the next
                    // line cuts the same substring again.
                    val endPos = trace.substring(startPos).indexOf("icmp_seq=1")
                    var ip_time = trace.substring(startPos).substring(0, endPos)
                    // With "From <name> (<addr>): icmp_seq=1" the text inside the parentheses is
                    // taken; with "From <addr>: icmp_seq=1" the +5 skips "From " and the address
                    // runs up to the colon.
                    var ip = if (ip_time.contains("(") && ip_time.contains(")")) {
                        val ipStart = ip_time.indexOf("(")
                        val ipEnd = ip_time.indexOf(")")
                        ip_time.substring(
                            ipStart + 1,
                            ipEnd
                        )
                    } else {
                        val ipStart = ip_time.indexOf("From") + 5
                        val ipEnd = ip_time.indexOf(":")
                        ip_time.substring(ipStart, ipEnd)
                    }
                    LogUtil.i("traceRoute: $ip")

                    val ping1hop = execPing(ip)
                    // If the direct ping printed nothing, the trace stops at this hop instead of
                    // moving on.
                    if (ping1hop.isNotEmpty()) {
                        val timeMatcher = timePattern.matcher(ping1hop)
                        // A reply without a parsable time is still reported, with an empty time.
                        val time = if (timeMatcher.find()) timeMatcher.group() else ""

                        Thread.sleep(mSleepTime)
                        mTraceRouteBean?.traceRouteResponse = "trace ($mUrl) \n\r" +
                                " 生存时间：$hop" +
                                " ip: $ip" +
                                " 时间: $time" +
                                " \n\r"
                        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                        hop++
                        continue
                    }
                    break
                }

                // The target itself replied: report it and stop
                val m = ipPattern.matcher(response)
                // Reached only when no time-exceeded line was found, so a match here is the target
                // answering.
                if (m.find()) {
                    val ip = m.group()
                    val m1 = timePattern.matcher(response)
                    if (m1.find()) {
                        val time = m1.group()
                        Thread.sleep(mSleepTime)
                        mTraceRouteBean?.traceRouteResponse = "trace ($mUrl) \n\r" +
                                " 生存时间：$hop" +
                                " ip: $ip" +
                                " 时间: $time" +
                                " \n\r"
                        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                    }
                    break
                } else if (trace.isNotEmpty()) {
                    Thread.sleep(mSleepTime)
                    mTraceRouteBean?.traceRouteResponse = "trace ($mUrl) \n\r" +
                            " 生存时间：$hop" +
                            " *****无效***** \n\r"
                    onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                    hop++
                    continue
                }
                break
            }
        } catch (e: IOException) {
            LogUtil.e(e.toString())
        } finally {
            try {
                r?.close()
                process?.destroy()
            } catch (e: Exception) {
            }
        }

        // The final report runs however the loop ended, including after an IOException;
        // isTraceRoute set to false marks completion for the listener.
        Thread.sleep(mSleepTime)
        mTraceRouteBean?.isTraceRoute = false
        mTraceRouteBean?.traceRouteResponse = "结束traceRoute：$mUrl \n\r"
        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
    }


    /**
     * Sends one echo with a one-second deadline and returns stdout joined into a single string,
     * which is empty if nothing was read before an error.
     */
    private fun execPing(ipAddress: String): String {
        var pingResult = ""

        var r: BufferedReader? = null
        var process: Process? = null

        try {
            val pingCommand = "/system/bin/ping"
            val params = "-c 1 -w 1 $ipAddress"

            process = Runtime.getRuntime().exec("$pingCommand $params")
            r = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while (r.readLine().also { line = it } != null) {
                pingResult += line
            }
            r.close()
            process.waitFor()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            try {
                r?.close()
                process?.destroy()
            } catch (ex: Exception) {
            }
        }
        return pingResult
    }

    private fun createPingCommand(): String {
        // -t sets the TTL, so the router that many hops away answers with a time-exceeded message
        // instead of the target.
        return "/system/bin/ping -c 1 -w 1 -t " + hop + " " + getDomain(mUrl)
    }

    private fun getDomain(url: String): String {
        var host = url
        try {
            host = URL(url).host
        } catch (ex: Exception) {
        }
        return host
    }

    /**
     * Called on the thread running traceRoute, always with the same mutable bean, so its fields
     * should be read during the call.
     */
    interface OnTraceRouteListener {
        fun onTraceRoute(traceRouteBean: TraceRouteBean?)
    }

}
