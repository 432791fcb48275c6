/*
 * Runs a ping on the IO dispatcher and publishes each result the Ping listener reports through
 * read-only LiveData for the UI to observe.
 */
package com.solvadex.activity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvadex.net.netcheck.Ping
import com.solvadex.net.netcheck.PingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetCheckPingViewModel : ViewModel() {
    private val _pingResponse = MutableLiveData<PingBean>()
    /**
     * Exposes the mutable holder as read-only, so only this ViewModel can publish results.
     */
    val pingResponse: LiveData<PingBean> get() = _pingResponse

    /**
     * Each call launches a separate coroutine in viewModelScope, which is cancelled when the
     * ViewModel is cleared. A null PingBean from the listener is forwarded to observers unchanged.
     */
    fun ping(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val ping = Ping(30, 5, url)
            ping.ping(object : Ping.OnPingListener {
                override fun onPing(pingBean: PingBean?) {
                    launch(Dispatchers.Main) {
                        _pingResponse.postValue(pingBean)
                    }
                }
            })
        }
    }
}
