package com.soldador.routerservice.common.bi.callback

/** Gives the log service the signed-in user's phone number. */
interface AxxCommonPhoneNumCallBack {
    fun getPhoneNum(): String?
}
