package com.soldador.studycenter.mvp.base.model

/** The BI logging a model offers its presenter. */
interface BiLogFunc {
    fun collectClickLog(key: String, value: String)
    fun collectPageLog(key: String, value: String)
    fun log(value: Any?, tag: String)
    fun error(value: Any?, tag: String)
}
