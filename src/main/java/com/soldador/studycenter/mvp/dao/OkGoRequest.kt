/*
 * Sends a blocking POST request through OkGo and turns the reply into a HttpResponseParse.
 * startRequest first checks the url, the network and proxy mode, and each failed check returns a
 * failed result with its own fail code after reportError logs the url and params. It then builds
 * the full url, passes the params through AxxOlBaseRequestParams and the request interceptor, and
 * sends them as form fields or JSON depending on contentType. convertResponse reads the HTTP code
 * and body text, and parseResult first reports passport error codes, then copies the fields that
 * response normalizes onto the result.
 */
package com.soldador.studycenter.mvp.dao

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.passport.PassportAPI
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.utils.MobileUtils
import com.soldador.studycenter.utils.SCReportLog
import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseConstants
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.net.BodyType
import com.solvadex.net.GSRequest
import com.brararel.base.STBaseApplication
import com.lzy.okgo.OkGo

import java.io.IOException
import java.util.HashMap

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

object OkGoRequest {

    /**
     * Tag that reportError attaches to every log entry it sends through SCReportLog.
     */
    val STUDY_CENTER_ERROR = "studyCenter"

    /***不支持代理*/
    val FAIL_CODE_UNSUPPORT_PROXY = "-10000"
    /***接口不支持空url*/
    val FAIL_CODE_URL_EMPTY = "-10001"
    /***处理网路无连接*/
    val FAIL_CODE_NETWORK_DISPOSE = "-10002"
    /***处理网路异常*/
    val FAIL_CODE_NETWORK_EXCEPTION = "-10003"

    /**
     * contentType 1 posts form params, 2 posts a JSON string and 3 posts a JSONObject. Any other
     * value only prints a message and leaves result null, so convertResponse gets code -1 and an
     * empty body, which ends as "body is empty". tag is set on the OkGo request.
     */
    fun <T> startRequest(url: String, @BodyType.TYPE contentType: Int, params: Map<String, String>, covertClass: Class<T>, tag: String = "default"): HttpResponseParse<T> {

        //接口url不可能为空
        if (TextUtils.isEmpty(url)) {
            val httpResponseParse = HttpResponseParse<T>()
            httpResponseParse.failMsg = "url is empty"
            httpResponseParse.isSuccess = false
            httpResponseParse.failCode = FAIL_CODE_URL_EMPTY
            reportError(url, params)
            return httpResponseParse
        }

        //判断网络是否通畅
        val application = STBaseApplication.getApplication()
        val aPNType = MobileUtils.getAPNType(application)
        if (aPNType == MobileUtils.NONE_TYPE) {//没网络处理返回数据格式
            val httpResponseParse = HttpResponseParse<T>()
            httpResponseParse.failMsg = "network disconnect"
            httpResponseParse.isSuccess = false
            httpResponseParse.failCode = FAIL_CODE_NETWORK_DISPOSE
            reportError(url, params)
            return httpResponseParse
        }

        // A proxy blocks the request only in release builds that do not set isSupportProxy. Debug
        // builds always let the request through.
        if(RequestProxy.isProxy()){
            if(!GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy){
                val httpResponseParse = HttpResponseParse<T>()
                httpResponseParse.failMsg = "unSupport proxy mode"
                httpResponseParse.isSuccess = false
                httpResponseParse.failCode = FAIL_CODE_UNSUPPORT_PROXY
                reportError(url, params)
                return httpResponseParse
            }
        }

        var result: Response? = null
        var destUrl = url

        //如果用户输入了完整的URL直接使用，否则采用内部服务器端地址拼接成
        if (!destUrl.startsWith("http")) {
            destUrl = InitBaseLib.getInstance().getConfigManager().getBaseUrl() + destUrl
        }
        //处理请求参数，将公共部分写在父类进行处理
        val hashMap = HashMap<String, String>()
        // Params are copied into a new map before the shared fields and the interceptor are
        // applied.
        hashMap.putAll(params)
        val json = AxxOlBaseRequestParams().getJson(hashMap)
        // The cast runs outside the try block below, so a failure here reaches the caller instead
        // of becoming a fail result.
        val request = GSRequest.getRequestInterceptor().request(json) as HashMap<String, String>
        LogUtil.w("请求数据" + request + destUrl)
        val postRequest = OkGo.post<String>(destUrl)
        // Custom headers are added only when a header setter is configured.
        if (InitBaseLib.getInstance().getRequestHeader() != null) {
            InitBaseLib.getInstance().getRequestHeader().setRequestHeader(postRequest)
        }
        // execute() is synchronous, so this call blocks until the reply arrives or an exception is
        // thrown.
        try {
            when (contentType) {
                1 ->
                    result = postRequest.tag(tag).params(request).execute()
                2 ->
                    result = postRequest.tag(tag).upJson(JSON.toJSONString(request)).execute()
                3 ->
                    result = postRequest.tag(tag).upJson(JSONObject(JSON.toJSONString(request))).execute()
                else -> println("The contentType is $contentType not be supported  ")
            }
        } catch (e: Exception) {
            // Exceptions thrown while sending become FAIL_CODE_NETWORK_EXCEPTION. Unlike the
            // checks above, this path does not call reportError.
            e.printStackTrace()
            val httpResponseParse = HttpResponseParse<T>()
            httpResponseParse.failMsg = e.message
            httpResponseParse.isSuccess = false
            httpResponseParse.failCode = FAIL_CODE_NETWORK_EXCEPTION
            return httpResponseParse
        }
        return convertResponse(result, covertClass)
    }


    /**
     * 处理服务器返回的数据 并在进行解析
     */
    fun <T> convertResponse(response: Response?, covertClass: Class<T>): HttpResponseParse<T> {
        var body = ""
        // A null response gives code -1 and an empty body.
        val code = response?.code ?: -1
        if (response?.body != null) {
            // The body stream is read once into a string here, and later parsing works only on
            // that string.
            body = response.body?.string() ?: ""
        }
        return parseResult(body, code, covertClass)
    }

    private fun reportError(url: String, param: Map<String, String?>?) {
        val jsonObject = JSONObject()
        jsonObject.put("url", url)
        jsonObject.put("params", param)
        SCReportLog.error(STUDY_CENTER_ERROR, jsonObject)
    }

    private fun <T> parseResult(mResponse: String, httpCode: Int, covertClass: Class<T>): HttpResponseParse<T> {
        val httpResponseParse = HttpResponseParse<T>()
        // An empty body returns at once with isSuccess false. failCode and httpCode are not set on
        // this path.
        if (TextUtils.isEmpty(mResponse)) {
            httpResponseParse.failMsg = "body is empty"
            httpResponseParse.isSuccess = false
            ReportLog.error("passPort", "passPort mResponse is null")
            return httpResponseParse
        }
        //通行证错误信息上报
        try{
            // This passport step swallows its own parse errors, so it never stops the main parse
            // below.
            val json = JSON.parseObject(mResponse)
            val errorCode = json.getString("errorCode")
            val message = json.getString("message")
            if(null != errorCode){
                ReportLog.log("passPort", "errorCode = $errorCode message =$message")
                NGLog.d("passPortError, errorCode = $errorCode message =$message")
            }
            //指定错误码时通知通行证刷新token
            if(UtilsInitializer.isBeixiao()){
                // Only on isBeixiao builds, these listed codes trigger a token refresh. For
                // example, errorCode "1006" calls refreshTokenCallback with "1006" and the reply's
                // message.
                if(errorCode == "1003" || errorCode == "1006" || errorCode == "1007" || errorCode == "1009" || errorCode == "1013"
                    || errorCode == "1012" || errorCode == "1014"){
                    PassportAPI.getInstance().refreshTokenCallback(errorCode, message)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


        try {
            //这里作为接口的基层解析：接口返回的都是JSONObject形式，包括了错误码、错误信息，body。
            val jsonObject = JSONObject(mResponse)
            //对jsonObject经过转换
            val result = response(jsonObject)
            LogUtil.v(result.toString())

            httpResponseParse.comparableMsg = result.optString("msg","") ?: ""
            httpResponseParse.status = result.optString("code", "")
            httpResponseParse.failCode = result.optString("failCode", "")
            httpResponseParse.failMsg = result.optString("failMsg", "")
            httpResponseParse.isSuccess = result.optBoolean("success", false)
            httpResponseParse.timestamp = result.optLong("timestamp", 0)
            httpResponseParse.httpCode = httpCode
            // The body value holds the reply's "data" string, or its "body" string when "data" is
            // empty.
            val jsonData = result.optString("body")
            if (jsonData != null && jsonData.isNotEmpty()) {
                try {
                    // When String is requested, the raw body text is returned. Any other class
                    // goes through the converter factory.
                    if (covertClass == String::class.java) {
                        httpResponseParse.body = jsonData as T
                    } else {
                        val t = GSRequest.getConverterFactory().StringToObjectConverter<T>(covertClass).convert(jsonData)
                        httpResponseParse.body = t
                    }
                } catch (e: Exception) {
                    // A conversion failure keeps the status and codes already set, but overwrites
                    // failMsg and forces isSuccess to false.
                    httpResponseParse.failMsg = e.message  //标准数据解析失败走catch
                    httpResponseParse.isSuccess = false
                }
            } else {
                httpResponseParse.body = null
            }

        } catch (e: Exception) {//json解析失败走catch，上面的处理不抛异常
            // A reply that is not a JSON object ends here with only failMsg and isSuccess set.
            httpResponseParse.failMsg = e.message
            httpResponseParse.isSuccess = false
        }
        LogUtil.v(httpResponseParse.toString())
        return httpResponseParse
    }

    /**
     * Maps either reply shape onto fixed keys. For example,
     * {"success":true,"status":"200","msg":"ok","data":"x"} gives code "200", msg "ok", empty
     * failCode and failMsg, and body "x".
     */
    @Throws(IOException::class, JSONException::class)
    fun response(jsonObject:JSONObject):JSONObject{
        val result = JSONObject()
        val isStudyServer = jsonObject.optBoolean("success", false)
        val timestamp = jsonObject.optLong("timestamp", 0)
        val errorCode = jsonObject.optString("errorCode") //失败errorCode
        val status = jsonObject.optInt("status", 0) //失败状态码

        val failCode: String
        val failMsg: String
        val msg: String
        val code: String
        // A failed reply keeps only failCode and failMsg. A successful reply keeps only msg and
        // status, so the two groups never both carry values.
        if (!isStudyServer) {//服务端返回失败信息
            msg = ""
            code = ""
            failCode = jsonObject.optString("failCode", "")//服务端返回错误码
            failMsg = jsonObject.optString("failMsg", "")//服务端返回错误信息
        } else {
            msg = jsonObject.optString("msg", "")//服务端返回提示信息
            code = jsonObject.optString("status", "") //服务端返回状态码
            failCode = ""
            failMsg = ""
        }
        // optString returns "" when "data" is missing, so the fallback to "body" covers both a
        // missing and an empty data field.
        var data = jsonObject.optString("data", "")
        //data为空时改取body字段
        if (TextUtils.isEmpty(data)) {
            data = jsonObject.optString("body", "")
        }
        result.put("success", isStudyServer)
        result.put("msg", msg)
        result.put("code", code) //服务端返回状态码
        result.put("failCode", failCode)//服务端返回错误码
        result.put("failMsg", failMsg)//服务端返回错误信息
        result.put("timestamp", timestamp)
        result.put("body", data)
        // The converted string is only logged, and the result object is returned as built.
        var request = GSRequest.getConverterFactory().ObjectToStringConverter().convert(result) as String
        LogUtil.d("interceptor$request")
        return result
    }

}
