package com.callerex.gsl.service.signal.mqtt

import com.callerex.gsl.service.signal.GslSignalTransceiverState
import io.reactivex.CompletableEmitter

/**
 * Main-looper steps that RecycleOnSubscribe posts when it is subscribed off the main looper. They
 * stop auto reconnect and, for CONNECTING or CONNECTED, start RecycleWorkerTwo on a new thread.
 * The emitter completes without waiting for that thread.
 */
internal class RecycleRunnableTwo (val subscriber: RecycleOnSubscribe, val emitter: CompletableEmitter) : Runnable {

    override fun run() {
        subscriber.impl.stopAutoReconnect()
        when (subscriber.impl.state) {
            GslSignalTransceiverState.CONNECTING,
            GslSignalTransceiverState.CONNECTED -> {
                Thread(RecycleWorkerTwo(this)).start()
                emitter.onComplete()
            }
            else -> emitter.onComplete()
        }
    }
}
