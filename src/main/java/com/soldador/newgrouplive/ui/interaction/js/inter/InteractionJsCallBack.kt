package com.soldador.newgrouplive.ui.interaction.js.inter

import com.soldador.newgrouplive.service.callback.OnServerCallback

/** What the interaction (answer) card's page asks of the room that hosts it. */
interface InteractionJsCallBack {
    /** Shows (true) or hides the answer card. */
    fun dispatchInteraction(isShow: Boolean)

    /** Hands a speech-evaluation result (and its recordings) to the server; the answer goes to callback. */
    fun handleVoice(result: String, voiceUrl: String?, callback: OnServerCallback)

    /** True when the microphone permission is NOT held (the card then asks for it). */
    fun hasPermissions(): Boolean

    fun requestPermissions()

    /** Stops (true) or restarts the local video while the card takes a photo; nothing by default (a page without a local video). */
    fun takePhotoMuteVideo(isMute: Boolean) {}
}
