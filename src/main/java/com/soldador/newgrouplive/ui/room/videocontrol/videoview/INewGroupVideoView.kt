package com.soldador.newgrouplive.ui.room.videocontrol.videoview

/** What the room pages do with a group-live video view: play a path, control it, ask where it is. */
interface INewGroupVideoView {
    fun setVideoPath(path: String)
    fun start()
    fun pause()
    fun release()
    fun destroy()
    fun seekTo(pos: Long)
    fun isPlaying(): Boolean
    fun getBufferPercentage(): Int
    fun getDuration(): Int
    fun getCurrentPosition(): Int
}
