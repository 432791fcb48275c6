package com.callerex.gsl

import android.app.Application
import com.callerex.gsl.api.API
import com.callerex.gsl.android.BuildConfig

/**
 * Entry of the room SDK (the managers under com.callerex.gsl.manager): keeps the application, the
 * room server host that every [API] service calls, and the debug switch.
 */
object GslSDK {

    /** Debug switch: verbose logs and WebView debugging. */
    var debug: Boolean = false
        private set

    var application: Application? = null
        private set

    /** What the group-live entry hands to [init]: host and debug switch in one. */
    class Configuration {
        var apiHost: String = ""
        var debug: Boolean = false
            private set

        fun setDebugModel(debug: Boolean) {
            this.debug = debug
        }
    }

    fun init(application: Application) {
        this.application = application
    }

    fun init(application: Application, configuration: Configuration) {
        init(application)
        setApiHost(configuration.apiHost)
        setDebugModel(configuration.debug)
    }

    /** A null or empty host keeps the one set before. */
    fun setApiHost(host: String?) {
        if (!host.isNullOrEmpty()) API.host = host
    }

    fun setDebugModel(debug: Boolean) {
        this.debug = debug
    }

    fun getVersion(): String = BuildConfig.SDK_VERSION
}
