package com.soldador.homework.utils

/**
 * Question type rules of the homework pages.
 */
object HomeWorkQuestionUtils {

    /**
     * Whether a question of this type is shown as one page. Types 6, 7 and 11 are a stem with
     * child questions, each child on its own page.
     */
    @JvmStatic
    fun checkType(type: Int?): Boolean {
        return type != 6 && type != 7 && type != 11
    }
}
