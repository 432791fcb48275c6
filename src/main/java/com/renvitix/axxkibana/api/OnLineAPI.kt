/*
 * Holds compile-time upload URL constants, each formed by appending a path and a strict=false
 * query to one of two hosts.
 */
package com.renvitix.axxkibana.api

object OnLineAPI {
    // 系统上传数据地址
    const val HOST = "https://logcollect.example"

    /**
     * Base for LOG_UPLOAD and MONITOR_LOG_UPLOAD, while UPLOAD_LOG uses HOST.
     */
    const val LOG_HOST = "https://log.example"

    // 上传数据地址
    const val UPLOAD_LOG = "$HOST/collect/log/check/online?strict=false"

    // 日志监控上传地址
    const val LOG_UPLOAD = "$LOG_HOST/log/multi/jzx?strict=false"

    // 日志监控上传地址 新
    const val MONITOR_LOG_UPLOAD = "$LOG_HOST/log/multi/axxjzxpad?strict=false"
}
