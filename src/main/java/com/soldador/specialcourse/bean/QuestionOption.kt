/*
 * Serializable answer option; all three fields default to "A".
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

class QuestionOption( var option: String = "A", var contentHtml: String = "A", var contentText: String = "A" ):Serializable {
    /**
     * Leaves out the class name; AnswerDialogResponseEntity embeds this output.
     */
    override fun toString(): String {
        return "(option='$option', contentHtml='$contentHtml', contentText='$contentText')"
    }
}
