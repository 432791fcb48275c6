package com.soldador.largeclasshomework.util

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.soldador.largeclasshomework.appContext
import com.soldador.largeclasshomework.base.service.callback.PlayVoiceCallback
import com.soldador.largeclasshomework.logE

/**
 * Plays one sound at a time (an address, or a raw resource by name) and tells the listener when it
 * ends: tag 0 when it played to the end, -1 when it could not be played.
 */
class PlayUtil private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var listener: PlayVoiceCallback? = null

    fun setListener(callback: PlayVoiceCallback?) {
        listener = callback
    }

    fun play(url: String) {
        stop()
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(url)
            start(mp)
            mp.prepareAsync()
        } catch (e: Exception) {
            logE("PlayUtil", "play $url: $e")
            // told after the caller has set its listener
            handler.post { end(mp, -1) }
        }
    }

    /** A raw resource of the app, by name; nothing plays when there is none. */
    fun playLocal(name: String) {
        val context = appContext()
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        if (id == 0) return
        stop()
        val mp = MediaPlayer.create(context, id) ?: return
        player = mp
        mp.setOnCompletionListener { end(it, 0) }
        mp.start()
    }

    private fun start(mp: MediaPlayer) {
        mp.setOnPreparedListener { if (player === it) it.start() }
        mp.setOnCompletionListener { end(it, 0) }
        mp.setOnErrorListener { p, _, _ ->
            end(p, -1)
            true
        }
    }

    private fun end(mp: MediaPlayer, tag: Int) {
        if (player !== mp) return
        release()
        listener?.onCompletion(tag)
    }

    private fun release() {
        val mp = player ?: return
        player = null
        try {
            mp.reset()
            mp.release()
        } catch (e: Exception) {
            logE("PlayUtil", "release: $e")
        }
    }

    /** Stops what plays; the listener is not told. */
    fun stop() {
        release()
    }

    fun destory() {
        stop()
        listener = null
        handler.removeCallbacksAndMessages(null)
        sInstance = null
    }

    companion object {
        private var sInstance: PlayUtil? = null

        @JvmStatic
        @get:JvmName("instanceOf")
        val instance: PlayUtil?
            get() = getInstance()

        @JvmStatic
        fun getInstance(): PlayUtil? {
            if (sInstance == null) sInstance = PlayUtil()
            return sInstance
        }
    }
}
