package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

/** Tells the room that the hands-up speaking screen closed (the student leaves the stage). */
interface IHandsupSpeakCallback {
    fun screenClose()
}
