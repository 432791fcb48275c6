package soldador.com.jion.util

import android.content.Context
import android.content.pm.PackageManager
import com.soldador.base.utils.ToastUtil

/**
 * 微信登录 / 打开小程序。此构建中没有微信客户端：未安装时提示并结束（登录、支付均未完成）。
 */
object GSWeChatUtil {
    private const val WX_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun isWXAppInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(WX_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 微信授权登录，结果由 WXEntryActivity 接收
     */
    @JvmStatic
    fun wxLogin(context: Context) {
        if (!isWXAppInstalled(context)) {
            ToastUtil.show(context, "您还未安装微信客户端")
        }
    }

    /**
     * 打开微信小程序（支付）
     */
    @JvmStatic
    fun openApplets(context: Context, path: String) {
        if (!isWXAppInstalled(context)) {
            ToastUtil.show(context, "您还未安装微信客户端")
        }
    }
}
