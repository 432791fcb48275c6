/*
 * Base activity that lets subclasses queue callbacks for each lifecycle stage and runs them in
 * registration order when that stage happens, with ActivityInfo trace calls around most lifecycle
 * methods. Each stage keeps a list made on the first registration; registering for create, start
 * or resume while that stage is already in effect also runs the action right away on the UI
 * thread. Start and resume callbacks get a flag that is false on the first occurrence and true on
 * every later one, so they can tell coming back from first entry. The created, started and resumed
 * flags are set before their stage's callbacks run and cleared before the teardown callbacks run.
 */
package com.callerex.gsl.gslsaascore.live

import android.app.Activity
import android.os.Bundle
import com.rennoria.sdk.agent.engine.external.ActivityInfo

/**
 * When a layout id is given it is set in onCreate before any create callbacks run, so they can
 * look up views.
 */
open class GSLActivity(val layout: Int? = null) : Activity() {

    // 生命周期事件 -- onResume的次数，onResume事件发生一次则加一，用于标记重进页面
    private var resumeIndex = 0

    // 生命周期事件 -- onStart的次数，onStart事件发生一次则加一，用于标记重进页面
    private var startIndex = 0

    // 待执行 -- onCreate
    private var doOnCreateActions: MutableList<()->Unit>? = null

    // 待执行 -- onStart
    private var doOnStartActions: MutableList<(Boolean)->Unit>? = null

    // 待执行 -- onResume
    private var doOnResumeActions: MutableList<(Boolean)->Unit>? = null

    // 待执行 -- onPause
    private var doOnPauseActions: MutableList<()->Unit>? = null

    // 待执行 -- onStop
    private var doOnStopActions: MutableList<()->Unit>? = null

    // 待执行 -- onDestroy
    private var doOnDestroyActions: MutableList<()->Unit>? = null

    // onCreated事件是否已经生效
    protected var created = false
        private set

    // onStart事件是否已经生效
    protected var started = false
        private set

    // onResume事件是否已经生效
    protected var resumed = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        if (layout != null) {
            setContentView(layout)
        }
        // Set before the callbacks run, so code inside them already sees the activity as created.
        created = true
        doOnCreateActions?.forEach {
            it()
        }
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(javaClass.name)
        super.onStart()
        // First onStart makes this 1 and passes false; coming back to the screen later makes it 2
        // and passes true.
        startIndex += 1
        started = true
        doOnStartActions?.forEach {
            it(startIndex > 1)
        }
        ActivityInfo.endStartTrace(javaClass.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        // Counted apart from starts, so the flag is true once the screen has resumed twice, for
        // example after a dialog activity closes.
        resumeIndex += 1
        resumed = true
        doOnResumeActions?.forEach {
            it(resumeIndex > 1)
        }
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(javaClass.name)
        super.onPause()
        // Cleared before the pause callbacks, so they see the activity as no longer resumed.
        resumed = false
        doOnPauseActions?.forEach {
            it()
        }
        ActivityInfo.endPauseActivity(javaClass.name)
    }

    override fun onStop() {
        ActivityInfo.stopActivity()
        super.onStop()
        started = false
        doOnStopActions?.forEach {
            it()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy and before the destroy callbacks run.
        created = false
        doOnDestroyActions?.forEach {
            it()
        }
    }

    /**
     * Activity初始化阶段的待执行事件
     * 如果已经初始化完成，则立即执行
     */
    protected fun doOnCreated(action: () -> Unit) {
        (doOnCreateActions ?: mutableListOf()).apply {
            // The action stays in the list for the life of this object; since onCreate runs once
            // per instance, it runs at most once from here.
            add(action)
        }.apply {
            doOnCreateActions = this
        }
        // Late registration: the action runs now through runOnUiThread, which runs it at once when
        // called on the main thread and posts it otherwise.
        if (created) {
            runOnUiThread {
                action()
            }
        }
    }

    /**
     * Activity进入顶部的待执行事件
     * 如果当前已经在顶部，立即执行
     */
    protected fun doOnStart(action: (Boolean) -> Unit) {
        (doOnStartActions ?: mutableListOf()).apply {
            add(action)
        }.apply {
            doOnStartActions = this
        }
        // Runs now with the current re-entry flag, and because it stays registered it also runs on
        // every later onStart.
        if (started) {
            runOnUiThread {
                action(startIndex > 1)
            }
        }
    }

    /**
     * Activity进入顶部的待执行事件
     * 如果当前已经在顶部，立即执行
     */
    protected fun doOnResume(action: (Boolean) -> Unit) {
        (doOnResumeActions ?: mutableListOf()).apply {
            add(action)
        }.apply {
            doOnResumeActions = this
        }
        // Same as start: runs now with the current resume flag and again on each later onResume.
        if (resumed) {
            runOnUiThread {
                action(resumeIndex > 1)
            }
        }
    }

    protected fun doOnPause(action: () -> Unit) {
        (doOnPauseActions ?: mutableListOf()).apply {
            // No immediate run here; the action first runs at the next onPause and on every pause
            // after.
            add(action)
        }.apply {
            doOnPauseActions = this
        }
    }

    protected fun doOnStop(action: () -> Unit) {
        (doOnStopActions ?: mutableListOf()).apply {
            add(action)
        }.apply {
            doOnStopActions = this
        }
    }

    protected fun doOnDestroy(action: () -> Unit) {
        (doOnDestroyActions ?: mutableListOf()).apply {
            add(action)
        }.apply {
            doOnDestroyActions = this
        }
    }

    /**
     * Pairs setup with teardown so callers register both halves in one call.
     */
    protected fun doOnCreatedAndDestroy(onCreated: () -> Unit, onDestroy: () -> Unit) {
        doOnCreated(onCreated)
        doOnDestroy(onDestroy)
    }

    protected fun doOnStartAndStop(onStart: (Boolean) -> Unit, onStop: () -> Unit) {
        doOnStart(onStart)
        doOnStop(onStop)
    }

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
