package com.soldador.online.elk_log.api

/***
 * 定义响应结构体
 */
data class ServerSwitch(
    val status: Int,
    val errorCode: Int,
    val errorMessage: String,
    val body: Boolean
)
