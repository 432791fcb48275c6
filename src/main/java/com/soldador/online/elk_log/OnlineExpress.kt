/*
 * Queues log records and uploads them in batches on two lazily started background threads. The
 * companion object is a static front that forwards to whatever implementation was registered with
 * setDelegate, normally one made by Builder. In that implementation, post sends BI records to the
 * "online_courier" thread and all other types to the "online_network" thread, where the Collector
 * stores them. On each thread a self-rescheduling action peeks a batch, hands it to the Worker,
 * removes it from the Collector on success, and ends the thread after a long idle. A thread is
 * started again by the next post, refreshSwitch or uploadAll call.
 */
package com.soldador.online.elk_log

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

interface OnlineExpress {
    /**
     * Implements the interface itself, so callers can use OnlineExpress.post(...) directly, and
     * each call is forwarded to the registered delegate.
     */
    companion object : OnlineExpress {

        const val DATA_TYPE_BI = 0
        const val DATA_TYPE_PERFORMANCE = 1

        /**
         * Stays null until setDelegate is called; until then post drops the record, logging only
         * in debug mode, and refreshSwitch and uploadAll do nothing.
         */
        private var delegate: OnlineExpress? = null

        /**
         * A second call replaces the earlier delegate; calls after that go only to the new one.
         */
        fun setDelegate(express: OnlineExpress) {
            delegate = express
        }

        override fun post(data: Deliverable) {
            if (null != delegate) {
                // The non-null assertion is needed because delegate is a mutable property, so the
                // null check above cannot smart-cast it.
                delegate!!.post(data)
                return
            }

            if (OnlineLog.debug)
                Log.e("ONLINE_LOG", "${Thread.currentThread()} : ${LOG_TAG} 未初始化")
        }

        override fun refreshSwitch(userId: String, appVersion: String) {
            if (null != delegate) {
                delegate!!.refreshSwitch(userId, appVersion)
            }
        }

        override fun uploadAll() {
            if (null != delegate) {
                delegate!!.uploadAll()
            }
        }

        private const val LOG_TAG = "Online数据快递"
    }

    fun post(data: Deliverable)

    fun refreshSwitch(userId: String, appVersion: String)

    fun uploadAll()

    /**
     * dataType decides which thread a record is routed to: DATA_TYPE_BI goes to the courier thread
     * and every other value goes to the network thread.
     */
    interface Deliverable {
        fun dataType(): Int

        fun serialize(): String
    }

    /**
     * peek returns records without removing them. They are removed only after the Worker reports a
     * successful delivery, so records from a failed batch stay stored and are retried on a later
     * cycle.
     */
    interface Collector {
        fun put(deliverable: Deliverable)

        fun peek(max: Int, type: Int): List<Deliverable>

        fun peek(max: Int): List<Deliverable>

        fun remove(deliverable: List<Deliverable>)

        fun freeToSize(size: Int)
    }

    /**
     * switch and isUploadingNow decide whether a cycle uploads at all, and deliverable() is
     * checked before each batch. isUploadingNow is set by uploadAll and cleared by the courier
     * action once the Collector is empty.
     */
    interface Worker {

        var isUploadingNow: Boolean?
        val switch: Boolean?

        fun deliverable(): Boolean
        fun refreshSwitch(userId: String, appVersion: String)
        fun checkServerSwitch()
        fun deliver(data: List<Deliverable>): Boolean
    }

    class Builder {

        /**
         * With these defaults each thread checks every 60 000 ms, sends at most 50 records per
         * batch, and releases itself once more than 60 000 ms pass without a delivery attempt.
         */
        companion object {
            private const val DEFAULT_COLLECT_CYCLE = 60_000L
            private const val DEFAULT_RELEASE_IDLE = 60_000L
            private const val DEFAULT_HANDLE_THRESHOLD = 50
            private const val DEFAULT_FREE_TO_SIZE = 5000
        }

        private var collectCycle: Long = DEFAULT_COLLECT_CYCLE
        private var releaseIdle: Long = DEFAULT_RELEASE_IDLE
        private var handleThreshold: Int = DEFAULT_HANDLE_THRESHOLD
        private var freeToSize = DEFAULT_FREE_TO_SIZE

        /**
         * Both must be set before build(); otherwise reading them in OnlineExpressImpl throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var collector: Collector
        private lateinit var worker: Worker

        fun setCollectCycle(value: Long): Builder {
            collectCycle = value
            return this
        }

        fun setHandleThreshold(value: Int): Builder {
            handleThreshold = value
            return this
        }

        fun setReleaseIdle(value: Long): Builder {
            releaseIdle = value
            return this
        }

        fun setCollector(value: Collector): Builder {
            collector = value
            return this
        }

        fun setWorker(value: Worker): Builder {
            worker = value
            return this
        }

        fun setFreeToSize(value: Int): Builder {
            freeToSize = value
            return this
        }

        /**
         * Each call makes a new implementation, which starts its own courier thread straight away
         * from its init block.
         */
        fun build(): OnlineExpress {
            return OnlineExpressImpl(this)
        }

        private class OnlineExpressImpl(builder: Builder) : OnlineExpress {

            private val collectCycle: Long = builder.collectCycle
            private val handleThreshold: Int = builder.handleThreshold
            private val releaseIdle: Long = builder.releaseIdle

            private val collector: Collector = builder.collector
            private val worker: Worker = builder.worker

            /**
             * Each thread field is paired with the action that reschedules itself on it. Clearing
             * an action field stops that loop, and replacing it hands the loop to the new action.
             */
            private var networkThread: ExpressThread? = null

            private var networkAction: Runnable? = null
            private var expressThread: ExpressThread? = null
            private var freeToSize: Int = builder.freeToSize

            private var expressAction: Runnable? = null

            /**
             * Checks the field, and if it is null, checks it again under the lock before creating
             * the thread, so concurrent callers share one courier thread. The block then runs with
             * the existing or new thread.
             */
            private fun notifyExpressThread(run: (ExpressThread) -> Unit) {
                var work = expressThread
                if (work == null) {
                    synchronized(this) {
                        work = expressThread
                        if (work == null) {
                            if (OnlineLog.debug) Log.d(
                                "ONLINE_LOG",
                                "${Thread.currentThread()} : ${LOG_TAG} notifyExpressThread init expressThread"
                            )
                            work = ExpressThread("online_courier")
                            expressThread = work
                            // The thread must be started before posting, because ExpressThread's
                            // Handler needs the looper that only exists once the thread runs.
                            work!!.start()
                            expressAction = createExpressAction()
                            // The routine action is queued ahead of anything the caller posts in
                            // run, so the first check runs before that work.
                            work!!.post(expressAction!!)
                        }
                    }
                }
                run(work!!)
            }

            private fun notifyNetworkThread(run: (ExpressThread) -> Unit) {
                var work = networkThread
                if (work == null) {
                    synchronized(this) {
                        work = networkThread
                        if (work == null) {
                            if (OnlineLog.debug) Log.d(
                                "ONLINE_LOG",
                                "${Thread.currentThread()} : ${LOG_TAG} notifyNetworkThread init networkThread"
                            )
                            work = ExpressThread("online_network")
                            networkThread = work
                            work!!.start()
                            networkAction = createNetworkAction()
                            work!!.post(networkAction!!)
                        }
                    }
                }
                run(work!!)
            }

            /**
             * Clearing expressAction first means the running action's finally block sees a
             * different action and does not reschedule. quitSafely still runs messages that are
             * already due.
             */
            private fun restExpressThread() {
                if (OnlineLog.debug) Log.d(
                    "ONLINE_LOG",
                    "${Thread.currentThread()} : ${LOG_TAG} restExpressThread"
                )
                expressAction = null
                if (null != expressThread) {
                    synchronized(this) {
                        if (null != expressThread) {
                            expressThread!!.quitSafely()
                            expressThread = null
                        }
                    }
                }
            }

            /**
             * Every collectCycle ms, tries to drain all data types from the Collector in batches
             * of handleThreshold. The loop ends on an empty batch, a failed delivery or an
             * exception, and the thread is released after a long idle.
             */
            private fun createExpressAction(): Runnable =
                object : Runnable {
                    // Starts at creation, so a new action, as made by uploadAll, restarts the idle
                    // count from zero.
                    private var lastDeliverTime = System.currentTimeMillis()
                    override fun run() {
                        val idle = System.currentTimeMillis() - lastDeliverTime
                        if (OnlineLog.debug) Log.d(
                            "ONLINE_LOG",
                            "${Thread.currentThread()} : ${LOG_TAG} 例行检测 idle(${idle})"
                        )
                        try {
                            // Uploads only when the server switch is on or uploadAll forced it.
                            // Otherwise the action just waits and may release the thread.
                            if ((worker.switch != true) && (worker.isUploadingNow != true)) {
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} 开关和回掉都是false，所以直接return"
                                )
                                // Example with defaults: the first run happens right after
                                // creation with idle near 0. The next runs at least 60 000 ms
                                // later, which is about when idle first exceeds releaseIdle and
                                // the thread quits.
                                if (idle > releaseIdle) {
                                    restExpressThread()
                                }
                                return
                            }

                            // 本轮还没有成功投递过数据
                            var allFalse = true

                            // If deliverable() is false from the start, the loop is skipped with
                            // no release, and finally schedules the next check.
                            while (worker.deliverable()) {
                                val cont = collector.peek(handleThreshold)
                                val isEmpty = cont.isEmpty()
                                if (isEmpty) {
                                    if (OnlineLog.debug) Log.d(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 数据是否为空 = $isEmpty"
                                    )
                                    // An empty Collector ends a forced upload, so later cycles
                                    // again depend on the switch.
                                    if (worker.isUploadingNow == true) {
                                        worker.isUploadingNow = false
                                    }
                                    // The thread is released only if nothing was delivered in this
                                    // run; a run that emptied the Collector keeps it alive.
                                    if ((allFalse) && (idle > releaseIdle)) {
                                        restExpressThread()
                                    }
                                    return
                                }
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} 准备处理数据, idle($idle), cont(${cont.size})"
                                )
                                try {
                                    val stats = worker.deliver(cont)
                                    if (stats) {
                                        allFalse = false
                                        // The same list object is removed, so another batch is
                                        // peeked only after this one has left the Collector.
                                        collector.remove(cont)
                                        lastDeliverTime = System.currentTimeMillis()
                                        if (OnlineLog.debug) Log.d(
                                            "ONLINE_LOG",
                                            "${Thread.currentThread()} : ${LOG_TAG} 数据处理成功, idle($idle), cont(${cont.size})"
                                        )
                                        continue
                                    }
                                    // Failed attempts also reset the idle timer, so a thread that
                                    // keeps failing is not released. The batch stays stored for
                                    // the next cycle.
                                    lastDeliverTime = System.currentTimeMillis()
                                    if (OnlineLog.debug) Log.d(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 数据处理失败, idle($idle), cont(${cont.size})"
                                    )
                                    break
                                } catch (e: Exception) {
                                    lastDeliverTime = System.currentTimeMillis()
                                    if (OnlineLog.debug) Log.e(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 数据处理异常, idle($idle), cont(${cont.size})",
                                        e
                                    )
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            if (OnlineLog.debug) Log.e(
                                "ONLINE_LOG",
                                "${Thread.currentThread()} : ${LOG_TAG}",
                                e
                            )
                        } finally {
                            // Reschedules only while this object is still the current action.
                            // After restExpressThread, or after uploadAll installs a new action,
                            // this loop stops after the current run.
                            if (expressAction === this) {
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} createExpressAction finally code exec"
                                )
                                expressThread?.postDelayed(this, collectCycle)
                            }
                        }
                    }
                }

            /**
             * Same cycle as the courier action, but it only peeks DATA_TYPE_PERFORMANCE records
             * and ignores isUploadingNow, so only the server switch enables it.
             */
            private fun createNetworkAction(): Runnable {
                return object : Runnable {
                    private var lastDeliverTime = System.currentTimeMillis()
                    override fun run() {
                        val idle = System.currentTimeMillis() - lastDeliverTime
                        if (OnlineLog.debug) Log.d(
                            "ONLINE_LOG",
                            "${Thread.currentThread()} : ${LOG_TAG} 例行检测网络数据 idle(${idle})"
                        )
                        try {
                            // With the switch off, nothing is peeked, and the thread is released
                            // once idle exceeds releaseIdle.
                            if (worker.switch != true) {
                                // 上传开关
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} 上传开关是false，所以return"
                                )
                                if (idle > releaseIdle) {
                                    restNetworkThread()
                                }
                                return
                            }

                            // 本轮还没有取到过数据
                            var allFalse = true

                            while (worker.deliverable()) {
                                val cont = collector.peek(handleThreshold, OnlineExpress.DATA_TYPE_PERFORMANCE)
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} 数据是否为空 = ${cont.isEmpty()}"
                                )
                                if (cont.isEmpty()) {
                                    if ((allFalse) && (idle > releaseIdle)) {
                                        restNetworkThread()
                                    }
                                    return
                                }
                                // Unlike the courier action, any non-empty batch marks this run as
                                // active, even if its delivery later fails.
                                allFalse = false
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} 准备处理网络数据, idle($idle), cont(${cont.size})"
                                )
                                try {
                                    // On success the loop goes on to the next batch. On failure or
                                    // an exception it stops until the next cycle.
                                    if (worker.deliver(cont)) {
                                        collector.remove(cont)
                                        lastDeliverTime = System.currentTimeMillis()
                                        if (OnlineLog.debug) Log.d(
                                            "ONLINE_LOG",
                                            "${Thread.currentThread()} : ${LOG_TAG} 网络数据处理成功, idle($idle), cont(${cont.size})"
                                        )
                                    } else {
                                        lastDeliverTime = System.currentTimeMillis()
                                        if (OnlineLog.debug) Log.d(
                                            "ONLINE_LOG",
                                            "${Thread.currentThread()} : ${LOG_TAG} 网络数据处理失败, idle($idle), cont(${cont.size})"
                                        )
                                        break
                                    }
                                } catch (e: Exception) {
                                    lastDeliverTime = System.currentTimeMillis()
                                    if (OnlineLog.debug) Log.e(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 网络数据处理异常, idle($idle), cont(${cont.size})",
                                        e
                                    )
                                    break
                                }
                            } // end while (worker.deliverable())
                        } catch (e: Exception) {
                            if (OnlineLog.debug) Log.e(
                                "ONLINE_LOG",
                                "${Thread.currentThread()} : ${LOG_TAG}",
                                e
                            )
                        } finally {
                            // Same ownership check as the courier action: restNetworkThread clears
                            // networkAction, which ends this rescheduling loop.
                            if (networkAction === this) {
                                if (OnlineLog.debug) Log.d(
                                    "ONLINE_LOG",
                                    "${Thread.currentThread()} : ${LOG_TAG} createNetworkAction finally code exec"
                                )
                                networkThread?.postDelayed(this, collectCycle)
                            }
                        }

                    }
                } // end return
            }

            /**
             * Mirrors restExpressThread for the network thread; the next non-BI post starts a
             * fresh thread and action.
             */
            private fun restNetworkThread() {
                if (OnlineLog.debug) Log.d(
                    "ONLINE_LOG",
                    "${Thread.currentThread()} : ${LOG_TAG} restNetworkThread"
                )
                networkAction = null
                if (null != networkThread) {
                    synchronized(this) {
                        if (null != networkThread) {
                            networkThread?.quitSafely()
                            networkThread = null
                        }
                    }
                }
            }

            // 按数据类型放入对应线程的缓存
            override fun post(data: Deliverable) {
                // Any exception from routing or thread startup is swallowed, so post never throws
                // to the caller.
                runCatching {
                    if (data.dataType() == OnlineExpress.DATA_TYPE_BI) {
                        // The lock is the same monitor used inside notifyExpressThread and
                        // notifyNetworkThread, and it is reentrant. collector.put itself runs
                        // later on the chosen thread.
                        synchronized(this@OnlineExpressImpl) {
                            notifyExpressThread {
                                it.post {
                                    collector.put(data)
                                    if (OnlineLog.debug) Log.d(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 数据缓存成功: $data"
                                    )
                                }
                            }
                        }
                    } else {
                        synchronized(this@OnlineExpressImpl) {
                            notifyNetworkThread {
                                it.post {
                                    collector.put(data)
                                    if (OnlineLog.debug) Log.d(
                                        "ONLINE_LOG",
                                        "${Thread.currentThread()} : ${LOG_TAG} 网络数据缓存成功: $data"
                                    )
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Each thread owns its Handler, so all Collector and Worker calls for that queue run
             * one at a time on it.
             */
            class ExpressThread(name: String) : HandlerThread(name) {
                /**
                 * Lazy because HandlerThread's looper is only available after start(). The first
                 * post creates the Handler on the caller's thread once the looper is ready.
                 */
                private val handler by lazy {
                    Handler(looper)
                }

                fun post(runnable: () -> Unit) {
                    handler.post {
                        runnable()
                    }
                }

                fun post(runnable: Runnable) {
                    handler.post(runnable)
                }

                fun postDelayed(runnable: Runnable, delayMillis: Long) {
                    handler.postDelayed(runnable, delayMillis)
                }
            }

            /**
             * Runs after all property initializers above, which it needs for collector and
             * freeToSize. It starts the courier thread at build time and queues the Collector trim
             * behind the first routine check.
             */
            init {
                notifyExpressThread { work ->
                    work.post {
                        collector.freeToSize(freeToSize)
                    }
                }
            }

            /**
             * Both calls run on the courier thread in this order, so checkServerSwitch sees the
             * userId and appVersion just passed in.
             */
            override fun refreshSwitch(userId: String, appVersion: String) {
                runCatching {
                    notifyExpressThread { work ->
                        work.post {
                            worker.refreshSwitch(userId, appVersion)
                            worker.checkServerSwitch()
                        }
                    }
                }
            }

            /**
             * Forces the courier action to upload regardless of the switch, until it finds the
             * Collector empty and clears isUploadingNow.
             */
            override fun uploadAll() {
                // While a forced upload is still running, repeated calls do nothing.
                if (worker.isUploadingNow == true) return
                worker.isUploadingNow = true
                runCatching {
                    OnlineLog.debug("expressThread = $expressThread")
                    if (expressThread == null) {
                        // Starting the thread already queues a new routine action, so the empty
                        // block needs to do nothing more.
                        notifyExpressThread {
                        }
                    } else if (worker.isUploadingNow == true) {
                        expressThread?.let {
                            // The new action runs right away instead of waiting for the next
                            // cycle, and the old action stops rescheduling because it is no longer
                            // expressAction.
                            expressAction = createExpressAction()
                            expressAction?.let { it1 -> it.post(it1) }
                        }
                    }
                }
            }
        }
    }
}
