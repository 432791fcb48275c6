package com.soldador.newgrouplive.service.entity

/**
 * A PK's final result (group/getFinalPkResult): each group's line and the total.
 */
open class PKResultEntity : BaseEntity() {
    var resultList: MutableList<SmallGroupLessonEntity>? = null
    var totalResult: TotalResultEntity? = null
}
