package com.soldador.englishhomework.entity

import com.soldador.englishhomework.entity.voice.EnglishVoiceStudentEnglishHomeworkResultsBean

/**
 * What a scored answer's submit returns: its grade (0 excellent … 3 try again), the grade that
 * counts, the words' grades and whether the reward (smashing the egg, 1) was earned.
 */
class SubmitEnglishStudentHomewrokDataBean {
    var answerResult: Int = -1
    var trueAnswerResult: Int = -1
    var parentAnswerResult: Int = -1
    var isSmashingEgg: Int = 0
    var studentAnswerParsing: String? = null
    var studentEnglishHomeworkResults: List<EnglishVoiceStudentEnglishHomeworkResultsBean>? = null

    // Callers also use the function form.
    @JvmName("isSmashingEggOf") fun isSmashingEgg() = isSmashingEgg
}
