package com.callerex.gsl.gsl_saas.live.bean

/**
 * 用来管理doller摄像头的状态
 * 描述：用来管理doller摄像头的状态
 *
 */
data class UserDeviceStateChange(var state: Int? = 0)
