/*
 * Runs background tasks on one shared pool reached through ThreadPoolManager.instance. The pool
 * keeps no core threads and no queue, so each task goes to an idle thread or to a new one, up to
 * 50, and idle threads end after 60 seconds. DefaultThreadFactory makes the threads, naming them
 * and making them non-daemon with normal priority. execute passes rejections on to the caller,
 * while submit turns them into null.
 */
package com.soldador.newgrouplive.utils.thread

import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 使用自定义线程池对线程进行管理
 */
class ThreadPoolManager private constructor() {
    companion object  {
        private const val TAG = "ThreadPoolManager"
        /**
         * Built eagerly with the companion object, so the pool exists from the first access to the
         * class.
         */
        val instance = ThreadPoolManager()
        private const val sDefaultThreadNamePrefix = "simple-executor-pool-"
    }

    private val executorService: ThreadPoolExecutor


    init {
        // 初始化线程池
        executorService = ThreadPoolExecutor(
            0, 50,
            60, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            DefaultThreadFactory(sDefaultThreadNamePrefix)
        );
    }


    class DefaultThreadFactory(threadNamePrefix: String) :
        ThreadFactory {
        private val group: ThreadGroup
        /**
         * Counts threads within this factory, while poolNumber counts factories, giving names like
         * simple-executor-pool-1-thread-1, then simple-executor-pool-1-thread-2.
         */
        private val threadNumber =
            AtomicInteger(1)
        private val namePrefix: String

        override fun newThread(r: Runnable): Thread {
            // 通过runnable这个接口创建一个线程
            val t: Thread = Thread(
                group,
                r,
                namePrefix + threadNumber.getAndIncrement(),
                0.toLong()
            )
            //非后台线程
            if (t.isDaemon) t.setDaemon(false)

            // A new Thread takes its priority and daemon flag from the creating thread, so both
            // are reset here.
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }

        companion object {
            private const val sPost = "-thread-"
            private val poolNumber =
                AtomicInteger(1)
        }

        init {
            val s =
                System.getSecurityManager()
            // Threads join the security manager's group if one is set, else the group of the
            // thread that builds the factory.
            group = if ((s != null)) s.getThreadGroup() else Thread.currentThread().getThreadGroup()
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + sPost
        }
    }

    //在线程池中执行一个任务（异步）
    fun execute(runnable: Runnable) {
        // When all 50 threads are busy the pool rejects the task, since nothing is queued; that
        // RejectedExecutionException is passed on to the caller, so the task is not dropped unseen.
        try {
            executorService.execute(runnable)
            printThreadPoolStackInfo()
        } catch (t: Throwable) {
            throw t
        }
    }

    //允许线程池返回runnable的执行结果
    fun <T> submit(runnable: Runnable, result: T): Future<T>? {
        // Any failure, including a rejection when all 50 threads are busy, is printed and yields
        // null, so callers must check for null before using the Future.
        return try {
            //提交一个runnable任务，返回一个Future对象，包含任务的执行结果
            executorService.submit<T>(runnable, result)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun printThreadPoolStackInfo() {}
}
