/*
 * Posts an alarm report as JSON through OkGo, so the request runs asynchronously and sendWarn
 * returns at once. The map holds the key, a text message from buildMessage and three numeric
 * settings, and is serialised with FastJsonInstrumentation.toJSONString.
 */
package com.solvadex.net

import android.os.Build
import com.soldador.base.global.Variables
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.DateUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

/**
 * @description :企微机器人预警工具类
 */
object HGoWarningUtil {
    private val warningUrl = Variables.server("https://warning.example/HikarunoGo/api/alarm/wechat")
    private const val alarmKey = "YOUR_ALARM_KEY"

    /**
     * Kotlin picks this exact four-argument signature over the defaulted overload, and it passes 5
     * and 10 explicitly, so it does not call itself.
     */
    fun sendWarn(thresholdKey: Int, description: String, code: Int, result: String) {
        sendWarn(thresholdKey, description, code, result, 5, 10)
    }

    fun sendWarn(
        thresholdKey: Int,
        description: String,
        code: Int,
        result: String,
        second: Int = 5,
        threshold: Int = 10
    ) {
        val map = HashMap<String, String?>()
        map["alarmKey"] = alarmKey
        map["alarmMessage"] = buildMessage(description, code, result)
        // The numbers are sent as decimal strings; for example, thresholdKey 3 with the defaults
        // gives "3", "5" and "10".
        map["thresholdKey"] = thresholdKey.toString()
        map["second"] = second.toString()
        map["threshold"] = threshold.toString()
        OkGo.post<String>(warningUrl)
            .upJson(FastJsonInstrumentation.toJSONString(map))
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                }
            })
    }

    private fun buildMessage(description: String, code: Int, result: String): String {
        // trimIndent removes the shared leading indentation and the blank first and last lines, so
        // each field starts its own line at column zero.
        return """
            [学生端Android] ${description}->
            用户ID: ${GSBaseConstants.userId}
            发生时间: ${DateUtil.longToString(System.currentTimeMillis(), "yyyy年MM月dd日 HH时mm分")}
            错误码: $code
            错误信息: $result
            设备ID: ${GSBaseConstants.deviceInfoBean.deviceId}
            系统版本: ${Build.VERSION.SDK_INT}
            品牌: ${Build.BRAND}
            型号: ${Build.MODEL}
            """.trimIndent()
    }
}
