package com.callerex.gsl

import android.app.Application
import com.callerex.gsl.api.API
import com.callerex.gsl.android.BuildConfig
import com.callerex.gsl.common.express.alilog.GslAliLogExpressSQLiteCollector
import com.callerex.gsl.common.express.alilog.GslAliReportWorker
import com.callerex.gsl.common.express.express.GslExpress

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

    /** Also sets up the data express: SDK log records kept in SQLite, reported to the log store. */
    fun init(application: Application) {
        this.application = application
        GslExpress.setCollector(GslAliLogExpressSQLiteCollector(application))
            .setWorker(if (debug) GslAliReportWorker.Debug() else GslAliReportWorker.Release())
    }

    fun init(application: Application, configuration: Configuration) {
        setDebugModel(configuration.debug)
        init(application)
        setApiHost(configuration.apiHost)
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
