/*
 * Passes a server reply to the view: only a Boolean payload goes to startSpeaking, other payloads
 * and errors are ignored, and nothing is done once the view is destroyed.
 */
package com.soldador.newgrouplive.presenter

import com.soldador.newgrouplive.service.callback.OnServerCallback

class ServerMessageCallback constructor(private val presenter: NewLiveGroupLiveActPresenter)
    : OnServerCallback {

    override fun onOK(data: Any?) {
        if (presenter.isViewDestroyed) {
            return
        }
        if (data is Boolean) {
            presenter.view?.startSpeaking(data)
        }
    }
    override fun onError(code: Int, msg: String?) {

    }
}
