/*
 * Turns a GSTaskEntity into a JumpDoPreviewClassBuilder and starts it through PreviewClassOptions
 * with the calling activity. The two public methods differ only in the extra true argument that
 * controlVideoPreview passes to start. One instance is shared across the process through
 * getInstance.
 */
package com.soldador.study.helper

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.soldador.base.global.Variables
import com.soldador.jion.preclass.jump.JumpDoPreviewClassBuilder
import com.soldador.jion.preclass.jump.PreviewClassOptions
import com.soldador.study.entity.GSTaskEntity

/**
 * Opens a BX recorded-preview task (course details) or a free lesson's videos (gift lesson page)
 * in the preview-class player, with the task's video list as JSON.
 */
class BXTaskHelper private constructor(context: Context) {

    /**
     * Keeps the application context, falling back to the given context only when that is null.
     */
    private val appContext: Context = context.applicationContext ?: context

    companion object {
        @Volatile
        private var instance: BXTaskHelper? = null

        @JvmStatic
        fun getInstance(context: Context): BXTaskHelper =
            instance ?: synchronized(this) { instance ?: BXTaskHelper(context).also { instance = it } }
    }

    fun controlBXPreviewClass(activity: Activity, entity: GSTaskEntity) {
        PreviewClassOptions.instance.with(activity).start(builderOf(entity))
    }

    fun controlVideoPreview(activity: Activity, entity: GSTaskEntity) {
        PreviewClassOptions.instance.with(activity).start(builderOf(entity), true)
    }

    private fun builderOf(entity: GSTaskEntity): JumpDoPreviewClassBuilder {
        // A null or empty task studentCode falls back to the logged-in student's code, which may
        // itself be null.
        val studentCode = if (entity.studentCode.isNullOrEmpty()) Variables.getGsStudentInfo()?.code else entity.studentCode
        // A null taskDetails list is serialised as an empty JSON array, so the player always
        // receives an array.
        return JumpDoPreviewClassBuilder()
            .setStudentCode(studentCode)
            .setClassCode(entity.classCode)
            .setLessonId(entity.lessonId)
            .setLessonNo(entity.lessonNo)
            .setLessonName(entity.lessonName)
            .setTaskDetails(JSON.toJSONString(entity.taskDetails ?: ArrayList<Any>()))
    }
}
