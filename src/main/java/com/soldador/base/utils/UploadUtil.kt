package com.soldador.base.utils

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.soldador.base.global.Variables
import com.soldador.base.utils.UploadUtils.OnUploadListener
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uploads picked files to OSS, one thread each; every stored file's public address goes into
 * Variables.oss_imgs. The listener hears each thread and then onAllSuccess, or onAllFailed when any
 * file was not stored (also with no OSS client).
 */
class UploadUtil {

    private var listener: OnUploadListener? = null
    private var pool: ExecutorService? = null

    fun setOnUploadListener(listener: OnUploadListener) {
        this.listener = listener
    }

    fun submitAll(oss: OSS?, paths: List<String>) {
        val left = AtomicInteger(paths.size)
        val failed = AtomicInteger(0)
        val executor = Executors.newFixedThreadPool(paths.size.coerceIn(1, 5))
        pool = executor
        paths.forEachIndexed { index, path ->
            executor.execute {
                try {
                    val key = "feedback/" + UUID.randomUUID().toString().replace("-", "") + "_" + File(path).name
                    if (oss == null) throw IllegalStateException("no OSS client")
                    oss.putObject(PutObjectRequest(BUCKET, key, path))
                    synchronized(Variables.oss_imgs) { Variables.oss_imgs.add(oss.presignPublicObjectURL(BUCKET, key)) }
                    listener?.onThreadFinish(index)
                } catch (e: InterruptedException) {
                    failed.incrementAndGet()
                    listener?.onThreadInterrupted(index)
                } catch (e: Exception) {
                    failed.incrementAndGet()
                    listener?.onThreadFinish(index)
                }
                if (left.decrementAndGet() == 0) {
                    if (failed.get() == 0) listener?.onAllSuccess() else listener?.onAllFailed()
                }
            }
        }
        executor.shutdown()
    }

    fun shutDownNow() {
        pool?.shutdownNow()
    }

    companion object {
        /** The bucket feedback pictures go to. */
        private const val BUCKET = "feedback"
    }
}
