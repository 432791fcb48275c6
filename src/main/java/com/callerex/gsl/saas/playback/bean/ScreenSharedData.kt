package com.callerex.gsl.saas.playback.bean

/** A span of a recorded lesson in which the teacher shared the screen (from signal 1012001). */
class ScreenSharedData(var beginTime: Long) {
    var endTime: Long = 0
}
