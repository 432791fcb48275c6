package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.service.entity.InteractTopicDetailEntity

/** The English dialog card (two roles read a dialog aloud in turn): its view and presenter. */
interface IEnglishDialogContract {
    interface IView {
        fun setEnglishDialogData(data: InteractTopicDetailEntity?)

        /** A sentence's score (isSettlement false) or the settlement (true); null when it failed. */
        fun setResultAiScore(isSettlement: Boolean, sentenceId: String?, result: EnglishEvaluateEntity?)

        /** True once the card is hidden or gone (late answers are then dropped). */
        fun checkFragmentHide(): Boolean

        fun initResultView(data: InteractTopicDetailEntity?)

        fun closePage()
    }

    interface IEnglishDialogPresenter {
        fun getAiScoreOrSettlement(evaluateResult: String?, talkEnd: Boolean, isSettlement: Boolean, sentenceId: String?)

        fun resetSmallGroupClass(isCreativeEngine: Boolean)

        fun fetchEnglishDialogDetail()

        fun fetchEvaluateResultData()
    }
}
