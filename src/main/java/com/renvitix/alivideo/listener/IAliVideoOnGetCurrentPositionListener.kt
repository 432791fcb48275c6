/*
 * Receives the overall position, the position within the current part, the part index, and whether
 * virtual progress produced the update.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGetCurrentPositionListener {
    fun onGet(
        position: Int,
        currentPartPosition: Int,
        partIndex: Int,
        isVirtualProgress: Boolean
    )
}
