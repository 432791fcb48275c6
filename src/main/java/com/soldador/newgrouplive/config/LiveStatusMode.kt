/*
 * Three course states, of which only TEACHER_LIVING counts as the main teacher presenting.
 */
package com.soldador.newgrouplive.config

import java.io.Serializable

/**
 * 直播状态: 课程状态
 */
enum class LiveStatusMode: Serializable {
    /**
     * 主讲是老师
     */
    TEACHER_LIVING,

    /**
     * 主讲是助教
     */
    ASSISTANT_LIVING,

    /**
     * 未开课
     */
    UN_LIVE;

    /**
     * The JVM getter is renamed so that the property's generated isMainTeacher() does not clash
     * with the function below.
     */
    @get:JvmName("isMainTeacherOf") val isMainTeacher: Boolean get() = isMainTeacher()

    fun isMainTeacher(): Boolean{
        return this == LiveStatusMode.TEACHER_LIVING
    }
}
