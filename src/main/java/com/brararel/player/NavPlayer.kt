package com.brararel.player

import android.content.Context
import android.media.MediaPlayer
import com.brararel.base.STBaseApplication

/**
 * Plays the app's own sounds, named as their res/raw files (without extension). reCreate drops the
 * previous sound and prepares the named one; the listener hears onPrepared(tag) when it is ready
 * and onCompletion(tag) when a non-looping sound has played to its end. A name with no raw file
 * prepares nothing.
 */
open class NavPlayer @JvmOverloads constructor(
    private val tag: Int,
    private val context: Context = STBaseApplication.getApplication()
) {
    private var mediaPlayer: MediaPlayer? = null
    private var listener: OnPlayerStatusListener? = null

    val isPlaying: Boolean
        get() = try {
            mediaPlayer?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }

    fun setOnPlayerStatusListener(listener: OnPlayerStatusListener?) {
        this.listener = listener
    }

    @JvmOverloads
    fun reCreate(name: String?, loop: Boolean = false) {
        release()
        if (name.isNullOrEmpty()) return
        val resId = context.resources.getIdentifier(name, "raw", context.packageName)
        if (resId == 0) return
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            context.resources.openRawResourceFd(resId).use {
                player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
            player.isLooping = loop
            player.setOnPreparedListener { if (mediaPlayer === it) listener?.onPrepared(tag) }
            player.setOnCompletionListener { if (mediaPlayer === it && !loop) listener?.onCompletion(tag) }
            player.setOnErrorListener { mp, _, _ ->
                if (mediaPlayer === mp) release()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            release()
        }
    }

    fun play() {
        try {
            mediaPlayer?.start()
        } catch (e: IllegalStateException) {
        }
    }

    fun pause() {
        try {
            mediaPlayer?.pause()
        } catch (e: IllegalStateException) {
        }
    }

    fun destroy() {
        release()
        listener = null
    }

    private fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
