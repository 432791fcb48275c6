package com.soldador.routerservice.common.bi

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack

/**
 * An ARouter IProvider, so it is obtained through AxxRouterManager.getService, which may return
 * null.
 */
interface IAxxBiLogService : IProvider {

    /***<b>desc</b> : 构建并初始化BI*/
    fun build(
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
    )


    /**
     * <b>desc</b> : 设置当页面log的refer
     */
    fun setCurrRefer(currRefer: String)

    /***<b>desc</b> : 获取当前页面的refer*/
    fun getCurrRefer(): String

    /***<b>desc</b> : 获取上一页面的refer*/
    fun getPreviousRefer(): String

    /***<b>desc</b> : 一些初始化埋点采集*/
    fun initLog()

    /**
     * <b>desc</b> : 普通log埋点采集
     * @param params 自定义上传参数
     */
    fun collectLog(params: MutableMap<String, String>)

    /**
     * <b>desc</b> : 普通log埋点采集(传入pd)
     * @param pd 需要收集的pd
     * @param params 自定义上传参数
     */
    fun collectLog(pd: String, params: MutableMap<String, String>)

    /**
     * <b>desc</b> : 页面log埋点采集
     * @param pad 需要收集的pad
     * @param extParam 自定义上传参数
     * @param rPad 上一页面pad
     */
    fun collectPageLog(pad: String, rPad: String, extParam: MutableMap<String, String>)

    /**
     * Same as the map variant, but extParam is passed as one string.
     */
    fun collectPageLog(pad: String, rPad: String, extParam: String)

    /**
     * Page log with no custom parameters.
     */
    fun collectPageLog(pad: String, rPad: String)

    /**
     * <b>desc</b> : 页面log埋点采集(传入pd)
     * @param pad 需要收集的pad
     * @param extParam 自定义上传参数
     * @param rPad 上一页面pad
     * @param pd 需要收集的pd
     */
    fun collectPageLogV2(pd: String, pad: String, rPad: String, extParam: MutableMap<String, String>)

    /**
     * pd variant taking extParam as one string.
     */
    fun collectPageLogV2(pd: String, pad: String, rPad: String, extParam: String)

    /**
     * pd variant with no custom parameters.
     */
    fun collectPageLogV2(pd: String, pad: String, rPad: String)


    /**
     * <b>desc</b> : 性能log埋点采集
     * @param type 页面加载用时类型（用以区分性能log不同子类型）
     * @param pad 需要收集的pad
     * @param extParam 自定义上传参数
     */
    fun collectPerformanceLog(type: String, pad: String, extParam: MutableMap<String, String>)

    /**
     * Performance log keyed by url, with a code and value instead of pad and params.
     */
    fun collectPerformanceLog(type: String, url: String, code: String, value: String)

    /**
     * Same as above without a code.
     */
    fun collectPerformanceLog(type: String, url: String, value: String)

    /**
     * <b>desc</b> : 性能log埋点采集(传入pd)
     * @param pd 需要收集的pd
     * @param type 页面加载用时类型（用以区分性能log不同子类型）
     * @param pad 需要收集的pad
     * @param extParam 自定义上传参数
     */
    fun collectPerformanceLogV2(
        pd: String,
        type: String,
        pad: String,
        extParam: MutableMap<String, String>
    )

    /**
     * <b>desc</b> : 点击log埋点采集
     * @param type 点击事件名称
     * @param pad 需要收集的pad
     * @param clickKey 点击事件name
     * @param value 点击事件value
     */
    fun collectClickLog(type: String, pad: String, clickKey: String, value: String)

    /***<b>desc</b> : 点击log埋点采集*/
    fun collectClickLog(pad: String, clickKey: String, value: String)

    /**
     * Click log built only from the given parameters.
     */
    fun collectClickLog(params: MutableMap<String, String>)

    /**
     * <b>desc</b> : 点击log埋点采集(传入pd)
     * @param pd 需要收集的pd
     * @param type 点击事件名称
     * @param pad 需要收集的pad
     * @param clickKey 点击事件name
     * @param value 点击事件value
     */
    fun collectClickLogV2(pd: String, type: String, pad: String, clickKey: String, value: String)

    /**
     * pd variant without a type.
     */
    fun collectClickLogV2(pd: String, pad: String, clickKey: String, value: String)

    /**
     * pd variant with no pad argument.
     */
    fun collectClickLogV2IgnorePad(pd: String, clickKey: String, value: String)

    fun collectClickLog(pd: String, params: MutableMap<String, String>)

    fun collectPerformanceLogV2(
        pd: String,
        type: String,
        url: String,
        code: String,
        value: String
    )

    /**
     * Click log with no pad argument.
     */
    fun collectClickLogIgnorePad(clickKey: String, value: String)

    /***页面停留时长采集*/
    fun collectPageRemainTimeV2(pd: String, pad: String, time: Long)

    /**
     * Stay time for a page, without pd or extra parameters.
     */
    fun collectPageRemainTime(pad: String, time: Long)

    /**
     * Unlike the other maps here, extParam values may be of any type.
     */
    fun collectPageRemainTime(pad: String, time: Long, extParam: Map<String, Any>)

    fun collectPageRemainTimeV2(pd: String, pad: String, time: Long, extParam: Map<String, Any>)

    /**
     * Clears logs held by the implementation.
     */
    fun clearLogs()


}
