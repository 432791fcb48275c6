package com.soldador.newgrouplive.ui.room.grouplesson

/** What the small-group views do on the room's stage signals (hands up, on and off stage, likes). */
interface ISmallGroupStageHandler {
    fun onStudentHandsUp(axgStudentId: String?)

    fun stopHandsUp()

    fun onUpStage(axgStudentId: String?)

    fun onDownStage()

    fun onStudentHansUpAfterStage(axgStudentId: String?)

    fun onLikeSpeaker(axgStudentId: String?, speakerAxgStudentId: String?)
}
