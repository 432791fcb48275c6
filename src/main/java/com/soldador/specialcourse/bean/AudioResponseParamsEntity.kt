package com.soldador.specialcourse.bean

import java.io.Serializable

/** The parameters of the answer page's sound request: which sound ("success", "fail", "show_answer_tab"). */
class AudioResponseParamsEntity(var audioName: String = "") : Serializable
