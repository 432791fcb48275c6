package com.callerex.gsl.gsl_saas.plugin.vote.bean

/** The teacher closes the topic. */
class VoteFinish {
    var topicId: String? = null
}
