package com.callerex.gsl.gslsaascore.live.skin

/** A chat message of the one-to-many room's list: who sent it, their role, the text, and whether it is the student's own. */
class Message private constructor(
    val userId: String?,
    val nickName: String?,
    val userRole: String?,
    val content: String?,
    val isSelf: Boolean
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun obtain(userId: String?, nickName: String?, userRole: String?, content: String?, isSelf: Boolean = false) =
            Message(userId, nickName, userRole, content, isSelf)
    }
}
