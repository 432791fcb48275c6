package com.soldador.newgrouplive.service.entity

import java.io.Serializable

/**
 * @des http返回数据结构
 **/
data class MsPlusHttpResponse<T>(
    var message: String? = null,
    var resultType: String? = null,
    var success: Boolean? = false,
    var appendData: T? = null
) : Serializable
