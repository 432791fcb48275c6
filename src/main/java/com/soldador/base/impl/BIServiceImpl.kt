/*
 * Reports page-view and click analytics events, but only while
 * PrivacyManager.isAgreePrivacyAndTeenager returns true. Each overload first returns early when
 * canCollect is false, then builds a flat string map with pad, aad and, when given, pp1 holding
 * the expand map as JSON. The map-taking collectPage and collectClick add the common fields from
 * createAppInfo, tagged evt page or click, and pass them to GSLogUtil. The class keeps no fields,
 * so the new instance that getInstance returns on each call needs no setup.
 */
package com.soldador.base.impl

import android.content.Context
import com.soldador.base.global.Variables
import com.soldador.base.inter.BIService
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.utils.AppUtils
import com.solvadex.base.GSBaseApplication
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import java.util.HashMap

/**
 * BI代码数据埋点实现类
 */
class BIServiceImpl : BIService {
    companion object {
        fun getInstance(): BIServiceImpl = BIServiceImpl()
    }

    override fun collectPage(pad: String, pointKey: String) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        // The nested overload checks canCollect again, so each entry point is gated on its own.
        collectPage(pad, pointKey, null as HashMap<String, String>?)
    }

    override fun collectPage(pad: String, pointKey: Int) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        collectPage(pad, pointKey, null as HashMap<String, String>?)
    }

    override fun collectPage(pad: String, pointKey: String, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", pad)
            put("aad", pointKey)
            expand?.let {
                // pp1 packs the whole expand map into one JSON string because tempExtra holds only
                // strings, e.g. a map of id to 3 becomes {"id":3}.
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectPage(tempExtra)
    }

    fun collectPage(pointKey: String, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", "")
            put("aad", pointKey)
            // The unchecked cast writes system and appName into the caller's own map, so the
            // caller sees them afterwards and any same-named keys it set are overwritten before
            // serialization.
            expand?.let {
                (expand as HashMap<String, Any?>)["system"] = "Android"
                expand["appName"] = "示例应用"
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectPage(tempExtra)
    }

    fun collectClick(pointKey: String, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", "")
            put("aad", pointKey)
            // Same in-place change to the caller's map as in the collectPage above.
            expand?.let {
                (expand as HashMap<String, Any?>)["system"] = "Android"
                expand["appName"] = "示例应用"
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectClick(tempExtra)
    }

    override fun collectPage(pad: String, pointKey: Int, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", pad)
            // Int keys get a fixed prefix, so pointKey 12 becomes GSJYXSD_12; the String overloads
            // use the key as given.
            put("aad", "GSJYXSD_$pointKey")

            expand?.let {
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectPage(tempExtra)
    }

    override fun collectPage(extra: HashMap<String, String>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        extra?.let {
            // A null extra logs nothing; otherwise the common fields are added with evt set to
            // page.
            GSLogUtil.collectLog("", createAppInfo(it, "page"))
        }

    }

    override fun collectClick(pad: String, pointKey: String) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        // The cast is needed to pick the map overload, since a bare null would also fit
        // collectClick(pad, clickKey, value: String).
        collectClick(pad, pointKey, null as HashMap<String, String>?)

    }

    override fun collectClick(pad: String, pointKey: Int) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        collectClick(pad, pointKey, null as HashMap<String, Any?>?)

    }

    override fun collectClick(pad: String, pointKey: Int, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", pad)
            put("aad", "GSJYXSD_$pointKey")

            expand?.let {
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectClick(tempExtra)
    }

    override fun collectClick(pad: String, pointKey: String, expand: HashMap<String, out Any?>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        val tempExtra: HashMap<String, String> = HashMap()
        tempExtra.apply {
            put("pad", pad)
            put("aad", pointKey)

            expand?.let {
                put("pp1", FastJsonInstrumentation.toJSONString(expand))
            }
        }
        collectClick(tempExtra)
    }

    override fun collectClick(extra: HashMap<String, String>?) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        extra?.let {
            GSLogUtil.collectClickLog("", createAppInfo(it, "click"))
        }

    }

    /**
     * 新增公共参数 evt/code/deviceID/app_ver/phone/sys_ver/platform，并合并传入的扩展信息
     */
    private fun createAppInfo(extra: Map<String, String>, type: String): MutableMap<String, String> {
        val context = GSBaseApplication.getApplication()
        val finalExtra = mutableMapOf<String, String>()

        finalExtra["evt"] = type
        val info = Variables.getGsStudentInfo()
        // Missing student info, device info or version name become empty strings, so every common
        // key is always present.
        finalExtra["code"] = info?.getCode() ?: ""
        finalExtra["deviceID"] = GSConstants.p?.deviceId ?: ""
        finalExtra["app_ver"] = AppUtils.getVersionName(context) ?: ""
        finalExtra["phone"] = Variables.getGsStudentInfo()?.getPhone() ?: ""
        finalExtra["sys_ver"] = AppUtils.getDeviceOS()
        finalExtra["platform"] = "Android"
        // Added last, so a caller key with the same name wins: an extra holding evt=x sends evt x
        // instead of click.
        finalExtra.putAll(extra)
        return finalExtra
    }

    override fun init(context: Context?) {
    }

    fun collectClick(pad: String, clickKey: String, value: String) {
        //如果不能埋点. 就没必要做其他操作
        if (!canCollect()) return
        // This path skips createAppInfo, so none of the common fields are added; the three values
        // go to GSLogUtil as they are.
        GSLogUtil.collectClickLogV2("", pad, clickKey, value)
    }

    /**
     * 检测是否可以埋点
     */
    internal fun canCollect() : Boolean {
        // Queried on every call, not cached here, so each event checks the current state when it
        // is sent.
        return PrivacyManager.isAgreePrivacyAndTeenager()
    }
}
