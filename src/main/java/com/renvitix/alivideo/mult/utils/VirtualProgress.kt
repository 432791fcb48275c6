/*
 * Simulates playback progress by ticking a counter on the main looper: every 50 ms the callback
 * receives the current value, which then advances by 50. All state lives in one shared instance,
 * so only one progress chain exists at a time. startProgressUpdates replaces any earlier chain,
 * pause and remove stop the reposting, resume reposts the saved runnable, and release drops it so
 * that later resumes do nothing.
 */
package com.renvitix.alivideo.mult.utils

import android.os.Handler
import android.os.Looper

/**
 * 虚拟播放进度条
 */
object VirtualProgress {
    private val TAG = VirtualProgress::class.java.simpleName

    private val handler = Handler(Looper.getMainLooper())
    private var isPaused = false
    private var runnable: Runnable? = null
    private var virtualProgress = 0

    fun startProgressUpdates(progress: Int, callback: (Int) -> Unit) {
        virtualProgress = progress
        removeProgressUpdates()
        runnable = object : Runnable {
            override fun run() {
                // When paused, the runnable returns without reposting, so the chain ends until
                // resumeProgressUpdates posts it again.
                if (!isPaused) {
                    callback(virtualProgress)
                    virtualProgress += 50
                    handler.postDelayed(this, 50)
                }
            }
        }
        isPaused = false
        handler.postDelayed(runnable!!, 50)
        LogUtil.d("$TAG startProgressUpdates")
    }

    fun pauseProgressUpdates() {
        isPaused = true
        LogUtil.d("$TAG pauseProgressUpdates")
    }

    fun resumeProgressUpdates() {
        isPaused = false
        runnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 50)
        }
        LogUtil.d("$TAG resumeProgressUpdates")
    }

    fun removeProgressUpdates() {
        isPaused = true
        runnable?.let { handler.removeCallbacks(it) }
        LogUtil.d("$TAG removeProgressUpdates")
    }

    /**
     * 释放进度任务
     */
    fun release(){
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }
}
