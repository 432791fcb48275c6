package com.callerex.gsl.gsl_saas.live.listener

/** Events of the room's whiteboard / courseware web view. */
interface IWhiteBoardViewCallBack {
    fun onFullScreenStatusChange(isFullScreen: Boolean) {}
    fun onClick() {}
    fun onDoubleClick() {}
}
