/*
 * Lists the presenter's calls on the score page: request state, web view provider, final data with
 * overdue and correctable flags, an analysis start index and an id array.
 */
package com.soldador.largeclasshomework.mvp.contract

import com.soldador.largeclasshomework.view.webkit.X5WebViewProvider

/** The score page (ScoreActivity) as its presenter sees it. */
interface ScoreContract {
    interface View {
        fun startReq()
        fun reqError()
        fun getX5WebViewProvider(): X5WebViewProvider?
        fun finalSuccess(isOverDue: Boolean?, isCanCorrect: Boolean, data: String?)
        fun openAnalysisPage(startIndex: Int)
        fun correctOrRejectOrBoth(ids: LongArray)
    }
}
