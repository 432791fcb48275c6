package com.brararel.player

/**
 * Told when a sound of a player is ready and when it has played to its end; tag is the player's tag.
 */
interface OnPlayerStatusListener {
    fun onPrepared(tag: Int)
    fun onCompletion(tag: Int)
}
