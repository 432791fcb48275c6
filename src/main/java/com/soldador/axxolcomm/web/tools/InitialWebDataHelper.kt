/*
 * Turns page requests for server data into native HTTP calls and returns the results to the page.
 * handleHttpReq reads url, method and requestParam from the page's JSON and starts the request
 * with an HttpCallback. Each failure still answers the page, using a negative httpCode: -101 for a
 * missing url, -102 for a parse or dispatch error, and -100 from the callback. response2Js routes
 * every answer. The initial-data request, marked by a reserved callback id, is cached on the
 * view's helper and triggers loadData; all other answers go out through sendResponse. The instance
 * fields track readiness of the page and of the server data and hold that cache.
 */
package com.soldador.axxolcomm.web.tools

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.bridge.Dispatcher
import com.soldador.axxolcomm.web.view.OLWebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvadex.net.GSRequest

/**
 * @description 用于管理webView初始化数据（服务端初始化数据）相关逻辑
 */
class InitialWebDataHelper {
    //网页是否准备好
    var isWebPagePrepared = false

    //服务端初始化数据是否准备好
    var isServerDataPrepared = false

    //服务端临时缓存数据，如果服务端初始化数据返回，网页没准备好，暂时缓存数据，待网页准备好直接使用
    var tmpDataCache: JSONObject? = null


    /**
     * Null or empty objects are ignored, so an earlier cached value survives them; any non-empty
     * object replaces the cache.
     */
    fun cacheServerData(data: JSONObject?) {
        if (data == null || data.isEmpty()) return
        tmpDataCache = data
    }

    fun getCacheData(): JSONObject? {
        return tmpDataCache
    }

    /**
     * Only the cache is cleared; both readiness flags keep their values.
     */
    fun removeCache() {
        tmpDataCache = null
    }


    companion object {
        /**
         * Every request from handleHttpReq is sent with this tag.
         */
        const val reqTag = "tol_base_web_h5Req"
        const val errorCode1 = -100
        const val errorCode2 = -101
        const val errorCode3 = -102
        /**
         * Reserved id "-100" marks the initial-data request. response2Js compares callback ids to
         * it as strings, so any caller passing "-100" is routed as initial data.
         */
        private val initialWebDataCallbackId = "${errorCode1}"

        val TAG = "InitialWebDataHelper"

        /**
         * 用于处理h5请求数据的函数
         * @param reqParam json数据
         */
        fun handleInitData(webView: OLWebView?, reqParam: String?) {
            LogUtils.iTag(TAG, " handleInitData() called, reqParam = $reqParam")
            // Initial data uses actionName "initData" and no dispatcher, so neither the success
            // hook nor the failure hook fires for it.
            handleHttpReq(
                webView,
                "initData",
                reqParam,
                initialWebDataCallbackId,
                null
            )
        }

        /**
         * 发送http请求
         */
        fun handleHttpReq(
            webView: OLWebView?,
            actionName: String?,
            reqParam: String?,
            callbackId: String?,
            dispatcher: Dispatcher?
        ) {
            // This object is passed to HttpCallback, which writes the error httpCode into it when
            // the request later fails.
            val responseObj = JSONObject()
            // Stays empty if parsing throws before the url is read, so the logs in the catch show
            // an empty url in that case.
            var url: String? = ""
            try {
                // If reqParam cannot be read as a JSON object, this parse or the field reads below
                // throw, and the page gets -102 from the catch.
                val p = JSON.parseObject(reqParam);
                val method = p.getString("method");
                url = p.getString("url");
                // A null or empty url returns early with -101, before the method is checked.
                if (url.isNullOrEmpty()) {
                    responseObj["httpCode"] = errorCode2
                    dispatcher?.httpReqFailed?.invoke(url, "url is null!")
                    response2Js(callbackId, webView, actionName, responseObj)
                    "gsFetch error, requestUrl = $url, reqParams = $reqParam, url is null!!!".run {
                        LogUtils.eTag(TAG, this)
                        LogUtils.file(TAG, this)
                        ReportLog.error(TAG, this)
                    }
                    return
                }
                val resultCallback = HttpCallback(
                    url,
                    reqParam,
                    webView,
                    dispatcher,
                    callbackId,
                    actionName,
                    responseObj
                )
                // For method "0", a missing requestParam makes the entries access throw, which
                // leads to -102.
                val jsonObject = p.getJSONObject("requestParam")
                // Method "0" flattens each requestParam value to its string form and skips null or
                // empty keys. For example, {"page":2,"ids":[1,2]} becomes page="2" and
                // ids="[1,2]". Method "1" keeps the nested structure and sends it as a JSON
                // string.
                if (method == "0") {
                    val map = HashMap<String, String>()
                    for ((key, value) in jsonObject.entries) {
                        if (!key.isNullOrEmpty()) map[key] = value.toString()
                    }
                    val json = AxxOlBaseRequestParams().getJson(map)
                    GSRequest.startRequest(url, 0, json, reqTag, resultCallback)
                } else if (method == "1") {
                    val reqParams = AxxOlBaseRequestParams().getJson(jsonObject)
                        .toJSONString()
                    GSReqJsonReqExtension.startRequest(url, reqParams, reqTag, resultCallback)
                } else {
                    // Any other method value, including a missing one, is answered below with
                    // -102.
                    throw IllegalArgumentException("unsupported method: $method")
                }
            } catch (e: Exception) {
                // Every exception thrown after the url check ends here. The page is answered with
                // -102, and the error is logged and reported.
                val requestLog =
                    "gsFetch error, requestUrl = $url, reqParams = $reqParam,  errInfo = ${e.message}"
                responseObj["httpCode"] = errorCode3
                dispatcher?.httpReqFailed?.invoke(url, e.message)
                response2Js(callbackId, webView, actionName, responseObj)
                LogUtils.eTag(TAG, requestLog)
                LogUtils.file(TAG, requestLog)
                ReportLog.error(TAG, requestLog)
            }
        }

        /**
         *  把数据发给js
         */
        internal fun response2Js(
            callbackId: String?,
            webView: OLWebView?,
            actionName: String?,
            responseObj: JSONObject?
        ) {
            // Initial data is cached only when it is non-empty (see cacheServerData), but loadData
            // is called in either case.
            if (callbackId == initialWebDataCallbackId) {
                //服务端初始化数据，单独处理
                webView?.initialWebDataHelper()?.cacheServerData(responseObj)
                //尝试触发h5的loadData
                webView?.loadData(actionName)
            } else {
                webView?.sendResponse(actionName, responseObj, callbackId)
            }
        }

        /**
         * Normalises a value into fastjson types. Null becomes an empty JSONObject. org.json and
         * Gson objects and arrays are re-parsed from their text, falling back to empty containers
         * when parsing fails. Any other type is returned unchanged.
         */
        fun convertData(data: Any?):Any{
            if (data == null) {
                return JSONObject()
            } else {
                var realData: Any? = null
                when (data) {
                    is String -> {
                        // An empty string becomes {} and "abc" stays "abc". A string such as "
                        // {\"a\":1} " passes getJSONType and is parsed by JSON.parse.
                        realData = if (data.isEmpty()) JSONObject() else data
                        try {
                            val isJSON = getJSONType(data)
                            if (isJSON) {
                                realData = JSON.parse(data)
                            }
                        } catch (e: Exception) {
                            // A string that looks like JSON but fails to parse is kept as the raw
                            // string.
                            e.printStackTrace()
                        }
                    }
                    is org.json.JSONObject -> {
                        try {
                            realData = JSON.parseObject(data.toString())
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // An empty object is returned instead of null, so the result is always an
                        // object for this input type.
                        if (realData == null) {
                            realData = JSONObject()
                        }
                    }
                    is JsonObject -> {
                        try {
                            realData = JSON.parseObject(data.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (realData == null) {
                            realData = JSONObject()
                        }
                    }
                    is org.json.JSONArray -> {
                        try {
                            realData = JSON.parseArray(data.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (realData == null) {
                            realData = JSONArray()
                        }
                    }
                    is com.google.gson.JsonArray -> {
                        try {
                            realData = JSON.parseArray(data.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (realData == null) {
                            realData = JSONArray()
                        }
                    }
                }
                // Unhandled types are returned unchanged
                return realData ?: data
            }
        }

        /**
         * Returns true when the string, trimmed of characters at or below U+0020, starts with {
         * and ends with }, or starts with [ and ends with ]. Only the outer characters are
         * checked; the content is not validated.
         */
        fun getJSONType(str: String?): Boolean {
            var symbol = false
            // Null, empty and blank strings all return false.
            if (str?.isNotBlank() == true) {
                var start = 0
                var end = str!!.length - 1;
                var startTrim = false
                // The loop first moves start past leading blank characters, then moves end back
                // past trailing ones. For "  [1] \n", start ends at 2 and end at 4, so res is
                // "[1]".
                while (start <= end) {
                    // 检查字符串是否包含`控制字符`或`空格（Unicode \u0000-\u0020 共33个）`
                    val isBlankChar = str[if (startTrim) end else start] <= '\u0020'
                    if (!startTrim) {
                        if (!isBlankChar) {
                            startTrim = true
                        } else {
                            start++
                        }
                    } else {
                        if (!isBlankChar) {
                            break
                        }
                        end--
                    }
                }
                // Blank strings were excluded above, so start finds a non-blank character and
                // start <= end holds here.
                val res = str.subSequence(start, end + 1).toString()
                symbol = res.startsWith("{") && res.endsWith("}") ||
                        res.startsWith("[") && res.endsWith("]")
            }
            return symbol
        }
    }
}
