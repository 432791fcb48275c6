package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Plays the rooms' short sounds (a trophy received...) from the app's assets. */
class GslShortMusicPlayManager private constructor() {

    private val pool: SoundPool = SoundPool.Builder().setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build()

    fun playSound(context: Context, assetPath: String) {
        try {
            val id = pool.load(context.assets.openFd(assetPath), 1)
            pool.setOnLoadCompleteListener { p, sampleId, status ->
                if (sampleId == id && status == 0) p.play(id, 1f, 1f, 1, 0, 1f)
            }
        } catch (e: Exception) {
            GslSaasLog.e("playSound $assetPath: ${e.message}")
        }
    }

    companion object {
        private val INSTANCE by lazy { GslShortMusicPlayManager() }

        @JvmStatic
        fun getInstance(): GslShortMusicPlayManager = INSTANCE
    }
}
