/*
 * Base activity that pairs Umeng analytics page tracking with resume and pause. It dismisses the
 * progress dialog on pause, stop and destroy, and releases the Umeng share API on destroy.
 */
package com.soldador.base.mvc

import android.text.TextUtils
import com.soldador.base.BaseActivity
import com.soldador.base.global.Variables
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI

abstract class MVCBaseActivity : BaseActivity() {
    companion object {
        const val pageName = "BaseActivity"
    }


    /**
     * 检验登录状态
     *
     * @return true-登录无效，false-登录有效。
     */
    protected fun isLoginInvalid(): Boolean {
        val gsStudentInfo = Variables.getGsStudentInfo()
        // TextUtils.isEmpty returns true for null, so missing student info or a null or empty code
        // counts as invalid.
        return TextUtils.isEmpty(gsStudentInfo?.code)
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        dismissProgressDialog()
    }

    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgressDialog()
        UMShareAPI.get(this).release()
    }
}
