package com.renvitix.alivideo.mult.entity

/**
 * This is one shared, mutable value for the whole process, starting at 1.0f.
 */
object SpecialCourseVideoModel {
    var videoSpeed = 1.0f
    // Callers also use the Java accessor form.
    @JvmName("videoSpeedOf") fun getVideoSpeed() = videoSpeed
}
