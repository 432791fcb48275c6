package com.callerex.gsl.common

/**
 * Role of a user in a live room, with the number the room server uses for it.
 */
enum class GslRole(val code: Int) {
    UNKNOWN(0),
    TEACHER(1),
    STUDENT(2),
    ASSISTANT(3);

    /** The same number as code, under the name the signal layer reads. */
    val role: Int get() = code

    companion object {
        /** Any number that is not a known role gives UNKNOWN. */
        fun parse(code: Int): GslRole = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
