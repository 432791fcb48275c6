/*
 * Notified of a part change at completion; the receiver runs callback to let playback continue.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnCompletionChangePartListener {


    /**
     * partIndex  切换段的index
     */
    fun onCompletionChange(partIndex: Int, callback: () -> Unit)
}
