package com.renvitix.axxkibana.init

/**
 * Each helper returns pairs that can be spread into ReportLog attrs, e.g. *ReportTool.status(404,
 * id, msg).
 */
object ReportTool {
    /**
     * HTTP 状态打点
     * @param status status
     * @param errorId errorId
     * @param errorMessage errorMessage
     */
    fun status(status: Int, errorId: String, errorMessage: String): Array<Pair<String, Any>> {
        // status stays an Int, so it is written as a JSON number, not a string.
        return arrayOf("status" to status, "errorId" to errorId, "errorMessage" to errorMessage)
    }

    /**
     * 微光通道监控
     * @param messageId messageId
     * @param action action
     * @param messageAction messageAction
     */
    fun ws(messageId: String, action: String, messageAction: String): Array<Pair<String, Any>> {
        return arrayOf("messageId" to messageId, "action" to action, "messageAction" to messageAction)
    }

    /**
     * 定位 key
     *
     * @param subjectId      subjectId
     * @param courseId       courseId
     * @param lessonId       lessonId
     * @param knowledgeId    knowledgeId
     * @param topicModelId   topicModelId
     * @param parentQuestionId parentQuestionId
     * @param questionId     questionId
     */
    fun lesson(subjectId: String, courseId: String, lessonId: String, knowledgeId: String, topicModelId: String, parentQuestionId: String, questionId: String): Array<Pair<String, Any>> {
        return arrayOf(
                "subjectId" to subjectId,
                "courseId" to courseId,
                "lessonId" to lessonId,
                "knowledgeId" to knowledgeId,
                "topicModelId" to topicModelId,
                "parentQuestionId" to parentQuestionId,
                "questionId" to questionId
        )
    }

    /**
     * h5打开耗时上报
     * @param renderTime 渲染耗时
     * @param kernelType 内核
     */
    fun h5Load(renderTime: Long, kernelType: String): Array<Pair<String, Any>> {
        return arrayOf("renderTime" to renderTime, "kernelType" to kernelType)
    }

    /**
     * 页面加载上报
     * @param pageHash 页面标识
     */
    fun pageLoad(pageHash: String): Array<Pair<String, Any>> {
        return arrayOf("pageHash" to pageHash)
    }

    /**
     * pp1 埋点
     * @param pp1 pp1 值
     */
    fun pp1IntValue(pp1: Long): Array<Pair<String, Any>> {
        return arrayOf("pp1" to pp1)
    }
}
