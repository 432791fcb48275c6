/*
 * Serializable holder for one video entry: path, duration and mp4 string.
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

class AliVideoInfo:Serializable {
    var path: String = ""

    var duration: Double = 0.0

    var mp4: String = ""

}
