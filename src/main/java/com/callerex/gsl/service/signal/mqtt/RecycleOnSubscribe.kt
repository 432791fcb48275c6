/*
 * Completable source that tears down the connection on the main looper. It stops auto reconnect
 * first. If impl is CONNECTING or CONNECTED, it then starts a new thread running
 * RecycleWorkerMain. In every state the emitter completes at once, without waiting for that
 * thread.
 */
package com.callerex.gsl.service.signal.mqtt

import android.os.Looper
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class RecycleOnSubscribe (val impl: GslSignalTransceiverMqttImpl) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // When subscribed off the main looper, the same steps are posted as RecycleRunnableTwo and
        // this call returns.
        if (Looper.getMainLooper() !== Looper.myLooper()) {
                mainHandler.post(RecycleRunnableTwo(this, emitter))
                return
            }

        impl.stopAutoReconnect()
        when (impl.state) {
            GslSignalTransceiverState.CONNECTING,
            GslSignalTransceiverState.CONNECTED -> {
                Thread(RecycleWorkerMain(this, emitter)).start()
                emitter.onComplete()
            }
            else -> emitter.onComplete()
        }
    }
}
