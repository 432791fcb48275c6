/*
 * Runs a live room's red-packet interaction. The caller stores the signal message in redBody, and
 * the presenter hands it to RedPkgModel either to submit it or to query its status. Each
 * asynchronous result becomes one view callback, and any callback that arrives after
 * isViewDestroyed is true is dropped. While redBody is null, both requests answer the view at
 * once; onDetach clears it, so later requests stop there.
 */
package com.soldador.newgrouplive.ui.interaction.redpkg

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.contract.InteractionRedPkgContract
import com.soldador.newgrouplive.model.RedPkgModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteResultBean
import com.lzy.okgo.model.Response
import org.json.JSONObject

class InteractionRedPkgPresenter : BaseLivePresenter<InteractionRedPkgContract.IView,
        RedPkgModel>(), InteractionRedPkgContract.IInteractionRedPkgPresenter {
    /**
     * The same message is sent by both requests; the caller sets it before calling either one.
     */
    var redBody: InteractionSignalMsg? = null
    /**
     * Only a SUCCESS reply to reqRedPkg fills this, and onDetach does not clear it.
     */
    var redResult: VoteResultBean? = null
    override fun onDetach() {
        super.onDetach()
        redBody = null
        NGLog.d(TAG, "onDestroy() redBoy clear")
    }

    override fun initModel(): RedPkgModel? {
        return RedPkgModel()
    }

    /**
     * Null redBody, transport errors and empty data all pass null to onFail, while a business
     * failure passes the server JSON on to the view.
     */
    override fun reqRedPkg() {
        if (redBody == null) {
            view?.onFail(null)
            return
        }
        model?.commitRedPkg(redBody, object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed) return
                if (respJson.getString("code") == "SUCCESS") {
                    val data = respJson.getJSONObject("data")
                    // optInt and optBoolean give 0 or false for missing fields, so data holding
                    // only coinsCount 5 yields (5, 0, false, false).
                    redResult = VoteResultBean(
                        data.optInt("coinsCount"), data.optInt("interactSubType"),
                        false, data.optBoolean("rewardedFlag")
                    )
                    view?.onSuccess(respJson)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                super.onResponseError(response, code, msg)
                if (isViewDestroyed) return
                view?.onFail(null)
            }

            override fun onDataFail(respJson: JSONObject) {
                super.onDataFail(respJson)
                if (isViewDestroyed) return
                view?.onFail(respJson)
            }

            override fun onDataEmpty() {
                super.onDataEmpty()
                if (isViewDestroyed) return
                view?.onFail(null)
            }
        })
    }

    /**
     * Every failure path, including a null redBody, reports false, and only a SUCCESS reply
     * forwards the server's value.
     */
    override fun reqRedPkgStatus() {
        if (redBody == null) {
            view?.onReceiveRedPkgStatus(false)
            return
        }

        model?.getRedPkgStatus(redBody, object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed) return
                if (respJson.getString("code") == "SUCCESS") {
                    // Here data is read as a top-level boolean, not an object, and a missing or
                    // non-boolean value gives false.
                    val data = respJson.optBoolean("data")
                    view?.onReceiveRedPkgStatus(data)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                super.onResponseError(response, code, msg)
                if (isViewDestroyed) return
                view?.onReceiveRedPkgStatus(false)
            }

            override fun onDataFail(respJson: JSONObject) {
                super.onDataFail(respJson)
                if (isViewDestroyed) return
                view?.onReceiveRedPkgStatus(false)
            }

            override fun onDataEmpty() {
                super.onDataEmpty()
                if (isViewDestroyed) return
                view?.onReceiveRedPkgStatus(false)
            }
        })
    }

    companion object {
        private const val TAG = "InteractionRedPkgPresenter"
    }
}
