package com.soldador.newgrouplive.ui.presenter.imp

import androidx.lifecycle.LifecycleObserver
import com.lzy.okgo.model.Response
import com.soldador.newgrouplive.contract.SignInContract
import com.soldador.newgrouplive.model.SignInModel
import com.soldador.newgrouplive.mvp.presenter.BasePresenter
import com.soldador.newgrouplive.service.VoteNetService
import org.json.JSONObject

/** Signs the student in to the lesson; a "SUCCESS" answer is a sign-in, anything else a refusal. */
class SignInDialogFragPresenter : BasePresenter<SignInContract.IView, SignInModel>(), SignInContract.ISignInPresenter,
        LifecycleObserver {

    override fun initModel(): SignInModel = SignInModel()

    override fun reqSignIn() {
        model?.signIn(object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if ("SUCCESS" == respJson.optString("code")) view?.onSignInSuccess(respJson) else view?.onSignInFail(respJson)
            }

            override fun onDataEmpty() {
                view?.onSignInFail(null)
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                view?.onSignInFail(null)
            }
        })
    }
}
