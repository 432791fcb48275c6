/*
 * Runs a route trace to a host on an IO coroutine and republishes each result through LiveData.
 * Callers call traceRoute, then observe traceRouteResponse; the work lives in viewModelScope.
 */
package com.solvadex.activity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvadex.net.netcheck.TraceRoute
import com.solvadex.net.netcheck.TraceRouteBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 路由路径检测 block */
class NetCheckTraceRouteViewModel : ViewModel() {

    private val mutableTraceRouteResponse = MutableLiveData<TraceRouteBean>()

    val traceRouteResponse: LiveData<TraceRouteBean>
        get() = mutableTraceRouteResponse

    fun traceRoute(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            TraceRoute(url).traceRoute(object : TraceRoute.OnTraceRouteListener {
                override fun onTraceRoute(traceRouteBean: TraceRouteBean?) {
                    // A null bean is passed through as-is, and each result is set on the main
                    // thread because LiveData.value requires it.
                    launch(Dispatchers.Main) {
                        mutableTraceRouteResponse.value = traceRouteBean
                    }
                }
            })
        }
    }
}
