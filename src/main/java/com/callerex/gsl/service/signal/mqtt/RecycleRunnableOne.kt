/*
 * Runnable that carries out the recycle steps for a RecycleOnSubscribe. It stops auto reconnect
 * and, for CONNECTING or CONNECTED, starts RecycleWorkerOne on a new thread. The emitter completes
 * at once in every case.
 */
package com.callerex.gsl.service.signal.mqtt

import com.callerex.gsl.service.signal.GslSignalTransceiverState
import io.reactivex.CompletableEmitter

internal class RecycleRunnableOne (val subscriber: RecycleOnSubscribe, val emitter: CompletableEmitter) : Runnable {

    override fun run() {
        subscriber.impl.stopAutoReconnect()
        when (subscriber.impl.state) {
            GslSignalTransceiverState.CONNECTING,
            GslSignalTransceiverState.CONNECTED -> {
                Thread(RecycleWorkerOne(this)).start()
                emitter.onComplete()
            }
            else -> emitter.onComplete()
        }
    }
}
