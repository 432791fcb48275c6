package com.soldador.newgrouplive.service.entity

/**
 * A group's PK score in an interaction signal: judge and total as sent.
 */
open class PKScoreEntity : BaseEntity() {
    var judge: String? = null
    var total: String? = null
}
