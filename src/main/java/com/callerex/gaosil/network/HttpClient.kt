/*
 * A single lazily built OkHttpClient serves every call to get. Each call ends in one of the two
 * callbacks, posted through mainHandler: success with the body text for a 2xx code, otherwise
 * error with an ObtainException.
 */
package com.callerex.gaosil.network

import com.callerex.gsl.common.utils.mainHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The legacy live engine's HTTP GET: the answer's text or the failure, on the main thread. */
object HttpClient {
    private val client by lazy { OkHttpClient() }

    fun get(url: String, success: (String) -> Unit, error: (ObtainException) -> Unit) {
        // A malformed URL makes the builder throw. That case is still posted rather than called
        // inline, so callers always get the result later, never during get.
        val request = try {
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { error(ObtainException(-1, e.message)) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { error(ObtainException(-1, e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                // The body is read on OkHttp's thread before posting, since reading blocks. A
                // missing body becomes an empty string.
                val body = response.body?.string() ?: ""
                mainHandler.post {
                    // A non-2xx answer keeps its code and uses the body as the message; a 404, for
                    // example, gives ObtainException(404, body).
                    if (response.isSuccessful) success(body) else error(ObtainException(code, body))
                }
            }
        })
    }
}
