/*
 * Lets the signed-in student replace their mobile number. The user types an 11-character number,
 * asks for a verification code, types the 6-character code and submits. getPhoneCode posts the
 * number to the passport endpoint and, on success, starts a 60-second MyCount that keeps the code
 * button disabled. submitData sends the student code, number and code through updateMobile, then
 * clears the cached user and logs out. The count field holds the running timer so that onDestroy
 * can cancel it, and text watchers keep the clear icon and complete_btn in step with both inputs.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.core.GN
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import com.solvadex.utils.upload.click
import com.gyf.immersionbar.ImmersionBar
import soldador.com.jion.base.setTextChange
import soldador.com.jion.domain.ApiService
import kotlinx.android.synthetic.main.activity_change_phone.*
import kotlinx.coroutines.launch

class ChangePhoneActivity : BaseActivity() {
    /**
     * Null until the first code is sent successfully, and set back to null by countDownCancel.
     */
    private var count: MyCount? = null
    // The token client: updateMobile is checked against the signed-in account's token.
    val studentService = GN.getService(
        ApiService::class.java,
        Variables.serverUrl,
        false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        initView()
    }

    /**
     * Uses dark status-bar text on a white bar, and a white or transparent navigation bar
     * depending on isWhite.
     */
    override fun initStatusBarColor(isWhite: Boolean) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(com.soldador.web.R.color.white, 0F)
            .apply {
                if (isWhite) {
                    navigationBarColor(com.soldador.web.R.color.white)
                } else {
                    transparentNavigationBar()
                }
            }
            .init()
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "修改手机号"
        rl_title.setBackgroundColor(resources.getColor(com.soldador.web.R.color.white))
        iv_title_left.click {
            ActivityCollector.getAppManager().finishActivity()
        }
        clear_code.click {
            sure_code_edit.setText("")
        }
        get_verification_code.click {
            getPhoneCode()
        }
        complete_btn.click {
            submitData()
        }
        // Both watchers call switchBtnStatus, so the button state follows whichever field changes.
        sure_code_edit.setTextChange {
            clear_code.visibility = if (sure_code_edit.text.isNotEmpty()) View.VISIBLE else View.GONE
            switchBtnStatus()
        }
        hint_Ed.setTextChange {
            clear_code.visibility = if (sure_code_edit.text.isNotEmpty()) View.VISIBLE else View.GONE
            switchBtnStatus()
        }
        // Hides the clear icon when the code field loses focus, even if it still holds text.
        sure_code_edit.setOnFocusChangeListener { v, hasFocus ->
            clear_code.visibility =
                if (hasFocus && sure_code_edit.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun submitData() {
        val newPhone = hint_Ed.text.toString().trim()
        // Re-checks both lengths here because complete_btn is only marked selected, not disabled,
        // so a tap always reaches this method.
        if (newPhone.length != 11) {
            ToastUtils.showLong("请输入正确的手机号")
            return
        }
        val captcha = sure_code_edit.text.toString().trim()
        if (captcha.length != 6) {
            ToastUtils.showLong("请输入正确的验证码")
            return
        }
        lifecycleScope.launch {
            // showProgressDialog sits inside the block, so any exception from it or from the
            // request goes to onFailure, which also dismisses the dialog.
            val runCatching = kotlin.runCatching {
                showProgressDialog()
                val requestMap: HashMap<String, Any> = HashMap()
                // Falls back to an empty StudentCode when Variables.gsStudentInfo is null.
                val code = Variables.gsStudentInfo?.code ?: ""
                requestMap["StudentCode"] = code
                requestMap["Mobile"] = newPhone
                requestMap["VerificationCode"] = captcha
                studentService.updateMobile(requestMap)
            }
            runCatching.onSuccess {
                dismissProgressDialog()
                // A request that completes can still carry isSuccess false, and then the server's
                // responseMessage is shown if present.
                if (it.isSuccess) {
                    ToastUtils.showLong("修改成功，请重新登录")
                    // The user is signed out after a successful change, so they must log in again.
                    UserInfoManager.cleanUserInfoCache(this@ChangePhoneActivity)
                    UserInfoManager.logout()
                } else {
                    ToastUtils.showLong(it.responseMessage ?: "请稍后重试")
                }
            }
            runCatching.onFailure {
                dismissProgressDialog()
                ToastUtils.showLong("请稍后重试")
            }
        }
    }

    private fun getPhoneCode() {
        if (hint_Ed.text.trim().length != 11) {
            ToastUtils.showLong("请输入正确的手机号")
            return
        }
        lifecycleScope.launch {
            val runCatching = kotlin.runCatching {
                showProgressDialog()
                val requestMap: HashMap<String, String> = HashMap()
                requestMap["telephone"] = hint_Ed.text.toString().trim()
                // The same passport route serves other code types, and businessType "modify" picks
                // the change-number flow.
                requestMap["businessType"] = "modify"
                studentService.getPassPortCode(Variables.passportURL + "surrogates/validate/code/verificationCode", requestMap)
            }
            runCatching.onSuccess {
                dismissProgressDialog()
                if (it.isSuccess) {
                    ToastUtils.showLong("验证码发送成功")
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    countDownStart()
                } else {
                    ToastUtils.showLong(it.responseMessage ?: "请稍后重试")
                }
            }
            runCatching.onFailure {
                dismissProgressDialog()
                ToastUtils.showLong("请稍后重试")
            }
        }
    }

    private fun switchBtnStatus() {
        val phone = hint_Ed.text.toString().trim()
        val captcha = sure_code_edit.text.toString().trim()
        // For example, "1380013800" (10 characters) with "123456" leaves the button unselected
        // until an eleventh character is typed.
        complete_btn.isSelected = captcha.length == 6 && phone.length == 11
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onTick and onFinish never touch the views of a destroyed activity.
        countDownCancel()
    }

    inner class MyCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(
            millisInFuture,
            countDownInterval
        ) {
        override fun onFinish() {
            get_verification_code.text = "获取验证码"
            get_verification_code.isClickable = true
            get_verification_code.isFocusable = true
            get_verification_code.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 42,700 ms left shows "42s 重新获取".
            get_verification_code.text = "${millisUntilFinished / 1000}s 重新获取"
        }
    }

    private fun countDownStart() {
        get_verification_code.isClickable = false
        get_verification_code.isFocusable = false
        get_verification_code.isEnabled = false
        // Runs for 60,000 ms with one tick per 1,000 ms, after which onFinish turns the button
        // back on.
        count = MyCount(60 * 1000, 1000).apply {
            start()
        }
    }

    private fun countDownCancel() {
        count?.let {
            // Setting count to null makes a second cancel call a no-op.
            it.cancel()
            count = null
        }
    }

    override fun pageName(): String {
        return "修改手机号"
    }
}
