package com.soldador.newgrouplive.service.entity

/** The course evaluations a student sends at the end of class. */
class EvaluationParamsEntity {
    var evaluationList: List<EvaluationEntity>? = null
}
