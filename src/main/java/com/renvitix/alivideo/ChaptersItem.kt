package com.renvitix.alivideo

import java.io.Serializable

/**
 * 视频章节数据项
 * @param chapter 当前章节内容
 */
data class ChaptersItem (
    var chapter: String? = null,
    var outline: String? = null,
    var from: Long?= 0L,
    var to: Long?= 0L,
) : Serializable
