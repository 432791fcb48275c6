package com.soldador.axxolcomm.web.bridge

/**
 * What to do with the page's answer to a send2Web call: set with call { data -> … }.
 */
class JsResponseAction {
    var call: ((String?) -> Unit)? = null

    fun call(block: (String?) -> Unit) {
        call = block
    }
}
