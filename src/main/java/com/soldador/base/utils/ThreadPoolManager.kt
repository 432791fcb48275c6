/*
 * Offers one shared thread pool through the companion's execute. The private constructor keeps it
 * the only instance, and each finished task prints the pool's counters to standard output.
 */
package com.soldador.base.utils

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager private constructor(corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?, workQueue: BlockingQueue<Runnable?>?) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
    companion object {
        private const val TAG = "ThreadPoolManager"
        /**
         * Because the LinkedBlockingQueue is unbounded, the pool grows to the 20 core threads and
         * then queues further tasks. It never reaches the 64 maximum, since extra threads start
         * only when the queue rejects a task.
         */
        private val executors = ThreadPoolManager(
                20,  // 核心线程池的容量是20个
                64,  // 线程池的最大容量是64
                60L,  // 闲置线程存活时间
                TimeUnit.SECONDS,  // 时间单位
                LinkedBlockingQueue() // 工作队列和线程池也有着密切的关系：例如线程池中的线程数小于核心线程数/最大线程数，那么有任务提交线程池后，不会放到工作队列中，而是创建新的线程来处理任务；等到线程数大于核心线程数，小于最大线程数，这时保存在工作队列中，如果工作队列装满，那么将继续创建新的线程来处理任务
        )

        fun execute(runnable: Runnable) {
            executors.execute(runnable)
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {}
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        println("线程池执行后,activeCount:" + executors.activeCount
                + ",taskCount:" + executors.taskCount
                + ",completedTaskCount:" + executors.completedTaskCount
                + ",poolSize:" + executors.poolSize
                + ",largestPoolSize:" + executors.largestPoolSize)
    }
}
