/*
 * Turns a raw JSON response text into an HttpResponseParse for the network callback. parseResult
 * first reads errorCode and message with fastjson and logs them; when isBeixiao is true and the
 * code is one of the listed ones, it also passes them to PassportAPI's token refresh callback.
 * Errors in that step are only printed. It then runs the base parsing, reads the code, msg and
 * fail fields with org.json, and converts the data or body text to E. getResult returns what the
 * last parseResult built.
 */
package com.soldador.studycenter.base.callback

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.passport.PassportAPI
import com.soldador.studycenter.data.HttpResponseParse
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import com.solvadex.utils.LangUtil
import org.json.JSONObject

abstract class ConverterJsonCallback<E> : AbsGsCallback<HttpResponseParse<E>>() {

    private var mResponseObject: HttpResponseParse<E>? = null

    override fun parseResult() {
        // An empty response stops here, so the base parseResult is skipped and getResult keeps its
        // earlier value, which is null on a first call.
        if (TextUtils.isEmpty(mResponse)) {
            ReportLog.error("passPort","passPort mResponse is null")
            return
        }
        try {
            val jo = JSON.parseObject(mResponse)
            mErrorCode = jo.getString("errorCode")
            val message = jo.getString("message")
            if (mErrorCode != null) {
                ReportLog.log("passPort","errorCode = $mErrorCode message =$message")
                NGLog.d("passPortError, errorCode = $mErrorCode message =$message")
            }
            // passport error codes that are handed to the token refresh callback
            if (UtilsInitializer.isBeixiao() && (mErrorCode == "1003" || mErrorCode == "1006" || mErrorCode == "1007"|| mErrorCode == "1009" || mErrorCode == "1013" || mErrorCode == "1012" || mErrorCode == "1014")) {
                PassportAPI.getInstance().refreshTokenCallback(mErrorCode, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.parseResult()

        // Unlike the fastjson step, a parse failure here is not caught within this method.
        mJsonObjectResponse = JSONObject(mResponse)
        if (mJsonObjectResponse != null) {

            mResponseObject = HttpResponseParse()
            mResponseObject?.apply {
                status = mJsonObjectResponse.optString("code", "")
                comparableMsg = mJsonObjectResponse.optString("msg", "")
                failCode = mJsonObjectResponse.optString("failCode", "")
                failMsg = mJsonObjectResponse.optString("failMsg", "")
            }

            // failCode replaces the passport errorCode read above, so {"errorCode":"1003"} with no
            // failCode ends with an empty string as the code.
            mErrorCode = mResponseObject?.failCode

            // "data" is tried first, and "body" only when data is missing or empty; optString
            // never yields null here, so strBody is at worst an empty string.
            var strBody = mJsonObjectResponse.optString("data")
            if (TextUtils.isEmpty(strBody)) {
                strBody = mJsonObjectResponse.optString("body", "")
            }


            if (!LangUtil.isEmpty(strBody)) {
                try {
                    mResponseObject?.body = GSRequest.getConverterFactory()
                        .StringToObjectConverter<E>(getBodyType()).convert(strBody)
                } catch (e: Exception) {
                    // A conversion failure leaves body unset, logs the message, and hands the URL,
                    // errorCode and failMsg to the global callback error listener.
                    ReportLog.error("ConverterJsonCallback","˙初始化接口解析异常: message = ${e.message}")
                    GSRequest.getCallbackErrorListener()
                        .onError(
                            null,
                            mUrl,
                            errorCode,
                            mResponseObject?.failMsg
                        )
                }
            }
        }
    }

    override fun getResult(): HttpResponseParse<E>? {
        return mResponseObject
    }

    private companion object {
        const val TAG = "ConverterJsonCallback"
    }
}
