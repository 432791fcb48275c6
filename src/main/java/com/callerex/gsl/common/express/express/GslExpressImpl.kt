package com.callerex.gsl.common.express.express

import com.callerex.gsl.common.util.GslCommonLog
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The one express behind [GslExpress]'s companion. Posts run in order on one background thread: each
 * is cached by the collector (or, immediately, handed to the worker), and a delivery round follows
 * [collectCycle] ms later. A round peeks up to [BATCH] items, and when the worker can deliver and
 * reports them delivered, removes them; while items remain or a delivery failed, another round is
 * planned. Every [handleThreshold] delivered items, at most once per [releaseIdle] ms, the collector
 * is freed down to [freeToSize] items.
 */
internal object GslExpressImpl : GslExpress {

    private const val BATCH = 20

    override val handleThreshold: Int = 100
    override val releaseIdle: Long = 60_000L
    override val collectCycle: Long = 3_000L
    override val freeToSize: Int = 500

    @Volatile
    var collector: GslExpress.Collector? = null
        private set

    @Volatile
    var worker: GslExpress.Worker? = null
        private set

    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "gsl-express").apply { isDaemon = true }
    }
    private var planned = false
    private var handled = 0
    private var lastRelease = System.currentTimeMillis()

    override fun post(data: GslExpress.Deliverable) {
        post(data, false)
    }

    override fun post(data: GslExpress.Deliverable, isImmediately: Boolean) {
        executor.execute {
            runCatching(PostRunCatchingAction(this, isImmediately, data)).onFailure { GslCommonLog.e(it, "post") }
            plan()
        }
    }

    override fun setCollector(collector: GslExpress.Collector): GslExpress {
        this.collector = collector
        return this
    }

    override fun setWorker(worker: GslExpress.Worker): GslExpress {
        this.worker = worker
        return this
    }

    /** Runs on the express thread. */
    private fun plan() {
        if (planned) return
        planned = true
        executor.schedule({
            planned = false
            runCatching { handling() }.onFailure { GslCommonLog.e(it, "handling") }
        }, collectCycle, TimeUnit.MILLISECONDS)
    }

    private fun handling() {
        val collector = collector ?: return
        val worker = worker ?: return
        val batch = collector.peek(BATCH)
        if (batch.isEmpty()) return
        if (worker.deliverable() && worker.deliver(batch)) {
            collector.remove(batch)
            handled += batch.size
            val now = System.currentTimeMillis()
            if (handled >= handleThreshold && now - lastRelease >= releaseIdle) {
                collector.freeToSize(freeToSize)
                handled = 0
                lastRelease = now
            }
            if (batch.size < BATCH) return
        }
        plan()
    }
}
