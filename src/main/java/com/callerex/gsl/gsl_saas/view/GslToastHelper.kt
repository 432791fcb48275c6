/*
 * Shows short text messages stacked in a container laid over the current activity's content frame,
 * each removed by its own countdown timer after a set time. One shared instance holds the state: a
 * queue of shown rows with their timers, the container, and the content frame it was last attached
 * to. Calls from other threads are posted to the main handler, and main-thread calls run at once;
 * both paths do the same steps. When the container already holds maxShow rows, the oldest are
 * evicted before a new one is added. release() cancels every timer and detaches the container.
 */
package com.callerex.gsl.gsl_saas.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import java.util.LinkedList
import kotlin.LazyThreadSafetyMode

class GslToastHelper private constructor() {
    companion object {
        private const val SHOW_TIME = 3000L
        /**
         * Created once on first access, so every caller shares one queue and one container.
         */
        val instance: GslToastHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GslToastHelper()
        }
    }

    /**
     * Cap on rows shown at once; it is read on each add, so changing it takes effect at the next
     * toast.
     */
    var maxShow = 2

    /**
     * Oldest entry first, so pollFirst() evicts the earliest row still showing.
     */
    private val viewMap = LinkedList<ToastBean>()
    private var lineRoot: LinearLayout? = null
    private var rootView: FrameLayout? = null
    /**
     * One LayoutParams object is reused for every row added to the container.
     */
    private val layParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    /**
     * Centres the container inside the content frame.
     */
    private val rootLayParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    fun addToast(context: Context, text: String) {
        addToast(context, text, SHOW_TIME)
    }

    fun addToast(context: Context, text: String, showTime: Long) {
        runCatching<Unit> {
            // View changes must happen on the main thread, so off-main calls are posted to the
            // main handler.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    // The activity is checked inside the posted block because it may finish before
                    // the block runs.
                    if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                        if (text.isNotEmpty()) {
                            // Reassigned on every call, so the container follows whichever
                            // activity shows the latest toast.
                            rootView = context.findViewById<FrameLayout>(android.R.id.content)

                            // The container is inflated once, with no parent, and reused until
                            // release() clears it.
                            if (lineRoot == null) {
                                lineRoot = LayoutInflater.from(context.applicationContext)
                                    .inflate(R.layout.gsl_saas_yx_toast_layout, null) as LinearLayout
                            }
                            val size = (lineRoot?.childCount ?: 0)
                            // Evicts enough to leave maxShow - 1 rows before adding. With maxShow
                            // 2 and 2 rows, one is removed. With maxShow lowered to 1 and 3 rows,
                            // all 3 are removed.
                            if (size >= maxShow) {
                                for (i in 0 until (size - maxShow + 1)) {
                                    val pollFirst = viewMap.pollFirst()
                                    // Cancelling the timer stops its onFinish from later touching
                                    // a row that is already gone.
                                    pollFirst?.downTimer?.cancel()
                                    lineRoot?.removeView(pollFirst?.view)
                                }
                            }

                            val textView = buildContentView(context)
                            textView.text = text
                            textView.id = View.generateViewId()
                            lineRoot?.addView(textView, layParams)
                            // The container is attached when missing from the current content
                            // frame, and later toasts only add rows to it.
                            if (rootView?.indexOfChild(lineRoot) == -1) {
                                (lineRoot?.parent as? ViewGroup)?.removeView(lineRoot)
                                rootView?.addView(lineRoot, rootLayParams)
                            }

                            // onFinish fires after showTime ms. The 1000 ms ticks do nothing.
                            val timer = object : CountDownTimer(showTime, 1000) {
                                override fun onTick(p0: Long) {

                                }

                                override fun onFinish() {
                                    // This removes this timer's own entry and view, whatever
                                    // order the toasts expire in.
                                    viewMap.removeAll { it.view === textView }
                                    lineRoot?.removeView(textView)
                                    // The container is detached once its last row expires, and
                                    // attached again by the next toast.
                                    if (lineRoot?.childCount == 0) {
                                        rootView?.removeView(lineRoot)
                                    }
                                    GslSaasLog.d("toast|${viewMap.size}")
                                }
                            }.start()
                            // The entry is queued after its timer starts. Its position in the
                            // queue decides eviction order.
                            viewMap.add(ToastBean(textView, timer))
                        }
                    }
                }
            } else {
                // Same steps as the posted block, run directly because this is already the main
                // thread.
                if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                    if (text.isNotEmpty()) {
                        rootView = context.findViewById<FrameLayout>(android.R.id.content)

                        if (lineRoot == null) {
                            lineRoot = LayoutInflater.from(context.applicationContext)
                                .inflate(R.layout.gsl_saas_yx_toast_layout, null) as LinearLayout
                        }
                        val size = (lineRoot?.childCount ?: 0)
                        if (size >= maxShow) {
                            for (i in 0 until (size - maxShow + 1)) {
                                val pollFirst = viewMap.pollFirst()
                                pollFirst?.downTimer?.cancel()
                                lineRoot?.removeView(pollFirst?.view)
                            }
                        }

                        val textView = buildContentView(context)
                        textView.text = text
                        textView.id = View.generateViewId()
                        lineRoot?.addView(textView, layParams)
                        if (rootView?.indexOfChild(lineRoot) == -1) {
                            (lineRoot?.parent as? ViewGroup)?.removeView(lineRoot)
                            rootView?.addView(lineRoot, rootLayParams)
                        }

                        val timer = object : CountDownTimer(showTime, 1000) {
                            override fun onTick(p0: Long) {

                            }

                            override fun onFinish() {
                                viewMap.removeAll { it.view === textView }
                                lineRoot?.removeView(textView)
                                if (lineRoot?.childCount == 0) {
                                    rootView?.removeView(lineRoot)
                                }
                                GslSaasLog.d("toast|${viewMap.size}")
                            }
                        }.start()
                        viewMap.add(ToastBean(textView, timer))
                    }
                }
            }
        }
    }

    /**
     * Each call inflates a fresh layout, so every toast has its own TextView.
     */
    private fun buildContentView(context: Activity): TextView {
        val contentLayout = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.gsl_saas_layout_toast, null)
        return contentLayout.findViewById<TextView>(R.id.tvContent)
    }

    /**
     * Leaves the helper empty, so the next addToast inflates a new container.
     */
    fun release() {
        viewMap.forEach {
            //销毁最后的倒计时
            it.downTimer.cancel()
        }
        viewMap.clear()
        lineRoot?.removeAllViews()
        // A null rootView also passes this check, and the removal is then skipped by the safe
        // call.
        if (rootView?.indexOfChild(lineRoot) != -1) {
            rootView?.removeView(lineRoot)
        }
        lineRoot = null
        rootView = null
    }

    /**
     * Pairs a row with its timer so eviction and release can cancel the timer along with the view.
     */
    private data class ToastBean(
        val view: View,
        val downTimer: CountDownTimer,
    )
}
