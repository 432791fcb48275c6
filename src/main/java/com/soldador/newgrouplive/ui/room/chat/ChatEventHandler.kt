package com.soldador.newgrouplive.ui.room.chat

import android.widget.ImageView

/** What a tap in the chat area asks of the room: the input window, or the hot-word (emoji) panel above the button. */
abstract class ChatEventHandler {
    abstract fun openInputWindow()

    abstract fun openHotWord(imgHotWord: ImageView)
}
