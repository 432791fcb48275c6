package com.callerex.gsl.gsl_saas.plugin.vote.bean

/** The result the teacher sends: the topic and its fastest right answers. */
class VoteResult {
    var topicId: String? = null
    val ranking: List<RankInfo>? = null

    class RankInfo {
        var userId: String? = null
        var userName: String? = null
        /** The answer time as shown. */
        var duration: String? = null
    }

    override fun toString(): String = "VoteResult(topicId=$topicId, ranking=${ranking?.size})"
}
