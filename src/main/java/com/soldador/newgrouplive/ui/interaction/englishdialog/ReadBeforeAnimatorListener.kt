/*
 * Reacts to the animation that plays before the dialogue starts. When it ends normally it hides
 * the prompt and the voice animation and then moves the fragment on with readNext. It shares a
 * BooleanRef with its creator, because Android calls onAnimationEnd after onAnimationCancel and
 * that end must be skipped.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import androidx.core.view.isVisible

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R

import kotlin.jvm.internal.Ref

class ReadBeforeAnimatorListener(
    private val isCancel: Ref.BooleanRef,
    private val fragment: EnglishDialogFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        ReportLog.log("英语对话语音题", "initReadBeforeAnimator-对话前动画开始")
    }

    override fun onAnimationCancel(animation: Animator?) {
        NGLog.d("英语对话语音题", "initReadBeforeAnimator-对话前动画取消")
        isCancel.element = true
        // view!! throws if the fragment's view has already been destroyed.
        fragment.view!!.findViewById<TextView>(R.id.tv_read_before_ed)?.isVisible =
            false
    }

    override fun onAnimationEnd(animation: Animator?) {
        // A hidden fragment returns here, before the cancel flag is checked or reset.
        if (fragment.checkFragmentHide()) return
        ReportLog.log("英语对话语音题", "initReadBeforeAnimator-对话前动画结束,isCancel=${isCancel.element}")
        if (isCancel.element) {
            // The flag is cleared so that the next run of the animator can finish normally.
            isCancel.element = false
            return
        }
        fragment.view!!.findViewById<EnglishDialogVoiceView>(R.id.voice_edv)
            ?.isEnableVoiceProgress(false)
        fragment.view!!.findViewById<TextView>(R.id.tv_read_before_ed)?.isVisible =
            false
        fragment.view!!.findViewById<EnglishDialogVoiceView>(R.id.voice_edv)
            ?.hideVoiceAnimator()
        fragment.readNext()
    }
}
