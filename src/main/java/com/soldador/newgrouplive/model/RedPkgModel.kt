/*
 * Passes the red-packet card's two requests, commit and status, straight to the VoteNetService
 * singleton and returns what it returns. The model keeps no state.
 */
package com.soldador.newgrouplive.model

import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg

/** Model of the red-packet card: its requests go through VoteNetService. */
class RedPkgModel : BaseModel() {
    /**
     * redBody may be null and is passed on unchecked.
     */
    fun commitRedPkg(redBody: InteractionSignalMsg?, callback: VoteNetService.NewLiveCallback) =
        VoteNetService.getInstance().commitRedPkg(redBody, callback)

    fun getRedPkgStatus(redBody: InteractionSignalMsg?, callback: VoteNetService.NewLiveCallback) =
        VoteNetService.getInstance().getRedPkgStatus(redBody, callback)
}
