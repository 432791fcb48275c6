/*
 * Routes the list and ranking pages' JSON events to an InteractionListJsCallBack by their method
 * field. Only getParam answers the page at once; gsFetch passes the page's callback on with the
 * request, and close answers nothing.
 */
package com.soldador.newgrouplive.ui.interaction.js

import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionListJsCallBack
import com.soldador.weex.component.BaseJavaScriptModule
import com.soldador.weex.hy.GSHybridCallback
import org.json.JSONObject

/**
 * The list / ranking pages' events: {"method":"getParam"} answers the page's parameters,
 * {"method":"gsFetch","url":…,"data":{…}} makes a request through the app, {"method":"close"} hides the list.
 */
class InteractionListJsModule(private val callBack: InteractionListJsCallBack) : BaseJavaScriptModule() {

    override fun getModuleName(): String = "interactionList"

    override fun dealWithHyEvent(param: String?, callback: GSHybridCallback?) {
        val json = try {
            JSONObject(param ?: "")
        } catch (e: Exception) {
            // Text that is null or cannot be parsed ends the call here, so the page's callback is
            // never invoked.
            return
        }
        // An unknown or missing method does nothing; a gsFetch without a data object sends an
        // empty JSONObject, always with enableHandleDiamondNum false.
        when (json.optString("method")) {
            "getParam" -> callback?.callback(callBack.getInteractionListParam())
            "gsFetch" -> callBack.reqInteractiveDetail(json.optString("url"),
                    json.optJSONObject("data") ?: JSONObject(), callback, false)
            "close" -> callBack.showInternalListFragment(false)
        }
    }
}
