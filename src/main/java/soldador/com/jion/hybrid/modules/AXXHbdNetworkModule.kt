/*
 * Lets JavaScript issue HTTP requests through GSOkHttpUtil and get the result back as a JSON
 * string on the bridge callback. fetchData parses a fastjson request description and routes it to
 * a GET or to a JSON-object POST. fetchPostDataByJsonArray parses with org.json and posts a JSON
 * array. All three private request helpers answer in the same shape: {"status": HTTP code, "data":
 * body text} on a response, or {"status": -1, "statusText": fixed message} on failure.
 */
package soldador.com.jion.hybrid.modules

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.base.hybrid.base.JSMethod
import com.soldador.base.net.GSOkHttpUtil
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.renvitix.axxkibana.log.LogUtil

import okhttp3.Call
import okhttp3.Response

import org.json.JSONArray

/**
 * 网络相关接口
 */
class AXXHbdNetworkModule : AXXBaseModule() {
    override fun getModuleName(): String {
        return "hbdNetwork"
    }

    /**
     * 获取网络数据
     */
    @JSMethod(uiThread = true)
    fun fetchData(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchData --->params: $params")
        // A null params string returns without ever calling the callback.
        if (params == null) {
            return
        }
        try {
            val paramsObject: JSONObject? = JSON.parseObject(params)
            if (paramsObject != null) {
                val url = paramsObject.getString("url")
                // Missing keys default to a JSON POST, so {"url":"u"} alone posts an empty object
                // {}.
                val functionName = paramsObject.getString("functionName") ?: "post"
                val contentType = paramsObject.getString("contentType") ?: "json"
                val param = paramsObject.getJSONObject("param") ?: JSONObject()
                // Every value is stringified for the GET query map, e.g. {"page":2,"all":true}
                // becomes page="2" and all="true"; the POST branch sends the unconverted param
                // object instead.
                val requestParam = HashMap<String, String>()
                for (entry in param.entries) {
                    requestParam[entry.key] = entry.value.toString()
                }
                // Any functionName other than "get" or "post", and any POST contentType other than
                // "json", sends nothing and never calls the callback.
                if (functionName == "get") {
                    requestGet(url, requestParam, callback)
                } else if (functionName == "post") {
                    if (contentType == "json") {
                        requestPostByJsonObject(url, param, callback)
                    } else if (contentType == "from") {
                        // 表单提交暂未实现
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors reach JavaScript as the plain exception text, not in the JSON status
            // shape.
            callback?.onCallBack(e.toString())
        }
    }

    /**
     * 提交JsonArray数据结构
     */
    @JSMethod(uiThread = true)
    fun fetchPostDataByJsonArray(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchPostDataByJsonArray --->params: $params")
        if (params == null) {
            return
        }
        try {
            val paramsObject = org.json.JSONObject(params)
            // optString yields an empty string when "url" is missing, and optJSONArray yields null
            // when "param" is absent or not an array; both are passed on as they are.
            val url = paramsObject.optString("url")
            val param = paramsObject.optJSONArray("param")
            requestPostByJsonArray(url, param, callback)
        } catch (e: Exception) {
            callback?.onCallBack(e.toString())
        }
    }

    /**
     * 网络请求GET（表单）
     */
    private fun requestGet(url: String, requestParam: HashMap<String, String>, callback: CallBackFunction?) {
        GSOkHttpUtil.requestGET(url, requestParam, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = response.code
                // The body is read once with string(); a response without a body leaves data null.
                callbackParamObject["data"] = response.body?.string()
                callback?.onCallBack(callbackParamObject.toJSONString())
            }

            override fun onFailed() {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = -1
                callbackParamObject["statusText"] = "请求失败，请稍候重试"
                callback?.onCallBack(callbackParamObject.toJSONString())
            }
        })
    }

    /**
     * 网络请求POST（JSONObject）
     */
    private fun requestPostByJsonObject(url: String, requestParam: JSONObject, callback: CallBackFunction?) {
        GSOkHttpUtil.requestPOST(url, requestParam, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = response.code
                callbackParamObject["data"] = response.body?.string()
                callback?.onCallBack(callbackParamObject.toJSONString())
            }

            override fun onFailed() {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = -1
                callbackParamObject["statusText"] = "请求失败，请稍候重试"
                callback?.onCallBack(callbackParamObject.toJSONString())
            }
        })
    }

    /**
     * 网络请求POST（JSONArray）
     */
    private fun requestPostByJsonArray(url: String, requestParam: JSONArray?, callback: CallBackFunction?) {
        GSOkHttpUtil.requestPOST(url, requestParam, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = response.code
                callbackParamObject["data"] = response.body?.string()
                callback?.onCallBack(callbackParamObject.toJSONString())
            }

            override fun onFailed() {
                val callbackParamObject = JSONObject()
                callbackParamObject["status"] = -1
                callbackParamObject["statusText"] = "请求失败，请稍候重试"
                callback?.onCallBack(callbackParamObject.toJSONString())
            }
        })
    }
}
