/*
 * Collects logging settings into a LogParams instance through chained setters and hands them over
 * when apply is called. Every setter returns this, so calls can be chained. Most setters assign a
 * field on P directly, while setOpenHookBi and setKeyId go through LogParams methods instead.
 */
package com.dalnora.builder

import android.app.Application
import java.io.Serializable

class Builder(val P: LogParams) : Serializable {
    /**
     * Starts from a default LogParams, so any value left unset keeps whatever LogParams gives it.
     */
    constructor() : this(LogParams())

    fun apply() {
        P.apply()
    }

    fun setContext(context: Application?): Builder {
        P.context = context
        return this
    }

    fun setDebug( debug: Boolean?): Builder {
        P.debug = debug
        return this
    }

    fun setOpenHookBi(openHookBi: Boolean?): Builder {
        P.setOpenHookBi(openHookBi)
        return this
    }

    fun setUserId(uid: IUserId?): Builder {
        P.userId = uid
        return this
    }

    fun setPhoneNum(phone: IPhoneNum?): Builder {
        P.phoneNum = phone
        return this
    }

    fun setAppVersion(appVersion: String?): Builder {
        P.appVersion = appVersion
        return this
    }

    fun setProjectName(projectName: IProjectName?): Builder {
        P.projectName = projectName
        return this
    }

    fun setAnalysisDataTrack(analysisDataTrack: IAnalysisDataTrack?): Builder {
        P.analysisDataTrack = analysisDataTrack
        return this
    }

    fun setDeviceId(deviceId: String?): Builder {
        P.deviceId = deviceId
        return this
    }

    fun setKeyId(accessKeyId: String?, secretKeyId: String?): Builder {
        P.setKeyId(accessKeyId,secretKeyId)
        return this
    }
}
