/*
 * Checks a host's ports on an IO coroutine and republishes each progress result through LiveData.
 * Callers call telnet, then observe telnetResponse.
 */
package com.solvadex.activity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvadex.net.netcheck.Telnet
import com.solvadex.net.netcheck.TelnetBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** telnet block */
class NetCheckTelnetViewModel : ViewModel() {

    private val mutableTelnetResponse = MutableLiveData<TelnetBean>()

    val telnetResponse: LiveData<TelnetBean>
        get() = mutableTelnetResponse

    fun telnet(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Telnet(url).run {
                addPort(80)
                addPort(443)
                telnet(object : Telnet.OnTelnetListener {
                    override fun onTelneting(telnetBean: TelnetBean?) {
                        // The listener fires on the IO coroutine, but LiveData.value may only be
                        // set on the main thread, so each result hops there in a child coroutine
                        // of the same scope.
                        launch(Dispatchers.Main) {
                            mutableTelnetResponse.value = telnetBean
                        }
                    }
                })
            }
        }
    }
}
