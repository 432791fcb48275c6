package com.callerex.gsl.saas.playback.bean

/** Body of a recorded chat text message (type 2020201). */
class ImTextBean {
    var text: String = ""
}
