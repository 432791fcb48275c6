/*
 * Nested bean tree of the live-status answer. The top level holds the server time, the stream
 * switch, the lecture flag and three child objects. The lecturer and assistant room statuses each
 * hold their own live and mute status, link-mic data and an InteractStatus of one shared class.
 * Every field is nullable except isLectureLive, which defaults to false, so readers must
 * null-check each level before going deeper.
 */
package com.soldador.newgrouplive.service.entity.status

/**
 * The live-status answer (`user/live/v2/status`): server time, which stream the student watches,
 * the student's own state and the state of the lecturer or assistant room.
 */
class StudentStatusDto {
    var concurrentTime: Long? = null
    var switchStream: Int? = null
    var isLectureLive: Boolean = false
    var lessonInfoDto: LessonInfo? = null
    var studentInfoDto: StudentInfo? = null
    var studentLecturerRoomStatus: LecturerRoomStatus? = null
    var studentAssistantRoomStatus: AssistantRoomStatus? = null

    class LessonInfo {
        var beforeClassStatus: Int? = null
    }

    class StudentInfo {
        var muteStatus: Boolean? = null
        var lessonGoldNum: Int? = null
    }

    /**
     * Both room statuses share this class, so one shape describes the interaction of either room;
     * its ids are Long, while most of its codes are Int.
     */
    class InteractStatus {
        var teacherRoomExerciseStatus: Boolean? = null
        var interactId: Long? = null
        var teachingExerciseLogId: Long? = null
        var source: Int? = null
        var templateCode: String? = null
        var layoutId: Long? = null
        var topicType: Int? = null
        var interactType: Int? = null
        var comboCount: Int? = null
        var comboTag: String? = null
        var rankingType: Int? = null
        var voiceTalkExerciseStatus: Boolean? = null
        var answered: Int? = null
        var onlineUrl: String? = null
    }

    /**
     * LecturerLinkmic and AssistantLinkmic have the same shape but room-prefixed field names, so
     * neither can be used in the other's place.
     */
    class LecturerLinkmic {
        var lecturerLinkmicLogId: Long? = null
        var lecturerLinkmicStatus: Int? = null
        var lecturerLinkmicStudentId: Long? = null
        var lecturerLinkmicStudentName: String? = null
    }

    class LecturerRecommend {
        var teacherRecommendLogId: Long? = null
    }

    class LecturerRoomStatus {
        var teacherRoomLiveStatus: Int? = null
        var teacherRoomMuteStatus: Boolean? = null
        var interactStatus: InteractStatus? = null
        var lecturerLinkmic: LecturerLinkmic? = null
        var lecturerRecommend: LecturerRecommend? = null
    }

    class AssistantLinkmic {
        var assistantLinkmicLogId: Long? = null
        var assistantLinkmicStatus: Int? = null
        var assistantLinkmicStudentId: Long? = null
        var assistantLinkmicStudentName: String? = null
    }

    class AssistantPushHomework {
        var pushHomeworkLogId: Long? = null
    }

    class AssistantRoomStatus {
        var assistantRoomLiveStatus: Int? = null
        var assistantRoomMuteStatus: Boolean? = null
        var assistantLinkmic: AssistantLinkmic? = null
        var assistantPushHomework: AssistantPushHomework? = null
        var interactStatus: InteractStatus? = null
    }
}
