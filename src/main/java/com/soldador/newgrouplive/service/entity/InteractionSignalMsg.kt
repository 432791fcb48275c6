/*
 * Mutable bean of one interaction signal's fields, all nullable and null until set, so any of them
 * may be absent. It holds ids of the message, room, teacher, course, lesson and exercise, the
 * students involved (speaker, own and opponent), two PKScoreEntity scores, combo and ranking data,
 * and a session context.
 */
package com.soldador.newgrouplive.service.entity

/**
 * Body of an interaction signal (answer, vote, PK, link-mic, dialogue…), filled by InteractiveQuestionsParser.
 */
open class InteractionSignalMsg : BaseEntity() {
    var message: String? = null
    var messageId: String? = null
    var messageType: Int? = null
    var roomId: String? = null
    var teacherId: String? = null
    var teacherType: Int? = null
    var courseId: String? = null
    var lessonId: String? = null
    var liveId: String? = null
    var status: String? = null
    var logId: String? = null
    var interactLogId: String? = null
    var interactType: Int? = null
    var exciseId: String? = null
    var exciseLogId: String? = null
    var questionId: String? = null
    var sentenceId: String? = null
    var templateCode: String? = null
    var typeCode: Int? = null
    var sort: Int? = null
    var aiScore: String? = null
    /**
     * These flags are Boolean? rather than Boolean, so a flag that was never set stays null and
     * can be told apart from false.
     */
    var canRead: Boolean? = null
    var canComplete: Boolean? = null
    var single: Boolean? = null
    var axgStudentId: String? = null
    var studentName: String? = null
    var speakAxgStudentId: String? = null
    var ownAxgStudentId: String? = null
    var ownAxgStudentName: String? = null
    var ownAxgStudentUrl: String? = null
    var ownAxgStudentRole: Int? = null
    var opponentAxgStudentId: String? = null
    var opponentAxgStudentName: String? = null
    var opponentAxgStudentUrl: String? = null
    var outType: Int? = null
    var outReason: String? = null
    var groupType: Int? = null
    /**
     * group and groupPk share one type, so only the field a value was set into tells them apart.
     */
    var group: PKScoreEntity? = null
    var groupPk: PKScoreEntity? = null
    var eBalanceGroupPkResult: Boolean? = null
    var rankingType: String? = null
    var comboCount: Int? = null
    var comboTag: String? = null
    var sessionContext: SessionContextEntity? = null
    var mVoteAnswer: String? = null
    var mRedCount: Int? = null
}
