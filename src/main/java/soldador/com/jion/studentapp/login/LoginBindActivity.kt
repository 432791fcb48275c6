/*
 * Binds a WeChat login to a phone number. The WeChat profile arrives as a JSON extra. The user
 * types a phone number, which is re-shown in 3-4-4 groups so a full number is 13 characters,
 * requests an SMS code and presses complete. Completion first asks the server whether the phone is
 * registered, may confirm through a dialog, then posts the login. On success, tokens and the
 * student list go into Variables and the "userInfo" preferences, and the next screen depends on
 * the response. canSendCode and countDownTimer are shared by the text listeners, the send-code
 * button, both reset dialogs and onDestroy.
 */
package soldador.com.jion.studentapp.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.soldador.base.dialog.CustomDialogTitleZX
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.LogUtil
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.base.setTextChange
import soldador.com.jion.studentapp.bean.GSStudentInfoPackage
import soldador.com.jion.studentapp.bean.GSWXLogin
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity

import kotlinx.android.synthetic.main.activity_login_bind.*
import kotlinx.coroutines.launch

class LoginBindActivity: BaseActivity() {

  /**
   * Filled by initData from the "data" extra; sendLogin dereferences it with !!, so it must be
   * non-null before completion is pressed.
   */
  var backData: GSWXLogin? = null
  /**
   * Holds the current resend countdown; it is replaced on each successful code send and cancelled
   * by the reset dialogs and onDestroy.
   */
  var countDownTimer: CountDownTimer? = null
  /**
   * False from a successful code send until the countdown finishes or a dialog resets the form; it
   * gates both the send-code highlight and its click.
   */
  var canSendCode = true

  override fun onCreate(savedInstanceState: Bundle?) {
  	ActivityInfo.startTraceActivity(javaClass.name)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login_bind)
    initView()
    initData()
    initListener()
  	ActivityInfo.endTraceActivity(javaClass.name)
  }


  private fun initListener() {
    // The clear icon shows only while the field has focus and text; losing focus always hides it.
    et_login_phone.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
      clear_phone.visibility = if(b)if(et_login_phone.text.isNotEmpty())View.VISIBLE else View.GONE else View.GONE
    }
    et_login_ic.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
      clear_code.visibility = if(b)if(et_login_ic.text.isNotEmpty())View.VISIBLE else View.GONE else View.GONE
    }
    et_login_phone.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                 count: Int) {
        val str = s.toString()
        clear_phone.visibility = if(s.toString().isNotEmpty()) View.VISIBLE else View.GONE
        // 13 is 11 digits plus the two inserted spaces; these checks read the text as delivered to
        // this call, before it is reformatted below.
        tv_login_code.isSelected = str.length == 13 && str.startsWith("1") && canSendCode
        btn_complete.isSelected = str.length == 13 && et_login_ic.text.length >= 6
        // Once the phone field reaches full length, focus moves to the code field so the user can
        // keep typing.
        if(str.length == 13){
          et_login_ic.requestFocus()
        }

        //手机号按3-4-4格式分隔显示
        val replace = str.replace(" ", "")
        // Spaces are stripped first so regrouping gives the same result however often it runs,
        // e.g. "13812345678" becomes "138 12345678" after the first split.
        var newStr1 = replace
        if (replace.length > 3){
          newStr1 = replace.substring(0,3)+" "+replace.substring(3)
        }
        var newStr2 = newStr1
        // The second space goes after index 8 of the already split text, so "138 12345678" (12
        // chars) becomes "138 1234 5678".
        if (newStr1.length > 8){
          newStr2 = newStr1.substring(0,8)+" "+newStr1.substring(8)
        }
        // The watcher is detached around setText so the rewrite does not call onTextChanged again
        // and recurse; the cursor is then put at the end, even if the edit was mid-number.
        et_login_phone.removeTextChangedListener(this)
        et_login_phone.setText(newStr2)
        et_login_phone.setSelection(et_login_phone.text.toString().length)
        et_login_phone.addTextChangedListener(this)
      }
    })
    // Click handlers are attached only after the text and focus listeners are in place.
    onViewClicked()
  }

  private fun initData() {
    val data = intent.getStringExtra("data")
    backData = JSONObject.parseObject(data, GSWXLogin::class.java)
  }



  /**
   * Builds the WeChat bind request from backData plus the space-free phone and the typed code; it
   * is reached only after requestRegistered has answered.
   */
  fun sendLogin() {
    val paramsJson = HashMap<String, Any?>()
    backData!!.run {
      paramsJson["HeadImgUrl"] = headImgUrl
      paramsJson["Phone"] = et_login_phone.text.toString().replace(" ", "")
      paramsJson["NickName"] = nickName
      paramsJson["Sex"] = sex
      paramsJson["UnionId"] = unionId
      paramsJson["VerificationCode"] = et_login_ic.text.toString()
      paramsJson["ClientId"] = Variables.getClientId()
    }
    lifecycleScope.launch {
      @Suppress("UNCHECKED_CAST")
      val result = GSOkHttpUtil.post<GSStudentInfoPackage>("api/30/Student/LoginByWeiXin", paramsJson as Map<String, Any>,
          object : TypeToken<BaseResponse<GSStudentInfoPackage>>() {}.type)
      // On success the package goes to dealLoginHttpData; two error texts close the screen and
      // "already bound to a WeChat account" opens the rebind dialog, while any other error leaves
      // the form as it is.
      execute(result, ::dealLoginHttpData) {
        if (it == ("微信号不能重复绑定")||it==("登录失败，请更换登录方式重新登录")) {
          finish()
        } else if (it == ("已经绑定过微信账号")) {
          haveBindOtherPhone()
        }
      }
    }
  }

  /**
   * First network step of pressing complete; its Boolean answer decides whether the user is asked
   * before binding.
   */
  fun requestRegistered(){
    val paramsReg = HashMap<String, String>()
    paramsReg["phone"] =et_login_phone.text.toString().replace(" ", "")
    lifecycleScope.launch {
      val result = GSOkHttpUtil.get<Boolean>("api/30/Student/HadRegistered",
          paramsReg,
          object : TypeToken<BaseResponse<Boolean>>() {}.type)
      execute(result, ::dealRegisteredHttpData, null)
    }
  }

  internal fun dealRegisteredHttpData(httpData: Boolean) {
    // A registered number needs consent to bind the existing account; an unregistered one goes
    // straight to sendLogin.
    if(httpData){
      val dialogZX = CustomDialogTitleZX(context,
          "当前手机号已注册账号", "确定是否将已注册的账号\n与此微信号绑定？", "换个号码", "继续绑定")

      dialogZX.contentTv.setTextColor(Color.parseColor("#ff616568"))
      dialogZX.setOnBtnClickListener(object : CustomDialogTitleZX.OnBtnClickListener {
        override fun onRightClick() {
          sendLogin()
          dialogZX.dialogDismiss()
        }

        // "Change number" resets the form; the countdown label is restored only if a timer was
        // ever created.
        override fun onLeftClick() {
          canSendCode = true
          et_login_ic.setText("")
          et_login_phone.setText("")
          if (countDownTimer != null) {
            countDownTimer?.cancel()
            tv_login_code.text = "获取验证码"
            tv_login_code.isSelected = false
          }
          dialogZX.dialogDismiss()
        }
      })
      dialogZX.dialogShow()
    }else{
      sendLogin()
    }
  }

  /**
   * Order matters: tokens are stored in Variables before TokenHelper.changeToken reads them back,
   * and preferences are written with commit, which blocks until saved.
   */
  internal fun dealLoginHttpData(httpData: GSStudentInfoPackage) {
    val studentInfoPackage = httpData
    Constants.isRefreshList = true
    Variables.setPTOKEN(studentInfoPackage.pToken)
    Variables.setPREFRESHTOKEN(studentInfoPackage.pRefreshToken)
    Constants.PASSPORT_OPEN = studentInfoPackage.isOpenPassport
    TokenHelper.changeToken(Variables.getPTOKEN(), Variables.getPREFRESHTOKEN())
    Constants.PASSPORT_NET_IS_OPEN  = false
    // Inside run, this is the student list from the response, and return@run below leaves only
    // this block.
    studentInfoPackage.students.run {
      Variables.setUserListString(FastJsonInstrumentation.toJSONString(this))
      val sharedPreferences =
        if (this@LoginBindActivity !is Context) getSharedPreferences("userInfo", Context.MODE_PRIVATE) else XMLParseInstrumentation.getSharedPreferences(this@LoginBindActivity, "userInfo", Context.MODE_PRIVATE)
      sharedPreferences.edit()
        .putString("PTOKEN", Variables.getPTOKEN())
        .putString("PREFRESHTOKEN", Variables.getPREFRESHTOKEN())
        .putBoolean("PASSPORT_OPEN", Constants.PASSPORT_OPEN)
        .putString("list", Variables.getUserListString())
        .commit()
      Variables.setUserInfoList(this)
      AppUtils.hideKeyBoard(this@LoginBindActivity)
      // A differing password takes priority over all other routing; otherwise a single student
      // logs in directly and several go to an ordering screen.
      if(studentInfoPackage.existDifferentPwd){
        ARouter.getInstance().build("/app/resetPwdTips").navigation()
      }else if (this.size < 2) {
        val studentInfo = this[0]
        Variables.setUserInfo(FastJsonInstrumentation.toJSONString(studentInfo))
        if ("true"==(studentInfo.infoCompleted)) {
          // The previous student's code is read before setGsStudentInfo overwrites it, so the
          // relogin branch can tell whether the same student signed in again.
          val studentCode = Variables.getGsStudentInfo()?.code
          Constants.ChangeStuNeedRefresh = true
          val sharedPref =
            if (this@LoginBindActivity !is Context) getSharedPreferences("userInfo", Context.MODE_PRIVATE) else XMLParseInstrumentation.getSharedPreferences(this@LoginBindActivity, "userInfo", Context.MODE_PRIVATE)
          sharedPref.edit().putString("data", Variables.getUserInfo()).commit()

          // If the privacy state cannot be confirmed, a toast appears and the block ends; the
          // tokens and list saved above are kept.
          if (!PrivacyManager.agreePrivacy()) {
            showToast("同意状态保存失败，请重试")
            return@run
          }

          Variables.setGsStudentInfo(studentInfo)
          //初始化三方数据
          UPushManager.bindUserCode()
          UserDataHelper.initAiXueXiUserInfo()
          // Without a main screen the task is cleared and main is started fresh; a live
          // reset-password screen means main is shown and this screen closes.
          if (!ActivityCollector.getAppManager()
              .isActivityExist(MainActivity::class.java)
          ) {
            //如果主页面不存在
            ARouter.getInstance().build("/app/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
          } else if (ActivityCollector.getAppManager()
                  .isActivityExist(ResetPasswordActivity::class.java)
          ) {
            //如果重置密码页面存在
            ARouter.getInstance().build("/app/main")
                .navigation()
            finish()
          } else if (Constants.NEED_RELOGIN_PASSPORT) {
            val curStudentCode = Variables.getGsStudentInfo()!!.code
            // The same student keeps the running app and only the login screens are closed; a
            // different student restarts main with a cleared task.
            if (curStudentCode == studentCode) {
              //相同用户，不重启App
              ActivityCollector.getAppManager()
                  .finishActivity(LoginActivityUP::class.java)
              ActivityCollector.getAppManager()
                  .finishActivity(LoginBindActivity::class.java)
              for (i in 0..2) {
                LogUtil.e("tttttttfinishLoginIC")
                ActivityCollector.getAppManager()
                    .finishActivity(LoginActivityIC::class.java)
              }
              finish()
            } else {
              ARouter.getInstance().build("/app/main")
                  .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                  .navigation()
            }
          } else {
            finish()
          }
          // Shown after every complete-info path that passed the privacy check, including those
          // that only finish this screen.
          InMainUtil.showInMain("登录成功")
        } else {
          // A student whose infoCompleted is not exactly "true" is sent to fill in profile details
          // and is not stored as the current student.
          ARouter.getInstance().build("/app/perfectInfo").navigation()
        }
      } else {
        // Several students: the whole list is passed as JSON in the "data" extra to
        // UserBindOrderActivity.
        val intent = Intent(context, UserBindOrderActivity::class.java)
        intent.putExtra("data", FastJsonInstrumentation.toJSONString(this))
        startActivity(intent)
      }
    }
  }

  /**
   * Shown when the phone is already bound to another WeChat account; "change number" resets the
   * form like the registered-number dialog, and "other login" closes this screen.
   */
  fun haveBindOtherPhone(){
    val dialogZX = CustomDialogZX(context,
        "",
        "当前手机号已绑定过其他微信号，建议您使用其他方式登录或更换手机号绑定","其他方式登录", "换个号码")
    dialogZX.contentTv.setTextColor(Color.parseColor("#ff616568"))
    dialogZX.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
      override fun onRightClick() {
        canSendCode = true
        et_login_ic.setText("")
        et_login_phone.setText("")
        if (countDownTimer != null) {
          countDownTimer?.cancel()
          tv_login_code.text = "获取验证码"
          tv_login_code.isSelected = false
        }
        dialogZX.dialogDismiss()
      }

      override fun onLeftClick() {
        finish()
        dialogZX.dialogDismiss()
      }
    })
    dialogZX.dialogShow()
  }

  /**
   * Requests an SMS code for the space-free phone with type "2"; the countdown starts only when
   * the server reports success.
   */
  fun sendICode() {
    val params = HashMap<String, String>()
    params["phone"] = et_login_phone.text.toString().replace(" ", "")
    params["type"] = "2"
    lifecycleScope.launch {
      val result = GSOkHttpUtil.get<String>("api/V3/SMS/VerificationCode",
          params,
          object : TypeToken<BaseResponse<String>>() {}.type)
      execute(result, ::dealICodeHttpData, null)
    }
  }

  internal fun dealICodeHttpData(httpData: String) {
    tv_login_code.isSelected = false
    // Sending is blocked at once, so repeated taps during the countdown do nothing.
    canSendCode = false
    // Any older timer is cancelled first so two countdowns never write the label.
    countDownTimer?.cancel()
    // 60000 ms in 1000 ms steps: the label counts down from about 60 seconds, e.g. 45000 ms left
    // shows "45秒后重发".
    countDownTimer = object : CountDownTimer(60000L, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        tv_login_code.text = (millisUntilFinished/1000).toString() + "秒后重发"
      }

      override fun onFinish() {
        canSendCode = true
        tv_login_code.text = "获取验证码"
        // When the countdown ends, the button is highlighted again only if the phone field still
        // holds a full 13-character number.
        if (et_login_phone.text.length==13)tv_login_code.isSelected = true
      }
    }.start()
  }



  fun onViewClicked() {
    tv_login_code.setOnClickListener {
      // A send needs an idle countdown, a full-length phone and a pass from ClickUtils'
      // repeat-click guard for this key.
      if(canSendCode && et_login_phone.text.length == 13 && ClickUtils.isNotRepeatClick(2131366060)){
        sendICode()
      }
    }
    btn_complete.setOnClickListener {
      // A selected button already means a 13-character phone and a code of at least 6 characters,
      // so the format checks run only when it is not selected.
      if (!btn_complete.isSelected) {
        if (et_login_phone.text.toString().length < 13) {
          showToast("请输入正确的手机号")
          return@setOnClickListener
        } else if (et_login_ic.text.toString().length<6) {
          showToast("请输入正确的验证码")
          return@setOnClickListener
        }
      }
      // The privacy checkbox is checked on every press, even when the button is selected.
      if (!shopping_pay_cb.isChecked) {
        showToast("请确认已阅读隐私协议")
        shopping_pay_cb.requestFocus()
      } else {
        requestRegistered()
      }
    }
    iv_title_left.setOnClickListener {
      finish()
    }
    ///服务条款
    login_ic_pro.setOnClickListener {
      if(ClickUtils.isNotRepeatClick(2131364053)){
        jumpWeb(Constants.userAgreement)
      }
    }
    ///隐私保护声明
    login_ic_prv.setOnClickListener {
      jumpWeb(Constants.privacyPolicy)
    }
    //儿童
    login_ic_child.setOnClickListener {
      jumpWeb(Constants.childrenPolicy)
    }


    clear_phone.setOnClickListener {
      et_login_phone.setText("")
    }
    clear_code.setOnClickListener {
      et_login_ic.setText("")
    }
    // Typing a code recomputes both button states from the current phone text, as the phone
    // watcher does.
    et_login_ic.setTextChange {
      val str = et_login_phone.text.toString()
      tv_login_code.isSelected = str.length == 13 && str.startsWith("1") && canSendCode
      btn_complete.isSelected = str.length == 13 && et_login_ic.text.length >= 6
      clear_code.visibility = if(et_login_ic.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

  }

  /**
   * Opens the in-app web page with the shared H5 prefix joined to the given path.
   */
  private fun jumpWeb(url: String) {
    ARouter.getInstance().build("/web/GSWeb")
        .withString("url", Constants.H5FileHttpStringNew+url)
        .navigation()
  }

  override fun pageName() = "登录绑定"

  override fun onDestroy() {
    // Cancelling here stops later ticks from updating views of a destroyed screen.
    countDownTimer?.cancel()
    super.onDestroy()
  }
}
