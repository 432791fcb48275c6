/*
 * Connects an OkHttp callback to a suspended coroutine. The caller supplies the continuation and
 * one parse mode, and every outcome, network failures and parse exceptions included, resumes it
 * with an HttpResult instead of throwing.
 */
package com.soldador.base.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.net.model.HttpResult
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume

/**
 * Resumes a suspended request with its parsed answer.
 * - returnAll: the body text as it came.
 * - basic: the body parsed as [type] (answers of outside services, no envelope).
 * - otherwise: the platform envelope BaseResponse (type may name BaseResponse<T> or just T);
 *   ResultType 0 gives Success(AppendData), anything else Error(ResultType, Code, Message).
 */
class ContinuationCallback<T>(
    private val continuation: CancellableContinuation<HttpResult<T>>,
    private val basic: Boolean,
    private val returnAll: Boolean,
    private val type: Type
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A ResultType of -1 marks failures raised here rather than by the server; with no HTTP
        // status, the code is 0.
        resume(HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！")))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val result: HttpResult<T> = try {
            GSOkHttpUtil.initServerNetTime(response.headers)
            val body = response.body?.string() ?: ""
            // A non-2xx status becomes an error before any mode is tried, so returnAll callers
            // never get an error page's body; the status is appended to the message, e.g. a 404
            // ends in "404".
            if (!response.isSuccessful) {
                HttpResult.Error(ErrorEntity(-1, response.code, "网络异常，请稍后重试！" + response.code))
            } else if (returnAll) {
                // This needs T to be String; the cast is not checked here.
                HttpResult.Success(body as T)
            } else if (basic) {
                HttpResult.Success(gson.fromJson<T>(body, type))
            } else {
                // If type is BaseResponse<User>, it is used as it is; if it is User, it becomes
                // BaseResponse<User>, so both forms parse the same.
                val envelopeType = if (TypeToken.get(type).rawType == BaseResponse::class.java) type
                else TypeToken.getParameterized(BaseResponse::class.java, type).type
                val envelope = gson.fromJson<BaseResponse<T>>(body, envelopeType)
                // Gson gives null for an empty body, which ends up as the 0x1 error.
                if (envelope == null) {
                    HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x1"))
                } else if (envelope.isSuccess()) {
                    HttpResult.Success(envelope.AppendData)
                } else {
                    HttpResult.Error(ErrorEntity(envelope.ResultType, envelope.Code, envelope.Message ?: "网络异常，请稍后重试！0x1"))
                }
            }
        } catch (e: Exception) {
            // Any exception while reading or parsing, Gson syntax errors included, becomes the 0x2
            // error, so the continuation is still resumed.
            HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x2"))
        }
        resume(result)
    }

    private fun resume(result: HttpResult<T>) {
        // Skips resuming once the coroutine is no longer active, for example after it was
        // cancelled.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    companion object {
        /**
         * One Gson is shared by every callback; Gson is thread-safe, which matters because
         * onResponse runs on OkHttp's threads.
         */
        private val gson = Gson()
    }
}
