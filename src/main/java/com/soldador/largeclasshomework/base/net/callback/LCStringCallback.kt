package com.soldador.largeclasshomework.base.net.callback

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.model.Response
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.largeclasshomework.genHttpTag
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback

/**
 * Callback of the large-class homework servers, whose answers are {code (0 = ok), msg, data}:
 * onResponseSuccess gets the whole text; an answer with another code goes to onResponseError with
 * that code and msg.
 */
abstract class LCStringCallback : GSStringCallback() {

    override fun deliverResult(response: Response<String>?, code: Int) {
        val body = try {
            JSON.parseObject(mResponse)
        } catch (e: Exception) {
            null
        }
        val resultCode = body?.getIntValue("code") ?: -1
        if (body == null || resultCode != 0) {
            onResponseError(response, if (body == null) code else resultCode, body?.getString("msg") ?: "bad answer")
            return
        }
        onResponseSuccess(response, code, mResponse)
    }

    abstract override fun onResponseSuccess(response: Response<*>?, code: Int, message: String)

    abstract override fun onResponseError(response: Response<*>?, code: Int, message: String?)
}

/** Sends the params (with the student's id) to a large-class server's url, tagged for its owner: the answer's data goes to ok, an error's msg to failed. */
fun lcRequest(owner: Any, url: String, params: JSONObject, ok: (JSONObject) -> Unit, failed: (String?) -> Unit) {
    GSRequest.startRequest(url, AxxOlBaseRequestParams().getJson(params), genHttpTag(owner),
        object : LCStringCallback() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                ok(JSON.parseObject(message).getJSONObject("data"))
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                failed(message)
            }
        })
}
