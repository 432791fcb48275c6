/*
 * Asks for a list of runtime permissions with PermissionX, first showing an explanation dialog for
 * the ones that need it and, for ones the user has blocked, a dialog that sends them to app
 * settings. The result goes to the optional callback as an all-granted flag plus the granted and
 * denied lists; with no callback the result is dropped.
 */
package com.callerex.gsl.gsl_saas_common.utils

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

object GslPermissUtil {

    /**
     * 检查是否有所需权限，并提示用户开启
     */
    fun check(
        context: FragmentActivity,
        permissions: List<String>,
        callBack: ((Boolean, List<String>, List<String>) -> Unit)? = null
    ) {
        PermissionX.init(context)
            .permissions(permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                val message = "请授予设备以下权限，否则无法正常使用"
                // Both dialogs are shown only for the denied list PermissionX passes in, not the
                // full request.
                scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                val message = "您需要去应用程序设置当中手动开启权限"
                scope.showForwardToSettingsDialog(deniedList, message, "去开启", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                callBack?.invoke(allGranted, grantedList, deniedList)
            }
    }
}
