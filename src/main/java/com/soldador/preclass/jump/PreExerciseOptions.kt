package com.soldador.preclass.jump

import android.app.Activity
import android.net.Uri
import com.brararel.util.SchemeDispatcher
import com.dalnora.builder.GSConstants

//课前练习的统一跳转类
class PreExerciseOptions {
    internal var activity: Activity? = null //动作发起的activity
    internal var pad: String? = "" //渠道参数

    fun with(activity: Activity?): PreExerciseOptions {
        this.activity = activity
        return this
    }

    fun pad(pad: String?): PreExerciseOptions {
        this.pad = pad
        GSConstants.p?.setCurrRefer(pad)
        return this
    }

    //H5 课前练习
    fun start(jumpDoPreExerciseBuilder: JumpDoPreExerciseBuilder) {
        // Only url goes through Uri.encode, so its own ? and & cannot split the query; classId and
        // lessonId are inserted as they are.
        SchemeDispatcher.jumpPage(activity, String.format("axx://preExercise?url=%s&classId=%s&lessonId=%s",
            Uri.encode(jumpDoPreExerciseBuilder.options.url),
            jumpDoPreExerciseBuilder.options.classId,
            jumpDoPreExerciseBuilder.options.lessonId))
    }

    //课前预习视频
    fun start(jumpDoPreVideoBuilder: JumpDoPreVideoBuilder) {
        // The lesson id is sent under the query key jcId; only url and title are encoded.
        SchemeDispatcher.jumpPage(activity, String.format("axx://playBack?vUrl=%s&title=%s&classId=%s&jcId=%s&playType=%s",
            Uri.encode(jumpDoPreVideoBuilder.options.url),
            Uri.encode(jumpDoPreVideoBuilder.options.title),
            jumpDoPreVideoBuilder.options.classId,
            jumpDoPreVideoBuilder.options.lessonId,
            jumpDoPreVideoBuilder.options.playType))
    }
}
