/*
 * Stops the fragment's voice evaluation when the microphone countdown animation finishes.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.soldador.axxolcomm.utils.NGLog

class TalkEndAnimatorListener(private val fragment: EnglishDialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        NGLog.d("英语对话语音题", "话筒倒计时结束，开始测评")
        // Because onAnimationEnd also follows a cancel, cancelling the countdown stops the
        // evaluation as well.
        fragment.stopVoiceEvaluate()
    }
}
