package com.soldador.newgrouplive.ui.interaction.js.inter

import com.soldador.weex.hy.GSHybridCallback
import org.json.JSONObject

/** What the interaction list / ranking pages ask of their host. */
interface InteractionListJsCallBack {
    /** The page's parameters (JSON text). */
    fun getInteractionListParam(): String?

    /** A request the page makes through the app; its answer goes to callback. */
    fun reqInteractiveDetail(url: String, param: JSONObject, callback: GSHybridCallback?, enableHandleDiamondNum: Boolean)

    fun showInternalListFragment(isShow: Boolean)
}
