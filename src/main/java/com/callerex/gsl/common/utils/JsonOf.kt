package com.callerex.gsl.common.utils

/** The JSON text of a value (as [Any.json]), for the buried points that carry a whole object. */
fun json(value: Any): String = value.json()
