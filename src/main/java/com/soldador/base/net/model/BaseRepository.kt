package com.soldador.base.net.model

import com.soldador.base.global.GSLog
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseRepository {
    /**
     * A result that is not a BaseResponse, or any thrown exception other than cancellation, ends in the 0x2 error.
     */
    suspend fun <T> execute(request: suspend () -> Any?): HttpResult<T> {
        try {
            with(request() as BaseResponse<*>) {
                // Only ResultType 0 counts as success, the same rule as BaseResponse.isSuccess.
                return if (ResultType == 0) {
                    // The cast to T is unchecked, and AppendData may be null.
                    HttpResult.Success(AppendData) as HttpResult<T>
                } else {
                    HttpResult.Error(ErrorEntity(ResultType, Code, Message ?: "网络异常，请稍后重试！0x1"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GSLog.d("BaseRepository", "error--->:${e.toString()}")
        }
        // Reached only after an exception; -1 matches ErrorEntity's default ResultType.
        return HttpResult.Error(ErrorEntity(-1, 0, "网络异常，请稍后重试！0x2"))
    }
}
