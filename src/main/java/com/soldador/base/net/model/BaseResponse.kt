/*
 * Generic serializable response envelope whose AdapterResponse overrides treat ResultType 0 as
 * success and expose AppendData, Code and Message.
 */
package com.soldador.base.net.model

import com.soldador.base.entity.AdapterResponse
import java.io.Serializable

data class BaseResponse<T>(
    val ResultType: Int,
    val Message: String?,
    val Code: Int?,
    val AppendData: T?
):AdapterResponse<T>(),Serializable {
    override fun isSuccess(): Boolean {
        return ResultType == 0
    }

    override fun getResponseData(): T? {
        return AppendData
    }

    /**
     * A null Code reads as 0, so it cannot be told apart from a real zero.
     */
    override fun getResponseCode(): Int {
        return Code?:0
    }

    override fun getResponseMessage(): String {
        return Message?:""
    }
}
