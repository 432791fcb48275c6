package com.renvitix.alivideo.mult.entity

/**
 * A point of interest on the video: its time in ms, how many items stand there, the picture
 * shown at it, and [tag] "1" once it is done.
 */
class Videokeyframe(
    var keyTime: Int,
    var count: Int,
    var keyContext: String?
) {
    var tag: String? = null
}
