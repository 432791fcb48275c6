package com.soldador.axxolcomm.web.bridge

/**
 * Page-state callbacks the web view's clients pass on: set with onProgressChanged { … } and so on.
 */
class WebStateListener {
    var onProgressChanged: ((Int) -> Unit)? = null
    var onPageStarted: ((String?) -> Unit)? = null
    var onPageFinished: ((String?) -> Unit)? = null
    var onReceivedError: ((String?, Int, String?) -> Unit)? = null

    fun onProgressChanged(block: (Int) -> Unit) {
        onProgressChanged = block
    }

    fun onPageStarted(block: (String?) -> Unit) {
        onPageStarted = block
    }

    fun onPageFinished(block: (String?) -> Unit) {
        onPageFinished = block
    }

    fun onReceivedError(block: (String?, Int, String?) -> Unit) {
        onReceivedError = block
    }
}
