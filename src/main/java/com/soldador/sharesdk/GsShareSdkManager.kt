package com.soldador.sharesdk

import android.app.Application
import com.soldador.sharesdk.callback.IGsShareCallbackListener

/**
 * The app's share module. Nothing reaches WeChat here: a share of an existing picture ends "cancelled"
 * unless a test set the next result (setNextResult: true shared, false cancelled); a missing picture fails.
 */
class GsShareSdkManager private constructor() {
    private var app: Application? = null

    fun initShareSDK(application: Application?, debug: Boolean) {
        app = application
    }

    fun shareImage(filePath: String?, type: GS_SHARE_TYPE, listener: IGsShareCallbackListener?) {
        val result = nextResult
        nextResult = null
        when {
            filePath.isNullOrEmpty() || !java.io.File(filePath).exists() -> listener?.onShareError("分享图片不存在")
            result == true -> listener?.onShareSuccess()
            else -> listener?.onShareCancel()
        }
    }

    companion object {
        private val instance = GsShareSdkManager()

        /** Test hook: how the next share ends (used once). */
        @JvmStatic
        var nextResult: Boolean? = null

        @JvmStatic
        fun getInstance(): GsShareSdkManager = instance
    }
}
