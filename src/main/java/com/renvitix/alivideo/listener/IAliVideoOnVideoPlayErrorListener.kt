/*
 * Reports an Aliyun player playback error together with the video entity that was playing.
 */
package com.renvitix.alivideo.listener

import com.aliyun.player.bean.ErrorInfo
import com.renvitix.alivideo.mult.entity.VideoEntity

interface IAliVideoOnVideoPlayErrorListener {

    fun onVideoPlayError(videoEntity: VideoEntity, error: ErrorInfo)
}
