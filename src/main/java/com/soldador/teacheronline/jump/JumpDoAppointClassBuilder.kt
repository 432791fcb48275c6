package com.soldador.teacheronline.jump

/**
 * What TeacherOnLineOptions needs to open 预约老师 (DoAppointClass); each setter returns this builder, so calls chain.
 */
class JumpDoAppointClassBuilder(val options: DoAppointClass = DoAppointClass()) {

    fun setUserId(userId: String?) = apply {
        options.userId = userId
    }

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setAppointType(appointType: String?) = apply {
        options.appointType = appointType
    }

    fun setAppointTimeStamp(appointTimeStamp: String?) = apply {
        options.appointTimeStamp = appointTimeStamp
    }
}

class DoAppointClass {
    var userId: String? = null
    var classId: String? = null
    var appointType: String? = null
    var appointTimeStamp: String? = null
}
