/*
 * Mutable set of epoch-millisecond timestamps for one page load, filled in by WebTimeCount.
 */
package com.soldador.axxolcomm.web

data class WebTime(
    var startTime: Long = 0,
    var finishTime: Long = 0,
    var h5FinishTime: Long = 0,
    var progressTime: Long = 0
)
