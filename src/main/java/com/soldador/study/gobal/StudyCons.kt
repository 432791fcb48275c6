package com.soldador.study.gobal

/**
 * -1：正在上课中（点击后进入上课页面）
 * -2：正在创建回看文件（提示点击后正在创建回看文件，请创建完成后再次观看）
 * -3：科目调研页面导学页面
 * -4：占位区域（点击不做处理）
 * -5:机器人陪练
 * -6:云端固化
 * -7:云录制页面
 * -8:Study眼睛抓拍
 * -9:思维课堂详情
 */
object StudyCons {
    /**
     * 是否关闭直播悬浮窗
     */
    var isCloseLivingFloatWindow = false
    /**
     * 直播类型 板书直播
     */
    const val COURSE_TYPE_BX = "0"

    /**
     * 直播类型 TOL
     */
    const val COURSE_TYPE_TOL = "1"

    /**
     * 直播类型 正在上课中（点击后进入上课页面）
     */
    const val PLATFORM_TYPE_LIVING = -1

    /**
     * 直播类型 正在创建回看文件（提示点击后正在创建回看文件，请创建完成后再次观看）
     */
    const val PLATFORM_TYPE_RECODING = -2

    /**
     * 直播类型 科目调研页面导学页面
     */
    const val PLATFORM_TYPE_TUTORIAL = -3

    /**
     * 直播类型 占位区域（点击不做处理）
     */
    const val PLATFORM_TYPE_PLACEHOLDER = -4
    /**
     * 直播类型 机器人陪练
     */
    const val PLATFORM_TYPE_AICOMPANION = -5

    /**
     *  直播类型 AI 学习
     */
    const val PLATFORM_TYPE_AIXUEXI = 0
    /**
     * 直播类型 高思类直播
     */
    const val PLATFORM_TYPE_SOLDADOR = 1

    /**
     * 直播类型 九义
     */
    const val PLATFORM_TYPE_JIUYI = 2

    /**
     * 直播类型 TOL直播
     */
    const val PLATFORM_TYPE_TOL = 3

    /**
     * 文件类型 PDF
     */
    const val FILE_PDF = "1"

    /**
     * 文件类型 网页
     */
    const val FILE_LINK = "2"

    /**
     * 文件类型 音频
     */
    const val FILE_AUDIO = "3"

    /**
     * 文件类型 视频
     */
    const val FILE_VIDEO = "4"

    /**
     * TOL直播，点击查看按钮，类型为4才可以跳转回看
     */
    const val LIVE_TOL = 4

    /**
     * tol直播回看按钮状态。等待中
     */
    const val LIVE_WAITING = "wating"

    /**
     * tol直播回看按钮状态。直播中
     */
    const val LIVE_LIVING = "living"

    /**
     * tol直播回看按钮状态。回看中
     */
    const val LIVE_PLAYBACK = "playBackCreating"

    /**
     * tol直播回看按钮状态。已结课
     */
    const val LIVE_COMPLETE = "complete"

    /**
     * 课程类型：普通
     */
    const val TASK_HOMEWORK = 1

    /**
     * 课程类型：英语潜能课
     */
    const val TASK_ENGLISH = 2

    /**
     * 课程类型：公共专题课
     */
    const val TASK_SPECIAL = 3

    /**
     * 课程类型：阅读打卡
     */
    const val TASK_PREVIEW = 4

    /**
     * 课程类型：外教课
     */
    const val TASK_FOREIGN = 5

    /**
     * 课程类型：美育课
     */
    const val TASK_PICTURE = 6

    //权限
    /**
     * 开启摄像头
     */
    const val REQUEST_CAMERA_CODE = 8 shl 10
    /**
     * 开启录音
     */
    const val REQUEST_AUDIO_CODE = 16 shl 10
    /**
     * 开启摄像头或录音
     */
    const val REQUEST_CAMERA_OR_AUDIO_CODE = 12 shl 10
    /**
     *开启笔画识别
     */
    const val REQUEST_STROKE_CODE = 4 shl 10
    /**
     * 开启摄像头禁止后不在询问
     */
    const val REQUEST_NEVER_CAMERA_CODE = REQUEST_CAMERA_CODE + (1 shl 9)
    /**
     * 开启录音禁止后不在询问
     */
    const val REQUEST_NEVER_AUDIO_CODE = REQUEST_AUDIO_CODE + (1 shl 10)
    /**
     * 开启摄像头或录音禁止后不在询问
     */
    const val REQUEST_NEVER_CAMERA_OR_AUDIO_CODE = REQUEST_CAMERA_OR_AUDIO_CODE + (3 shl 8)
    /**
     * 开启笔画识别禁止后不在询问
     */
    const val REQUEST_NEVER_STROKE_CODE = REQUEST_STROKE_CODE + (1 shl 8)

    /**
     * Continues the negative special-entry series from the header list, after
     * PLATFORM_TYPE_AICOMPANION at -5. Values 0 to 3 are live platforms, so a new special entry
     * should take the next unused negative number.
     */
    const val CLOUD_SOLIDIFY = -6
    /**
     * Cloud recording page, -7. This is an Int like the PLATFORM_TYPE values, not a string like
     * the COURSE_TYPE and FILE codes.
     */
    const val CLOUD_RECODING = -7
    /**
     * Eye-capture entry, -8. It must not collide with any PLATFORM_TYPE value that shares this
     * numbering.
     */
    const val CLOUD_EYE_CATCH = -8   //眼部抓拍
    /**
     * Thinking-classroom detail, -9, the lowest value in the series so far.
     */
    const val THINK = -9   //思维课堂
}
