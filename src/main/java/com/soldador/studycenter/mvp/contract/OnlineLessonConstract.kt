/*
 * Declares the course page's three roles. The Model's suspend getListInfo calls must run inside a
 * coroutine and return the whole HttpResponseParse, leaving its success check to the caller.
 */
package com.soldador.studycenter.mvp.contract

import com.alibaba.fastjson.JSONObject
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.mvp.base.view.BaseMuiltStatusView

/** The online course page (lesson list): view, model and presenter. */
interface OnlineLessonConstract {
    interface View<T> : BaseMuiltStatusView<T> {
        fun refreshData(data: List<T>)
        fun refreshItemPosition(data: T, replacePostion: Int)
        fun scrollAdapterPosition(position: Int)
        fun refreshHeader(lessonData: LessonData)
        fun refreshCoursePreparation(headerInfo: LessonData)
    }

    interface Model {
        suspend fun getListInfo(isRefresh: Boolean): HttpResponseParse<LessonData>
        suspend fun getListInfo(): HttpResponseParse<LessonData>
        fun startPreLoad()
    }

    interface Presenter {
        fun refreshData()
        fun refreshIndexData(obj: JSONObject)
        fun collectClickLog(key: String, value: String)
        /**
         * Callers that omit tag log under "OnlineLessonActivity". Kotlin lets overrides inherit
         * this default but not declare their own.
         */
        fun collectLog(value: Any?, tag: String = "OnlineLessonActivity")
    }
}
