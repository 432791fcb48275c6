package com.soldador.newgrouplive.service.entity

/**
 * Whether the course evaluation should pop up now (course/evaluation/pop).
 */
open class CourseEvaluationEntity : BaseEntity() {
    var pop: Boolean? = null
}
