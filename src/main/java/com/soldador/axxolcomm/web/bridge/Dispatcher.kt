package com.soldador.axxolcomm.web.bridge

import com.soldador.axxolcomm.web.view.OLWebView

/**
 * The handlers a page's bridge hands Js calls to: set each with its block (dispatch { … }).
 */
class Dispatcher {
    var dispatch: ((OLWebView, String?, String?, String?) -> Unit)? = null
    var getData: (() -> Any?)? = null
    var httpReqSuccess: ((String?, String?) -> Unit)? = null
    var httpReqFailed: ((String?, String?) -> Unit)? = null

    fun dispatch(block: (OLWebView, String?, String?, String?) -> Unit) {
        dispatch = block
    }

    fun getData(block: () -> Any?) {
        getData = block
    }

    fun httpReqSuccess(block: (String?, String?) -> Unit) {
        httpReqSuccess = block
    }

    fun httpReqFailed(block: (String?, String?) -> Unit) {
        httpReqFailed = block
    }
}
