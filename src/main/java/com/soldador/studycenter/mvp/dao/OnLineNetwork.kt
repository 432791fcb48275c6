package com.soldador.studycenter.mvp.dao

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.brararel.base.STBaseConstants
import com.soldador.studycenter.StudyCenterApi
import com.soldador.studycenter.base.statistics.StatisticsParamsUtil
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.utils.SCReportLog
import com.solvadex.routers.download.IPreLoadDeteged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The online course page's server calls (through OkGoRequest, off the main thread); also the router's
 * H5 preload service, which the group-live entry page asks to preload the lesson it opens.
 */
class OnLineNetwork : IPreLoadDeteged {

    override fun init(context: Context?) {}

    /** The lesson's H5 preload for the student the study centre has open, as the course page starts it. */
    override fun startPreload(courseId: String, diyLessonId: String) {
        startH5PreLoad(courseId, diyLessonId, StatisticsParamsUtil.getGsId(), STBaseConstants.userId)
    }

    /** Posts params as a JSON body to url and parses the answer's body as clazz. */
    suspend fun <T> postNetDataByJson(url: String, params: Map<String, String>, clazz: Class<T>): HttpResponseParse<T> =
        withContext(Dispatchers.IO) {
            OkGoRequest.startRequest(url, 2, params, clazz)
        }

    /**
     * Asks the server to prepare the live interaction topics and the interaction games of the given lesson
     * (the one the course detail names for preloading); the answers are only logged.
     */
    fun startH5PreLoad(courseId: String, diyLessonId: String, gsId: String, userId: String) {
        if (diyLessonId.isEmpty()) return
        val params = mapOf("courseId" to courseId, "diyLessonId" to diyLessonId, "userId" to gsId, "axgStudentId" to userId)
        GlobalScope.launch(Dispatchers.IO) {
            for (url in listOf(StudyCenterApi.preload_url, StudyCenterApi.game_preload_url)) {
                val parse = OkGoRequest.startRequest(url, 2, params, String::class.java)
                if (!parse.isSuccess) reportError(url, params, parse)
            }
        }
    }

    /** Reports an answer the page can't use (failed, or without lessons) with its url and params. */
    fun <T> reportError(url: String, params: Map<String, String>, parse: HttpResponseParse<T>) {
        val jo = JSONObject()
        jo["url"] = url
        jo["params"] = params
        jo["result"] = parse.toString()
        SCReportLog.error("OnLineNetwork", jo.toJSONString())
    }
}
