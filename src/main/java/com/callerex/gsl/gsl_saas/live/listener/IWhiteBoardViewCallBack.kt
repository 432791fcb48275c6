package com.callerex.gsl.gsl_saas.live.listener

/** Events of the room's whiteboard / courseware web view. */
interface IWhiteBoardViewCallBack {
    fun onFullScreenStatusChange(isFullScreen: Boolean) {}
    fun onClick() {}
    fun onDoubleClick() {}
    fun loadingStart() {}
    fun loadingFinish() {}
    fun hdtShow(fullPath: String?) {}
    fun infoError(errStr: String?) {}
    fun whiteBoardOnTouch() {}
    fun onVpdActionListener(eventName: String?, data: String?) {}
}
