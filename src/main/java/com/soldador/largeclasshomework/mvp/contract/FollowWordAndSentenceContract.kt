package com.soldador.largeclasshomework.mvp.contract

import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean

/** A word or sentence follow-read question: its evaluation and its score. */
interface FollowWordAndSentenceContract {
    interface View {
        fun showFollowLoading()
        fun setAIScore(score: String?)
        fun stopPlayBack()
        fun showData(voiceData: VoiceEvaluateBean?, originUrl: String?)
        fun showNext()
    }
}
