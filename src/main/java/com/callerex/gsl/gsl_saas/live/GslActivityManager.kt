/*
 * Singleton holding one replaceable, nullable listener for the onSelfPrivateChat event.
 */
package com.callerex.gsl.gsl_saas.live

object GslActivityManager {

    interface OnActivityEventListener {

        fun onSelfPrivateChat()
    }

    var eventListener: OnActivityEventListener? = null

}
