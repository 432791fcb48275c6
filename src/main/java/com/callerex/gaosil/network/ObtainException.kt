package com.callerex.gaosil.network

/** A failed request of the legacy live engine: the HTTP code (-1 when no answer came) and why. */
class ObtainException(val code: Int, message: String?) : Exception(message)
