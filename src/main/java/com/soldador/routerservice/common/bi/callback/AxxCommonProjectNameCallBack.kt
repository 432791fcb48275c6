package com.soldador.routerservice.common.bi.callback

/** Gives the log service the project name its logs are stored under. */
interface AxxCommonProjectNameCallBack {
    fun getProjectName(): String?
}
