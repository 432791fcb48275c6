package com.callerex.gsl.service.live.entity

/** State of a stream's audio or video as an engine reports it. */
open class GslMediaState(
    val streamId: String? = null,
    val isValid: Boolean = true,
    val isStopped: Boolean = false
)

/** What went wrong with a stream's audio or video (all false: no error). */
open class GslMediaError(
    val isValid: Boolean = true,
    val isOpenFailure: Boolean = false,
    val isTranfercodedFailure: Boolean = false,
    val isRecordFailure: Boolean = false
)

class GslAudioState(streamId: String? = null, isValid: Boolean = true, isStopped: Boolean = false) :
    GslMediaState(streamId, isValid, isStopped)

class GslVideoState(streamId: String? = null, isValid: Boolean = true, isStopped: Boolean = false) :
    GslMediaState(streamId, isValid, isStopped)

class GslLocalVideoState(streamId: String? = null, isValid: Boolean = true, isStopped: Boolean = false) :
    GslMediaState(streamId, isValid, isStopped)

class GslAudioError : GslMediaError()

class GslVideoError : GslMediaError()

class GslLocalVideoError : GslMediaError()
