/*
 * Connection states of a signal channel; CONNECT_LOST follows a dropped link.
 */
package com.callerex.gsl.service.signal

enum class GslSignalTransceiverState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_LOST
}
