package com.soldador.newgrouplive.service.entity

/**
 * A student of a small-stove lesson (evaluationTag/query): id, name and avatar path.
 */
open class Student : BaseEntity() {
    var axgStudentId: String? = null
    var studentName: String? = null
    var path: String? = null
}
