/*
 * Integer codes that identify room signal messages such as state and scene changes, user login and
 * logout, questions, group changes, and trophy or gold events. The codes up to
 * TEACHER_SWITCH_CLASS_MIDDLE are MODULE plus an offset, while the trophy, push and gold codes are
 * full literals.
 */
package com.callerex.gsl.manager.room

object GslRoomSignalMessageType {

    private const val MODULE = 2010000

    /**
     * Resolves to 2010000 + 302 = 2010302.
     */
    const val PARENT_SCENE_CHANGE = MODULE + 302

    const val STATE_CHANGE = MODULE + 201

    const val SCENE_CHANGE = MODULE + 202
    /**
     * 助教版课堂场景状态变更
     */
    const val ZHUJIAO_SCENE_CHANGE = MODULE + 204

    const val USER_LOGIN = MODULE + 101

    const val USER_LOGOUT = MODULE + 102

    /**
     * 长期提问
     */
    const val LONG_ASK = MODULE + 401

    /**
     * 长期回答
     */
    const val LONG_ANSWER = MODULE + 402

    const val LOGIN_CHECK = MODULE + 403

    const val SUB_GROUP_CHANGE = MODULE + 501

    const val TEACHER_SWITCH_ROOM = MODULE + 303

    const val TEACHER_SWITCH_CLASS_MIDDLE = MODULE + 304

    /**
     * CWMO 需要的信令
     */

    const val SEND_TROPHY = 1012101


    /**
     *  宝箱从无到有
     */
    const val SHOW_TROPHY = 1012102

    /**
     * 收取完成
     */

    const val CLOSE_TROPHY = 1012103


    const val PUSH_VIDEO = 1012111


    const val PUSH_AUDIO = 1012112

    /**
     * 金币 发送
     */
    const val SEND_GOLD = 1012113






}
