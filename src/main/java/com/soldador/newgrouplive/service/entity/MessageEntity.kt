/*
 * Models one chat line: a sender id and nickname, text content, a sender type code (11–15), and a
 * flag for the face popup. The companion builds instances and checks type codes.
 */
package com.soldador.newgrouplive.service.entity

class MessageEntity : BaseEntity() {

    var type = MSG_TYPE_SEFL
    var userId: String? = null
    var nickName: String? = null
    var content: CharSequence? = null
    var isClickFacePop: Boolean = true

    companion object {

        val MSG_TYPE_MAIN_TEACHER = 11
        val MSG_TYPE_OTHRE_STUDENT = 12
        val MSG_TYPE_ASSISTANT_TEACHER = 13
        val MSG_TYPE_SEFL = 14
        val MSG_TYPE_SYSTEM = 15

        /**
         * 判断是否是老师用户
         */
        @JvmStatic
        fun isLegalUserIdentity(userRole: Int): Boolean {
            // The range is inclusive, so it is true only for 11, 12 and 13; 14 (self) and 15
            // (system) return false.
            return userRole in MSG_TYPE_MAIN_TEACHER..MSG_TYPE_ASSISTANT_TEACHER
        }

        @JvmStatic
        fun obtain(
            userId: String? = "", nickName: String? = "",
            content: CharSequence?, type: Int = MSG_TYPE_SEFL, isClickFacePop: Boolean = true
        ): MessageEntity {
            // Each call creates a new object and overwrites the stored companion field with it,
            // then returns that object.
            instance = MessageEntity()

            instance!!.userId = userId
            instance?.nickName = nickName
            instance?.content = content
            instance?.type = type
            instance?.isClickFacePop = isClickFacePop
            return instance!!
        }

        private var instance: MessageEntity? = null

    }

    override fun toString(): String {
        return "MessageEntity(type=$type, userId=$userId, nickName=$nickName, content=$content, isClickFacePop=$isClickFacePop)"
    }
}
