/*
 * Callback fired when the play-state control is clicked.
 */
package com.renvitix.alivideo.listener

interface OnPlayStateClickListener {
    fun onPlayStateClick()
}
