/*
 * Process-wide mutable settings that any caller can read or change.
 */
package com.soldador.study.gobal

object StudyVariables {
    /**
     * debug
     */
    @JvmStatic
    var isDebug = false

    /**
     * 租户id
     */
    var GS_ID = ""

    @JvmStatic
    var WX_APP_ID = ""
    @JvmStatic
    var cachePassportTime = "passportTime"
    /**
     * A getter, so it reads the Constants value on every access rather than copying it once.
     */
    @JvmStatic
    val PASSPORT_OPEN get() = soldador.com.jion.application.Constants.PASSPORT_OPEN //教务账号体系是否开启
    var authServer="https://auth.studyapp.example/"
    @JvmStatic
    var NEED_RELOGIN_PASSPORT = false //是否需要重新登录教务账号
    @Volatile
    var PASSPORT_NET_IS_OPEN = false //监听网络变化，如果NEED_RELOGIN_PASSPORT为true,则重新登陆教务账号
}
