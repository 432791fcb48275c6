/*
 * Carries a success flag, a source type from the TYPE constants, and an optional string list.
 */
package com.soldador.axxolcomm.media.cam.entity

import java.util.ArrayList

data class EventCamResult(var isSuccess: Boolean = false, var type: Int, var result: ArrayList<String>? = null) {
    companion object {
        const val TYPE_CAMERA = 0
        const val TYPE_GALLERY = 1
        const val TYPE_FINISH = 3
    }
}
