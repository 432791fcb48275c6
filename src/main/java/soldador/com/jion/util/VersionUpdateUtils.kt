/*
 * Starts app version checks through VersionUpdateManager with a fixed app code, the current
 * student id (empty when unknown), a fixed title and one dialog type. The automatic check only
 * records the outcome in Variables.hasNew, while the manual check hands every outcome to the
 * caller's callback; apart from that, the two differ only in the first flag. The last two helpers
 * report whether a check is running and whether that dialog type is showing.
 */
package soldador.com.jion.util

import androidx.fragment.app.FragmentActivity

import com.soldador.base.global.Variables
import com.soldador.version.callback.OnCheckVersionCallback
import com.soldador.version.enumeration.DialogType
import com.soldador.version.manager.VersionUpdateManager

object VersionUpdateUtils {


    /**
     * 自动请求更新
     */
    fun autoCheckVersion(activity: FragmentActivity) {
        VersionUpdateManager.checkVersion(
            false,
            activity, "27",
            Variables.gsStudentInfo?.studentId ?: "",
            "高思更新啦",
            DialogType.SoldaDor,
            object : OnCheckVersionCallback {
                override fun onNeedUpdate() {
                    Variables.hasNew = true
                }

                override fun onNotNeedUpdate() {
                    Variables.hasNew = false
                }

                // Throttled or failed checks leave hasNew as it was.
                override fun onCheckTooOften() {

                }

                override fun onFail(toastErrorMsg: String?) {

                }

            })
    }

    /**
     * 手动请求更新
     */
    fun manualCheckVersion(
        activity: FragmentActivity,
        onCheckVersionCallback: OnCheckVersionCallback
    ) {
        VersionUpdateManager.checkVersion(
            true,
            activity, "27",
            Variables.gsStudentInfo?.studentId ?: "",
            "高思更新啦",
            DialogType.SoldaDor,
            onCheckVersionCallback
        )
    }

    /**
     * 是否请求-更新中
     */
    fun isCheckingVersion() =
        VersionUpdateManager.isCheckingVersion

    /**
     * 是否正在展示 更新弹窗
     */
    fun isShowingVersionDialog(activity: FragmentActivity?) =
        VersionUpdateManager.isShowingVersionDialog(DialogType.SoldaDor, activity)


}
