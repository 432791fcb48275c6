package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.signal.GslSignalMessage

/**
 * A chat message: a signal message of one chat type with its body.
 */
abstract class AGslImMessage<T>(type: Int) : GslSignalMessage<T>(type)
