package com.callerex.gaosil.signal

import com.callerex.gaosil.live.signal.GslLiveSignalCallback

/** The signals the legacy live engine sends and listens to in its room. */
interface IGslSignalCenter {
    fun setLiveSignalListener(listener: GslLiveSignalCallback?)
    fun exit()
    fun getUserList()
    fun muteLocalAudio(userFlag: String?, mute: Int)
    fun muteLocalVideo(userFlag: String?, mute: Int)
    fun disLink(userFlag: String?)
    fun ApplyLink(anchorFlag: String?, userFlag: String?)
    fun cancelApplyLink(anchorFlag: String?, userFlag: String?)
    fun refuseInviteLink(anchorFlag: String?, userFlag: String?)
    fun agreeInviteLink(anchorFlag: String?, userFlag: String?)
}
