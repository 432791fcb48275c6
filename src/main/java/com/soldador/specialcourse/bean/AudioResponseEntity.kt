package com.soldador.specialcourse.bean

import java.io.Serializable

//分段音频
class AudioResponseEntity(var params: AudioResponseParamsEntity = AudioResponseParamsEntity()) : DialogResponseEntity(), Serializable {
}
