package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity

/** The English read-aloud evaluation card: its view and presenter. */
interface IEnglishEvaluateContract {
    interface IView {
        fun setAiScoreAndDiamond(data: EnglishEvaluateEntity?)

        fun onError(code: Int, msg: String?)

        /** True once the card is hidden or gone (late answers are then dropped). */
        fun checkFragmentIsHide(): Boolean
    }

    interface IEnglishEvaluatePresenter {
        /** Stores the recording, then asks the AI score and diamonds for the evaluation result. */
        fun submitEvaluateData(result: String, voiceUrl: String?)
    }
}
