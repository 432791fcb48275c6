package com.soldador.newgrouplive.utils

import android.os.CountDownTimer

/**
 * A countdown of [millisInFuture] ms ticking every [countDownInterval] ms: the update listener gets
 * the ms left on each tick, the finish listener runs at the end. [cancle] stops it.
 */
class CountDownUtils(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var finishListener: (() -> Unit)? = null
    private var updateListener: ((Long) -> Unit)? = null

    private val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            updateListener?.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            finishListener?.invoke()
        }
    }

    fun setFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun setUpdateListener(listener: (Long) -> Unit) {
        updateListener = listener
    }

    fun start() {
        timer.start()
    }

    fun cancle() {
        timer.cancel()
    }
}
