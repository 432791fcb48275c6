package com.soldador.teacheronline.jump

/**
 * What TeacherOnLineOptions needs to open 进入教室 (DoEnterRoom); each setter returns this builder, so calls chain.
 */
class JumpDoEnterRoomBuilder(val options: DoEnterRoom = DoEnterRoom()) {

    fun setParams(params: com.alibaba.fastjson.JSONObject?) = apply {
        options.params = params
    }
}

class DoEnterRoom {
    var params: com.alibaba.fastjson.JSONObject? = null
}
