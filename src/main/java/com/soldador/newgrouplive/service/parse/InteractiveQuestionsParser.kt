/*
 * Turns a raw interaction signal string into a GslSignalMessage that carries an
 * InteractionSignalMsg. It uses the same three-layer layout as the class signal parser: a
 * top-level code and sessionContext, an embedded body string with code, message and messageId, and
 * an embedded data string with the interaction fields. Besides filling the returned message,
 * parsing a rankingType also writes it into RoomModel's shared roomStatus. The first entries of
 * players and opponentPlayers go through parseGroupResult, which compares each playerId with
 * RoomModel's studentId to pick the own or the opponent fields.
 */
package com.soldador.newgrouplive.service.parse

import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.BaseEntity
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.service.entity.PKScoreEntity
import com.soldador.newgrouplive.service.entity.SessionContextEntity
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class InteractiveQuestionsParser : BaseEntity() {

    /**
     * @fun 解析数据
     * @param message 数据
     * @return object GslSignalMessage
     */
    @Throws(JSONException::class)
    fun parseMessage(message: String): GslSignalMessage<InteractionSignalMsg> {
        val jsonObject = JSONObject(message)
        val bodyText = jsonObject.optString("body")
        // body must be JSON text. A missing body gives "", and JSONObject("") throws the declared
        // JSONException.
        val bodyJson = JSONObject(bodyText)
        // The constructor receives the body's integer code, 0 when it is absent. The top-level
        // string code then overwrites the code property on the next statement.
        val signalMessage: GslSignalMessage<InteractionSignalMsg> =
            GslSignalMessage<InteractionSignalMsg>(bodyJson.optInt("code"))
        signalMessage.code = jsonObject.optString("code")
        val interactionSignalMsg = InteractionSignalMsg()
        // message is assigned without a presence check, so it becomes "" when the body has no
        // message.
        interactionSignalMsg.message = bodyJson.optString("message")
        // data is parsed from a string as well, and an absent data key throws here.
        val dataObject = JSONObject(bodyJson.optString("data"))

        interactionSignalMsg.roomId = dataObject.optString("roomId")
        interactionSignalMsg.teacherId = dataObject.optString("teacherId")
        if (dataObject.has("courseId")) {
            interactionSignalMsg.courseId = dataObject.optString("courseId")
        }
        if (dataObject.has("exciseId")) {
            interactionSignalMsg.exciseId = dataObject.optString("exciseId")
        }
        if (dataObject.has("exciseLogId")) {
            interactionSignalMsg.exciseLogId = dataObject.optString("exciseLogId")
        }
        if (dataObject.has("lessonId")) {
            interactionSignalMsg.lessonId = dataObject.optString("lessonId")
        }
        if (dataObject.has("questionId")) {
            interactionSignalMsg.questionId = dataObject.optString("questionId")
        }
        if (dataObject.has("templateCode")) {
            interactionSignalMsg.templateCode = dataObject.optString("templateCode")
        }
        if (dataObject.has("interactLogId")) {
            interactionSignalMsg.interactLogId = dataObject.optString("interactLogId")
        }
        if (dataObject.has("interactType")) {
            interactionSignalMsg.interactType = dataObject.optInt("interactType")
        }
        if (dataObject.has("teacherType")) {
            interactionSignalMsg.teacherType = dataObject.optInt("teacherType")
        }
        if (dataObject.has("logId")) {
            interactionSignalMsg.logId = dataObject.optString("logId")
        }
        if (dataObject.has("axgStudentId")) {
            interactionSignalMsg.axgStudentId = dataObject.optString("axgStudentId")
        }
        if (dataObject.has("speakAxgStudentId")) {
            interactionSignalMsg.speakAxgStudentId = dataObject.optString("speakAxgStudentId")
        }
        // groupType selects the target: 1 fills group, and any other value fills groupPk. Both
        // receive the same judge/total copy, so groupType 2 with judge "win" and total "30" lands
        // only in groupPk. Without the groupType key, neither is set.
        if (dataObject.has("groupType")) {
            interactionSignalMsg.groupType = dataObject.optInt("groupType")

            if (interactionSignalMsg.groupType == 1) {
                val bean = PKScoreEntity()
                if (dataObject.has("judge")) {
                    bean.judge = dataObject.optString("judge")
                }
                if (dataObject.has("total")) {
                    bean.total = dataObject.optString("total")
                }
                interactionSignalMsg.group = bean
            } else {
                val bean = PKScoreEntity()
                if (dataObject.has("judge")) {
                    bean.judge = dataObject.optString("judge")
                }
                if (dataObject.has("total")) {
                    bean.total = dataObject.optString("total")
                }
                interactionSignalMsg.groupPk = bean
            }
        }
        if (dataObject.has("status")) {
            interactionSignalMsg.status = dataObject.optString("status")
        }

        if (dataObject.has("studentName")) {
            interactionSignalMsg.studentName = dataObject.optString("studentName")
        }
        if (dataObject.has("comboCount")) {
            interactionSignalMsg.comboCount = dataObject.optInt("comboCount")
        }
        if (dataObject.has("comboTag")) {
            interactionSignalMsg.comboTag = dataObject.optString("comboTag")
        }
        // sessionContext is read from the outermost object, and a blank string skips Gson.
        if (jsonObject.has("sessionContext")) {
            val jsonString = jsonObject.getString("sessionContext")
            if (!jsonString.isNullOrBlank()) {
                val gson = Gson()
                val sessionContextEntity =
                    gson.fromJson(jsonString, SessionContextEntity::class.java)
                interactionSignalMsg.sessionContext = sessionContextEntity
            }
        }

        // As a side effect, the current RoomModel roomStatus receives the same rankingType when a
        // roomStatus exists. When none exists, only the returned message carries it.
        if (dataObject.has("rankingType")) {
            interactionSignalMsg.rankingType = dataObject.optString("rankingType")
            val roomStatus = RoomModel.getInstance().roomStatus
            if (roomStatus != null) {
                roomStatus.rankingType = interactionSignalMsg.rankingType
            }
        }

        if (dataObject.has("eBalanceGroupPkResult")) {
            interactionSignalMsg.eBalanceGroupPkResult =
                dataObject.optBoolean("eBalanceGroupPkResult")
        }

        if (dataObject.has("typeCode")) {
            interactionSignalMsg.typeCode = dataObject.optInt("typeCode")
        }

        // These ids are set before the players arrays are read, so a players entry that has a
        // playerId can overwrite them below.
        if (dataObject.has("ownAxgStudentId")) {
            interactionSignalMsg.ownAxgStudentId = dataObject.optString("ownAxgStudentId")
        }

        if (dataObject.has("opponentAxgStudentId")) {
            interactionSignalMsg.opponentAxgStudentId =
                dataObject.optString("opponentAxgStudentId")
        }

        if (dataObject.has("canRead")) {
            interactionSignalMsg.canRead = dataObject.optBoolean("canRead")
        }
        if (dataObject.has("canComplete")) {
            interactionSignalMsg.canComplete = dataObject.optBoolean("canComplete")
        }

        // Only index 0 is used. optJSONArray returns null for a non-array value and
        // optJSONObject(0) returns null for an empty array, and either case skips the call.
        if (dataObject.has("players")) {
            val jsonArr = dataObject.optJSONArray("players")
            val playersObject = jsonArr?.optJSONObject(0)
            if (playersObject != null) parseGroupResult(playersObject, interactionSignalMsg)
        }

        // opponentPlayers goes through the same own/opponent test, so its entry fills the own
        // fields if its playerId equals the current studentId. When both arrays resolve to the
        // same side, the opponentPlayers values win because they are written last.
        if (dataObject.has("opponentPlayers")) {
            val jsonArr = dataObject.optJSONArray("opponentPlayers")
            val playersObject = jsonArr?.optJSONObject(0)
            if (playersObject != null) parseGroupResult(playersObject, interactionSignalMsg)
        }
        if (dataObject.has("single")) {
            interactionSignalMsg.single = dataObject.optBoolean("single")
        }

        if (dataObject.has("liveId")) {
            interactionSignalMsg.liveId = dataObject.optString("liveId")
        }

        // The "score" key is stored as aiScore, kept as a string.
        if (dataObject.has("score")) {
            interactionSignalMsg.aiScore = dataObject.optString("score")
        }

        if (dataObject.has("sentenceId")) {
            interactionSignalMsg.sentenceId = dataObject.optString("sentenceId")
        }

        if (dataObject.has("outReason")) {
            interactionSignalMsg.outReason = dataObject.optString("outReason")
        }

        if (dataObject.has("outType")) {
            interactionSignalMsg.outType = dataObject.optInt("outType")
        }

        if (dataObject.has("sort")) {
            interactionSignalMsg.sort = dataObject.optInt("sort")
        }
        // messageId comes from the body layer, not from data.
        if (bodyJson.has("messageId")) {
            interactionSignalMsg.messageId = bodyJson.optString("messageId")
        }

        signalMessage.body = interactionSignalMsg
        return signalMessage
    }

    /**
     * Fills the own-player fields when the player is the current student,
     * otherwise the opponent fields.
     */
    private fun parseGroupResult(
        playersObject: JSONObject,
        interactionSignalMsg: InteractionSignalMsg
    ) {
        // The studentId is read from the singleton at call time. For example, with studentId "42",
        // a players[0] playerId of "42" fills the own url, id, name and role, while an
        // opponentPlayers[0] playerId of "57" fills the opponent fields. An entry without playerId
        // always takes the else branch.
        if (playersObject.has("playerId")
            && playersObject.optString("playerId") == RoomModel.getInstance().studentId
        ) {
            if (playersObject.has("playerAvatarUrl")) {
                interactionSignalMsg.ownAxgStudentUrl =
                    playersObject.optString("playerAvatarUrl")
            }
            if (playersObject.has("playerId")) {
                interactionSignalMsg.ownAxgStudentId = playersObject.optString("playerId")
            }
            if (playersObject.has("playerName")) {
                interactionSignalMsg.ownAxgStudentName = playersObject.optString("playerName")
            }
            if (playersObject.has("playerRole")) {
                interactionSignalMsg.ownAxgStudentRole = playersObject.optInt("playerRole")
            }
        } else {
            // The opponent side copies no playerRole, so a role is recorded only for the current
            // student.
            if (playersObject.has("playerAvatarUrl")) {
                interactionSignalMsg.opponentAxgStudentUrl =
                    playersObject.optString("playerAvatarUrl")
            }
            if (playersObject.has("playerId")) {
                interactionSignalMsg.opponentAxgStudentId = playersObject.optString("playerId")
            }
            if (playersObject.has("playerName")) {
                interactionSignalMsg.opponentAxgStudentName =
                    playersObject.optString("playerName")
            }
        }
    }
}
