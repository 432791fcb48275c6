/*
 * Runs the WeChat account-binding flow for an activity as a lifecycle delegate. onCreate registers
 * it on the default EventBus and sets up a WxBindHelper from the subclass's WxBuilder. A later
 * main-thread EventBean with what 40005 carries an authorization code. That code is traded at the
 * WeChat OAuth endpoint for openid and unionid, which are then posted with the current user id to
 * the bind endpoint. The outcome goes to the two requestBindWx hooks, and onDestroy releases the
 * helper's receiver and the bus subscription.
 */
package com.soldador.studycenter.widget.weixin

import androidx.lifecycle.LifecycleOwner

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.studycenter.widget.weixin.constant.WxConstant
import com.soldador.studycenter.widget.weixin.helper.WxBindHelper
import com.soldador.studycenter.widget.weixin.helper.WxBuilder
import com.soldador.studycenter.widget.weixin.impl.ILifecycleDelegate
import com.solvadex.base.event.EventBean
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.ToastUtil
import com.brararel.base.STBaseActivity
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 *
 * 绑定微信delegate
 */
abstract class WxHandleBaseDelegate(activity: STBaseActivity) : ILifecycleDelegate {

    companion object {
        const val TAG = "WxHandleBaseDelegate"
    }

    protected var mRootActivity: STBaseActivity = activity

    /**
     * Returns the activity as a nullable value, so callers use safe calls; the backing field
     * itself is declared non-null.
     */
    protected val getActivity: () -> STBaseActivity? = { mRootActivity }

    /**
     * Stays null until onCreate runs, so helper calls made before then do nothing.
     */
    protected var wxBindHelper: WxBindHelper? = null

    /**
     * Called only after the bind request succeeds and the activity's response check returns 1; it
     * is empty here so subclasses choose the reaction.
     */
    open fun requestBindWxSuccess() {

    }

    /**
     * Called when the bind request fails at the network level, with an error message that may be
     * null.
     */
    open fun requestBindWxFailed(message: String?) {
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NGLog.i(TAG, "onCreate")
        // The isRegistered check stops a second onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        wxBindHelper = WxBindHelper()
        // The builder is read once here, so configuration applied after onCreate does not reach
        // the helper.
        wxBindHelper?.builderData(getWxBuilder())
        // reg app to wx
        wxBindHelper?.regToWx(mRootActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBean) {
        when (event.what) {
            40005 -> {
                // An arg2 of 0 starts the token exchange; any other value only shows the builder's
                // failure text.
                if (event.arg2 == 0) {
                    // The cast and the getString calls throw if obj is not a JSONObject or lacks
                    // code or state.
                    val jsonObject = event.obj as JSONObject
                    val code = jsonObject.getString("code")
                    val state = jsonObject.getString("state")
                    // The state value is used only by the log line below.
                    requestAccessTokenGetOpenId(code)
                    NGLog.e(
                        TAG,
                        "微信onEvent回调errCode： " + event.arg2 + " type：" + event.arg1 + "  state：" + state
                    )
                } else {
                    ToastUtil.showToast(getWxBuilder().bindFailedText)
                }
            }
        }
    }

    /**
     * Supplied by subclass
     */
    abstract fun getWxBuilder(): WxBuilder

    /**
     * 获取access_token 和 opendId
     */
    private fun requestAccessTokenGetOpenId(code: String) {
        // The dialog opened here stays up across both requests and is dismissed where the chain
        // ends.
        getActivity()?.showLoadingProgressDialog()
        val params = mapOf(
            "appid" to WxConstant.CoreParam.APP_ID,
            "secret" to WxConstant.CoreParam.APP_SECRET,
            "code" to code,
            "grant_type" to "authorization_code"
        )

        GSRequest.startRequest<String>(
            "https://api.weixin.qq.com/sns/oauth2/access_token",
            params,
            object :
                GSStringCallback() {
                override fun onResponseSuccess(
                    reponse: Response<*>?,
                    code: Int,
                    result: String
                ) {
                    // Responses that arrive after the activity is finishing are dropped before
                    // they touch the UI.
                    if (isDestroyed()) {
                        return
                    }

                    val json = JSONObject(result)
                    val openId = json.optString("openid")
                    val unionid = json.optString("unionid")
                    // optString returns an empty string for a missing key, so a reply lacking
                    // either id counts as a failure.
                    if (openId.isEmpty() || unionid.isEmpty()) {
                        getActivity()?.dismissLoadingProgressDialog()
                        ToastUtil.showToast(getWxBuilder().bindFailedText)
                        return
                    }
                    requestBindWX(openId, unionid)
                }

                // The dialog is dismissed either way, but a toast appears only when a message is
                // present.
                override fun onResponseError(reponse: Response<*>?, code: Int, message: String?) {
                    if (isDestroyed()) {
                        return
                    }
                    getActivity()?.dismissLoadingProgressDialog()
                    message?.let {
                        ToastUtil.showToast(it)
                    }
                }

            })
    }

    /**
     * 绑定微信
     */
    private fun requestBindWX(openId: String, unionid: String) {
        // studentId is read from the shared STBaseConstants.userId when the request is built.
        val params = mapOf(
            "studentId" to STBaseConstants.userId, "openId" to openId, "unionid" to unionid
        )

        GSRequest.startRequest<String>(
            "student/info/bindWx",
            params,
            object :
                GSJsonCallback<String>() {
                override fun onResponseSuccess(
                    reponse: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<String>
                ) {
                    if (isDestroyed()) {
                        return
                    }
                    getActivity()?.dismissLoadingProgressDialog()
                    // showResponseErrorMessage decides the outcome: only a value of 1 reaches the
                    // success hook, and any other value, or null, ends the flow without it.
                    val isReal: Int? = getActivity()?.showResponseErrorMessage(result)
                    if (isReal == 1) {
                        requestBindWxSuccess()
                    }
                }

                override fun onResponseError(reponse: Response<*>?, code: Int, message: String?) {
                    if (isDestroyed()) {
                        return
                    }
                    requestBindWxFailed(message)
                }
            })
    }

    /**
     * Returns false when there is no activity, so the callbacks above carry on in that case;
     * otherwise it returns true once the activity is finishing or destroyed.
     */
    protected fun isDestroyed(): Boolean {
        val activity = getActivity()
        return if (activity == null) {
            false
        } else {
            activity.isFinishing || activity.isDestroyed
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NGLog.i(WxHandleDelegate.TAG, "onDestroy()2")
        // Releases the helper's receiver, then unregisters from the bus so no further events
        // arrive.
        wxBindHelper?.unregisterReceiver()

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Explicit super<ILifecycleDelegate> selects the interface default; these overrides add
        // nothing beyond it.
        super<ILifecycleDelegate>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<ILifecycleDelegate>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<ILifecycleDelegate>.onStop(owner)
    }
}
