package com.callerex.gsl.manager.signal.bean

/** Options of the signal manager's start: whether a login elsewhere kicks this client off. */
class GsSignalConfigParam private constructor(val enableClientKicked: Boolean) {

    class Builder {
        private var enableClientKicked = false

        fun enableClientKicked(enable: Boolean) = apply { enableClientKicked = enable }

        fun build() = GsSignalConfigParam(enableClientKicked)
    }
}
