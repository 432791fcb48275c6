package com.soldador.newgrouplive.utils

/** Told by LiveAnimDelayUtils when the stream-change animation reaches the frame that swaps the room style. */
interface OnLiveChangeStreamAnimListener {
    fun onLiveRoomStyleChange()
}
