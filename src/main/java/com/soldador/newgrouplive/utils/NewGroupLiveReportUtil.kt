/*
 * Builds analytics report payloads for the group-live room. Each generator fills a fastjson
 * JSONObject from caller entries and from identifiers held by the RoomModel singleton. The page
 * and click generators turn an interaction type into a report key and return the pair [key, JSON
 * string]. For types 1 and 3 they pick the playback key when RoomModel says playback is showing,
 * and an unmatched type gives an empty key. genReportData returns only the JSON string and adds
 * room identifiers for three fixed point keys. A lazily created shared instance is reached through
 * getInstance.
 */
package com.soldador.newgrouplive.utils

import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.RoomModel

class NewGroupLiveReportUtil {
    fun genInteractionPageReportData(
        interactionType: Int,
        map: Map<String, Any?>?
    ): Array<String?> {
        val jsonObject = JSONObject()
        jsonObject["gsId"] = RoomModel.getInstance().soldaDorId
        jsonObject["studentId"] = RoomModel.getInstance().studentId
        jsonObject["courseId"] = RoomModel.getInstance().courseId
        jsonObject["diyLessonId"] = RoomModel.getInstance().diyLessonId
        // Caller entries are written after the room identifiers, so a map key such as "courseId"
        // replaces the RoomModel value.
        map?.forEach {
            jsonObject[it.key] = it.value

        }
        var pageKey = ""
        // For example, type 1 with isShowPlayback true gives "XSD_473", type 1 without playback
        // gives "XSD_466", and type 2 leaves pageKey empty.
        when (interactionType) {
            // 上课前待机页 / 课前待机回看页
            1 -> pageKey = if (RoomModel.getInstance().isShowPlayback) "XSD_473" else "XSD_466"
            // 下课页 / 下课回看页
            3 -> pageKey = if (RoomModel.getInstance().isShowPlayback) "XSD_475" else "XSD_468"
            // 告别页
            1330 -> pageKey = "XSD_470"
        }
        return arrayOf(pageKey, jsonObject.toJSONString())
    }

    fun genInteractionClickReportData(
        interactionType: Int,
        map: Map<String, Any?>?
    ): Array<String?> {
        val jsonObject = JSONObject()
        jsonObject["gsId"] = RoomModel.getInstance().soldaDorId
        jsonObject["studentId"] = RoomModel.getInstance().studentId
        jsonObject["courseId"] = RoomModel.getInstance().courseId
        jsonObject["diyLessonId"] = RoomModel.getInstance().diyLessonId
        // As in the page generator, caller entries override the four room identifiers set above.
        map?.forEach {
            jsonObject[it.key] = it.value

        }
        var pointKey = ""
        // For example, type 3 during playback gives "XSD_476", and 1332 gives "XSD_477" whatever
        // the playback state.
        when (interactionType) {
            // 上课前待机页-老师自我介绍区域
            1 -> pointKey = if (RoomModel.getInstance().isShowPlayback) "XSD_474" else "XSD_467"
            // 下课前待机页-老师自我介绍区域
            3 -> pointKey = if (RoomModel.getInstance().isShowPlayback) "XSD_476" else "XSD_469"
            // 告别页-老师头像
            1330 -> pointKey = "XSD_471"
            // 上课前待机页-助教介绍区域
            1331 -> pointKey = "XSD_472"
            // 告别页-成就勋章
            1332 -> pointKey = "XSD_477"
            // 上课前待机页-助教介绍区域
            1333 -> pointKey = "XSD_775"
            // 下课页-课堂统计区域
            1334 -> pointKey = "XSD_776"
        }
        NGLog.d("CLICK  pointKey = $pointKey  value =  $jsonObject")

        return arrayOf(pointKey, jsonObject.toJSONString())
    }

    fun genReportData(pointKey: String, map: Map<String, Any?>?): String {
        val jsonObject = JSONObject()
        map?.forEach {
            val key = it.key
            val value = it.value
            jsonObject[key] = value
        }

        // Here the order is reversed: the caller map goes in first, so for these three keys the
        // room fields overwrite caller entries with the same name. For any other pointKey, only
        // the caller's entries are sent.
        when (pointKey) {
            // 点击按钮打开互动1v1
            "XSD_872" -> {
                jsonObject["studentId"] = RoomModel.getInstance().studentId
                jsonObject["courseId"] = RoomModel.getInstance().courseId
                jsonObject["diyLessonId"] = RoomModel.getInstance().diyLessonId
                // tutorId is null when roomInfo or any object along the chain is missing.
                jsonObject["tutorId"] =
                    RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
            }

            // 拨打电话签到弹窗-拨打电话
            "XSD_873" -> {
                jsonObject["studentId"] = RoomModel.getInstance().studentId
                jsonObject["courseId"] = RoomModel.getInstance().courseId
                jsonObject["diyLessonId"] = RoomModel.getInstance().diyLessonId
                jsonObject["tutorId"] =
                    RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
            }

            // 签到按钮
            "XSD_874" -> {
                jsonObject["studentId"] = RoomModel.getInstance().studentId
                jsonObject["courseId"] = RoomModel.getInstance().courseId
                jsonObject["diyLessonId"] = RoomModel.getInstance().diyLessonId
                jsonObject["tutorId"] =
                    RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
            }
        }
        NGLog.d("CLICK  pointKey = $pointKey  value =  $jsonObject")

        return jsonObject.toJSONString()
    }

    companion object {
        @Volatile
        private var instance: NewGroupLiveReportUtil? = null

        fun getInstance(): NewGroupLiveReportUtil {
            instance ?: synchronized(this) {
                instance ?: buildReportObj().also { instance = it }
            }
            return instance!!
        }

        private fun buildReportObj(): NewGroupLiveReportUtil {
            return NewGroupLiveReportUtil()
        }
    }

}
