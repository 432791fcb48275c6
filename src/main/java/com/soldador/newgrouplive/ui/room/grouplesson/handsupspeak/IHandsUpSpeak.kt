package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

/** The hands-up speaking pieces (button, video, controller): what the room's link-mic signals do to them. */
interface IHandsUpSpeak {
    /** Hands up is open (isToast: tell the student so). */
    fun canRaiseHand(isToast: Boolean)

    /** The teacher closed the microphone (flag: why). */
    fun closeMicFromTeacher(flag: Int)

    fun cancelHandsUp()

    /** The student was picked to speak. */
    fun selectedSelfSpeak()

    /** Another student was picked to speak. */
    fun selectedOtherSpeak()

    fun handsUpSpeakEnd()

    fun noBodyRaiseHand()

    fun setCallback(callback: IHandsupSpeakCallback?)

    fun onOffline()

    fun handsUpSpeakEndFromTutor()

    fun release()

    fun micStateChange()
}
