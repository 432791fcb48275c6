/*
 * Runs HTTP posts for coroutine callers and reports the ones that fail. Each of the three post
 * methods moves to Dispatchers.IO and passes url, a request type number, params, the result class
 * and a tag to OkGoRequest.startRequest. It then returns the HttpResponseParse it gets back. When
 * isSuccess is false, it first passes url, params and the response to reportError, which logs
 * them.
 */
package com.soldador.studycenter.base

import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.mvp.dao.OkGoRequest
import com.soldador.studycenter.utils.SCReportLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

open class BaseNetworkService {

    /**
     * Packs url, params and the response's toString text into one JSON object and logs that text
     * as an error; subclasses may override it to report failures another way.
     */
    open fun <T> reportError(
        url: String,
        params: MutableMap<String, String?>,
        response: HttpResponseParse<T>
    ) {
        val jo = JSONObject()
        jo.put("url", url)
        jo.put("params", params)
        jo.put("result", response.toString())
        SCReportLog.error("BaseNetworkService", jo.toString())
    }

    open suspend fun <T> postNetDataByForm(
        url: String,
        params: MutableMap<String, String?>,
        clazz: Class<T>,
        tag: String = "default"
    ): HttpResponseParse<T> {
        // The request runs on the IO dispatcher, so the caller suspends instead of blocking its
        // own thread.
        return withContext(Dispatchers.IO) {
            // request type 1: form post
            val response = OkGoRequest.startRequest(url, 1, params as Map<String, String>, clazz, tag)
            if (!response.isSuccess) {
                reportError(url, params, response)
            }
            // The response is returned whether or not it succeeded, so callers still need to check
            // isSuccess.
            response
        }
    }

    open suspend fun <T> postNetDataByJson(
        url: String,
        params: MutableMap<String, String?>,
        clazz: Class<T>,
        tag: String = "default"
    ): HttpResponseParse<T> {
        return withContext(Dispatchers.IO) {
            // request type 2: json post
            val response = OkGoRequest.startRequest(url, 2, params as Map<String, String>, clazz, tag)
            if (!response.isSuccess) {
                reportError(url, params, response)
            }
            response
        }
    }

    open suspend fun <T> postNetDataByObjJson(
        url: String,
        params: MutableMap<String, String?>,
        clazz: Class<T>,
        tag: String = "default"
    ): HttpResponseParse<T> {
        return withContext(Dispatchers.IO) {
            // request type 3: object json post
            val response = OkGoRequest.startRequest(url, 3, params as Map<String, String>, clazz, tag)
            if (!response.isSuccess) {
                reportError(url, params, response)
            }
            response
        }
    }
}
