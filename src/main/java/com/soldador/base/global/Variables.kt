package com.soldador.base.global

import com.renvitix.axxkibana.init.LogInit
import com.soldador.base.entity.GSOption
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.net.model.AppUpgradeEntity
import kotlin.jvm.JvmStatic

/**
 * 项目常量参数
 */
object Variables {

    var QIYV_KEY: String? = null

    @JvmStatic
    var UserInfoList: List<GSStudentInfo>? = null
    var classMsg = 0

    @JvmStatic
    var gsOption: GSOption? = null

    /**
     * Every assignment, including the reset in UserInfoManager, re-runs the log identity sync.
     */
    @JvmStatic
    var gsStudentInfo: GSStudentInfo? = null
        set(value) {
            field = value
            syncLogUserIdentity()
        }
    var hasNew = false

    @JvmStatic
    var isAppBackground = false
    var isDebug = false
    var serMsg = 0
    var serNum = 0
    var sysMsg = 0

    @JvmStatic
    var upgradeEntity: AppUpgradeEntity? = null

    /**
     * This does nothing until privacy and teenager terms are agreed, or while no student is set. A
     * student set before agreement reaches the log SDK only when this runs again.
     */
    @JvmStatic
    fun syncLogUserIdentity() {
        if (!PrivacyManager.isAgreePrivacyAndTeenager()) {
            return
        }
        val studentInfo = gsStudentInfo ?: return
        LogInit.setUserId(studentInfo.studentId)
        LogInit.setPhone(studentInfo.phone)
        LogInit.setUserName(studentInfo.name)
    }

    /**
     * These base URLs are vars so they can be replaced at runtime. Each ends with a slash, so
     * relative paths are appended directly.
     */
    var Domain = "https://gatewaytest.school.example/"

    var ServerUrl = "http://gateway.school.example/reg/"

    var H5ServerUrl = "https://apps.school.example/app/gsapp/"

    var baseH5Url = "https://erp.school.example/bx-app-h5/"

    var PassportURL = "https://www.passport.example/"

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
    var UserInfo: String? = ""

    @JvmStatic
    var UserListString: String? = ""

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

    var NetTime = ""

    @JvmStatic
    var partner = "10016"

    @JvmStatic
    var reqKey = "REQ_KEY_PLACEHOLDER"

    @JvmStatic
    var ClientId = "10000"
}
