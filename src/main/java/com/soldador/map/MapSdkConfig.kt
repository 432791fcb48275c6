/*
 * Singleton SDKConfig whose init overloads perform no setup and return the same object, ignoring
 * every argument.
 */
package com.soldador.map

import android.app.Application

import com.soldador.base.inter.SDKConfig

object MapSdkConfig :SDKConfig {
    override fun init(application: Application): SDKConfig {
        return this
    }

    override fun init(application: Application, isDebug: Boolean): SDKConfig {
        return this
    }
}
