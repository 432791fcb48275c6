/*
 * Lists the calls a presenter makes on one question's page, from the request's start, failure and
 * detail to the final data, the web view provider, a changed homework id, photo preview and
 * prepared sub questions.
 */
package com.soldador.largeclasshomework.mvp.contract

import android.content.Intent
import com.soldador.largeclasshomework.mvp.model.entity.EnBlankReadEntity
import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider

/** One question's page (QuestionsFragment) as its presenter sees it. */
interface QuestionDetailContract {
    interface View {
        fun startReq()
        fun reqErr()
        fun reqDetailSuccess(questionType: Int)
        fun finalSuccess(data: String)
        fun getX5WebViewProvider(): X5WebViewProvider?
        fun showHomeworkChangeDialog(newHomeworkId: String)
        fun openPreviewDelPage(index: Int, imgList: MutableList<String>)
        fun notifyH5ShowImages(data: String)
        fun onSubDataPrepared(mSubList: MutableList<EnBlankReadEntity>)
        /**
         * These five have empty bodies, so a page overrides only those it needs.
         */
        fun showLoading() {}
        fun hideLoading() {}
        fun showMessage(msg: String) {}
        fun launchActivity(intent: Intent) {}
        fun killMyself() {}
    }
}
