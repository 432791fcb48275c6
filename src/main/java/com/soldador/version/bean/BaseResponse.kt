package com.soldador.version.bean

/**
 * 返回数据基类。
 */
data class BaseResponse(val body: Any?, val errorCode: Int, val errorMessage: String, val status: Int)
