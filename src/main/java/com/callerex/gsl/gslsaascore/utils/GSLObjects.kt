package com.callerex.gsl.gslsaascore.utils

import java.util.Arrays

/** Object helpers of the room pages. */
object GSLObjects {
    /** One hash of all the values together (null counts as 0), as a hashCode of several fields. */
    @JvmStatic
    fun hash(vararg values: Any?): Int = Arrays.hashCode(values)
}
