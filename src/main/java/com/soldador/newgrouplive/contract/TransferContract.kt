/*
 * Pairs the entry screen's view, which shows loading, reports a failed room login with a message
 * and initialises, with a presenter that only requests live info.
 */
package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.base.inter.IBaseLiveView
import com.soldador.newgrouplive.mvp.presenter.IPresenter

/** The live-entry screen (TransferActivity) and its presenter. */
interface TransferContract {
    interface ITransferActView : IBaseLiveView {
        fun showLoadingDialog()
        fun loginRoomFailed(message: String)
        fun onInit()
    }

    interface ITransferActPresenter : IPresenter {
        fun requestLiveInfo()
    }
}
