package com.soldador.axxolcomm.media.util

import android.view.View

/** Turns a camera control to follow the device: a 300 ms rotation of the view between two angles. */
class AnimSpring private constructor(private val view: View) {

    fun startRotateAnim(from: Float, to: Float) {
        view.animate().cancel()
        view.rotation = from
        view.animate().rotation(to).setDuration(300).start()
    }

    companion object {
        @JvmStatic
        fun getInstance(view: View): AnimSpring = AnimSpring(view)
    }
}
