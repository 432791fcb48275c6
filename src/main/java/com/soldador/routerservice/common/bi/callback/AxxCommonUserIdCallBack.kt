package com.soldador.routerservice.common.bi.callback

/** Gives the log service the signed-in user's id. */
interface AxxCommonUserIdCallBack {
    fun getUserId(): String?
}
