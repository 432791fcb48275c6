package com.soldador.newgrouplive.service.entity

/**
 * The upload token for in-class photo homework (homework/storage/token).
 */
open class TokenEntity : BaseEntity() {
    var token: String? = null
}
