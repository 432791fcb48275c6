package com.soldador.base.net

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Hands an OkHttp answer to a GSCallback. onResponse runs on OkHttp's thread (callers read the
 * body there and post to the main thread themselves); onFailed runs on the main thread. The
 * loading dialog is closed on the main thread when closeDialog is set.
 */
class CallbackHandler(
    private val closeDialog: Boolean,
    private val responseCallback: GSOkHttpUtil.GSCallback
) : Callback {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        mainHandler.post {
            GSOkHttpUtil.closeLoadingDialog(closeDialog)
            responseCallback.onFailed()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        GSOkHttpUtil.initServerNetTime(response.headers)
        mainHandler.post { GSOkHttpUtil.closeLoadingDialog(closeDialog) }
        try {
            responseCallback.onResponse(call, response)
        } catch (e: Exception) {
            e.printStackTrace()
            mainHandler.post { responseCallback.onFailed() }
        }
    }
}
