/*
 * Dialog response that carries one QuestionOption as its params.
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

class AnswerDialogResponseEntity(var params: QuestionOption = QuestionOption()) : DialogResponseEntity(), Serializable {
    /**
     * Embeds the option's own parenthesized toString output.
     */
    override fun toString(): String {
        return "AnswerDialogResponseEntity(params=$params)"
    }

}
