package com.soldador.newgrouplive.service.entity

/**
 * The comment tags offered for the main teacher and the tutor, with their head images (evaluationTag/list).
 */
open class TeacherTagEntity : BaseEntity() {
    var teacherHead: String? = null
    var teacherTagList: MutableList<CommentTagEntity>? = null
    var tutorHead: String? = null
    var tutorTagList: MutableList<CommentTagEntity>? = null
}
