package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * An on/off switch of the room's settings pop. A tap reports the switch's current [Status] to the
 * listener, which decides the new state ([turnOn] / [turnOff]).
 */
class CustomSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    enum class Status { ON, OFF }

    interface SwitchListener {
        fun onSwitch(status: Status)
    }

    private var listener: SwitchListener? = null
    var status: Status = Status.OFF
        private set

    init {
        text = "关"
        setOnClickListener { listener?.onSwitch(status) }
    }

    fun setSwitchListener(listener: SwitchListener) {
        this.listener = listener
    }

    fun turnOn() {
        status = Status.ON
        text = "开"
    }

    fun turnOff() {
        status = Status.OFF
        text = "关"
    }
}
