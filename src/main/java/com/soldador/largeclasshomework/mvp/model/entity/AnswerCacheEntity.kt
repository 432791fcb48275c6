package com.soldador.largeclasshomework.mvp.model.entity

/**
 * A question's answer as the student left it: what the page sent (answer JSON), the uploaded
 * photos of a subjective answer, the student's own judgement of it (-1 none, 0 wrong, 1 right)
 * and the sub answers of a multi-blank question.
 */
class AnswerCacheEntity(var questionId: String = "") {
    var questionType: Int = 0
    var answer: String? = null
    var images: MutableList<String> = mutableListOf()
    var judgeResult: Int = -1
    var subAnswers: MutableMap<Int, String> = mutableMapOf()
    /** The number of sub questions (multi-blank / reading questions). */
    var subCount: Int = 0

    /** Answered: the page sent an answer, a photo was given, or every sub question was answered. */
    fun isDone(): Boolean =
        !answer.isNullOrEmpty() || images.isNotEmpty() || (subCount > 0 && subAnswers.size >= subCount)
}
