/*
 * Opens PreviewClassActivity with values taken from a JumpDoPreviewClassBuilder. Callers use the
 * shared instance, call with(activity) first to store the launching activity, and then call one of
 * the start overloads. Each overload copies the builder's fields into Intent extras and starts the
 * activity. The stored activity stays referenced by the singleton until with is called again.
 */
package com.soldador.jion.preclass.jump

import android.app.Activity
import android.content.Intent
import com.soldador.base.global.GSLog
import com.soldador.jion.preclass.activity.PreviewClassActivity

class PreviewClassOptions {


    companion object {
        val instance by lazy {
            PreviewClassOptions()
        }
        val TAG = PreviewClassOptions::class.java.simpleName
    }

    /**
     * Set by with and used both as the Intent's context and to call startActivity, which the safe
     * call skips when it is null.
     */
    internal var activity: Activity? = null
    fun with(activity: Activity?): PreviewClassOptions {
        this.activity = activity
        return this
    }

    /**
     * Puts studentCode, classCode, lessonNo, lessonName and taskDetails as extras, with no
     * lessonId or isFreeLesson. With a null builder, each of those extras is null.
     */
    fun start(jumpDoPreviewClassBuilder: JumpDoPreviewClassBuilder?) {
        GSLog.d(TAG, "start()--->>${jumpDoPreviewClassBuilder?.options?.taskDetails}")
        val intent = Intent(activity, PreviewClassActivity::class.java)
        intent.putExtra("studentCode", jumpDoPreviewClassBuilder?.options?.studentCode)
        intent.putExtra("classCode", jumpDoPreviewClassBuilder?.options?.classCode)
        intent.putExtra("lessonNo", jumpDoPreviewClassBuilder?.options?.lessonNo)
        intent.putExtra("lessonName", jumpDoPreviewClassBuilder?.options?.lessonName)
        intent.putExtra("taskDetails", jumpDoPreviewClassBuilder?.options?.taskDetails)
        activity?.startActivity(intent)
    }

    /**
     * Same as the one-argument start, but it also passes lessonId and the isFreeLesson flag.
     */
    fun start(jumpDoPreviewBuilder: JumpDoPreviewClassBuilder?, isFreeLesson: Boolean) {
        GSLog.d(TAG, "start()--->>${jumpDoPreviewBuilder?.options?.taskDetails}")
        val intent = Intent(activity, PreviewClassActivity::class.java)
        intent.putExtra("studentCode", jumpDoPreviewBuilder?.options?.studentCode)
        intent.putExtra("classCode", jumpDoPreviewBuilder?.options?.classCode)
        intent.putExtra("lessonId", jumpDoPreviewBuilder?.options?.lessonId)
        intent.putExtra("lessonNo", jumpDoPreviewBuilder?.options?.lessonNo)
        intent.putExtra("lessonName", jumpDoPreviewBuilder?.options?.lessonName)
        intent.putExtra("isFreeLesson", isFreeLesson)
        intent.putExtra("taskDetails", jumpDoPreviewBuilder?.options?.taskDetails)
        activity?.startActivity(intent)
    }
}
