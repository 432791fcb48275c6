package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Plays short sounds from the app's assets (e.g. the coin reward), one at a time. */
class GslShortMusicPlayManager private constructor() {

    private val soundPool: SoundPool by lazy {
        SoundPool.Builder().setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .build()
            .apply { setOnLoadCompleteListener { pool, soundId, status -> if (status == 0) pool.play(soundId, 1f, 1f, 1, 0, 1f) } }
    }

    private val soundIds = HashMap<String, Int>()

    /** Loads the asset at [assetPath] and plays it once it is loaded; a missing asset plays nothing. */
    fun playSound(context: Context?, assetPath: String) {
        if (context == null) return
        try {
            val cached = soundIds[assetPath]
            if (cached != null) {
                soundPool.play(cached, 1f, 1f, 1, 0, 1f)
                return
            }
            context.assets.openFd(assetPath).use { soundIds[assetPath] = soundPool.load(it, 1) }
        } catch (e: Exception) {
            GslSaasLog.e("playSound failed: $assetPath ${e.message}")
        }
    }

    companion object {
        private val shared by lazy { GslShortMusicPlayManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
