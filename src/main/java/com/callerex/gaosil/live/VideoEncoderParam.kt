package com.callerex.gaosil.live

/** The student's video encoding in a legacy room: resolution, resolution mode, bitrate, frame rate, minimum bitrate. */
class VideoEncoderParam @JvmOverloads constructor(
    val videoResolution: Int,
    val resMode: Int,
    val videoBitrate: Int,
    val videoFps: Int,
    val minVideoBitrate: Int = 0
)
