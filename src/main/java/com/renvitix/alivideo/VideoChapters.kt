package com.renvitix.alivideo

import java.io.Serializable
import java.util.ArrayList

/**
 * 视频章节对象
 */
data class VideoChapters(
    var chapters:  ArrayList<ChaptersItem> = ArrayList()) : Serializable
