/*
 * Manages the session on the client: it checks whether the user is signed in and has a completed
 * profile, and on sign-out or a failed check it wipes saved and in-memory login data and routes to
 * the login screen. The wipe is split into cleanUserInfoCache, which blanks the saved keys, and
 * resetUserInfo, which resets the shared fields in Variables and the analytics identity; logout
 * and reLogin call both before navigating.
 */
package com.soldador.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.RoutePath
import com.soldador.base.global.Variables
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash
import kotlin.jvm.JvmStatic

/**
 * 个人用户信息管理类
 */
object UserInfoManager {

    /**
     * 学生 id
     */
    const val ACCOUNT_STUDENT_ID_KEY = "studentId"

    /**
     * 名称
     */
    const val ACCOUNT_NAME_KEY = "name"

    /**
     * code
     */
    const val ACCOUNT_CODE_KEY = "code"
    /**
     * Any other status returns without action; the two flags drop the existing task so the splash
     * screen starts a fresh one.
     */
    fun checkAppStatusIsRecycle() {
        // -1: app process was recycled, restart from splash
        if (ActivityCollector.getAppManager().appStatus == -1) {
            ARouter.getInstance()
                .build(RoutePath.splash)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
    }

    @JvmStatic
    fun logout() {
        ActivityCollector.getAppManager().finishAllActivity()
        // The stored and in-memory tokens are cleared too, so neither later requests nor a
        // restart act as the signed-out account.
        cleanUserInfoCache(Utils.getApp())
        Variables.setPTOKEN("")
        Variables.setPREFRESHTOKEN("")
        resetUserInfo()
        ARouter.getInstance()
            .build(RoutePath.loginIC)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    /**
     * 清除缓存
     */
    @JvmStatic
    fun cleanUserInfoCache(context: Context) {
        //清空token
        XMLParseInstrumentation.getSharedPreferences(context, "userInfo", Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("PTOKEN", "")?.putString("PREFRESHTOKEN", "")?.putString("data", "")
            ?.putString("list", "")?.apply()
    }

    /**
     * 重置信息
     */
    @JvmStatic
    fun resetUserInfo() {
        // A fresh GSStudentInfo, not null, is assigned, so the Variables setter runs
        // syncLogUserIdentity with it when consent holds. Tokens are not touched here; logout
        // clears them itself.
        Variables.gsStudentInfo = GSStudentInfo()
        Variables.userInfo = ""
        Variables.userInfoList = null
        Variables.userListString = ""
        Variables.sysMsg = 0
        Variables.serMsg = 0
        Variables.classMsg = 0
        MobclickAgent.onProfileSignOff()
        UMCrash.addCustomInfo(ACCOUNT_CODE_KEY, "空")
        UMCrash.addCustomInfo(ACCOUNT_NAME_KEY, "空")
        UMCrash.addCustomInfo(ACCOUNT_STUDENT_ID_KEY, "空")
    }

    /**
     * 检查用户信息是否完整
     */
    fun checkPerfectUserInfo(context: Context?): Boolean {
        // The elvis binds before ==, so a null student or null infoCompleted compares "" and
        // passes; only a value equal to "false" shows the toast, opens perfectInfo and returns
        // false.
        if (Variables.gsStudentInfo?.infoCompleted ?: "" == "false") {
            ToastUtil.show(context, "请先完善个人信息")
            ARouter.getInstance().build(RoutePath.perfectInfo).navigation()
            return false
        }

        return true
    }

    /**
     * 检查登录状态
     */
    fun checkLoginStatus(context: Activity?, refer: String?): Boolean {
        // A null student, or a null or empty code, counts as signed out, triggers reLogin and
        // returns false.
        return if (TextUtils.isEmpty(Variables.gsStudentInfo?.code)) {
            reLogin(context, refer)
            false
        } else {
            true
        }
    }

    /**
     * 重新登录
     */
    fun reLogin(context: Activity?, refer: String?) {
        // With a null activity nothing is cleared or opened. The login screen receives refer under
        // "name" and starts with request code 1, so the calling activity's onActivityResult can
        // react when it closes.
        context?.let {
            cleanUserInfoCache(it)
            resetUserInfo()
            ARouter.getInstance().build(RoutePath.loginIC)
                .withString("name", refer)
                .navigation(context, 1)
        }

    }
}
