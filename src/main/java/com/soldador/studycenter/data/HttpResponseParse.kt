package com.soldador.studycenter.data

/**
 * A study-centre server answer as OkGoRequest and ConverterJsonCallback read it: success flag, status and
 * message, failure code and message, and the body converted to T.
 */
class HttpResponseParse<T> {
    var isSuccess: Boolean = false
    var body: T? = null
    var status: String = ""
    var comparableMsg: String = ""
    var failCode: String = ""
    var failMsg: String? = ""
    var timestamp: Long = 0
    var httpCode: Int = 0

    override fun toString(): String =
        "HttpResponseParse(isSuccess=$isSuccess, status=$status, msg=$comparableMsg, failCode=$failCode, failMsg=$failMsg, httpCode=$httpCode, body=$body)"
}
