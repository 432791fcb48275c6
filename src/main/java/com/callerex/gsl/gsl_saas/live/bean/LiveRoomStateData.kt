package com.callerex.gsl.gsl_saas.live.bean

/**
 * 描述：校验房间状态 响应结果
 *
 */
class LiveRoomStateData{

}
