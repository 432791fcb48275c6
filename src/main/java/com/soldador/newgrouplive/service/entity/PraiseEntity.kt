package com.soldador.newgrouplive.service.entity

/**
 * A student on the teacher's praise list (praise/getPraiseList).
 */
open class PraiseEntity : BaseEntity() {
    var axgStudentId: String? = null
    var studentName: String? = null
}
