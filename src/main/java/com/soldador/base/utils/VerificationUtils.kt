/*
 * Computes MD5 request signatures from the parameters, the login token (added as utoken only when
 * non-empty) and Variables.partner, with Variables.reqKey appended last. GET signing sorts all
 * keys, while POST signing puts partner and utoken before the JSON body.
 */
package com.soldador.base.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.soldador.base.global.Variables
import java.util.Arrays
import java.util.Locale
import java.util.TreeMap

object VerificationUtils {
    /**
     * 生成get请求签名
     */
    fun createGetSign(params: Map<String, Any?>, token: String = Variables.gsStudentInfo?.loginToken ?: ""): String {
        val result = StringBuilder()
        // The TreeMap's case-sensitive key order fixes the order of pairs in the signed string. A
        // utoken or partner key in params is overwritten.
        val verityMap: MutableMap<String, Any?> = TreeMap<String, Any?>()
        verityMap.putAll(params)
        // token为空不参与签名
        if (!TextUtils.isEmpty(token)) {
            verityMap["utoken"] = token
        }
        verityMap["partner"] = Variables.partner
        for ((key, value) in verityMap) {
            // A null value becomes the text "null" here and is signed. Only empty strings are
            // skipped.
            val paraValue = value.toString()
            if (TextUtils.isEmpty(paraValue)) {
                continue
            }
            var pvs = paraValue
            // 如果有&，拆分后排序再拼接
            if (paraValue.contains("&")) {
                // A value such as "b=2&a=1" is split, sorted and joined without separators, giving
                // "a=1b=2".
                val sa = paraValue.split("&".toRegex()).toTypedArray()
                Arrays.sort(sa)
                pvs = ""
                for (s in sa) {
                    pvs += s
                }
            }
            if (result.isEmpty()) {
                result.append(key.lowercase(Locale.ROOT) + "=" + pvs)
            } else {
                result.append("&" + key.lowercase(Locale.ROOT) + "=" + pvs)
            }
        }
        result.append(Variables.reqKey)
        return MD5Utils.md5(result.toString())
    }

    /**
     * 生成post请求签名
     */
    fun createPostSign(params: Map<String, Any?>, token: String = Variables.gsStudentInfo?.loginToken ?: ""): String {
        val result = StringBuilder()
        // Only partner and utoken are sorted here, so partner comes first, e.g.
        // "partner=P&utoken=T". The params are not part of this map.
        val verityMap = TreeMap<String, String>()
        if (!TextUtils.isEmpty(token)) {
            verityMap["utoken"] = token
        }
        verityMap["partner"] = Variables.partner

        for ((key, value) in verityMap) {
            if (result.isEmpty()) {
                result.append(key.lowercase(Locale.getDefault()) + "=" + value)
            } else {
                result.append("&" + key.lowercase(Locale.getDefault()) + "=" + value)
            }
        }

        val body = JSONObject.parseObject(JSONObject.toJSONString(params))
        // The whole body is appended as one fastjson string after "&", with reqKey directly after
        // it, so the signature depends on how fastjson serializes params.
        result.append("&" + body + Variables.reqKey)
        return MD5Utils.md5(result.toString())
    }

    /**
     * Takes a body that is already serialized and appends it verbatim after the same
     * partner-then-utoken prefix.
     */
    fun createPostSign(params: String, token: String = Variables.gsStudentInfo?.loginToken ?: ""): String {
        val result = StringBuilder()
        result.append("partner=" + Variables.partner)

        if (!TextUtils.isEmpty(token)) {
            result.append("&utoken=$token")
        }
        result.append("&$params${Variables.reqKey}")
        return MD5Utils.md5(result.toString())
    }
}
