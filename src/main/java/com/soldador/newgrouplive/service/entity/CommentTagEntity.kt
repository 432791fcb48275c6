package com.soldador.newgrouplive.service.entity

/**
 * A comment tag a student can pick when rating a teacher; evaluationType is the rating level it belongs to.
 */
open class CommentTagEntity : BaseEntity() {
    var evaluationTag: String? = null
    var evaluationType: Int? = null
}
