package com.soldador.homework.entity.homework

import java.io.Serializable

/**
 * A teacher's voice comment on a question, as the analysis page reports it.
 */
class TeacherVoiceComment : Serializable {
    var url: String? = null
    var duration: Int? = null
}
