/*
 * Keeps process-wide mutable state in one object: the signed-in student and options, login tokens
 * and raw login strings, message counters, upgrade data and backend base URLs. Other code reads
 * and writes these fields directly, and UserInfoManager blanks the login fields on logout or
 * re-login. Assigning gsStudentInfo pushes the student's identity to LogInit,
 * OnlineBuriedPointCourier and OnlineExpress through syncLogUserIdentity, which does nothing until
 * privacy consent is given.
 */
package com.soldador.base.global

import com.renvitix.axxkibana.init.LogInit
import com.soldador.base.entity.GSOption
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.net.model.AppUpgradeEntity
import com.soldador.online.elk_log.OnlineBuriedPointCourier
import com.soldador.online.elk_log.OnlineExpress
import android.graphics.Bitmap
import kotlin.jvm.JvmStatic

/**
 * 项目常量参数
 */
object Variables {

    var QIYV_KEY: String? = null

    @JvmStatic
    var userInfoList: List<GSStudentInfo>? = null
    var classMsg = 0

    @JvmStatic
    var gsOption: GSOption? = null

    @JvmStatic
    var gsStudentInfo: GSStudentInfo? = null
        set(value) {
            field = value
            syncLogUserIdentity()
        }
    var hasNew = false

    @JvmStatic
    var appBackground = false
    var isDebug = false
    var serMsg = 0
    var serNum = 0
    var sysMsg = 0

    @JvmStatic
    var upgradeEntity: AppUpgradeEntity? = null

    @JvmStatic
    fun syncLogUserIdentity() {
        if (!PrivacyManager.isAgreePrivacyAndTeenager()) {
            return
        }
        val studentInfo = gsStudentInfo ?: return
        LogInit.setUserId(studentInfo.studentId)
        LogInit.setPhone(studentInfo.phone)
        LogInit.setUserName(studentInfo.name)
        OnlineBuriedPointCourier.getInstance().setUserId(studentInfo.studentId ?: "")
        OnlineBuriedPointCourier.getInstance().setUserName(studentInfo.name ?: "")
        OnlineExpress.refreshSwitch(studentInfo.studentId ?: "", LogInit.getAppVersion() ?: "")
    }

    var domain = server("https://gatewaytest.school.example/")

    var serverUrl = server("https://gateway.school.example/reg/")

    var h5ServerUrl = server("https://apps.school.example/app/gsapp/")

    var baseH5Url = server("https://erp.school.example/bx-app-h5/")

    var passportURL = server("https://www.passport.example/")

    /**
     * 封版
     */
    var FormalBuild = "0"

    /**
     * AppUpdate接口返回数据JSON
     */
    var APPUpdateJson = ""
    var oss_imgs: MutableList<String> = ArrayList<String>()

    /**
     * 登录信息
     */
    @JvmStatic
    var userInfo: String? = ""

    @JvmStatic
    var userListString: String? = ""

    @JvmStatic
    var loginToken = ""

    /**
     * 登录信息Token
     */
    @JvmStatic
    var PTOKEN = ""

    /**
     * 登录信息RToken
     */
    @JvmStatic
    var PREFRESHTOKEN = ""

    var netTime = ""

    @JvmStatic
    var partner = "10016"

    @JvmStatic
    var reqKey = "REQ_KEY_PLACEHOLDER"

    @JvmStatic
    var clientId = "10000"

    @JvmStatic
    var bitmap: Bitmap? = null

    /**
     * A base URL as written, or, when the system property "app.server" names a server (the backend
     * stand-in), that server with the URL's path.
     */
    @JvmStatic
    fun server(url: String): String =
        System.getProperty("app.server")?.let { url.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: url

    // Kotlin callers also use the Java accessor forms of these properties.
    @JvmName("gsStudentInfoOf") fun getGsStudentInfo() = gsStudentInfo
    /**
     * Assigning through the property runs the same identity sync as a direct assignment.
     */
    @JvmName("gsStudentInfoTo") fun setGsStudentInfo(info: GSStudentInfo?) { gsStudentInfo = info }
    @JvmName("gsOptionOf") fun getGsOption() = gsOption
    @JvmName("gsOptionTo") fun setGsOption(option: GSOption?) { gsOption = option }
    @JvmName("userInfoOf") fun getUserInfo() = userInfo
    @JvmName("userInfoTo") fun setUserInfo(info: String?) { userInfo = info }
    @JvmName("userInfoListOf") fun getUserInfoList() = userInfoList
    @JvmName("userInfoListTo") fun setUserInfoList(list: List<GSStudentInfo>?) { userInfoList = list }
    @JvmName("userListStringOf") fun getUserListString() = userListString
    @JvmName("userListStringTo") fun setUserListString(list: String?) { userListString = list }
    @JvmName("pTokenOf") fun getPTOKEN() = PTOKEN
    @JvmName("pTokenTo") fun setPTOKEN(token: String) { PTOKEN = token }
    @JvmName("pRefreshTokenOf") fun getPREFRESHTOKEN() = PREFRESHTOKEN
    @JvmName("pRefreshTokenTo") fun setPREFRESHTOKEN(token: String) { PREFRESHTOKEN = token }
    @JvmName("domainOf") fun getDomain() = domain
    @JvmName("clientIdOf") fun getClientId() = clientId
    @JvmName("baseH5UrlOf") fun getBaseH5Url() = baseH5Url
    @JvmName("appBackgroundOf") fun isAppBackground() = appBackground
}
