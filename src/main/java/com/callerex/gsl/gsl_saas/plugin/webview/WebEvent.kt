package com.callerex.gsl.gsl_saas.plugin.webview

/** A message the question page sends through its JS bridge: CLOSE or RESPONSE, with what happened. */
class WebEvent(val type: String? = null, val content: Content? = null) {
    /** action: USER_FINISHED / SIGNAL_FINISHED / ERROR (close), ANSWER / ERROR (response); coins won. */
    class Content(val action: String? = null, val coins: Int = 0)
}
