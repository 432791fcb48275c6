package com.soldador.englishhomework.entity

/**
 * A finished English homework's scores: the total, and per kind (word, sentence, paragraph) the
 * score against the most it could be, with which kinds it had.
 */
class EnglishHomeWorkStatusBean {
    var totalScore: Double? = null
    var haveWorld: Boolean? = null
    var haveSentence: Boolean? = null
    var haveParagraph: Boolean? = null
    var wordScore: Double? = null
    var wordTotalScore: Double? = null
    var sentenceScore: Double? = null
    var sentenceTotalScore: Double? = null
    var paragraphScore: Double? = null
    var paragraphTotalScore: Double? = null
}
