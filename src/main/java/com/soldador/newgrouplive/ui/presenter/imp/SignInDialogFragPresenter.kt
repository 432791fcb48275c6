package com.soldador.newgrouplive.ui.presenter.imp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.contract.SignInContract
import com.soldador.newgrouplive.model.SignInModel
import com.soldador.newgrouplive.service.VoteNetService
import com.lzy.okgo.model.Response
import org.json.JSONObject

/** Presenter of the sign-in card: sends the sign-in and tells the card the server's answer. */
class SignInDialogFragPresenter : BaseLivePresenter<SignInContract.IView, SignInModel>(), LifecycleObserver {

    override fun initModel(): SignInModel = SignInModel()

    /** Only a "SUCCESS" answer signs in; a refusal passes the answer on, a failure null. */
    fun reqSignIn() {
        model?.signIn(object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed) return
                if (respJson.optString("code") == "SUCCESS") view?.onSignInSuccess(respJson) else view?.onSignInFail(respJson)
            }

            override fun onDataEmpty() {
                if (!isViewDestroyed) view?.onSignInFail(null)
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (!isViewDestroyed) view?.onSignInFail(null)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        onDetach()
    }
}
