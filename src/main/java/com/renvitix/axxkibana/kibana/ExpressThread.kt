/*
 * A HandlerThread that creates its Handler on its own looper once that looper is ready, then
 * notifies an optional listener. Posts made before that point do nothing, because the handler is
 * still null.
 */
package com.renvitix.axxkibana.kibana

import android.os.Handler
import android.os.HandlerThread

class ExpressThread(name: String) : HandlerThread(name) {

    /**
     * Stays null until onLooperPrepared runs on this thread.
     */
    private var handler: Handler? = null
    private var listener: ExpressThreadListener? = null

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        handler = Handler(looper)
        // Runs on this thread, so the listener must be set before start() to be called.
        listener?.onLooperPrepared()
    }

    fun post(runnable: () -> Unit) {
        handler?.post(runnable)
    }

    fun post(runnable: Runnable) {
        handler?.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler?.postDelayed(runnable, delayMillis)
    }

    /**
     * 设置在Looper准备好后回调的监听
     */
    fun setExpressThreadListener(listener: ExpressThreadListener?) {
        this.listener = listener
    }

}
