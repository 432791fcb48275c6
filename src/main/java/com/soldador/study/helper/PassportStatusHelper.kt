package com.soldador.study.helper

import android.app.Activity
import com.soldador.base.utils.ToastUtil
import com.soldador.study.gobal.StudyVariables

/**
 * What the study pages do when a task needs the academic (passport) account and it is not open:
 * a sign-in that has to be redone says so, otherwise the account is reported as not open.
 */
object PassportStatusHelper {
    @JvmStatic
    fun checkPassportStatus(activity: Activity) {
        if (StudyVariables.PASSPORT_OPEN) return
        if (StudyVariables.NEED_RELOGIN_PASSPORT) {
            ToastUtil.show(activity, "教务账号登录已失效，请重新登录")
        } else {
            ToastUtil.show(activity, "教务账号未开通，暂时无法使用该功能")
        }
    }
}
