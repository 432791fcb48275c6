/*
 * Slides a radio-group speed picker in from the right and lets the user pick one of five playback
 * speeds. The host must supply speedGetter and speedSetter before the widget attaches, because
 * onAttach reads the current speed through the getter. A pick calls the setter only when the speed
 * actually changes, then hides the panel. A tap on the panel itself also hides it.
 */
package com.callerex.gsl.saas.playback

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

internal class GslSaasPlaybackSpeedController(panel: FrameLayout) : GslSaasFrameWidget<GslSaasPlaybackSpeedController.Holder>(
    panel, R.layout.gsl_saas_playback_speed_controller
) {

    /**
     * Both lambdas are lateinit, so reading one before its setter function is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var speedGetter: () -> Float
    private lateinit var speedSetter: (Float) -> Unit

    fun speedGetter(getter: () -> Float) {
        speedGetter = getter
    }

    fun speedSetter(setter: (Float) -> Unit) {
        speedSetter = setter
    }

    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        val layout_rdo_speed: RadioGroup = widget.findViewById(R.id.layout_rdo_speed)
    }

    override fun onCreate(widget: View): Holder {
        return Holder(widget)
    }

    override fun onAttach(widget: View, holder: Holder) {
        widget.setOnClickListener { hide() }
        // The speed must match exactly to select a button: only 0.8, 1.2, 1.5 and 2 select their
        // own buttons. Any other value, such as 1.0 or 1.25, falls through to the 1.0 button.
        when (speedGetter()) {
            0.8F -> {
                holder.layout_rdo_speed.check(R.id.speed_080)
            }
            1.2F -> {
                holder.layout_rdo_speed.check(R.id.speed_120)
            }
            1.5F -> {
                holder.layout_rdo_speed.check(R.id.speed_150)
            }
            2F -> {
                holder.layout_rdo_speed.check(R.id.speed_200)
            }
            else -> {
                holder.layout_rdo_speed.check(R.id.speed_100)
            }
        }
        // One shared listener maps the clicked button's id to a speed. An id it does not know
        // keeps the old speed, so nothing is set.
        val listener = View.OnClickListener {
            val oldSpeed = speedGetter()
            val newSpeed = when (it.id) {
                R.id.speed_080 -> 0.8F
                R.id.speed_100 -> 1.0F
                R.id.speed_120 -> 1.2F
                R.id.speed_150 -> 1.5F
                R.id.speed_200 -> 2.0F
                else -> oldSpeed
            }
            // Picking the current speed again, for example 1.0 when the speed is already 1.0,
            // skips the setter but still hides the panel.
            if (newSpeed != oldSpeed) speedSetter(newSpeed)
            hide()
        }
        // The safe cast skips any child that is not a RadioButton, so only direct RadioButton
        // children get the listener.
        for (indexChild in 0 until holder.layout_rdo_speed.childCount) {
            (holder.layout_rdo_speed.getChildAt(indexChild) as? RadioButton)?.setOnClickListener(listener)
        }
    }

    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) {
        // Before KitKat, isLaidOut is unavailable, so a non-zero size is used in its place. A
        // pending layout request also counts as not laid out, because the width used for the
        // offset could be stale.
        if ((if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) (widget.width > 0 && widget.height > 0) else widget.isLaidOut) && !widget.isLayoutRequested) {
            // Starting the group one full width to the right makes it slide in from the right edge
            // to its laid-out place.
            holder.layout_rdo_speed.translationX = holder.layout_rdo_speed.width.toFloat()
            holder.layout_rdo_speed.animate().translationX(0F).start()
        } else {
            // Slide in once the widget has been laid out
            widget.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so the slide runs only after the first
                    // layout pass and not after later ones.
                    view.removeOnLayoutChangeListener(this)
                    holder.layout_rdo_speed.translationX = holder.layout_rdo_speed.width.toFloat()
                    holder.layout_rdo_speed.animate().translationX(0F).start()
                }
            })
        }
    }

    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit) {
        // completer is passed as the end action, so it runs only after the group has slid out by
        // its own width.
        holder.layout_rdo_speed.animate().translationX(holder.layout_rdo_speed.width.toFloat()).withEndAction(completer).start()
    }

    override fun onDetach(widget: View, holder: Holder) {
        holder.layout_rdo_speed.setOnCheckedChangeListener(null)
        // This drops the hide-on-tap listener set in onAttach, and onAttach sets it again on the
        // next attach.
        widget.setOnClickListener(null)
    }
}
