/*
 * Holds chainable configuration for the study SDK. Both `init` overloads only return the object.
 * The setters write their values into global `StudyVariables` fields.
 */
package com.soldador.study

import android.app.Application

import com.soldador.base.inter.SDKConfig
import com.soldador.study.gobal.StudyVariables

object StudySdkConfig : SDKConfig {

    override fun init(application: Application): StudySdkConfig {
        return this
    }

    override fun init(application: Application, isDebug: Boolean): StudySdkConfig {
        return this
    }

    /**
     * Overwrites the global value on every call, so the last call wins.
     */
    fun setWxAppId(appId: String): StudySdkConfig {
        StudyVariables.WX_APP_ID = appId
        return this
    }

    fun setAuthDomain(authDomain: String): StudySdkConfig {
        StudyVariables.authServer = authDomain
        return this
    }
}
