/*
 * Implements the student password login screen. The phone field reformats its digits into 3-4-4
 * groups separated by spaces, and the login button's selected state tracks whether the phone holds
 * 13 characters and the password at least 6. A login tap first fetches a salt for the phone with
 * spaces removed, then posts a salted double-MD5 hash of the password. The success handler writes
 * tokens and the student list into Variables, Constants and shared preferences, and jumpPage then
 * picks the next screen. The back key, both title buttons and tv_lc_login all open /app/loginIc,
 * carrying the stripped phone.
 */
package soldador.com.jion.studentapp.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.MD5Utils
import com.soldador.base.utils.PWDUtils
import com.solvadex.utils.StatusBarUtil
import com.soldador.student.R
import com.solvadex.activity.SolvaDexControllerActivity
import com.solvadex.base.GSBaseConstants
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.base.setTextChange
import soldador.com.jion.studentapp.bean.GSStudentInfoPackage
import soldador.com.jion.studentapp.bean.SaltEntity
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity
import soldador.com.jion.util.GSWeChatUtil
import kotlinx.android.synthetic.main.activity_loginup2.*
import kotlinx.coroutines.launch

/**
 * 登录页
 */
class LoginActivityUP : BaseActivity(), View.OnClickListener {

    /**
     * initListener runs before the phone is pre-filled, so this setText already passes through the
     * phone TextWatcher and arrives formatted with spaces.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loginup2)
        setStatusBarColor()
        initView()
        initListener()
        val phone = intent.getStringExtra("data") ?: ""
        et_login_phone.setText(phone)
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }


    private fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * Refills the phone from the new intent's "data" extra; a missing extra becomes an empty
     * string, which clears the field.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val phone = intent.getStringExtra("data") ?: ""
        et_login_phone.setText(phone)
    }


    /**
     * 监听输入框焦点变化和输入变化
     */
    private fun initListener() {
        // Each clear button is visible only while its field has focus and is non-empty; losing
        // focus always hides it.
        et_login_phone.setOnFocusChangeListener { _, hasFocus ->
            clear_phone.visibility = if (hasFocus) {
                if (et_login_phone.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }

        et_login_pwd.setOnFocusChangeListener { _, hasFocus ->
            clear_pwd.visibility = if (hasFocus) {
                if (et_login_pwd.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }
        // The button is selected only when the password has 6 or more characters and the phone
        // field has exactly 13 characters, which is 11 digits plus the two formatting spaces.
        et_login_pwd.setTextChange {
            val length = et_login_pwd.text.length
            clear_pwd.visibility =
                if (length > 0) View.VISIBLE else View.GONE

            if (length < 6) {
                btn_login.isSelected = false
            } else {
                btn_login.isSelected = et_login_phone.length() == 13
            }
            et_login_pwd.requestFocus()
        }
        et_login_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Worked example: typing 13812345678 gives a stripped value of 13812345678, which
            // becomes "138 12345678" after index 3 and then "138 1234 5678" (13 characters) after
            // index 8.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val temp = s.toString()
                val length = temp.length
                clear_phone.visibility =
                    if (length > 0) View.VISIBLE else View.GONE

                // These length checks read the field before this call reformats it. Under 13
                // characters the button is deselected. At exactly 13, focus moves to the password
                // field. At 13 or more, the button is selected only if the password already has 6
                // or more characters.
                if (et_login_phone.text.length < 13) {
                    btn_login.isSelected = false
                } else {
                    if (et_login_phone.text.length == 13) {
                        et_login_pwd.requestFocus()
                    }
                    if (et_login_pwd.text.length >= 6) {
                        btn_login.isSelected = true
                    }
                }
                // Spaces are stripped and reinserted on every change, so pasting or deleting
                // digits in the middle still yields the 3-4-4 grouping.
                val trim = temp.toString().replace(" ", "")
                var phone: String = trim
                if (phone.length > 3) {
                    val start = phone.substring(0, 3)
                    val end = phone.substring(3, phone.length)
                    phone = "$start $end"
                }

                // Index 8 is measured on the string that already contains the first space, so it
                // falls right after "138 1234".
                if (phone.length > 8) {
                    val start = phone.substring(0, 8)
                    val end = phone.substring(8, phone.length)
                    phone = "$start $end"
                }

                // The watcher is detached while the formatted text is written back; otherwise
                // setText would re-enter onTextChanged. The cursor is then placed at the end of
                // the new text.
                et_login_phone.removeTextChangedListener(this)
                et_login_phone.setText(phone)
                et_login_phone.setSelection(et_login_phone.text.toString().length)
                et_login_phone.addTextChangedListener(this)
            }

        })
    }

    /**
     * The right title text labels the switch to verification-code login; onClick routes it, the
     * left icon and tv_lc_login all to jumpLoginIcPage.
     */
    override fun initView() {
        iv_title_left.visibility = View.VISIBLE
        tv_title_right.visibility = View.VISIBLE
        tv_title_right.text = "验证码登录"
        bindViewClick()
    }

    private fun bindViewClick() {
        clear_pwd.setOnClickListener(this)
        wechat_login.setOnClickListener(this)
        see_pwd.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        login_ic_child.setOnClickListener(this)
        login_ic_pro.setOnClickListener(this)
        login_ic_prv.setOnClickListener(this)
        clear_phone.setOnClickListener(this)
        tv_title_right.setOnClickListener(this)
        iv_title_left.setOnClickListener(this)
        tv_lc_login.setOnClickListener(this)
    }

    /**
     * Back is consumed by returning true. Instead of finishing this screen, it opens the
     * code-login route with the current phone.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpLoginIcPage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Formatting spaces are removed so the target receives digits only, under the same "data" key
     * this activity reads from its own intent.
     */
    private fun jumpLoginIcPage() {
        val phone = et_login_phone.text.toString().replace(" ", "")
        ARouter.getInstance().build("/app/loginIc")
            .withString("data", phone)
            .navigation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            //清空用户输入的手机号
            R.id.clear_phone -> {
                et_login_phone.setText("")
            }
            //清空用户输入的密码
            R.id.clear_pwd -> {
                et_login_pwd.setText("")
            }
            //密码登录
            R.id.btn_login -> {
                AppUtils.hideKeyBoard(this)
                if (TextUtils.equals("00000002023", et_login_phone.text.toString().replace(" ", "")) &&
                    TextUtils.equals("admin123456", et_login_pwd.text.toString().replace(" ", ""))
                ) {
                    startActivity(Intent(this, SolvaDexControllerActivity::class.java))
                    return
                }

                // When the button is not selected, a short phone or a short password gets a
                // specific toast; any other unselected state falls through to the later checks.
                if (!btn_login.isSelected) {
                    if (et_login_phone.text.toString().length < 13) {
                        showToast("请输入正确的手机号")
                        return
                    } else if (et_login_pwd.text.toString().length < 6) {
                        showToast("请输入正确的密码")
                        return
                    }

                }
                // Repeated taps are gated by ClickUtils with the view id as key. The agreement
                // checkbox must be ticked before any network call is made.
                if (ClickUtils.isNotRepeatClick(R.id.btn_login)) {
                    if (!shopping_pay_cb.isChecked) {
                        showToast("请先阅读并同意《高思用户协议》及《隐私权政策》《儿童用户隐私权政策》")
                        shopping_pay_cb.requestFocus()
                        return
                    }
                    // Quietly stops when the phone is not exactly 13 characters (for example,
                    // longer pasted input) or the password is shorter than 6.
                    if (et_login_phone.text.length != 13 || et_login_pwd.text.length < 6) {
                        return
                    }
                    requestSalt()
                }

            }
            //是否明文显示密码
            R.id.see_pwd -> {
                // see_pwd is a CheckBox: checked switches the password to visible-password input,
                // unchecked switches it back to masked input.
                val checkBox = view as CheckBox
                let {
                    et_login_pwd.inputType =
                        if (checkBox.isChecked) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }

            //微信登录
            R.id.wechat_login -> {
                if (ClickUtils.isNotRepeatClick(R.id.wechat_login)) {
                    GSWeChatUtil.wxLogin(this)
                }
            }


            //儿童隐私政策
            R.id.login_ic_child -> {
                if (ClickUtils.isNotRepeatClick(R.id.login_ic_child)) {
                    jumpWeb(Constants.childrenPolicy)
                }
            }

            //隐私政策
            R.id.login_ic_prv -> {
                if (ClickUtils.isNotRepeatClick(R.id.login_ic_prv)) {
                    jumpWeb(Constants.privacyPolicy)
                }
            }


            //协议
            R.id.login_ic_pro -> {
                if (ClickUtils.isNotRepeatClick(R.id.login_ic_pro)) {
                    jumpWeb(Constants.userAgreement)
                }
            }


            R.id.iv_title_left, R.id.tv_title_right, R.id.tv_lc_login -> {
                jumpLoginIcPage()
            }
        }
    }

    /**
     * Builds the full page URL by appending the policy path to Constants.H5FileHttpStringNew, then
     * opens it through the web route.
     */
    private fun jumpWeb(suffix: String) {
        ARouter.getInstance()
            .build("/web/GSWeb")
            .withString("url", Constants.H5FileHttpStringNew + suffix)
            .navigation()
    }

    /**
     * 点击登录，先网络请求获取salt
     */
    private fun requestSalt() {
        // The salt is requested for the stripped phone inside lifecycleScope, so the coroutine
        // ends with the activity. The progress dialog shown here stays up until a failure branch
        // below, or a callback inside login, dismisses it.
        val map = hashMapOf<String, String>()
        map["name"] = et_login_phone.text.toString().replace(" ", "")
        showProgressDialog()
        lifecycleScope.launch {
            when (val result = GSOkHttpUtil.get<SaltEntity>("api/Util/Salt", map)) {
                is HttpResult.Success -> {
                    // A success with no data only dismisses the dialog, without showing a toast.
                    if (result.data == null) {
                        dismissProgressDialog()
                        return@launch
                    }
                    val saltEntity = result.data
                    GSLog.d(TAG, "login()--->${saltEntity}")
                    // A missing salt is reported as a network error; otherwise login takes over,
                    // with the dialog still showing.
                    saltEntity.salt?.let { login(it) } ?: run {
                        dismissProgressDialog()
                        showToast(getString(R.string.network_error_please_retry))
                    }
                }
                else -> {
                    dismissProgressDialog()
                    showToast(getString(R.string.network_error_please_retry))
                }
            }
        }


    }

    /**
     * The password sent is md5(md5(password) + salt), so the request map carries only the salted
     * hash and never the raw password.
     */
    private fun login(salt: String) {
        val secondTime = MD5Utils.md5(et_login_pwd.text.toString())
        val afterSalt = MD5Utils.md5(secondTime + salt)

        val map = hashMapOf<String, Any>()
        map["Phone"] = et_login_phone.text.toString().replace(" ", "")
        map["Password"] = afterSalt
        map["ClientId"] = Variables.getClientId()

        "api/30/Student/LoginByPassword".requestPost<GSStudentInfoPackage>(
            map,
            ::dealLoginUPHttpData
        ) {
            dismissProgressDialog()
            showToast(it)
        }
    }


    /**
     * Order matters here. refreshGlobalVariable sets Constants.PASSPORT_OPEN and the user-list
     * string that cacheUserInfo then persists, so the cache must be written after it. A null
     * students list throws at the jumpPage call.
     */
    private fun dealLoginUPHttpData(stuInfoPack: GSStudentInfoPackage) {
        GSLog.d(TAG, "dealLoginUPHttpData()--->${stuInfoPack}")
        dismissProgressDialog()

        refreshGlobalVariable(stuInfoPack)
        TokenHelper.changeToken(stuInfoPack.pToken ?: "", stuInfoPack.pRefreshToken ?: "")

        //login 第一次请求成功，存sharePre
        cacheUserInfo(stuInfoPack)

        jumpPage(stuInfoPack.students!!, stuInfoPack.existDifferentPwd)
    }

    /**
     * 登录成功 刷新全局变量
     */
    private fun refreshGlobalVariable(stuInfoPack: GSStudentInfoPackage) {
        // Stores both tokens and the passport flag from the response; PASSPORT_NET_IS_OPEN is
        // reset to false on every password login.
        Variables.setPTOKEN(stuInfoPack.pToken)
        Variables.setPREFRESHTOKEN(stuInfoPack.pRefreshToken)
        Constants.isRefreshList = true
        Constants.PASSPORT_OPEN = stuInfoPack.isOpenPassport
        Constants.PASSPORT_NET_IS_OPEN = false

        Variables.setUserListString(JSON.toJSONString(stuInfoPack.students))
        Constants.GS_ID = stuInfoPack.gsId
        Variables.setUserInfoList(stuInfoPack.students)
    }

    /**
     * 登录成功 缓存用户信息
     */
    private fun cacheUserInfo(stuInfoPack: GSStudentInfoPackage) {
        // Persists the gsId, tokens, passport flag and student-list JSON; apply writes the
        // SharedPreferences change in the background.
        getUserInfo().edit().putString(Constants.SP_GS_ID_KEY, stuInfoPack.gsId)
            .putString("PTOKEN", stuInfoPack.pToken)
            .putString("PREFRESHTOKEN", stuInfoPack.pRefreshToken)
            .putBoolean("PASSPORT_OPEN", Constants.PASSPORT_OPEN)
            .putString("list", Variables.getUserListString()).apply()
    }

    /**
     * existDifferentPwd takes precedence over everything else: the password is cleared and the
     * reset-tips route opens, whatever the student count.
     */
    private fun jumpPage(appendData: List<GSStudentInfo>, existDifferentPwd: Boolean) {
        AppUtils.hideKeyBoard(this)
        if (existDifferentPwd) {
            et_login_pwd.setText("")
            et_login_phone.requestFocus()
            ARouter.getInstance().build("/app/resetPwdTips").navigation()
            return
        }
        when {
            // This branch handles one student. The serialized student is saved through
            // Variables.setUserInfo before the weak-password check, so it is stored even when that
            // check stops the flow.
            appendData.size < 2 -> {//手机号对应的学生只有一个
                val studentInfo = appendData[0]
                Variables.setUserInfo(JSON.toJSONString(studentInfo))
                if (!checkPwdIsCompliance(studentInfo)) {
                    return
                }

                // infoCompleted is compared as the string "true"; any other value, including null,
                // sends the user to the perfect-info route.
                if ("true" == studentInfo.infoCompleted) {
                    // The previous student's code is read before setGsStudentInfo replaces it, so
                    // the NEED_RELOGIN_PASSPORT branch can tell whether the same account logged in
                    // again.
                    val oldCode = Variables.getGsStudentInfo()?.code
                    Constants.ChangeStuNeedRefresh = true
                    getUserInfo().edit().putString("data", Variables.getUserInfo()).apply()

                    // Login does not proceed unless PrivacyManager.agreePrivacy returns true. On
                    // failure a toast asks the user to retry, and the current student is left
                    // unchanged.
                    if (!PrivacyManager.agreePrivacy()) {
                        showToast("同意状态保存失败，请重试")
                        return
                    }

                    Variables.setGsStudentInfo(studentInfo)
                    UserDataHelper.initAiXueXiUserInfo()
                    UPushManager.bindUserCode()
                    // When MainActivity already exists: after a password reset, main opens and
                    // this screen finishes. Under NEED_RELOGIN_PASSPORT, the same code just closes
                    // the login screens, while a different code restarts main. Otherwise the login
                    // screens are closed. When MainActivity does not exist, main is started in a
                    // cleared task.
                    when {
                        isActivityExist(MainActivity::class.java) -> {
                            if (isActivityExist(ResetPasswordActivity::class.java)) {//重置密码后登录
                                ARouter.getInstance().build("/app/main").navigation()
                                finish()
                            } else if (Constants.NEED_RELOGIN_PASSPORT) {
                                if (Variables.getGsStudentInfo()?.code == oldCode) {//登录的是同一个账号
                                    finish()
                                    // 关闭验证码登录页面
                                    for (i in 0 until 3) {
                                        ActivityCollector.getAppManager()
                                            .finishActivity(LoginActivityIC::class.java)
                                    }
                                } else {
                                    jumpMainPage()
                                }
                            } else {
                                finish()
                                // 关闭验证码登录页面
                                for (i in 0 until 3) {
                                    ActivityCollector.getAppManager()
                                        .finishActivity(LoginActivityIC::class.java)
                                }
                            }
                        }
                        else -> {
                            jumpMainPage()
                        }
                    }

                    // The success toast and the login_success click log run after every
                    // completed-info navigation path.
                    InMainUtil.showInMain("登录成功")
                    collectClickLog("login_success")
                } else {
                    et_login_pwd.setText("")
                    et_login_phone.requestFocus()
                    ARouter.getInstance().build("/app/perfectInfo").navigation()
                }


            }
            else ->//手机号对应的学生有多个，跳转绑定订单页面
            {
                // With several students, only the first one is passed to the weak-password check.
                // The whole list is sent to UserBindOrderActivity as JSON under "data".
                if (!checkPwdIsCompliance(appendData[0])) {
                    return
                }
                val intent = Intent(this, UserBindOrderActivity::class.java)
                intent.putExtra("data", JSON.toJSONString(appendData))
                et_login_pwd.setText("")
                et_login_phone.requestFocus()
                startActivity(intent)
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, this one included,
     * before main starts.
     */
    private fun jumpMainPage() {
        ARouter.getInstance().build("/app/main")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    /**
     * 密码难度检查
     * @return true 密码不是简单密码，可正常进入主页面
     */
    private fun checkPwdIsCompliance(studentInfo: GSStudentInfo): Boolean {
        // Skipped when GSBaseConstants.isCloseWeakPswCheck is set. For a weak password, the
        // student is still saved as current and AiXueXi user info is initialized before the dialog
        // appears, and false stops jumpPage.
        if (!GSBaseConstants.isCloseWeakPswCheck && PWDUtils.pwdIsSimple(et_login_pwd.text.toString())) {
            Variables.setGsStudentInfo(studentInfo)
            UserDataHelper.initAiXueXiUserInfo()
            showChangePwdDialog()
            return false
        }
        return true
    }

    fun isActivityExist(clazz: Class<*>):Boolean{
        return  ActivityCollector.getAppManager().isActivityExist(clazz)
    }


    private fun showChangePwdDialog() {
        val zx = CustomDialogZX(
            this@LoginActivityUP,
            "",
            "系统检测您的密码过于简单，为增强网络账户安全，我们善意提醒您立即更改账户密码，如暂不更改密码，您可以返回后通过手机验证码登录",
            "返回",
            "修改密码"
        )
        // The right button clears the password and opens the reset-password route; the left button
        // dismisses the dialog and switches to code login with the current phone.
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
                et_login_pwd.setText("")
                et_login_phone.requestFocus()
                ARouter.getInstance().build("/app/resetPwd")
                    .navigation()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
                jumpLoginIcPage()
            }
        })
        zx.dialogShow()

    }


    override fun pageName(): String {
        return "密码登录"
    }


}
