/*
 * Fetches a video play-auth string for a vid with a tagged GET request and reports it through the
 * success or failure callback. cancelGetTokenByVid aborts the pending request by the same tag.
 */
package com.soldador.specialcourse.activity

import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

class AliVideoTokenAdapter : IAliVideoGetTokenAdapter  {
    override fun getTokenByVid(
        vid: String,
        onSuccess: (videoAuth: String) -> Unit,
        onFail: (errorMsg: String) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["vid"] = vid
        // The tag getAliToken must match the one in cancelGetTokenByVid, or cancelling would not
        // reach this request.
        GSRequest.startGetRequest(
                "https://c.edu-platform.example/video/itv/token",
                params,
                "getAliToken",
                object : GSStringCallback(){
                    override fun onResponseSuccess(
                        response: Response<*>?,
                        code: Int,
                        result: String
                    ) {
                        // Success needs a non-zero status and a non-empty body. For example,
                        // status 1 with body abc yields abc, while status 0 yields errorMessage or
                        // an empty string. Malformed JSON throws from this constructor.
                        val jsonObject = JSONObject(result)
                        val status = jsonObject.optInt("status", 0)
                        val body = jsonObject.optString("body", "")
                        val errorMsg = jsonObject.optString("errorMessage", "")
                        if (status != 0 && body.isNotEmpty()){
                            onSuccess(body)
                        }else{
                            onFail(errorMsg)
                        }
                    }

                    override fun onResponseError(response: Response<*>?, code: Int, result: String?) {
                        // The raw error body is passed through; a missing body is passed as "".
                        onFail(result ?: "")

                    }
                }
        )
    }

    override fun cancelGetTokenByVid() {
        GSRequest.cancelHttpRequest("getAliToken")
    }

}
