/*
 * Provides one process-wide thread pool that callers reach only through the companion's execute
 * method. Each Runnable is handed to a single shared ThreadPoolExecutor. After every task
 * finishes, the pool prints its current statistics.
 */
package com.mellaro.amctest.utils

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager private constructor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>
) :
    ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
    companion object {
        private const val TAG = "ThreadPoolManager"
        /**
         * Because the work queue is an unbounded LinkedBlockingQueue, tasks that arrive while all
         * 20 core threads are busy wait in the queue rather than starting extra threads.
         */
        private val executors = ThreadPoolManager(
            corePoolSize = 20,
            maximumPoolSize = 64,
            keepAliveTime = 60,
            unit = TimeUnit.SECONDS,
            workQueue = LinkedBlockingQueue<Runnable>()
        )
        fun execute(runnable: Runnable) {
            executors.execute(runnable)
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        // This runs on the worker thread after each task, including one that threw. It reads the
        // shared instance, which is this same pool.
        println("线程池执行后,activeCount:${executors.activeCount},taskCount:${executors.taskCount},completedTaskCount:${executors.completedTaskCount},poolSize:${executors.poolSize},largestPoolSize:${executors.largestPoolSize}")
    }
}
