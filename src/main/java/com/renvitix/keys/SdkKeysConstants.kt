package com.renvitix.keys

import android.app.Application

/**
 * What [SDKKeys.initKey] was given: the application and the debug flag.
 */
object SdkKeysConstants {
    var app: Application? = null
    var isDebug: Boolean = false
}
