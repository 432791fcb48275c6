package com.callerex.gsl.manager.live.bypass.bean

/**
 * One interaction of a recorded (dual-track / simulated) live lesson's script: where it sits in
 * the video (seconds), its type and parameters, and how long the video waits for it (ms).
 */
class Event {
    var position: Double = 0.0
    var type: Int = 0
    var params: Params? = null
    var waitTime: Int = 0
    var isFinish: Boolean = true
    var updateTime: Long = 0

    class Params {
        var interactTime: Int? = null
        var duration: Int? = null
        var topicType: Int? = null
        var source: Int? = null
        var calculateTime: Int? = null
    }
}
