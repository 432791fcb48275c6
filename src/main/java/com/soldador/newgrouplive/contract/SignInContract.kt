package com.soldador.newgrouplive.contract

import com.soldador.newgrouplive.service.VoteNetService
import org.json.JSONObject

/** The room's sign-in card: its view, presenter and model. */
interface SignInContract {
    interface IView {
        fun onSignInSuccess(jsonObject: JSONObject)

        /** The server's answer when it refused, null when there was none. */
        fun onSignInFail(jsonObject: JSONObject?)

        fun closeDialog()
    }

    interface ISignInPresenter {
        fun reqSignIn()
    }

    interface SignInModel {
        fun signIn(callback: VoteNetService.NewLiveCallback)
    }
}
