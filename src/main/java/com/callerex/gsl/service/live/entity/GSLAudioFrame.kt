package com.callerex.gsl.service.live.entity

/** One frame of captured PCM audio. */
class GSLAudioFrame(val data: ByteArray, val sampleRate: Int = 48000, val channels: Int = 1)
