package com.callerex.gsl.gsl_saas.live.control

/** What the room's toolbar is told by the courseware area. */
interface ILiveToolBarNewListener {
    /** The student asked to align the video's progress with the live. */
    fun onClickAlignProgress()
}
