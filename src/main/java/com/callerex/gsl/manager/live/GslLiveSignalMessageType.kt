/*
 * Integer codes that identify live-session signal messages such as mic requests, stream changes,
 * votes, sign-in and countdowns. The mic and stream codes are built by adding an offset to the
 * private base MODULE, and the rest are written as full literals. A handler matches an incoming
 * type number against these constants, so each value must match what the sender uses.
 */
package com.callerex.gsl.manager.live

object GslLiveSignalMessageType {

    /**
     * Base for the derived codes; changing it shifts every MODULE + offset constant at once.
     */
    private const val MODULE = 2030000

    /**
     * Resolves to 2030000 + 204 = 2030204.
     */
    const val AGREE_MESSAGE = MODULE + 204

    /**
     * Full literal, so it does not follow MODULE.
     */
    const val HEARTBEAT = 2010405

    const val STOP_MESSAGE = MODULE + 203

    const val INVITE_MESSAGE = MODULE + 202

    const val APPLY_MESSAGE = MODULE + 201

    const val SIGNAL_MESSAGE_TYPE_LIVE_FINISH_CHANGE_PLATFORM = MODULE + 602

    const val SIGNAL_MESSAGE_TYPE_LIVE_START_CHANGE_PLATFORM = MODULE + 601

    /**
     * 多路流变化，比如：某个学生切换了高清或标清
     */
    const val SIGNAL_MESSAGE_TYPE_LIVE_GROUP_STREAM_CHANGE = MODULE + 401

    /**
     * 用户流变化 "类型 1 是教室","类型 2 是个人"
     */
    const val SIGNAL_MESSAGE_TYPE_LIVE_USER_STREAM_CHANGE = MODULE + 501

    /**
     * 直播流变化，比如：讲师从导播台切换到教室
     */
    const val SIGNAL_MESSAGE_TYPE_LIVE_STREAM_CHANGE = MODULE + 301

    /**
     * 脚本锁屏通知  2070102
     */
    const val SCRIPT_LOCK_NOTICE = 2070102

    const val BY_PASS_CHANGE = 2070101

    /**
     * 举手状态更新
     */
    const val SHOW_HANDUP_DOWN = MODULE + 206

    /**
     * 从讲师切换上下麦直播平台
     */
    const val ROOM_CHANGE_LIVE_PLATFORM = MODULE + 603

    /**
     * From here on the codes are literals that do not depend on MODULE.
     */
    const val VOTE_INFO = 1010101

    const val VOTE_FINISH = 1010102

    const val VOTE_RESULT = 1010103

    const val VOTE_JUDGE_QUESTION = 1010105

    const val VOTE_ANSWER_STATUS = 1010106

    const val HUDONGTI_INFO = 1010201

    const val HUDONGTI_FINISH = 1010203

    const val HUDONGTI_RESULT = 1010204

    const val COUNT_DOWN_INFO_CHANGE = 1010701

    const val COUNT_DOWN_OVER = 1010702

    /**
     *  签到信息
     */
    const val SIGN_IN = 1010301

    /**
     *  签到更新
     */
    const val SIGN_IN_SYNC = 1010302

    /**
     *  签到完成
     */
    const val SIGN_OVER = 1010303

    /**
     * 抢答消息
     */
    const val ANSWER = 2010402

    /**
     * 截图消息
     */
    const val TAKE_PICTURE = 2030207

    /**
     * 设备检测
     */
    const val GS_SIGNAL_MESSAGE_DEVICE_DETECTION_CHECK_AUTH = 1010301

    /**
     * 设备检测响应
     */
    const val GS_SIGNAL_MESSAGE_DEVICE_DETECTION_RESPONSE_AUTH = 1010302

    /**
     *  互动题信息状态变化
     */
    const val INTERACT_INFO_CHANGE = 1011001



    const val SCREEN_SHARED_STATUS = 1012001
}
