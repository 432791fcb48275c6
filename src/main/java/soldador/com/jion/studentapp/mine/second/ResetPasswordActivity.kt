/*
 * Lets a logged-in student reset their password with an SMS code. The phone number and login token
 * come from the global student info, or from the first saved user entry when that is empty.
 * Tapping the code button sends a GET request, and dealSendCode either starts a 60-second
 * countdown or routes the user elsewhere. One route is a captcha Flutter page, whose result comes
 * back over EventBus and triggers a resend. Text watchers enable the submit button; on submit,
 * judgePwdIsEnable checks the content, submitData POSTs the new password and a successful reply
 * logs the user out.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.soldador.base.entity.GSResultData
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.requestSuccess
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.PWDUtils
import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.base.BaseFlutterActivity
import soldador.com.jion.base.setTextChange
import soldador.com.jion.studentapp.bean.FlutterMessageEvent
import soldador.com.jion.studentapp.bean.SendCodeEntity
import soldador.com.jion.util.Utils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_reset_psw.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResetPasswordActivity : BaseActivity() {
    /**
     * Non-null only between countDownStart and countDownCancel; a new timer is created on each
     * successful code send.
     */
    private var count: MyCount? = null
    /**
     * Resolved once in initView and read by both requests; if neither source has a phone it stays
     * null and is sent as an empty string.
     */
    private var phone: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_psw)
        //注册eventBus
        EventBus.getDefault().register(this)
        initView()
    }

    override fun initView() {
        super.initView()
        val map = mutableMapOf<String, String>()
        map["label"] = "revise_key_page_impr"
        Utils.sendBP("密码重置页面", map)
        tv_title_text.text = "修改密码"
        bindViewClick()
        // The student info phone wins; otherwise the first userInfoList entry is used; if both are
        // empty a toast is shown and phone stays null.
        if (TextUtils.isEmpty(Variables.gsStudentInfo!!.phone)) {
            if (!TextUtils.isEmpty(Variables.userInfoList!![0].phone))
                phone = Variables.userInfoList!![0].phone
            else
                InMainUtil.showInMain("账号信息获取失败")
        } else {
            phone = Variables.gsStudentInfo!!.phone
        }

        // The first three characters are kept and everything from index seven on, e.g.
        // "12345678901" becomes "123****8901"; the length check keeps substring(7) in range.
        if (phone != null && phone!!.length > 7) {
            hint_tv.text = phone!!.substring(0, 3) + "****" + phone!!.substring(7)
        }
        // The clear icon shows only while the field has focus and text; the text watcher set in
        // bindViewClick updates it as the user types.
        sure_code_edit.setOnFocusChangeListener { v, hasFocus ->
            clear_code.visibility = if (hasFocus) {
                if (sure_code_edit.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else
                View.GONE
        }
        clear_code.setOnClickListener {
            sure_code_edit.setText("")
        }
    }

    //验证页面回调，重新发送验证码
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlutterMessageEvent) {
        // Resends the code with verified set to "true" instead of the default "false" used by the
        // button.
        sendPhone("true")
    }

    private fun sendPhone(verified: String = "false") {
        // Same precedence as the phone lookup; when neither token exists, a toast is shown and an
        // empty token is sent.
        var accessToken = if (TextUtils.isEmpty(Variables.gsStudentInfo!!.loginToken)) {
            if (Variables.userInfoList != null && !TextUtils.isEmpty(Variables.userInfoList!![0].loginToken))
                Variables.userInfoList!![0].loginToken
            else {
                InMainUtil.showInMain("账号信息获取失败")
                ""
            }
        } else {
            Variables.gsStudentInfo!!.loginToken
        }
        val map = mutableMapOf<String, String>()
        map.put("phone", phone ?: "")
        map.put("type", "1")
        map.put("verified", verified)
        val url = "${Constants.GSNewHttpString}api/V3/SMS/VerificationCode"
        // dealSendCode posts all of its view work through runOnUiThread.
        GSOkHttpUtil.requestGET(url, accessToken!!, map, requestSuccess { dealSendCode(it) })
    }

    /**
     * 发送验证码回调
     */
    fun dealSendCode(httpData: String) {
        try {
            GSLog.d(TAG, "dealSendCode()--->$httpData")
            // A parse failure is only printed; no toast appears, and the progress dialog is not
            // dismissed on that path.
            val resultDatas = JSONObject.parseObject(httpData,
                    object : TypeReference<SendCodeEntity<String>>() {})
            runOnUiThread {
                dismissProgressDialog()
                // 0 with an empty message starts the countdown, while 0 with a message shows it
                // without a countdown. 10 opens the perfect-info route. Any other type with code
                // 10030002 opens the captcha page, whose answer returns through onEventMainThread.
                when (resultDatas.resultType) {
                    0 -> if (TextUtils.isEmpty(resultDatas.message)) {
                        countDownStart()
                    } else {
                        showToast(resultDatas.message)
                    }
                    7 -> showToast("账户存在异常，请联系蓝鲸客服进行处理")
                    10 -> {
                        //未完善信息
                        ARouter.getInstance().build("/app/perfectInfo").navigation()
                    }
                    else -> {
                        if (resultDatas.code == 10030002) {
                            BaseFlutterActivity.jump(this@ResetPasswordActivity, "/gsCaptchaPage")
                        } else
                            showToast(resultDatas.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindViewClick() {
        get_verification_code.setOnClickListener {
            sendPhone()
        }
        complete_btn.setOnClickListener {
            // The button is enabled by the length-only judgeBtnEnable; the content checks run only
            // here at submit time.
            if (judgePwdIsEnable()) {
                submitData()
            }
        }
        iv_title_left.setOnClickListener {
            ActivityCollector.getAppManager().finishActivity()
        }
        // All three watchers share one rule: recompute judgeBtnEnable and enable the button only
        // when it passes.
        sure_code_edit.setTextChange(callBack = {
            var isEnable = judgeBtnEnable()
            clear_code.visibility = if (sure_code_edit.text.isNotEmpty()) View.VISIBLE else View.GONE
            if (isEnable) {
                complete_btn.isEnabled = true
                return@setTextChange
            }
            complete_btn.isEnabled = false
        })

        // Editing either password hides the red tips left by the last failed submit.
        input_psw_edit.setTextChange(callBack = {
            var isEnable = judgeBtnEnable()
            disTipsView()
            if (isEnable) {
                complete_btn.isEnabled = true
                return@setTextChange
            }
            complete_btn.isEnabled = false
        })

        repeat_psw_edit.setTextChange(callBack = {
            var isEnable = judgeBtnEnable()
            disTipsView()
            if (isEnable) {
                complete_btn.isEnabled = true
                return@setTextChange
            }

            complete_btn.isEnabled = false
        })


    }

    private fun isPasswordValid(password: String): Boolean {
        // Only ASCII letters and digits, at least one, so an empty string fails; "abc12345"
        // passes, "abc_1234" fails.
        return password.matches("^[a-zA-Z0-9]+\$".toRegex())
    }

    /**
     * Checks run in order: mismatch, then illegal characters, then simplicity. The first failure
     * shows its tip and returns false; passing all three hides the tips.
     */
    private fun judgePwdIsEnable(): Boolean {
        val pwdStr = input_psw_edit.text.toString().trim { it <= ' ' }
        val pwdStr2 = repeat_psw_edit.text.toString().trim { it <= ' ' }
        if (pwdStr != pwdStr2) {
            iv_exclamation.visibility = View.VISIBLE
            red_line.visibility = View.VISIBLE
            tv_red_tips.visibility = View.VISIBLE
            tv_red_tips.text = "两次输入的密码不一致，请重新输入"
            return false
        }
        if (!isPasswordValid(pwdStr) || !isPasswordValid(pwdStr2)) {
            iv_exclamation.visibility = View.VISIBLE
            red_line.visibility = View.VISIBLE
            tv_red_tips.visibility = View.VISIBLE
            tv_red_tips.text = "密码不支持特殊字符，请重新输入"
            return false
        }
        // Whatever PWDUtils.pwdIsSimple reports as simple is rejected with the letters-and-digits,
        // 8 to 18 characters message.
        if (PWDUtils.pwdIsSimple(pwdStr)) {
            tv_red_tips.text = "密码需包含英文字母和数字且在8-18位之间"
            iv_exclamation.visibility = View.VISIBLE
            red_line.visibility = View.VISIBLE
            tv_red_tips.visibility = View.VISIBLE
            return false
        } else {
            disTipsView()
        }

        return true
    }

    /**
     * Requires all three trimmed fields non-empty, both passwords at least 8 characters and the
     * code at least 6, e.g. code "12345" keeps the button disabled; no upper bound is checked
     * here.
     */
    private fun judgeBtnEnable(): Boolean {
        val pwdStr = input_psw_edit.text.toString().trim { it <= ' ' }
        val pwdStr2 = repeat_psw_edit.text.toString().trim { it <= ' ' }
        val codeStr = sure_code_edit.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(codeStr) || TextUtils.isEmpty(pwdStr) || TextUtils.isEmpty(pwdStr2)) {
            return false
        }
        if (pwdStr.length < 8 || pwdStr2.length < 8) {
            return false
        }
        if (codeStr.length < 6) {
            return false
        }
        return true
    }

    //隐藏红色提示
    private fun disTipsView() {
        iv_exclamation.visibility = View.GONE
        red_line.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the tip's space in the layout so fields do not shift.
        tv_red_tips.visibility = View.INVISIBLE
    }

    /*
     * 开始倒计时
     */
    private fun countDownStart() {
        // The button stays disabled until MyCount.onFinish re-enables it.
        get_verification_code.isClickable = false
        get_verification_code.isFocusable = false
        get_verification_code.isEnabled = false
        // 60000 ms with 1000 ms ticks gives roughly sixty onTick updates.
        count = MyCount(60000, 1000)
        count!!.start()
    }

    /*
     * 取消倒计时
     */
    private fun countDownCancel() {
        // Cancelling stops ticks from touching views after the activity is gone; clearing the
        // field lets a second call do nothing.
        if (count != null) {
            count!!.cancel()
            count = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and ends the EventBus registration made in onCreate.
        countDownCancel()
        //反注册eventBus
        EventBus.getDefault().unregister(this)
    }

    /*提交*/
    private fun submitData() {
        // Same token precedence as sendPhone, with a toast and empty token when no token is found.
        var accessToken = if (Variables.gsStudentInfo != null) {
            if (TextUtils.isEmpty(Variables.gsStudentInfo!!.loginToken)) {
                if (!Variables.userInfoList!!.isEmpty()) {
                    if (!TextUtils.isEmpty(Variables.userInfoList!![0].loginToken)) {
                        Variables.userInfoList!![0].loginToken
                    } else {
                        InMainUtil.showInMain("账号信息获取失败")
                        ""
                    }
                } else {
                    InMainUtil.showInMain("账号信息获取失败")
                    ""
                }
            } else {
                Variables.gsStudentInfo!!.loginToken
            }
        } else {
            Variables.gsStudentInfo!!.loginToken
        }

        val rootJson = HashMap<String, Any>()
        rootJson["Phone"] = phone ?: ""
        // Both passwords are trimmed the same way as in judgePwdIsEnable, so the sent values are
        // the ones that were validated.
        rootJson["Password"] = input_psw_edit.text.toString().trim { it <= ' ' }
        rootJson["ConfirmationPassword"] = repeat_psw_edit.text.toString().trim { it <= ' ' }
        rootJson["VerificationCode"] = sure_code_edit.text.toString().trim { it <= ' ' }
        val url = Constants.GSNewHttpString + "api/30/Student/ModifyPasswordByVerificationCode"
        GSOkHttpUtil.requestPOST(true, context, url, accessToken!!, rootJson, requestSuccess { dealBackData(it) })
    }

    private fun dealBackData(httpData: String) {
        try {
            // A null result shows a generic failure toast instead of reaching the UI block.
            val entity = GSRemoteDataUtil.parse(httpData, Any::class.java) as GSResultData<Any>?
            if (entity != null) {
                runOnUiThread {
                    // A refusal (wrong code, mismatch) shows the server's message and keeps the session.
                    if ("0" != entity.resultType) return@runOnUiThread showToast(entity.message)
                    // Success shows the re-login toast and then calls UserInfoManager.logout().
                    showToast("修改成功，请重新登录")
                    UserInfoManager.logout()
                }
            } else {
                InMainUtil.showInMain("修改失败，请稍后重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner so its callbacks can update get_verification_code on the enclosing activity.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {//计时完毕时触发
            get_verification_code.text = "获取验证码"
            get_verification_code.isClickable = true
            get_verification_code.isFocusable = true
            get_verification_code.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // Integer division drops the remainder, e.g. 59999 ms shows "59s".
            get_verification_code.text = "${millisUntilFinished / 1000}s 重新获取"
        }
    }

    /**
     * Returns true for null, empty or all-whitespace input, e.g. " \t" gives true and " a" gives
     * false.
     */
    fun isBlank(str: String?): Boolean {
        val strLen = str?.length ?: 0
        if (str == null || strLen == 0) {
            return true
        }
        for (i in 0 until strLen) {
            if (!Character.isWhitespace(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the same title that initView puts in the title bar.
     */
    override fun pageName(): String {
        return "修改密码"
    }
}
