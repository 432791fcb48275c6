package com.soldador.passport

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.base.helper.UserInfoManager
import android.os.Handler
import android.os.Looper
import com.soldador.base.utils.InMainUtil

/**
 * The passport session: the module SDKs report here that the passport token was refused
 * (kicked out, expired, signed in elsewhere). The session can't go on then, so the user is
 * told why and signed out to the login page.
 */
class PassportAPI private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun refreshTokenCallback(errorCode: String?, message: String?) {
        NGLog.w("PassportAPI", "token refused, code=$errorCode message=$message")
        InMainUtil.showInMain(if (message.isNullOrEmpty()) "登录已失效，请重新登录" else message)
        mainHandler.post { UserInfoManager.logout() }
    }

    companion object {
        private val INSTANCE by lazy { PassportAPI() }

        @JvmStatic
        fun getInstance(): PassportAPI = INSTANCE
    }
}
