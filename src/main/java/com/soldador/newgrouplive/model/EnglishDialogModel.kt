package com.soldador.newgrouplive.model

import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback

/** Model of the English dialog card: a sentence's score or the settlement, sent as a dialog (topic type 2). */
class EnglishDialogModel : BaseModel() {
    fun getAiScoreOrSettlement(
        evaluateResult: String?, talkEnd: Boolean, isSettlement: Boolean, sentenceId: String?,
        callback: OnServerCallback
    ) = NewLiveService.getAiScoreOrSettlement(evaluateResult, talkEnd, isSettlement, sentenceId, callback, 2)
}
