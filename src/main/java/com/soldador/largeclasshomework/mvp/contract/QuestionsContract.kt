/*
 * Lists the calls a presenter makes on the questions page, from loading the ids and start position
 * through the answer card, photo upload and submission to the score page; none has a default body,
 * so a page implements all.
 */
package com.soldador.largeclasshomework.mvp.contract

import com.soldador.largeclasshomework.ui.questions.adapter.AnswerCardAdapter

/** The questions page (QuestionsActivity) as its presenter sees it. */
interface QuestionsContract {
    interface View {
        fun reqStarted()
        fun reqError()
        fun reqSuccess(startPos: Int, mIds: ArrayList<Long>)
        fun changeBottomUI(nextBtnText: String)
        fun done()
        fun turn2Next()
        fun collectClickEvent4Next()
        fun showUpLoading()
        fun cancelUploading()
        fun uploadFinished(tempUpload: ArrayList<String>)
        fun showHomeworkChangeDialog(newHomeworkId: String?)
        fun setCardAdapter(adapter: AnswerCardAdapter?, total: Int, hadDone: Int, isAllDone: Boolean)
        fun startSubmit()
        fun afterSubmit()
        fun openScore(similar: Int)
        fun killMyself()
    }
}
