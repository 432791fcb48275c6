/*
 * Watch state used when starting a video: a nullable status and two watch positions that start at
 * 0.
 */
package com.soldador.newgrouplive.service.entity

data class VideoInitData(
    var status: Int? = null,
    var lastWatchPosition: Int? = 0,
    var maxWatchPosition: Int? = 0
)
