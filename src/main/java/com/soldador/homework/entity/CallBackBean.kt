package com.soldador.homework.entity

import java.io.Serializable

/**
 * One answer a homework page sends back: the option key or picture key, and its text or url.
 */
class CallBackBean : Serializable {
    var key: String? = null
    var contentText: String? = null
    var childContentId: String? = null
}
