package com.soldador.homework.entity.result

/**
 * One cell of the result grid: a question (showType 1), a section header (0) or the footer (2).
 */
class QuestionBean {
    var questionType: Int? = null
    var showType: Int? = null
    var standShowIndex: Int? = null
    var subjectStatus: Int? = null
    var showTopic: Int? = null
    var correction: Boolean? = null
    var correctResult: Int? = null
}
