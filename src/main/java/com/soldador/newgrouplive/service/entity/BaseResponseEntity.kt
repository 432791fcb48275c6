package com.soldador.newgrouplive.service.entity

/**
 * The live API's answer envelope read with Gson: code ("SUCCESS" when done), failMsg and the data.
 */
open class BaseResponseEntity<T> : BaseEntity() {
    var code: String? = null
    var failMsg: String? = null
    var data: T? = null
}
