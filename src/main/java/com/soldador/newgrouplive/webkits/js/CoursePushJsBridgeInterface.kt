/*
 * Acts as a JavaScript bridge for the course-recommendation web page shown in CoursePushActivity2.
 * Through it the page can read user info, hide the title bar, report an expired token, start a
 * WeChat or Alipay payment, and close the screen. Replies are built as "javascript:name({...})"
 * strings, where the name is a callback the page supplies and must match jsName. Both
 * getCourseRecUserInfo and payResult hand these strings to loadJS, which posts to the activity's
 * handler. The script runs only if the shown page's scheme and host still match the activity's
 * loadUrl extra.
 */
package com.soldador.newgrouplive.webkits.js

import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.soldador.apppay.AxxPay
import com.soldador.apppay.alipay.AliPayInfo
import com.soldador.apppay.alipay.AliPayStrategy
import com.soldador.apppay.callback.IPayResultCallback
import com.soldador.apppay.wxapi.WXPayStrategy
import com.soldador.apppay.wxapi.bean.WXPayInfo
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.ui.activity.CoursePushActivity2
import com.brararel.base.STBaseConstants

import org.json.JSONException
import org.json.JSONObject

/**
 *  description :JS供客户端回调的方法
 */
class CoursePushJsBridgeInterface  constructor(activity: CoursePushActivity2, mWebView: OLWebView) :
    BaseJavascriptInterface(mWebView) {

    private val mActivity: CoursePushActivity2
    private val mWebView: OLWebView
    var TAG = "H5课程推荐"
    /**
     * Set to true when axxLiveRequest starts and back to false when payResult runs; within this
     * class it is only written and logged.
     */
    var payIng = false//支付中
    /** A callback the page names: a script function name, maybe dotted (obj.fn), nothing else. */
    private val jsName = Regex("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")

    init {
        mActivity = activity
        this.mWebView = mWebView
    }


    /**
     * h5课程推荐接口获取基础信息
     */
    @JavascriptInterface
    fun getCourseRecUserInfo(functionName: String) {
        // The argument is a JSON object string despite its name, and a malformed one throws
        // JSONException out of this call. Every field the page sent is echoed back along with the
        // four added ones.
        val paramsObj = JSONObject(functionName)
        val methodName = paramsObj.optString("methodName")
        // A name with characters such as "(" or ";" ends the call without any reply, so no free
        // script text from the page reaches the javascript: URL.
        if (!methodName.matches(jsName)) return
        paramsObj.put("token", STBaseConstants.Token)
        paramsObj.put("axgStudentId", RoomModel.getInstance().getStudentId())
        paramsObj.put("userId", STBaseConstants.businessUserId)
        paramsObj.put("lessonId", RoomModel.getInstance().getLessonId())
        // For example, {"methodName":"app.onInfo"} becomes
        // javascript:app.onInfo({"methodName":"app.onInfo","token":...,...}).
        val params = String.format("javascript:$methodName(%s)", paramsObj.toString())
        ReportLog.log(TAG, "h5获取学生端信息成功 methodName:$methodName")
        loadJS(params)
    }

    /**
     * 在主线程中将脚本发送给WebView执行
     * Only while the page shown is on the site the app opened here (the scheme and host of its
     * loadUrl): the user info carries the login token.
     */
    private fun loadJS(params: String) {
        // Bridge methods run off the main thread, so the WebView call is posted to the activity's
        // handler.
        mActivity?.handler?.post {
            val opened = Uri.parse(mActivity.intent.getStringExtra("loadUrl") ?: "")
            val shown = Uri.parse(mWebView.url() ?: "")
            if (opened.authority != null && opened.scheme.equals(shown.scheme, true) && opened.authority.equals(shown.authority, true)) {
                mWebView?.send2Js(params)
            }
        }
    }

    @JavascriptInterface
    fun hideNaHeader() {
        ReportLog.log(TAG, "hideNaHeader")
        // The title bar change is posted so it runs on the main thread.
        mActivity?.handler?.post{
            mActivity?.visibleTitleBar(false)
        }
    }

    /**
     * H5接口 ，通知app token失效，进行更新token
     */
    @JavascriptInterface
    fun axxTokenInvalid() {
        ReportLog.log(TAG, "h5通知token失效")
        // The refresh is delegated to NewLiveService, and the page is sent no reply.
        NewLiveService.liveRefreshToken()
    }

    /**
     * H5接口 ，通知app 需要发起支付
     */
    @JavascriptInterface
    fun axxLiveRequest(info: String) {
        payIng = true
        val paramsObj = JSONObject(info)
        // A missing or non-numeric type reads as 0, which falls to the invalid-payment toast, and
        // no payResult is sent for it.
        val type = paramsObj.optInt("type")
        val extra = paramsObj.optString("extra")
        // If the page omits methodName, the result goes to axxLiveResult.
        val methodName = paramsObj.optString("methodName", "axxLiveResult")
        ReportLog.log(TAG, "h5发起支付，payIng=${payIng}，type=${type}")
        mActivity?.handler?.post {
            //发起支付 1微信 2支付宝
            when (type) {
                1 -> wxPay(extra, methodName)
                2 -> aliPay(extra, methodName)
                else -> {
                    if (mActivity?.application != null) {
                        toastCenter(mActivity.application, "无效的支付方式")
                    }
                }
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun aliPay(extra: String, methodName: String) {
        try {
            // If extra is not valid JSON, the catch below reports -1 to the page instead of
            // starting a payment.
            val jsonObj = JSONObject(extra)
            val orderInfo = jsonObj.optString("body")
            val payInfo = AliPayInfo()
            payInfo.setOrderInfo(orderInfo)
            AxxPay.pay(AliPayStrategy(), mActivity,payInfo, object : IPayResultCallback {
                override fun onPaySuccess() {//支付成功
                    payResult(0, methodName)
                    ReportLog.log(TAG, "aliPay 支付成功")
                }

                override fun onPayFailed(code: Int, message: String) {
                    val errorCode: Int
                    // The code is compared as text, so 8000 is passed through unchanged and any
                    // other failure code, such as 4000, is reported as -1.
                    errorCode = if (TextUtils.equals("8000", code.toString())) {
                        8000
                    } else {
                        -1
                    }
                    payResult(errorCode, methodName)
                    ReportLog.log(TAG, "aliPay 支付失败,code=$code,msg=$message")
                }

                override fun onPayCancel() {
                    payResult(-2, methodName)
                    ReportLog.log(TAG, "aliPay 取消支付")
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
            payResult(-1, methodName)//出错啦
            ReportLog.error(TAG, "aliPay支付异常，e=" + e.message)
        }
    }

    /**
     * 微信支付
     */
    private fun wxPay(extra: String, methodName: String) {
        try {
            val jsonObj = JSONObject(extra)
            val payInfo = WXPayInfo.Builder()
                    .wechatAppID(jsonObj.optString("appid"))
                    .partnerid(jsonObj.optString("partnerid"))
                    .prepayId(jsonObj.optString("prepayid"))
                    .nonceStr(jsonObj.optString("noncestr"))
                    .timestamp(jsonObj.optString("timestamp"))
                    .packageValue(jsonObj.optString("package"))
                    .sign(jsonObj.optString("sign"))
                    .build()
            AxxPay.pay(WXPayStrategy.getInstance(), mActivity,payInfo, object : IPayResultCallback {
                override fun onPaySuccess() {//支付成功
                    payResult(0, methodName)
                    ReportLog.log(TAG, "wxpay支付成功")
                }

                override fun onPayFailed(code: Int, message: String) {
                    // Unlike the Alipay path, WeChat failure codes reach the page unchanged.
                    payResult(code, methodName)
                    ReportLog.log(TAG, "wxpay支付失败,code=$code,msg=$message")
                }

                override fun onPayCancel() {
                    payResult(-2, methodName)
                    ReportLog.log(TAG, "wxpay取消支付")
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
            payResult(-1, methodName)//出错啦
            ReportLog.error(TAG, "wxpay支付异常，e=" + e.message)
        }
    }

    /**
     * 回调h5支付结果：0：支付成功 -2：取消支付 其他：支付失败
     */
    fun payResult(code: Int, methodName: String) {
        payIng = false
        // payIng is cleared before the name check, so a rejected name still ends the paying state
        // but sends nothing. For example, a cancel with the default name yields
        // javascript:axxLiveResult({"code":-2}).
        if (!methodName.matches(jsName)) return
        val paramsJS = JSONObject()
        paramsJS.put("code", code)
        val params = String.format("javascript:$methodName(%s)", paramsJS.toString())
        ReportLog.log(TAG, "回调h5方法，params=${params}，payIng=${payIng}")
        loadJS(params)
    }


    @JavascriptInterface
    fun gsPop() {
        ReportLog.log(TAG, "gsPop")
        mWebView
        // finish() is posted to the main thread and closes the activity that hosts the page.
        mActivity?.handler?.post{
            mActivity?.finish()
        }
    }

}
