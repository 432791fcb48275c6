package com.renvitix.alivideo.mult.entity

import java.io.Serializable

/**
 * Source params needed for video
 */
data class VideoSource(
    /**
     * The video source.
     */
    val source: String? = null,
    val type: Int? = null,
    val vid: String? = null,
    /**
     * Video source's duration.
     */
    val duration: Long = 0
) : Serializable
