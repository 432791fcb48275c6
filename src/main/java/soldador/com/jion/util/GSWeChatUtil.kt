/*
 * Checks whether the WeChat client package is installed. If it is, sends a WeChat auth request
 * through the WeChat SDK; if not, shows a toast instead.
 */
package soldador.com.jion.util

import android.content.Context
import android.content.pm.PackageManager
import com.soldador.base.utils.ToastUtil
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.tencent.mm.sdk.openapi.WXAPIFactory
import soldador.com.jion.application.Constants

/**
 * 微信登录 / 打开小程序。未安装微信客户端时提示并结束；登录请求的结果由 WXEntryActivity 接收。
 */
object GSWeChatUtil {
    private const val WX_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun isWXAppInstalled(context: Context): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means WeChat is installed.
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
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state string comes back with the auth response, so the receiver can match it to this
        // login request.
        req.state = "wx_login"
        // The API is built with the app id from Constants for each request.
        WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true).sendReq(req)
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
