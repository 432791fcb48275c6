package com.callerex.gsl.manager.room.beans

/** A student listed in an assistant-class scene. */
class CwStu {
    var id: String = ""
    var ma: Int = 0
    var name: String = ""
}
