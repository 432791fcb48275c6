/*
 * Implements both SDKConfig init overloads as no-ops that ignore their arguments and return this
 * same singleton.
 */
package com.soldador.web

import android.app.Application
import com.soldador.base.inter.SDKConfig

object WebSdkConfig : SDKConfig {
    override fun init(application: Application): WebSdkConfig {
        return this
    }

    override fun init(application: Application, isDebug: Boolean): WebSdkConfig {
        return this
    }
}
