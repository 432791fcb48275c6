package com.callerex.gsl.manager.room.beans

/** Assistant-class scene sent by an assistant teacher (signal 2010204). */
class GslAssSceneBean {
    var v: Int = -1
    var cw: ArrayList<CwStu>? = null
    var teaId: String? = null
    var timestamp: Long = 0
    var noticeId: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var createTime: Long = 0

    /** Drops the held cw list (self went on stage): the next assistant scene is applied again. */
    fun release() {
        cw = null
    }
}
