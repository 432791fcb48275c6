/*
 * Callback for a single-tap gesture on the video.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGestureClickListener {
    fun onSingleTap()
}
