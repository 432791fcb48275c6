/*
 * Mutable holder pairing a nullable room ID with nullable content text.
 */
package com.callerex.gsl.manager.live

data class GslInteractiveInfo(
    var roomId: Int? = null,
    var content: String? = null
)
