package com.soldador.newgrouplive.service.entity

/**
 * The teacher's praise list: the encouraging words and the praised students.
 */
open class PraiseListEntity : BaseEntity() {
    var encourage: String? = null
    var praiseStudentDtoList: List<PraiseEntity>? = null
    /** How often (ms) the like count is reported. */
    var timeInterval: Long = 0L
}
