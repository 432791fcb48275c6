package com.soldador.sharesdk.callback

/** The end of a share. */
interface IGsShareCallbackListener {
    fun onShareSuccess()
    fun onShareCancel()
    fun onShareError(error: String)
}
