/*
 * Shows a toast saying the permissions are not enabled, ignoring both the permission list and the
 * flag.
 */
package soldador.com.jion.studentapp.mine.order

import com.solvadex.utils.ToastUtil

/**
 * 写文件权限未开启时提示
 */
object CheckWritePermissionCallback : (List<String>, Boolean) -> Unit {
    override fun invoke(permissions: List<String>, flag: Boolean) {
        ToastUtil.showToast("未开启相关权限")
    }
}
