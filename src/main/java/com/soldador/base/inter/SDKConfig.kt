/*
 * Init contract taking an Application and optional debug flag, returning SDKConfig.
 */
package com.soldador.base.inter

import android.app.Application

interface SDKConfig {

    fun init(application: Application): SDKConfig
    fun init(application: Application, isDebug: Boolean): SDKConfig

}
