/*
 * Holds one student client's view of the live room. It tracks live and mute flags for the teacher
 * and assistant rooms, the current exercise or study sheet, link-mic state, combo, ranking and
 * related codes. Query methods turn these stored string and int codes into booleans. The live-end
 * check also reads the room-wide mode from the `RoomModel` singleton. Two methods fill the
 * exercise fields from a signal message when questions start or close. Extra `@JvmName` members
 * give Java callers names that do not clash with the property accessors.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.callerex.gsl.manager.signal.GslSignalMessage

/**
 * @des 直播间状态
 **/

class LiveStatusEntity : BaseEntity() {

    /**教室开播信息类*/

    //老师主教室是否开播
    var teacherRoomLiveStatus: Boolean? = false

    //助教教室是否开播
    var assistantRoomLiveStatus: Boolean? = false

    /**学生们静音信息*/
    //----------------------start-----------------------
    //老师教室是否静音
    var teacherRoomMuteStatus: Boolean? = false

    //助教教室是否静音
    var assistantRoomMuteStatus: Boolean? = false

    //自己是否静音
    var studentRoomMuteStatus: Boolean? = false
    /**
     * The `var` already produces a JVM setter named `setStudentRoomMuteStatus`, so this function
     * gets a different JVM name; Kotlin calls resolve to it and it only assigns the field.
     */
    @JvmName("studentRoomMuteStatusSet") fun setStudentRoomMuteStatus(status: Boolean?) { studentRoomMuteStatus = status }

    /**练习题信息*/
    //老师教室是否开练习
    var teacherRoomExerciseStatus: Boolean? = false

    //语音作答一个练习是否开启
    var voiceTalkExerciseStatus: Boolean? = false

    //是否展示PK进度
    var showPKProgress: Int? = 0

    //--------------------end-------------------


    //连麦信息
    //是否连麦情况，0-无连麦，1-连麦中，2-停止
    var linkmicStatus: String? = ""

    //连麦中的学生名字
    var linkmicStudentName: String? = ""

    //连麦中的学生userid
    var linkmicStudentId: String? = null

    //连麦记录id，断线重连的时候需要用到
    var linkmicLogId: String? = null

    //主播连麦的唯一标识
    var lecturerLinkmicStudentId: String? = null

    //主播连麦记录id，断线重连的时候需要用到
    var lecturerLinkmicLogId: String? = null


    //是否连击
    var comboTag: String? = ""
    /**
     * Same clash-avoidance as the setter above: the property getter already owns the JVM name
     * `getComboTag`, so this copy is exported under another name.
     */
    @JvmName("comboTagOf") fun getComboTag() = comboTag

    //连击数
    var comboCount: Int = 0
    @JvmName("comboCountOf") fun getComboCount() = comboCount

    //是否主教室老师直播流
    var switchRoom: String? = ""
    @JvmName("switchRoomOf") fun getSwitchRoom() = switchRoom

    //是否有课前导师标记
    var beforeClassStatus: String? = ""

    //排行榜类型：0-本课堂单元排行，1-甜蜜口令排行，2-有话要说排行
    var rankingType: String? = ""

    //主播连麦状态
    var lecturerLinkmicStatus: String? = ""

    //连麦中的学生名字
    var lecturerLinkmicStudentName: String? = ""

    //主播连麦时才有的独立布局id
    var layoutId: String? = null

    //礼物gold
    var lessonGoldNum: String? = null

    //练习题id
    var exerciseId: String? = null
    @JvmName("exerciseIdOf") fun getExerciseId() = exerciseId

    //题目状态
    var answered: Int? = null

    //学习单id
    var teachingExerciseLogId: String? = null
    @JvmName("teachingExerciseLogIdOf") fun getTeachingExerciseLogId() = teachingExerciseLogId

    //学习单模版编码 errorbook-错题本 DAILY-练习
    var templateCode: String? = null

    //学习单类型 1:自动批改，0:人工批改
    var topicType: String? = null

    //学习单来源 NORMAL-poc，MOCK_TEST-试卷
    var source: String? = null
    @JvmName("sourceOf") fun getSource() = source

    //点名信息
    //互动类型 1 点名 2 喊话
    var interactType: Int? = null

    //推送作业logId
    var pushHomeworkLogId: Long = 0

    //教练重播推荐logId
    var teacherRecommendLogId: Long = 0

    /**
     * Non-null: the start-questions method writes the message's URL or an empty string, and the
     * close method resets it to empty.
     */
    var onlineUrl: String = ""

    /**
     * The getter's JVM name would collide with the `isMuteStatus()` function, so it is renamed; it
     * simply delegates to that function.
     */
    @get:JvmName("muteStatusOf") val isMuteStatus: Boolean get() = isMuteStatus()

    fun isMuteStatus(): Boolean {
        // A null flag counts as unmuted; the result is true if either the teacher or the assistant
        // room is muted, and the student's own flag is ignored.
        return teacherRoomMuteStatus == true || assistantRoomMuteStatus == true
    }

    //显示PK进度
    fun showPKProgress(): Boolean {
        // Only exactly 1 shows progress; null, 0 or 2 all give false.
        return showPKProgress == 1
    }

    @get:JvmName("mainTeacherStreamOf") val isMainTeacherStream: Boolean get() = isMainTeacherStream()

    fun isMainTeacherStream(): Boolean {
        // Compares against the string "1", so null, "" or "0" all mean not the main teacher
        // stream.
        return switchRoom == "1"
    }

    fun hasPreClassTutor(): Boolean {
        return beforeClassStatus == "1"
    }

    @get:JvmName("isLiveEndOf") val isLiveEnd: Boolean get() = isLiveEnd()

    fun isLiveEnd(): Boolean {

        // `&&` binds tighter than `||`, so the live has ended if the mode is `UN_LIVE`, or the
        // mode is `ASSISTANT_LIVING` with the assistant flag false, or it is `TEACHER_LIVING` with
        // the teacher flag false. A null flag is not `== false`, so `TEACHER_LIVING` with a null
        // teacher flag still counts as live.
        return RoomModel.getInstance().getLiveStatusMode() == LiveStatusMode.UN_LIVE ||
                RoomModel.getInstance()
                    .getLiveStatusMode() == LiveStatusMode.ASSISTANT_LIVING && assistantRoomLiveStatus == false
                || RoomModel.getInstance()
            .getLiveStatusMode() == LiveStatusMode.TEACHER_LIVING && teacherRoomLiveStatus == false
    }

    /**
     * Marks the exercise as open and copies the exercise id, log id, layout, topic type and source
     * from the body. If the body is null, all of these become null, `showPKProgress` becomes null
     * so `showPKProgress()` returns false, and `onlineUrl` becomes "".
     */
    fun setStartQuestionsStatus(message: GslSignalMessage<SignalMessageBodyEntity>) {
        teacherRoomExerciseStatus = true
        showPKProgress = message.body?.showPKProgress
        exerciseId = message.body?.exciseId
        teachingExerciseLogId = message.body?.exciseLogId
        layoutId = message.body?.layoutId
        topicType = message.body?.topicType
        source = message.body?.source
        onlineUrl = message.body?.onlineUrl ?: ""
    }

    /**
     * Closes the exercise and forces PK progress off and the URL empty. The ids, layout, type and
     * source are still taken from the closing message rather than cleared.
     */
    fun setCloseQuestionsStatus(message: GslSignalMessage<SignalMessageBodyEntity>) {
        teacherRoomExerciseStatus = false
        showPKProgress = 0
        exerciseId = message.body?.exciseId
        teachingExerciseLogId = message.body?.exciseLogId
        layoutId = message.body?.layoutId
        topicType = message.body?.topicType
        source = message.body?.source
        onlineUrl = ""
    }
}
