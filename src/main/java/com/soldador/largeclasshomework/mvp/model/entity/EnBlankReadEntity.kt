package com.soldador.largeclasshomework.mvp.model.entity

/** A sub question of a multi-blank / reading question: 1 choose an option, 2 write the answer. */
class EnBlankReadEntity(var questionType: Int = 1, var options: MutableList<AnswerParsing> = mutableListOf()) {
    var oldAnswer: String = ""
}
