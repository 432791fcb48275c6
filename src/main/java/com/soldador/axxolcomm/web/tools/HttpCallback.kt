/*
 * Receives the result of a request started by InitialWebDataHelper.handleHttpReq and hands it back
 * to the page through InitialWebDataHelper.response2Js. On success, the body is parsed as JSON and
 * tagged with httpCode 200, the view's helper is marked as having server data, and the
 * dispatcher's success hook is called. On a parse failure or an HTTP error, the shared responseObj
 * gets an error httpCode instead, the failure hook is called, and the message is logged and
 * reported. callbackId decides whether response2Js caches the data as initial data or sends it as
 * an ordinary response.
 */
package com.soldador.axxolcomm.web.tools

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.web.bridge.Dispatcher
import com.soldador.axxolcomm.web.view.OLWebView
import com.solvadex.net.callback.GSStringCallback
import com.lzy.okgo.model.Response

/**
 * =====================================
 *  初始化数据请求回调类
 * =====================================
 */
class HttpCallback(
    private val url: String?,
    private val reqParam: String?,
    private val webView: OLWebView?,
    private val dispatcher: Dispatcher?,
    private val callbackId: String?,
    private val actionName: String?,
    private val responseObj: JSONObject
) : GSStringCallback() {

    /**
     * Only the parsed object carries httpCode 200; the dispatcher's success hook receives the raw
     * result string.
     */
    override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
        try {
            "gsFetch success, url = $url reqParams = $reqParam, code = $code, result = $result".let {
                val resultJson = JSON.parseObject(result)
                resultJson["httpCode"] = 200
                // The readiness flag is set before response2Js runs, so it is already true when
                // the initial data is cached and loadData is triggered.
                webView?.initialWebDataHelper()?.isServerDataPrepared = true
                LogUtils.iTag(InitialWebDataHelper.TAG, it)
                LogUtils.file(InitialWebDataHelper.TAG, it)
                dispatcher?.httpReqSuccess?.invoke(url, result)
                InitialWebDataHelper.response2Js(callbackId, webView, actionName, resultJson)
            }
        } catch (e: Exception) {
            "gsFetch error, requestUrl = $url, parse data error, reqParams = $reqParam, info = ${e.message}".let {
                LogUtils.eTag(InitialWebDataHelper.TAG, it)
                LogUtils.file(InitialWebDataHelper.TAG, it)
                ReportLog.error(InitialWebDataHelper.TAG, it)
            }
            responseObj["httpCode"] = InitialWebDataHelper.errorCode1
            dispatcher?.httpReqFailed?.invoke(url, e.message)
            InitialWebDataHelper.response2Js(callbackId, webView, actionName, responseObj)
        }
    }

    override fun onResponseError(
        response: Response<*>?,
        code: Int,
        message: String?
    ) {
        "gsFetch error, requestUrl = $url, reqParams = $reqParam, code = $code, message = $message".let {
            // The page receives the code passed in by the network layer, not one of the helper's
            // negative codes.
            responseObj["httpCode"] = code
            dispatcher?.httpReqFailed?.invoke(url, message)
            InitialWebDataHelper.response2Js(callbackId, webView, actionName, responseObj)
            LogUtils.eTag(InitialWebDataHelper.TAG, it)
            LogUtils.file(InitialWebDataHelper.TAG, it)
            ReportLog.error(InitialWebDataHelper.TAG, it)
        }
    }
}
