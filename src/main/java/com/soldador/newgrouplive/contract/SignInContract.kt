package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.service.VoteNetService
import org.json.JSONObject

/** The sign-in card of the live room: its view and model. */
interface SignInContract {
    interface IView {
        /** Signed in: the server's answer (its data holds coinsCount). */
        fun onSignInSuccess(jsonObject: JSONObject)

        /** Refused (the server's answer) or failed (null). */
        fun onSignInFail(jsonObject: JSONObject?)

        fun closeDialog()
    }

    interface SignInModel {
        fun signIn(callback: VoteNetService.NewLiveCallback)
    }
}
