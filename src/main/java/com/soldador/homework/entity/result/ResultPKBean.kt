/*
 * Plain holder of a lesson's result, filled field by field; every field is nullable and starts
 * null except the two counts, which start at 0, so readers must handle each missing value.
 */
package com.soldador.homework.entity.result

/**
 * A lesson's homework result: stars, objective/subjective questions, counts, gold and activation.
 */
class ResultPKBean {
    var hideTopic: List<Int>? = null
    var courseType: Int? = null
    var status: Int? = null
    var stars: Int? = null
    var objectives: List<QuestionBean>? = null
    var subjectives: List<QuestionBean>? = null
    var rightQuestionsCount: Int = 0
    var questionsCount: Int = 0
    var zaDan: Int? = null
    var gold: String? = null
    var objectiveQuestionGold: String? = null
    var firstSubmitGold: String? = null
    var objectiveAllRightGold: String? = null
    var isActivation: Int? = null
}
