/*
 * Shows and hides one view, inflated from a layout resource, on a shared FrameLayout panel. It
 * moves the view through the State values: ATTACHED, DETACHING_DELAY, DETACHING_ANIMATE and
 * DETACHED. show inflates the view and its holder through onCreate when no live instance exists,
 * adds the view to the panel and runs the attach hooks. hide either posts a delayed hide on the
 * panel or starts the detach animation, whose end callback removes the view and calls onDetach.
 * Subclasses supply onCreate and may override the attach, update, detach and animation hooks.
 */
package com.callerex.gsl.saas.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import java.lang.ref.WeakReference

abstract class GslSaasFrameWidget<T : GslSaasFrameWidget.Holder>(
     internal val panel: FrameLayout,
    private val layout: Int
) {
    private var onAttachListener: (() -> Unit)? = null
    private var onDetachListener: (() -> Unit)? = null
    /**
     * Held weakly, so the view's tag is what keeps the Instance reachable. Once nothing holds the
     * view, state reads DETACHED and show inflates a new view.
     */
    protected var instance: WeakReference<Instance<T>>? = null
    /**
     * Falls back to DETACHED when there is no instance or it has been collected.
     */
    protected val state: State
        get() = this.instance?.get()?.state ?: State.DETACHED

    interface Holder

    fun setOnAttachListener(listener: (() -> Unit)) {
        this.onAttachListener = listener
    }

    fun setOnDetachListener(listener: (() -> Unit)) {
        this.onDetachListener = listener
    }

    /**
     * Ties one inflated view to its holder and lifecycle flags. fresh becomes false after the
     * first full attach, so onAttachAnimate starts from alpha 0 only once per Instance.
     */
    inner class Instance<T : Holder>(
        var fresh: Boolean, // 是否第一次走进attach
        val widget: View,
        val holder: T,
        var state: State,
        var isInit: Boolean
    ) {
        /**
         * Posted to the panel by a delayed hide. It only calls hide() if this Instance is still
         * the current one, so an action left over from an older view does nothing.
         */
        val delayHideAction = Runnable {
            val instance = instance?.get()
            if (instance?.widget == widget) {
                hide()
            }
        }
    }

    //显示和隐藏的状态
    enum class State {
        /**已经显示出来了 */
        ATTACHED,

        /**延迟隐藏 */
        DETACHING_DELAY,

        /**已经开始隐藏 */
        DETACHING_ANIMATE,

        /**已经隐藏 */
        DETACHED
    }


    /**
     * Hands the current view, holder and isInit flag to the action, or does nothing when no
     * instance is alive.
     */
    protected fun update(action: ((View, T, Boolean) -> Unit)) {
        val instance = instance?.get() ?: return
        action.invoke(
            instance.widget, instance.holder, instance.isInit
        )
    }

    //显示
    open fun show() {
        var instance: Instance<T>? = instance?.get()
        // A DETACHED view that still has a parent counts as leaked. It is dropped so a new view is
        // inflated, because addView rejects a child that already has a parent.
        if (state == State.DETACHED) {//查看instance是否销毁了，
            if (instance?.widget?.parent != null) {
                GslSaasLog.e("组件泄漏")
                instance = null
            }
        }
        if (instance == null) {
            GslSaasLog.d("$this:control->setHdtListData, duration:   create widget")
            val widget = XMLParseInstrumentation
                .inflate(LayoutInflater.from(this.panel.context), this.layout, this.panel, false)
            val createHolder = this.onCreate(widget)
            // A new Instance starts DETACHED, so the when below takes the full attach path.
            val state = State.DETACHED
            val fresh = true
            val isInit = true
            instance = Instance(fresh, widget, createHolder, state, isInit)
            //执行show时创建instance，并立即绑定到view
            this.instance = WeakReference(instance)
            // The tag gives the Instance a strong owner, since this.instance is only a weak
            // reference.
            widget.tag = instance
        }
        GslSaasLog.d("$this:show1;state=" + instance.state)
        when (instance.state) {
            State.DETACHED -> {//全部重建
                instance.state = State.ATTACHED
                this.panel.addView(instance.widget)
                this.onAttach(instance.widget, instance.holder)
                this.onAttachAnimate(instance.fresh, instance.widget, instance.holder)
                this.onAttachListener?.invoke()
                instance.fresh = false
            }
            // The view is still in the panel while fading out, so only the fade-in and the
            // listener run; onAttach is not called again.
            State.DETACHING_ANIMATE -> {
                instance.state = State.ATTACHED
                this.onAttachAnimate(instance.fresh, instance.widget, instance.holder)
                this.onAttachListener?.invoke()
            }
            // Only a delayed hide was pending, so cancelling the posted action is enough to keep
            // the view shown.
            State.DETACHING_DELAY -> {
                instance.state = State.ATTACHED
                this.panel.removeCallbacks(instance.delayHideAction)
            }
            else -> {
            }
        }
        // onUpdate runs on every show call, even when the view was already ATTACHED.
        this.onUpdate(instance.widget, instance.holder)
        GslSaasLog.d("$this:show2;state=" + instance.state)
    }

    /**
     * delay is in milliseconds. With 0 the detach animation starts now; any other value posts
     * delayHideAction, which later calls hide() with 0. For example, hide(3000) on ATTACHED moves
     * to DETACHING_DELAY, and a following hide(1000) restarts the timer at 1000 ms.
     */
    open fun hide(delay: Int = 0) {
        val instance = this.instance?.get() ?: return

        // Unlike attachedHideCompleter, this one also clears this.instance, so the next show
        // inflates a new view. After an ATTACHED hide, show can reuse the old Instance while it is
        // still reachable.
        fun delayedHideCompleter(
            instance: Instance<T>,
            frameWidget: GslSaasFrameWidget<T>
        ): () -> Unit {
            return {
                instance.state = State.DETACHED
                // Drops any delayed hide still queued for this Instance before the view leaves the
                // panel.
                frameWidget.panel.removeCallbacks(instance.delayHideAction)
                frameWidget.panel.removeView(instance.widget)
                frameWidget.instance = null
                frameWidget.onDetach(instance.widget, instance.holder)

            }
        }

        fun attachedHideCompleter(
            instance: Instance<T>,
            frameWidget: GslSaasFrameWidget<T>
        ): () -> Unit {
            return {
                instance.state = State.DETACHED
                frameWidget.panel.removeCallbacks(instance.delayHideAction)
                frameWidget.panel.removeView(instance.widget)
                frameWidget.onDetach(instance.widget, instance.holder)

            }
        }
        GslSaasLog.d("$this:hide1;state=" + instance.state + ",delay=" + delay)
        if (delay == 0) {
            when (instance.state) {
                State.DETACHING_DELAY -> {
                    this.panel.removeCallbacks(instance.delayHideAction)
                    // State changes before the animation starts, so a show() during the fade takes
                    // the DETACHING_ANIMATE branch.
                    instance.state = State.DETACHING_ANIMATE
                    this.onDetachListener?.invoke()
                    this.onDetachAnimate(
                        instance.widget,
                        instance.holder,

                        delayedHideCompleter(instance, this)
                    )

                }


                State.ATTACHED -> {
                    instance.state = State.DETACHING_ANIMATE
                    this.onDetachListener?.invoke()
                    this.onDetachAnimate(
                        instance.widget,
                        instance.holder,

                        attachedHideCompleter(instance, this)
                    )
                }
                else -> {
                }
            }
        } else {
            when (instance.state) {
                // Hiding again while a delayed hide is pending restarts the countdown with the new
                // delay and keeps the state unchanged.
                State.DETACHING_DELAY -> {
                    this.panel.removeCallbacks(instance.delayHideAction)
                    this.panel.postDelayed(
                        instance.delayHideAction,
                        delay.toLong()
                    )
                }
                State.ATTACHED -> {
                    instance.state = State.DETACHING_DELAY
                    this.panel.postDelayed(
                        instance.delayHideAction,
                        delay.toLong()
                    )
                }
                else -> {
                }
            }
        }
        GslSaasLog.d("$this:hide2;state=" + instance.state + ",delay=" + delay)
    }

    /**
     * 显示时动画
     * @param fresh 是否是初次显示
     * @param widget 对应被操作的View
     * @param holder 拥有对应View的holder
     */
    protected open fun onAttachAnimate(fresh: Boolean, widget: View, holder: T) {
        // Only a fresh view starts from alpha 0. A view shown again mid-fade animates from its
        // current alpha up to 1.
        if (fresh) {
            widget.alpha = 0f
        }
        widget.animate()
            .alpha(1f)
            .start()
    }

    /**
     * 隐藏时动画
     * @param widget 对应被操作的View
     * @param holder 拥有对应View的holder
     * @param completer 待外界调用的回调，告知外界操作完成的接口
     */
    protected open fun onDetachAnimate(widget: View, holder: T, completer: () -> Unit) {
        // The completer is what removes the view and sets DETACHED. An override must call it, or
        // the view stays in the panel in DETACHING_ANIMATE.
        widget.animate()
            .alpha(0f)
            .withEndAction(completer)
            .start()
    }

    /**
     * Receives the freshly inflated view before it is added to the panel, and returns the holder
     * stored with it.
     */
    protected abstract fun onCreate(widget: View): T

    protected open fun onAttach(widget: View, holder: T) {
    }

    protected open fun onUpdate(widget: View, holder: T) {
    }

    /**
     * Called from the completer after the view has been removed from the panel.
     */
    protected open fun onDetach(widget: View, holder: T) {
        GslSaasLog.d(" framewidget  #onDetach  ")
    }

    companion object {
        const val TAG = "GslFrameWidget"
    }
}
