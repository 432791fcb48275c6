package com.soldador.teacheronline.entity

/**
 * A live lesson's entrance (the room to enter).
 */
class LiveEntranceBean {
    var roomId: String? = null
    var url: String? = null
}
