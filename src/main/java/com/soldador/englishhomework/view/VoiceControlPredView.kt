package com.soldador.englishhomework.view

import android.content.Context

/**
 * The controls of one sentence of a paragraph question (added in code by VoiceContentPredView).
 */
class VoiceControlPredView(context: Context) : VoiceControlView(context)
