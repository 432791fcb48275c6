package com.soldador.newgrouplive.contract

import org.json.JSONObject

/** The red-packet card: its view and presenter. */
interface InteractionRedPkgContract {
    interface IView {
        /** The packet was opened: the server's answer. */
        fun onSuccess(jsonObject: JSONObject)

        /** Opening failed: the server's answer when it refused, null when there was none. */
        fun onFail(jsonObject: JSONObject?)

        /** Whether this student already took the packet. */
        fun onReceiveRedPkgStatus(alreadyGet: Boolean)

        fun closeDialog()

        fun showResultView()
    }

    interface IInteractionRedPkgPresenter {
        fun reqRedPkg()

        fun reqRedPkgStatus()
    }
}
