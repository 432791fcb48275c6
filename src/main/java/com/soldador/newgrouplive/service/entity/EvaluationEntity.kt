package com.soldador.newgrouplive.service.entity

/**
 * A student's rating of one teacher of the lesson (teacherType 1 main teacher, 2 tutor): level, text and tags.
 */
open class EvaluationEntity : BaseEntity() {
    var teacherId: Int? = null
    var teacherName: String? = null
    var teacherHeadUrl: String? = null
    var teacherType: Int? = null
    var evaluationType: Int? = null
    var evaluationContent: String? = null
    var tagList: MutableList<CommentTagEntity>? = null
}
