/*
 * Parses the group-student response for the live room, writes the student list, the user's own
 * group entry and the PK data into the RoomModel singleton, then hands the list on. The raw JSON
 * is read with JSONObject, and each nested field, which arrives as a JSON string, is turned into
 * an entity with Gson. A non-SUCCESS code, missing data, a parse exception or a transport error
 * all end in onError with the same room-entry failure message. Errors are logged with the request
 * parameters.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.GroupPkEntity
import com.soldador.newgrouplive.service.entity.PKDataEntity
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.utils.ParseUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import org.json.JSONObject

class GetGroupStudentCallback(
    private val callback: OnServerCallback,
    private val jsonObject: JSONObject
) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(httpResponse: Response<*>?, code: Int, response: String) {
        try {
            // This local shadows the request-parameter property. The catch block lies outside its
            // scope, so its log prints the request and not the response.
            val jsonObject = JSONObject(response)
            val statu = jsonObject.optString("code")
            if (statu == "SUCCESS" && jsonObject.has("data")) {
                val data = jsonObject.getJSONObject("data")
                val livedtos = data.optString("resultList")   //  连对数据列表
                val livedto = data.optString("liveGroupStudentDto")
                val groupPkEntity = data.optString("groupPk")   //pk数据

                // 小组赛使用的 pk 数据
                val pkData = data.optString("pkData")
                val groupStudentListEntity: List<SmallGroupLessonEntity> = Gson().fromJson(
                    livedtos,
                    object : TypeToken<List<SmallGroupLessonEntity>>() {}.type
                )
                val myLessonEntity = Gson().fromJson(
                    livedto,
                    SmallGroupLessonEntity::class.java
                )
                val groupPk = Gson().fromJson(
                    groupPkEntity,
                    GroupPkEntity::class.java
                )

                val pk = Gson().fromJson(
                    pkData, PKDataEntity::class.java
                )
                RoomModel.getInstance().groupStudentList = groupStudentListEntity
                // Combo count and tag are copied from the current room status so the stored entry
                // keeps them. With no status, the count becomes 0 and the tag null.
                myLessonEntity.comboCount = RoomModel.getInstance().roomStatus?.comboCount ?: 0
                myLessonEntity.comboTag = RoomModel.getInstance().roomStatus?.comboTag
                RoomModel.getInstance().myLessonEntity = myLessonEntity
                RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto?.subGroupId = RoomModel.getInstance().myLessonEntity?.groupCode
                // The PK data must be attached before the progress flag below is read from
                // groupPk.pkData.
                groupPk?.pkData = pk

                RoomModel.getInstance().roomStatus?.showPKProgress = ParseUtil.parseInt(groupPk?.pkData?.status)
                RoomModel.getInstance().groupPkEntity = groupPk
                // Room state is fully written before the list is handled and before onOK, so
                // listeners already see the new values.
                NewLiveService.handleLianduiData(groupStudentListEntity)
                callback.onOK(groupStudentListEntity)
            } else {
                callback.onError(code, "进入直播间失败,请稍后重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error(
                "NewLiveService",
                "getGroupStudent接口解析异常:param = $jsonObject e.msg = ${e.message}"
            )
            callback.onError(code, "进入直播间失败,请稍后重试")
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        ReportLog.error(
            "NewLiveService",
            "getGroupStudent接口异常:param = $jsonObject code = $code message = $message"
        )
        callback.onError(code, "进入直播间失败,请稍后重试")
    }
}
