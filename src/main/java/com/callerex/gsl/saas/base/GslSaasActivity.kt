/*
 * Base Activity that reports each lifecycle step to the ActivityInfo trace calls, requests a
 * fullscreen window that keeps the screen on, sets the optional layout and lets subclasses
 * subscribe callbacks per lifecycle step. Each override calls super, updates its state flag (and
 * counter for start and resume), then runs that step's callback list in the order it was added.
 * Subscribing to create, start or resume once that state is already reached also runs the new
 * action through runOnUiThread, so a late subscriber still sees the current state. Callbacks are
 * never removed from their lists.
 */
package com.callerex.gsl.saas.base

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import com.rennoria.sdk.agent.engine.external.ActivityInfo

/**
 * saas业务代码Activity基础类
 */
abstract class GslSaasActivity @JvmOverloads constructor(
    val layout: Int? = null
) : Activity() {

    /**
     * 判断Activity是否已经created
     */
    protected var created: Boolean = false
        /**
         * Set only by this class: true once onCreate has finished its window and layout setup,
         * false again after onDestroy.
         */
        private set

    /**
     * 判断Activity是否已经started
     */
    protected var started: Boolean = false
        private set

    /**
     * 判断Activity是否已经resumed
     */
    protected var resumed: Boolean = false
        private set

    //Activity onStart() 调用次数统计
    private var startIndex: Int = 0

    //Activity onResume() 调用次数统计
    private var resumeIndex: Int = 0

    /**
     * Each list is created on its first subscription; while it is null, the matching lifecycle
     * step skips dispatch.
     */
    private var doOnCreateActions: MutableList<() -> Unit>? = null
    private var doOnStartActions: MutableList<(Boolean) -> Unit>? = null
    private var doOnResumeActions: MutableList<(Boolean) -> Unit>? = null
    private var doOnPauseActions: MutableList<() -> Unit>? = null
    private var doOnStopActions: MutableList<() -> Unit>? = null
    private var doOnDestroyActions: MutableList<() -> Unit>? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        try {
            // A window feature must be requested before setContentView, so this runs before the
            // layout is set; the catch drops any failure so the layout is still set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //屏幕常亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
        // Only when a layout id was given to the constructor; otherwise the subclass sets its own
        // content.
        layout?.run(::setContentView)
        created = true
        doOnCreateActions?.forEach { it.invoke() }
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(javaClass.name)
        super.onStart()
        startIndex++
        started = true
        // The flag is false on the first start and true from the second on, e.g. a return after
        // onStop makes startIndex 2 and passes true.
        doOnStartActions?.forEach { it.invoke(startIndex > 1) }
        ActivityInfo.endStartTrace(javaClass.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        resumeIndex++
        resumed = true
        // Same rule as onStart: true only when resumeIndex has passed 1, e.g. on a resume after a
        // pause.
        doOnResumeActions?.forEach { it.invoke(resumeIndex > 1) }
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(javaClass.name)
        super.onPause()
        // The flag is cleared before the callbacks run, so they see the paused state.
        resumed = false
        doOnPauseActions?.forEach { it.invoke() }
        ActivityInfo.endPauseActivity(javaClass.name)
    }

    override fun onStop() {
        ActivityInfo.stopActivity()
        super.onStop()
        started = false
        doOnStopActions?.forEach { it.invoke() }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        created = false
        doOnDestroyActions?.forEach { it.invoke() }
    }

    /**
     * 等同于getter，判断Activity是否已经onCreate(),同时通过[action]订阅Activity created通知
     */
    protected fun doOnCreated(action: () -> Unit) {
        doOnCreateActions = (doOnCreateActions ?: mutableListOf()).apply {
            add(action)
        }
        // runOnUiThread runs the action at once on the main thread, or posts it from any other
        // thread.
        if (created) runOnUiThread(action)
    }

    /**
     * 等同于getter，判断Activity是否已经onStart(),同时通过[action]订阅Activity onStart通知
     */
    protected fun doOnStart(action: (Boolean) -> Unit) {
        doOnStartActions = (doOnStartActions ?: mutableListOf()).apply {
            add(action)
        }
        // Passes the same repeat flag that the current start gave, e.g. false when subscribing
        // during the first start.
        if (started) runOnUiThread { action.invoke(startIndex > 1) }

    }

    /**
     * 等同于getter，判断Activity是否已经onResume,同时通过[action]订阅Activity onResume通知
     */
    protected fun doOnResume(action: (Boolean) -> Unit) {
        doOnResumeActions = (doOnResumeActions ?: mutableListOf()).apply {
            add(action)
        }
        if (resumed) runOnUiThread { action.invoke(resumeIndex > 1) }
    }

    /**
     * 订阅Activity onPause事件
     */
    protected fun doOnPause(action: () -> Unit) {
        // Pause, stop and destroy subscribers get no immediate call, only later events.
        doOnPauseActions = (doOnPauseActions ?: mutableListOf()).apply {
            add(action)
        }
    }

    /**
     * 订阅Activity onStop事件
     */
    protected fun doOnStop(action: () -> Unit) {
        doOnStopActions = (doOnStopActions ?: mutableListOf()).apply {
            add(action)
        }
    }

    /**
     * 订阅Activity onDestroy事件
     */
    protected fun doOnDestroy(action: () -> Unit) {
        doOnDestroyActions = (doOnDestroyActions ?: mutableListOf()).apply {
            add(action)
        }
    }

    /**
     * 同时订阅 Activity onCreate 和 onDestroy 事件
     */
    protected fun doOnCreatedAndDestroy(onCreated: () -> Unit, onDestroy: () -> Unit) {
        doOnCreated(onCreated)
        doOnDestroy(onDestroy)
    }

    /**
     * 同时订阅 Activity onStart 和 onStop 事件
     */
    protected fun doOnStartAndStop(onStart: (Boolean) -> Unit, onStop: () -> Unit) {
        doOnStart(onStart)
        doOnStop(onStop)
    }

    /**
     * 同时订阅 Activity onResume 和 onPause 事件
     */
    protected fun doOnResumeAndPause(onResume: (Boolean) -> Unit, onPause: () -> Unit) {
        doOnResume(onResume)
        doOnPause(onPause)
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(javaClass.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(javaClass.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(javaClass.name)
    }
}
