package com.soldador.largeclasshomework.mvp.model.db

/** A question's answers as listed on the answers page. */
class QuestionAnswer(var questionType: Int = 0, var answers: String? = null)
