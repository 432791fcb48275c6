/*
 * Generic serializable wrapper for a server reply: success and failure codes, messages, message id
 * and typed payload.
 */
package com.soldador.newgrouplive.service.entity

import java.io.Serializable

data class NewGroupHttpResponse<T>(
    var code: String? = null,
    var failCode: String? = null,
    var msg: String? = null,//返回信息
    var failMsg: String? = null,
    var messageId: String? = null,
    var data: T? = null

) : Serializable
