package com.callerex.gaosil.extension

/** The result of a branch that did something with data... */
class WithData<T>(val data: T)

/** ...and of the branch that did nothing. */
object Otherwise
