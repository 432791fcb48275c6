package com.callerex.gsl.gslsaascore.signal.bean

/** SHOW_LOADING: the stage is loading; the text to show meanwhile. */
class ShowLoadingSignalBean {
    var message: String? = null
}
