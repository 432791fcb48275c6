package com.callerex.gsl.gsl_saas.plugin.vote.bean

/** A vote/question the teacher opens: its topic, type (1 vote, 2 question with a right answer) and options. */
class VoteInfo {
    var topicId: String? = null
    var topicType: Int = 0
    var options: List<Option> = ArrayList()

    class Option {
        var itemId: String? = null
        var item: String? = null
        /** Whether this option is a right answer. */
        var isValidity: Boolean = false
    }
}
