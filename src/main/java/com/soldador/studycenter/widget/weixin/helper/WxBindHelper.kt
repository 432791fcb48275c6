/*
 * Connects the app to the installed WeChat client, either to send it an OAuth login request for
 * binding an account or to copy text to the clipboard for following an official account. regToWx
 * must run first: it stores the context, creates the API object and registers a receiver that
 * re-registers the app id whenever WeChat broadcasts a refresh. Until then bindWx and
 * focusOnThePublic see a null API and take their not-installed branch. The texts shown come from
 * the WxBuilder given to builderData. unregisterReceiver undoes the registration and clears the
 * clip this helper set.
 */
package com.soldador.studycenter.widget.weixin.helper

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.soldador.studycenter.widget.weixin.constant.WxConstant
import com.solvadex.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxBindHelper {

    private var api: IWXAPI? = null
    private var mContext: Context? = null
    private var mWxBuilder: WxBuilder? = null
    /**
     * Runs only after regToWx registers it, and re-registers the current APP_ID with the API
     * object that already exists.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            api?.registerApp(WxConstant.CoreParam.APP_ID)
        }
    }
    private var mClipboardManager: ClipboardManager? = null


    fun builderData(builder: WxBuilder) {
        mWxBuilder = builder
    }

    /**open SDK 注册到微信客户端
     * 只要后面调用的工作都是在regToWx后就正常
     */
    fun regToWx(context: Context) {
        mContext = context
        api = WXAPIFactory.createWXAPI(mContext, WxConstant.CoreParam.APP_ID, true)
        // 将应用的appId注册到微信
        api?.registerApp(WxConstant.CoreParam.APP_ID)
        /*刷新AppId*/
        context.registerReceiver(
            mBroadcastReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    /** 绑定微信 **/
    fun bindWx() {
        // Comparing with true makes a null API, before regToWx, count as not installed.
        if (api?.isWXAppInstalled == true) {
            sendOauthRequest()
        } else {
            // With no builder set, an empty toast is shown.
            ToastUtil.showToast(mWxBuilder?.notInstalledText ?: "")
        }
    }

    /** 检测微信是否安装 */
    fun isWXAppInstalled() = api?.isWXAppInstalled

    /** 关注公众号 */
    fun focusOnThePublic(activity: Context) {
        if (api?.isWXAppInstalled == true) {
            ToastUtil.showToast(mWxBuilder?.thePublicClipToast)
            // Kept in a field so unregisterReceiver can clear the clip later.
            mClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has no label, and its text is the builder's thePublicClipText, which is
            // null when no builder is set.
            val data: ClipData = ClipData.newPlainText(null, mWxBuilder?.thePublicClipText)
            mClipboardManager?.setPrimaryClip(data)
        } else {
            ToastUtil.showToast(mWxBuilder?.thePublicNotInstalled)
        }
    }

    /**向微信终端发送一个授权请求
     * */
    private fun sendOauthRequest() {
        var req = SendAuth.Req()
        //授权读取用户信息
        req.scope = WxConstant.CoreParam.SEND_OAUTH_REQUEST_SCOPE
        //自定义信息
        req.state = WxConstant.CoreParam.SEND_OAUTH_REQUEST_STATE
        //向微信发送请求
        api?.sendReq(req)
    }

    /**
     * Any failure, such as unregistering the receiver a second time, is caught and printed, so
     * teardown never throws; before regToWx the null context makes the call do nothing.
     */
    fun unregisterReceiver() {
        try {
            mContext?.unregisterReceiver(mBroadcastReceiver)
            // clearPrimaryClip exists only from API 28, so on older versions the copied text stays
            // on the clipboard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mClipboardManager?.clearPrimaryClip()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
