package com.soldador.specialcourse.jump

import android.app.Activity
import android.net.Uri

import com.dalnora.builder.GSConstants
import com.brararel.util.SchemeDispatcher
import com.soldador.teacheronline.jump.JumpDoPlayBackBuilder

class SpecialCourseOptions {
    /**
     * Stays null until `with()` is called, and `start()` passes whatever is stored at that moment.
     */
    internal var activity: Activity? = null
    internal var pad = ""

    companion object {
        val instance: SpecialCourseOptions by lazy {
            SpecialCourseOptions()
        }
    }

    fun with(activity: Activity): SpecialCourseOptions {
        this.activity = activity
        return this
    }

    fun pad(pad: String): SpecialCourseOptions {
        this.pad = pad
        GSConstants.p?.setCurrRefer(pad)
        return this
    }

    /**
     * The builder may be null. `String.format` then writes the text "null" into every parameter.
     * The values go into the URL without encoding.
     */
    fun start(jumpDoSpecialCourseBuilder: JumpDoSpecialCourseBuilder?) {
        val url =
            java.lang.String.format(
                "axx://proseminar?studentId=%s&classId=%s&lessonId=%s&actionType=%s&useNewVersion=%s&newDiyFlag=%s",
                jumpDoSpecialCourseBuilder?.options?.studentId,
                jumpDoSpecialCourseBuilder?.options?.classId,
                jumpDoSpecialCourseBuilder?.options?.lessonId,
                jumpDoSpecialCourseBuilder?.options?.actionType,
                jumpDoSpecialCourseBuilder?.options?.useNewVersion,
                jumpDoSpecialCourseBuilder?.options?.newDiyFlag
            )
        SchemeDispatcher.jumpPage(activity, url)
    }

    /**
     * The URL and title are `Uri`-encoded so that characters such as `&` or `?` inside them cannot
     * split the query. `lessonId` is sent as the `jcId` parameter.
     */
    fun start(jumpDoPlayBackBuilder: JumpDoPlayBackBuilder) {
        val url = java.lang.String.format(
            "axx://playBack?vUrl=%s&title=%s&classId=%s&jcId=%s&playType=%s",
            Uri.encode(jumpDoPlayBackBuilder.options.url),
            Uri.encode(jumpDoPlayBackBuilder.options.title),
            jumpDoPlayBackBuilder.options.classId,
            jumpDoPlayBackBuilder.options.lessonId,
            jumpDoPlayBackBuilder.options.playType
        )
        SchemeDispatcher.jumpPage(activity, url)
    }
}
