/*
 * Forwards each message to the wrapped Handler and drops a WindowManager.BadTokenException thrown
 * while handling it.
 */
package com.soldador.axxolcomm.utils

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * 装饰者模式Handlerproxy
 */
internal class HandlerProxy(private val mHandler: Handler) : Handler() {

    override fun handleMessage(msg: Message) {
        try {
            mHandler.handleMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
        }

    }
}
