package com.callerex.gsl.manager.live.bypass.bean

/** The dual-track live's video address as the room announces it. */
class GslBypassSignalBean {
    var url: String? = null
}
