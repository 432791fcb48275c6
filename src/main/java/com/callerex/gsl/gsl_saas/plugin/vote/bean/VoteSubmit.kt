package com.callerex.gsl.gsl_saas.plugin.vote.bean

/** The student's answer to a topic: the chosen options. */
class VoteSubmit {
    var topicId: String? = null
    var userId: String? = null
    var userName: String? = null
    var options: MutableList<OptionsBean> = ArrayList()

    class OptionsBean {
        var itemId: String? = null
    }
}
