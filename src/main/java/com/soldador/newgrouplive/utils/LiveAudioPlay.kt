package com.soldador.newgrouplive.utils

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one of the room's sound effects (a raw resource); a new one stops the one before. The
 * completion block, if given, runs when it has played to its end.
 */
class LiveAudioPlay {
    private var player: MediaPlayer? = null

    fun playFromRawAudioFile(context: Context?, rawId: Int, onCompletion: ((MediaPlayer) -> Unit)? = null) {
        stopPlay()
        if (context == null) return
        player = try {
            MediaPlayer.create(context, rawId)?.apply {
                if (onCompletion != null) setOnCompletionListener { onCompletion(it) }
                start()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun stopPlay() {
        try {
            player?.stop()
            player?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player = null
    }
}
