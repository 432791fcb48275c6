package com.callerex.gsl.service.signal.mqtt

import io.reactivex.CompletableEmitter

/** Closes the channel's connection (started on its own thread by the recycle). */
internal class RecycleWorkerMain(private val subscriber: RecycleOnSubscribe, private val emitter: CompletableEmitter) : Runnable {
    override fun run() = subscriber.impl.closeClient()
}

internal class RecycleWorkerOne(private val runnable: RecycleRunnableOne) : Runnable {
    override fun run() = runnable.subscriber.impl.closeClient()
}

internal class RecycleWorkerTwo(private val runnable: RecycleRunnableTwo) : Runnable {
    override fun run() = runnable.subscriber.impl.closeClient()
}
