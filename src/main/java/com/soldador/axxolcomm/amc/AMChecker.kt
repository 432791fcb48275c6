/*
 * Fetches config group 1 from the remote endpoint into an in-memory list and answers lookups by
 * key against it. check() empties the list first, so lookups give null, an empty map or "" until a
 * response arrives. Success replaces the list wholesale, and if the "retrieved" entry reads "true"
 * and the current user is on its white list, all buried-point logs are uploaded. Failure only
 * logs, leaving the list empty. Each lookup uses the first entry whose key matches.
 */
package com.soldador.axxolcomm.amc

import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.base.callback.OnLineHttpResponse
import com.soldador.axxolcomm.base.callback.OnLineJsonCallBack
import com.soldador.axxolcomm.olentrance.OnLineEntranceApi
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.online.elk_log.OnlineBuriedPointCourier
import com.solvadex.net.GSRequest
import com.lzy.okgo.model.Response

/**
 * 拉取远端配置项，并按 configKey 查询
 */
object AMChecker {

    private var mConfigs: MutableList<AMConfigBody> = mutableListOf()

    fun check() {
        // Cleared up front so stale entries are never served while the request is in flight.
        mConfigs.clear()
        val body = AxxOlBaseRequestParams().json
        body.put("configGroup", 1)
        GSRequest.startRequest(
            OnLineEntranceApi.getAmcConfig(),
            body,
            "AmcConfig",
            object : OnLineJsonCallBack<List<AMConfigBody>>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: OnLineHttpResponse<List<AMConfigBody>>
                ) {
                    mConfigs = result.data as MutableList<AMConfigBody>
                    // Upload needs both the string value "true" and the user id in that same
                    // entry's whiteList.
                    if (getStringConfig("retrieved") == "true") {
                        val originalConfig = getOriginalConfig("retrieved")
                        if (originalConfig?.containsMe() == true) {
                            NGLog.d("upload all log")
                            OnlineBuriedPointCourier.getInstance().uploadAll()
                        }
                    }
                }

                override fun onResponseError(
                    response: Response<*>?,
                    code: Int,
                    responseErrorMsg: String?
                ) {
                    ReportLog
                        .error("AMC", "responseErrorMsg:$responseErrorMsg")
                }
            })
    }

    fun getOriginalConfig(configKey: String): AMConfigBody? {
        return mConfigs.firstOrNull { it.configKey == configKey }
    }

    /**
     * Yields the value as a string map only when it parses as a JSON object; a missing key or any
     * other value gives an empty map.
     */
    fun getJsonConfig(configKey: String): Map<String, String> {
        return mConfigs.firstOrNull { it.configKey == configKey }?.run {
            when {
                this.typeEqual("2") -> {
                    this.getMultiValue("2")
                }
                else -> {
                    emptyMap()
                }
            }
        } ?: emptyMap()
    }

    /**
     * Any non-null value is returned as its toString text, so a number 5 gives "5"; a null value
     * or missing key gives "".
     */
    fun getStringConfig(configKey: String): String {
        return mConfigs.firstOrNull { it.configKey == configKey }?.run {
            when {
                typeEqual("1") -> {
                    this.getValue("1")
                }
                else -> ""
            }
        } ?: ""
    }
}
