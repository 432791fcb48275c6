/*
 * Chat message entity whose isCurrentUser flag compares the sender against a process-wide
 * currentUserId. It also holds the shared role label strings.
 */
package com.callerex.gsl.gsl_saas.im.model

import com.callerex.gsl.manager.signal.GslSignalMessageScope

/**
 * 消息实体类
 */
data class GSLIMMessage(
    val id: String?,
    val content: String?,
    val sendUserId: String?,
    val sendUserName: String?,
    val sendUserRole: String?,
    var scope: GslSignalMessageScope? = GslSignalMessageScope.ROOM,
) {
    /**
     * Positional overload that always uses ROOM as the scope.
     */
    constructor(msgId: String?, content: String?, uid: String?, nickname: String?, role: String?) : this(msgId, content, uid, nickname, role, GslSignalMessageScope.ROOM)

    // 判断当前消息是否是自己发送的
    val isCurrentUser: Boolean get() = currentUserId?.equals(sendUserId) ?: false

    companion object {
        /**
         * Shared by every message; isCurrentUser stays false while this is null.
         */
        var currentUserId: String? = null
        val teacherRoleTitle = "[主讲]"
        val assistRoleTitle = "[辅导]"
        val studentRoleTitle = "[学员]"
        val priMsgTitle = "[私信]"
        val currentUserTitle = "[我]"
    }
}
