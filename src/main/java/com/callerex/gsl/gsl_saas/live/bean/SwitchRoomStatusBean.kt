package com.callerex.gsl.gsl_saas.live.bean

/**
 *
 * 描述：直播是按照正常直播还是按课梯方式进行加入房间的处理
 *
 */
data class SwitchRoomStatusBean(var joinParam: String = "")
