/*
 * Walks a list of addresses through three network checks in turn, publishing every result through
 * LiveData for the UI to observe. One shared counter, mNum, drives the chain: each callback posts
 * its bean on the main dispatcher, then either repeats the same check on the next address or
 * resets the counter and starts the next stage. Ping runs over all addresses first, then telnet,
 * then trace route, after which checkFinishStatus turns true. mAddress must be set and non-empty
 * before startQucikNetCheck is called.
 */
package com.solvadex.activity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvadex.net.netcheck.Ping
import com.solvadex.net.netcheck.PingBean
import com.solvadex.net.netcheck.Telnet
import com.solvadex.net.netcheck.TelnetBean
import com.solvadex.net.netcheck.TraceRoute
import com.solvadex.net.netcheck.TraceRouteBean
import com.solvadex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a quick network check over all addresses: first ping, then telnet, then trace route.
 */
class NetCheckQuickViewModel : ViewModel() {
    /**
     * Must be assigned before starting; if it is null or empty, the first access throws.
     */
    var mAddress: ArrayList<String>? = null
    /**
     * Position of the address the current stage is checking; it is reset to 0 at the start and
     * whenever a stage wraps around.
     */
    private var mNum = 0
    /**
     * Resets the counter and the finished flag, then pings the first address; every later step is
     * started from the callbacks.
     */
    fun startQucikNetCheck() {
        mNum = 0
        // setValue must run on the main thread, so this entry point must be called from there.
        mutableCheckFinishStatus.value = false
        ping(mAddress!![mNum])
    }

    private val mutablePingResponse = MutableLiveData<PingBean?>()
    private val mutableTelnetResponse = MutableLiveData<TelnetBean?>()
    private val mutableTraceRouteResponse = MutableLiveData<TraceRouteBean?>()
    private val mutableCheckFinishStatus = MutableLiveData<Boolean>()
    val pingResponse: LiveData<PingBean?>
        get() = mutablePingResponse
    val telnetResponse: LiveData<TelnetBean?>
        get() = mutableTelnetResponse
    val traceRouteResponse: LiveData<TraceRouteBean?>
        get() = mutableTraceRouteResponse
    val checkFinishStatus: LiveData<Boolean>
        get() = mutableCheckFinishStatus

    private fun ping(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Ping(30, 5, url).ping(object : Ping.OnPingListener {
                override fun onPing(pingBean: PingBean?) {
                    // The result is handed to the main dispatcher because setValue needs the main
                    // thread; this also keeps every change to mNum on one thread.
                    launch(Dispatchers.Main) {
                        mutablePingResponse.setValue(pingBean)
                        // Once this address is done, move on to the next one; after the last, start telnet
                        if (null != pingBean && pingBean.ping == false) {
                            mNum++;
                            // With three addresses, the third result raises mNum to 3, which
                            // reaches the size, so it wraps to 0 and telnet begins on the first
                            // address.
                            if (mNum >= mAddress!!.size) {
                                mNum = 0
                                telnet(mAddress!![mNum])
                            } else {
                                ping(mAddress!![mNum])
                            }
                        }
                    }
                }
            })
        }
    }

    private fun telnet(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val telnet = Telnet(url)
            // Each address is probed on these two ports only.
            telnet.addPort(80)
            telnet.addPort(443)
            telnet.telnet(object : Telnet.OnTelnetListener {
                override fun onTelneting(telnetBean: TelnetBean?) {
                    launch(Dispatchers.Main) {
                        mutableTelnetResponse.setValue(telnetBean)
                        // After the last address, continue with trace route
                        if (telnetBean != null && telnetBean.telnet == false) {
                            mNum++;
                            if (mNum >= mAddress!!.size) {
                                mNum = 0
                                traceRoute(mAddress!![mNum])
                            } else {
                                telnet(mAddress!![mNum])
                            }
                        }
                    }
                }
            })
        }
    }

    private fun traceRoute(url: String) {
        viewModelScope.launch(Dispatchers.IO) {

            TraceRoute(url).traceRoute(object : TraceRoute.OnTraceRouteListener {
                override fun onTraceRoute(traceRouteBean: TraceRouteBean?) {
                    launch(Dispatchers.Main) {
                        mutableTraceRouteResponse.setValue(traceRouteBean)
                        // After the last address the whole check is finished
                        if (traceRouteBean != null && traceRouteBean.traceRoute == false) {
                            mNum++;
                            if (mNum >= mAddress!!.size) {
                                mNum = 0
                                // The finished flag only becomes true here, after the trace route
                                // result for the last address.
                                mutableCheckFinishStatus.setValue(true)
                                // A toast is shown once per finished run.
                                ToastUtil.showToast("监测完毕")
                            } else {
                                traceRoute(mAddress!![mNum])
                            }
                        }
                    }
                }
            })
        }
    }
}
