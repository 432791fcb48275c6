package com.soldador.routerservice.common.bi.callback

/** Parses tracking-configuration JSON into the log service's bean; null when it can't. */
interface AxxCommonAnalysisDataTrackCallBack {
    fun <T> jsonToObject(s: String?, aClass: Class<T>): T?
}
