/*
 * Builds fastjson payloads for an answered question, a homework report and a coin award, and posts
 * a watch-end record. The three builders return an empty JSONObject if anything throws, so callers
 * never get null. The coin payload reads shared state from ProseminarIntent, so it reflects
 * whatever that holds at call time. endToWatch ignores the server's reply.
 */
package com.soldador.specialcourse.activity

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.soldador.specialcourse.SpecialCourseApi
import com.soldador.specialcourse.bean.ProseminarEnterEntity
import com.soldador.specialcourse.bean.QuestionListBean
import com.soldador.specialcourse.bean.SpecialClassReportEntity
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.lzy.okgo.model.Response

class AnswerCase {
    fun getAnswerJson(questionListBean: QuestionListBean): JSONObject {
        return try {
            val props = JSONObject()

            props.put("questionCode", questionListBean.qCode)
            props.put("questionId", questionListBean.qId)
            // studentAnswer is left out when the answer list is null, and sent as an empty array
            // when the list is empty.
            val answers = questionListBean.studentAnswer
            if (answers != null) {
                val array = JSONArray()
                for (index in 0 until answers.size) {
                    array.add(index, answers[index])
                }
                props.put("studentAnswer", array)
            }
            props
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun getResultJson(resp: SpecialClassReportEntity): JSONObject{
        return try {
            val props = JSONObject()

            // Each value is read through result?, so a null result gives null values rather than
            // an exception.
            props.put("answerResult", resp.result?.rightRadio)
            props.put("courseId", resp.result?.courseId)
            props.put("homeworkCode", resp.result?.courseVideoHomeworkCode)
            props.put("answerId", resp.result?.courseVideoHomeworkId)

            props.put(
                "rightQuestionCount",
                resp.result?.rightQuestionCount
            )
            props.put("videoId", resp.result?.videoId)
            props.put(
                "studentSelectCount",
                resp.result?.studentSelectCount
            )
            props.put(
                "studentTotalCount",
                resp.result?.studentTotalCount
            )
            props.put("isCorrection", resp.result?.isCorrection)
            props
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun getCoinJson(): JSONObject{
        return try {
            val params = JSONObject()
            // getCoin is called once per field, so a null coin yields null for each coin field.
            params["courseId"] = ProseminarIntent.getSpecialEntity()?.courseId
            params["videoId"] = ProseminarIntent.getVideoId()
            params["coinWay"] = ProseminarIntent.getCoin()?.coinWay
            params["homeworkCode"] = ProseminarIntent.getCoin()?.homeworkCode
            params["answerId"] = ProseminarIntent.getCoin()?.answerId
            params["coinCount"] = ProseminarIntent.getCoin()?.coinCount
            params["accCoin"] = ProseminarIntent.getCoin()?.accCoin
            params
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun endToWatch(enterEntity: ProseminarEnterEntity, currentPosition: Long, duration: Int, lastTimeWatchDuration: Int, version: String){
        val params = JSONObject()
        params["studentId"] = enterEntity.studentId
        params["classId"] = enterEntity.classId
        params["lessonId"] = enterEntity.lessonId
        params["actionType"] = enterEntity.actionType
        // The watched duration is capped at the total; for example, position 650 with duration 600
        // sends 600, and position 300 sends 300.
        params["duration"] = if (currentPosition > duration) duration else currentPosition
        params["totalDuration"] = duration
        params["version"] = version
        params["lastTimeWatchDuration"] = lastTimeWatchDuration
        // The payload is sent as one JSON string under the single key params. Both callbacks are
        // empty, so a failure here is not retried.
        GSRequest.startRequest(
                SpecialCourseApi.endToWatch,
                1,
                mapOf("params" to JSONObject.toJSONString(params)),
                object : GSStringCallback() {
                    override fun onResponseSuccess(response: Response<*>?, code: Int, result: String?) {
                    }

                    override fun onResponseError(response: Response<*>?, code: Int, result: String?) {
                    }
                }
        )
    }
}
