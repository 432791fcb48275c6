package com.callerex.gsl.manager.live

import com.callerex.gsl.manager.room.beans.GslGoldBodyData
import com.callerex.gsl.manager.room.beans.GslTrophyData
import org.json.JSONException

/**
 * onAgreeMessage, onInviteMessage and onStopMessage have no default body, so every implementer
 * must override them. The other callbacks default to doing nothing.
 */
interface IGsLiveMessageHandler {


    /**
     * 同意上麦
     */
    fun onAgreeMessage()


    /**
     * 邀请上麦
     */
    fun onInviteMessage()

    /**
     * 下麦通知
     */
    fun onStopMessage()

    /**
     * 举手状态更改
     * @param handStatus 0 初始化  1  请求上下麦  2 同意转上下麦 3 结束转上下麦
     */
    fun onHandStatus(handStatus: Int){}

    /**
     * 接收到送金币的消息，内容在 [data] 中返回
     *
     * @param data
     */
    fun onSendGoldData(data: GslGoldBodyData) {

    }

    /**
     * 接收到送奖杯消息，内容在 [data] 中返回
     *
     * @param data
     */
    fun onSendTrophyData(data: GslTrophyData) {

    }


    /**
     *
     * @param originalMessage 原始数据,需要自行判断时 JSONOBJECT 转换，并且获取 type 值。
     */
    @Throws(JSONException::class)
    fun onShowOrHideTrophyList(originalMessage:String){

    }


}
