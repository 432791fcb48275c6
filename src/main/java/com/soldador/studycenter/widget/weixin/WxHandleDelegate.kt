/*
 * Concrete binding delegate that forwards bind, follow-account and install-check requests to the
 * helper. It passes results from the base flow to an optional IBindWxCallBack. A caller can supply
 * a WxBuilder through configBuilder before onCreate; without one, a default builder is used. On
 * destroy, the callback is cleared after the base teardown.
 */
package com.soldador.studycenter.widget.weixin

import androidx.lifecycle.LifecycleOwner

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.studycenter.widget.weixin.helper.WxBuilder
import com.soldador.studycenter.widget.weixin.impl.IBindWxCallBack
import com.soldador.studycenter.widget.weixin.impl.IExpandBusiness
import com.brararel.base.STBaseActivity

/**
 * 微信相关
 */
class WxHandleDelegate(activity: STBaseActivity) : WxHandleBaseDelegate(activity), IExpandBusiness {

    companion object {
        const val TAG = "WxHandleDelegate"
    }

    private var wxBindCallback: IBindWxCallBack? = null
    private var mWxBuilder: WxBuilder? = null

    /**
     * Calls the primary constructor, then stores the callback that receives bind results.
     */
    constructor(activity: STBaseActivity, callBack: IBindWxCallBack?) : this(activity) {
        this.mRootActivity = activity
        this.wxBindCallback = callBack
    }

    /**
     * 发起微信授权流程
     */
    override fun bindWx() {

        // Does nothing if onCreate has not yet created the helper.
        this.wxBindHelper?.bindWx()
    }

    override fun focusOnThePublic() {
        this.wxBindHelper?.focusOnThePublic(mRootActivity)
    }


    /**
     * Returns false while the helper does not exist.
     */
    fun isInstallWxApp() = wxBindHelper?.let {
        return@let it.isWXAppInstalled()
    } ?: false


    /**
     * Subclass inherit
     */
    override fun getWxBuilder(): WxBuilder {
        // A new default WxBuilder is built on each call while none is configured.
        return mWxBuilder ?: WxBuilder.Builder().builder()
    }

    /**
     * Subclass initiative configuration
     */
    fun configBuilder(builder: WxBuilder) {
        // Must run before onCreate for the helper to use this builder; after that, it only changes
        // the failure text read through getWxBuilder.
        this.mWxBuilder = builder
    }

    override fun requestBindWxSuccess() {
        NGLog.i(TAG, "requestBindWxSuccess")
        wxBindCallback?.bindWxSuccess()
    }

    override fun requestBindWxFailed(message: String?) {
        NGLog.i(TAG, "requestBindWxFailed Exception: $message")
        wxBindCallback?.bindWxFailed(message)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing the callback after the base teardown means any late result reaches no listener.
        removeCallback()
    }

    override fun removeCallback() {
        if (wxBindCallback != null) wxBindCallback = null
    }


}
