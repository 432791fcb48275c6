/*
 * Connects the router-service BI logging interface to the local logging code. build puts the app
 * version, the debug and hook flags, the device id and the key pair into a new Builder. It wraps
 * each of the four router callbacks in the Builder's own callback interface and ends with apply.
 * The collect, initLog and clearLogs methods pass their arguments unchanged to GSLogUtil. The
 * refer accessors read and write the object held in GSConstants.p, which may be null.
 */
package com.dalnora

import android.app.Application
import android.content.Context
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack
import com.dalnora.builder.Builder
import com.dalnora.builder.DataTrackBean
import com.dalnora.builder.GSConstants
import com.dalnora.builder.IAnalysisDataTrack
import com.dalnora.builder.IPhoneNum
import com.dalnora.builder.IProjectName
import com.dalnora.builder.IUserId
import com.dalnora.log.GSLogUtil

/**
 * Has no fields of its own, so every call reaches shared state through GSLogUtil, GSConstants or a
 * newly made Builder.
 */
class AxxBiLogService : IAxxBiLogService {
    /**
     * Left empty, so the context passed here is not kept; the Builder only ever receives the
     * Application given to build.
     */
    override fun init(context: Context) {
    }

    override fun build(
        application: Application,
        appVersion: String,
        isDebug: Boolean,
        openHookBi: Boolean,
        deviceId: String,
        accessKeyId: String,
        secretKeyId: String,
        projectName: AxxCommonProjectNameCallBack,
        analysisDataTrack: AxxCommonAnalysisDataTrackCallBack,
        userId: AxxCommonUserIdCallBack,
        phoneNum: AxxCommonPhoneNumCallBack
    ) {
        // Each call makes a new Builder, and apply() is the last link in the chain, after every
        // setter has run; calling build twice runs apply twice on two separate Builders.
        Builder()
            .setContext(application)
            .setAppVersion(appVersion)
            .setDebug(isDebug)
            .setOpenHookBi(openHookBi)
            .setDeviceId(deviceId)
            .setKeyId(accessKeyId, secretKeyId)
            .setProjectName(object : IProjectName {
                // The adapter stores no value of its own; it asks the caller's callback each time
                // it is invoked, and the user id and phone number adapters below work the same
                // way.
                override fun getProjectName(): String? {
                    return projectName.getProjectName()
                }
            })
            .setAnalysisDataTrack(object : IAnalysisDataTrack {
                // JSON parsing is left entirely to the caller's callback, so a null string or a
                // failed parse gives whatever that callback returns, which may be null.
                override fun jsonToObject(s: String?, aClass: Class<DataTrackBean>): DataTrackBean? {
                    return analysisDataTrack.jsonToObject(s, aClass)
                }
            })
            .setUserId(object : IUserId {
                override fun getUserId(): String? {
                    return userId.getUserId()
                }
            })
            .setPhoneNum(object : IPhoneNum {
                override fun getPhoneNum(): String? {
                    return phoneNum.getPhoneNum()
                }
            })
            .apply()
    }

    override fun initLog() {
        GSLogUtil.initLog()
    }

    override fun collectLog(params: MutableMap<String, String>) {
        GSLogUtil.collectLog(params)
    }

    /**
     * The pd overloads put pd first and otherwise pass the same map as the plain overload above.
     */
    override fun collectLog(pd: String, params: MutableMap<String, String>) {
        GSLogUtil.collectLog(pd, params)
    }

    override fun collectClickLog(params: MutableMap<String, String>) {
        GSLogUtil.collectClickLog(params)
    }

    override fun collectClickLog(pd: String, params: MutableMap<String, String>) {
        GSLogUtil.collectClickLog(pd, params)
    }

    override fun collectClickLogIgnorePad(clickKey: String, value: String) {
        GSLogUtil.collectClickLogIgnorePad(clickKey, value)
    }

    /**
     * Unlike the other V2 methods, this one calls the three-argument collectClickLogIgnorePad
     * overload, with pd in the first position.
     */
    override fun collectClickLogV2IgnorePad(pd: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLogIgnorePad(pd, clickKey, value)
    }

    override fun collectClickLog(pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLog(pad, clickKey, value)
    }

    override fun collectClickLogV2(pd: String, pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLogV2(pd, pad, clickKey, value)
    }

    override fun collectClickLog(type: String, pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLog(type, pad, clickKey, value)
    }

    /**
     * V2 methods take a pd ahead of the same arguments as their plain versions and route
     * to the matching V2 call.
     */
    override fun collectClickLogV2(pd: String, type: String, pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLogV2(pd, type, pad, clickKey, value)
    }

    override fun collectPageLog(pad: String, rPad: String) {
        GSLogUtil.collectPageLog(pad, rPad)
    }

    override fun collectPageLogV2(pd: String, pad: String, rPad: String) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad)
    }

    /**
     * The map and string forms of extParam are separate overloads; Kotlin picks one by the
     * argument's static type, and each form goes to the GSLogUtil overload with the same parameter
     * types.
     */
    override fun collectPageLog(pad: String, rPad: String, extParam: MutableMap<String, String>) {
        GSLogUtil.collectPageLog(pad, rPad, extParam)
    }

    override fun collectPageLogV2(pd: String, pad: String, rPad: String, extParam: MutableMap<String, String>) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad, extParam)
    }

    override fun collectPageLog(pad: String, rPad: String, extParam: String) {
        GSLogUtil.collectPageLog(pad, rPad, extParam)
    }

    override fun collectPageLogV2(pd: String, pad: String, rPad: String, extParam: String) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad, extParam)
    }

    override fun collectPageRemainTime(pad: String, time: Long) {
        GSLogUtil.collectPageRemainTime(pad, time)
    }

    override fun collectPageRemainTimeV2(pd: String, pad: String, time: Long) {
        GSLogUtil.collectPageRemainTimeV2(pd, pad, time)
    }

    /**
     * Here extParam is a read-only map with Any values, unlike the mutable string-to-string maps
     * that the page and performance logs take.
     */
    override fun collectPageRemainTime(pad: String, time: Long, extParam: Map<String, Any>) {
        GSLogUtil.collectPageRemainTime(pad, time, extParam)
    }

    override fun collectPageRemainTimeV2(pd: String, pad: String, time: Long, extParam: Map<String, Any>) {
        GSLogUtil.collectPageRemainTimeV2(pd, pad, time, extParam)
    }

    /**
     * The three-string form passes a url, the map form passes a pad, and the four-string form adds
     * a code before the value; all three take type first.
     */
    override fun collectPerformanceLog(type: String, url: String, value: String) {
        GSLogUtil.collectPerformanceLog(type, url, value)
    }

    override fun collectPerformanceLog(type: String, pad: String, extParam: MutableMap<String, String>) {
        GSLogUtil.collectPerformanceLog(type, pad, extParam)
    }

    override fun collectPerformanceLogV2(pd: String, type: String, pad: String, extParam: MutableMap<String, String>) {
        GSLogUtil.collectPerformanceLogV2(pd, type, pad, extParam)
    }

    override fun collectPerformanceLog(type: String, url: String, code: String, value: String) {
        GSLogUtil.collectPerformanceLog(type, url, code, value)
    }

    override fun collectPerformanceLogV2(pd: String, type: String, url: String, code: String, value: String) {
        GSLogUtil.collectPerformanceLogV2(pd, type, url, code, value)
    }

    /**
     * Only forwards to GSLogUtil; the refer values held in GSConstants.p are left as they are.
     */
    override fun clearLogs() {
        GSLogUtil.clearLogs()
    }

    /**
     * Returns "" whenever GSConstants.p is null.
     */
    override fun getPreviousRefer(): String {
        return GSConstants.p?.previousRefer ?: ""
    }

    /**
     * While GSConstants.p is null the value is dropped, and getCurrRefer keeps returning "" (the interface promises a non-null String).
     */
    override fun setCurrRefer(currRefer: String) {
        GSConstants.p?.currRefer = currRefer
    }

    /**
     * Reads the same property that setCurrRefer writes, so with p non-null, setCurrRefer("home")
     * followed by getCurrRefer() gives "home".
     */
    override fun getCurrRefer(): String {
        return GSConstants.p?.currRefer ?: ""
    }
}
