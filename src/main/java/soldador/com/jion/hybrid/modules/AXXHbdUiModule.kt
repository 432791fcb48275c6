/*
 * Exposes the hbdUI module to the web page through the JS bridge. Each @JSMethod runs on the UI
 * thread and takes the page's parameters as a JSON string. Toasts and dialogs are drawn on the
 * module's current activity. Notices go to the current container together with the page's
 * callback.
 */
package soldador.com.jion.hybrid.modules

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.hybrid.base.JSMethod
import com.soldador.base.utils.ToastUtil
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.renvitix.axxkibana.log.LogUtil

import org.json.JSONObject

/**
 * @desc：UI展示相关
 */
class AXXHbdUiModule : AXXBaseModule() {

    override fun getModuleName(): String {
        return "hbdUI"
    }

    /**弹出Toast*/
    @JSMethod(uiThread = true)
    fun showToast(params: String?) {
        // The toast is skipped when params is null, or when message or an integer duration is
        // missing. The duration is read but only the message is shown, and any parse error is
        // swallowed.
        LogUtil.i("$TAG --->showToast --->params: $params")
        if (params == null) return
        try {
            val jsonObject = JSONObject(params)
            val message = jsonObject.getString("message")
            jsonObject.getInt("duration")
            currentActivity?.let {
                ToastUtil.show(it, message)
            }
        } catch (e: Exception) { }
    }

    /**弹出提示Dialog*/
    @JSMethod(uiThread = true)
    fun showWarnDialog(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "showWarnDialog", params.toString());
        try {
            val data = JSON.parseObject(params)
            val title = data.getString("title")
            val content = data.getString("content")
            var leftText = data.getString("leftText")
            // An absent or empty button label falls back to a built-in default. A null title also
            // gets a default, and a null content becomes empty.
            if (leftText.isNullOrEmpty()) {
                leftText = "退出"
            }
            var rightText = data.getString("rightText")
            if (rightText.isNullOrEmpty()) {
                rightText = "重试"
            }
            CustomDialogZX(
                currentActivity, title ?: "温馨提示",
                content ?: "", leftText, rightText
            ).apply {
                dialogShow()
                // Only the right button answers the page, with an empty string. The left button
                // just dismisses, so in that case the callback is never called.
                setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                    override fun onLeftClick() {
                        dialogDismiss()
                    }

                    override fun onRightClick() {
                        dialogDismiss()
                        callback?.onCallBack("")
                    }
                })
            }
        }catch (e: Exception){
            ReportLog.exception(TAG, "showWarnDialog异常：$e");
        }
    }

    /**通知网页*/
    @JSMethod(uiThread = true)
    fun dispatchNotice(params: String?,callback: CallBackFunction?) {
        ReportLog.method(TAG, "dispatchNotice", "参数："+params);
        // Without a container the notice is dropped and the callback is never called.
        if (currentContainer == null) {
            return
        }
        currentContainer?.dispatchNotice(params,callback);
    }
}
