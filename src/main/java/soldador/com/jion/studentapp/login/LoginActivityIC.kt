/*
 * Runs the screen for logging in with a phone number and an SMS code. The phone field reformats
 * itself into 3-4-4 digit groups, and the selected state of the code button and the login button
 * stands in for whether each may be used. Requesting a code sends a GET and parses the JSON reply
 * in dealSendCode; on success a 60-second CountDownTimer locks resending through canSendCode.
 * Login posts from lifecycleScope, and dealLoginHttpData stores tokens and the student list in
 * Variables, Constants and the "userInfo" preferences before choosing where to go next. onCreate
 * registers with EventBus and onDestroy unregisters and cancels the timer, so these two must stay
 * paired.
 */
package soldador.com.jion.studentapp.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.gson.reflect.TypeToken
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.MVCBaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.ClickUtils
import com.solvadex.utils.StatusBarUtil
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.BaseFlutterActivity
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.bean.FlutterMessageEvent
import soldador.com.jion.studentapp.bean.GSStudentInfoPackage
import soldador.com.jion.studentapp.bean.SendCodeEntity
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity
import soldador.com.jion.util.GSWeChatUtil

import kotlinx.android.synthetic.main.activity_loginlc2.*
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivityIC : MVCBaseActivity(), View.OnClickListener {
	/**
	 * False while the resend countdown runs; both text watchers read it to decide whether the code
	 * button is selected, and the timer's onFinish sets it back to true.
	 */
	private var canSendCode = true
	/**
	 * Held so a running countdown can be cancelled before a new one starts and again in onDestroy.
	 */
	private var codeTimer: CountDownTimer? = null
	/**
	 * Value of the "name" intent extra; it is sent as "refer" with every BI page and click event
	 * here.
	 */
	private var name: String = ""
	override fun onCreate(savedInstanceState: Bundle?) {
		ActivityInfo.startTraceActivity(this.javaClass.name)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_loginlc2)
		EventBus.getDefault().register(this)
		setStatusBarColor()
		initView()
		getPageData()
		collectPage()
		ActivityInfo.endTraceActivity(this.javaClass.name)
	}

	private fun setStatusBarColor() {
		StatusBarUtil.setColor(this, getCompatColor(com.soldador.web.R.color.white), 0)
		StatusBarUtil.setLightMode(this)
	}

	private fun getPageData() {
		// A missing extra becomes an empty string, and in that case Constants.loginRefer keeps its
		// previous value.
		name = intent.getStringExtra("name") ?: ""
		if (!TextUtils.isEmpty(name)) {
			Constants.loginRefer = name
		}
	}

	private fun collectPage() {
		val map = HashMap<String, String>()
		map["refer"] = name
		BIServiceImpl.getInstance().collectPage("login_page", 39, map)
	}


	fun initView() {
		iv_title_left.background = getCompatDrawable(R.drawable.filter_close)
		iv_title_left.visibility = View.VISIBLE
		tv_title_right.visibility = View.VISIBLE
		tv_title_right.text = "密码登录"
		// Both buttons start unselected; onClick treats isSelected as the enabled flag rather than
		// using isEnabled.
		tv_login_code.isSelected = false
		btn_login_login.isSelected = false
		bindEditTextChangeListener()
		bindViewClick()
	}

	private fun bindEditTextChangeListener() {
		// A clear button shows only while its field has focus and text; the code field's text
		// watcher below also shows clear_code whenever there is text, without checking focus.
		et_login_phone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
			clear_phone.visibility = if (hasFocus && et_login_phone.text.isNotEmpty()) View.VISIBLE else View.GONE
		}
		et_login_ic.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
			clear_code.visibility = if (hasFocus && et_login_ic.text.isNotEmpty()) View.VISIBLE else View.GONE
		}
		et_login_ic.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val phone = et_login_phone.text.toString()
				// Length 13 means the formatted phone, that is 11 digits plus two spaces, so the
				// code field's watcher has to use the formatted length too.
				tv_login_code.isSelected = (phone.length == 13) && (phone.startsWith("1")) && (canSendCode)
				// Login needs a full phone number and a code of at least 6 characters.
				btn_login_login.isSelected = phone.length == 13 && et_login_ic.text.length >= 6
				clear_code.visibility = if (et_login_ic.text.isNotEmpty()) View.VISIBLE else View.GONE
			}

			override fun afterTextChanged(s: Editable?) {
			}

		})
		et_login_phone.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val phone = s.toString()
				val length = s.toString().length
				clear_phone.visibility = if (length > 0) View.VISIBLE else View.GONE
				// This checks the raw text before reformatting, so focus moves on only when the
				// text already has the 13-character formatted shape.
				if (phone.length == 13) {
					et_login_ic.requestFocus()
				}
				// 手机号按 3-4-4 位用空格分隔
				var newString = phone.replace(" ", "")
				// Example: "13812345678" stays 11 characters after removing spaces, becomes "138
				// 12345678" (12), then passes the >8 test and becomes "138 1234 5678" (13); "1381"
				// only becomes "138 1", and "1381234" becomes "138 1234" with no trailing space.
				if (newString.length > 3) {
					val head = newString.substring(0, 3)
					val tail = newString.substring(3)
					newString = "$head $tail"
				}
				if (newString.length > 8) {
					val head = newString.substring(0, 8)
					val tail = newString.substring(8)
					newString = "$head $tail"
				}
				tv_login_code.isSelected = (newString.length == 13) && (newString.startsWith("1")) && (canSendCode)
				btn_login_login.isSelected = newString.length == 13 && et_login_ic.text.length >= 6
				// The watcher is detached around setText so that setting the formatted text does
				// not call onTextChanged again recursively; the cursor is then forced to the end,
				// even after an edit in the middle.
				et_login_phone.removeTextChangedListener(this)
				et_login_phone.setText(newString)
				et_login_phone.setSelection(et_login_phone.text.toString().length)
				et_login_phone.addTextChangedListener(this)
			}

			override fun afterTextChanged(s: Editable?) {
			}

		})
	}

	private fun bindViewClick() {
		login_ic_pro.setOnClickListener(this)
		tv_login_code.setOnClickListener(this)
		btn_login_login.setOnClickListener(this)
		login_ic_prv.setOnClickListener(this)
		login_ic_child.setOnClickListener(this)
		clear_phone.setOnClickListener(this)
		clear_code.setOnClickListener(this)
		iv_title_left.setOnClickListener(this)
		tv_see_pwd.setOnClickListener(this)
		tv_title_right.setOnClickListener(this)
		wechat_login.setOnClickListener(this)
	}

    /**
     * The hardware back key goes through the same close logic as the title's left icon and is
     * always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			onTitleLeftClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		val stringExtra = intent.getStringExtra("data")
		// The phone watcher reformats whatever number arrives in the "data" extra.
		et_login_phone.setText((stringExtra))
	}

//	私有方法
	private fun jumpWeb(path: String) {
		ARouter.getInstance()
				.build("/web/GSWeb")
				.withString("url", Constants.H5FileHttpStringNew + path)
				.navigation()
	}

	private fun onTitleRightClick() {
		val intent = Intent(this, LoginActivityUP::class.java)
		// The password-login screen gets the phone number with its formatting spaces removed.
		intent.putExtra("data", et_login_phone.text.toString().replace(" ", ""))
		startActivity(intent)
	}

	private fun onWeChatClick() {
		if (ClickUtils.isNotRepeatClick(R.id.wechat_login)) {
			GSWeChatUtil.wxLogin(this)
		}
	}

	/**
	 * Three exits: if MainActivity and ResetPasswordActivity are both alive, it restarts the main
	 * page on a cleared task; if only MainActivity is alive, it finishes this screen and
	 * LoginActivityUP; otherwise it opens /app/main only when privacy and teenager consent are
	 * given, then finishes.
	 */
	private fun onTitleLeftClick() {
		collectClick()
		AppUtils.hideKeyBoard(this)
		if (checkActivityExits(MainActivity::class.java)) {
			if (checkActivityExits(ResetPasswordActivity::class.java)) {
				jumpMainPage()
				finish()
			} else {
				finish()
				ActivityCollector.getAppManager().finishActivity(LoginActivityUP::class.java)
			}
		} else {
            if (PrivacyManager.isAgreePrivacyAndTeenager()) {
                ARouter.getInstance().build("/app/main").navigation()
            }
			finish()
		}
	}

	private fun collectClick() {
        val map = HashMap<String, Any?>()
        map["refer"] = name
		BIServiceImpl.getInstance().collectClick("login_page", 42, map)
	}

	/**
	 * MethodInfo enter and end calls bracket each click, so every early return below calls
	 * onClickEventEnd first to keep them paired.
	 */
	override fun onClick(v: View?) {
		MethodInfo.onClickEventEnter(v, this)
		when (v?.id) {
			R.id.login_ic_pro -> {
				if (ClickUtils.isNotRepeatClick(R.id.login_ic_pro)) {
					jumpWeb(Constants.userAgreement)
				}
        	}
			R.id.login_ic_prv -> {
				if (ClickUtils.isNotRepeatClick(R.id.login_ic_prv)) {
					jumpWeb(Constants.privacyPolicy)
				}
        	}
			R.id.login_ic_child -> {
				if (ClickUtils.isNotRepeatClick(R.id.login_ic_child)) {
					jumpWeb(Constants.childrenPolicy)
				}
        	}
			R.id.tv_login_code -> {
				if (!tv_login_code.isSelected) {
					showToast("请输入正确的手机号")
					MethodInfo.onClickEventEnd()
					return
				}
				// The selected state already needs a leading "1", so this repeats that check on
				// the formatted text.
				if (!et_login_phone.text.toString().startsWith("1")) {
					showToast("请输入正确的手机号")
					MethodInfo.onClickEventEnd()
					return
				}
				sendICode()
			}
			R.id.btn_login_login -> {
				AppUtils.hideKeyBoard(this)
				val map = HashMap<String, Any?>()
				map["refer"] = name
	            BIServiceImpl.getInstance().collectClick("login_page", 40, map)
				// When the button is unselected, the toast names whichever field is too short,
				// checking the phone first.
				if (!btn_login_login.isSelected) {
					if (et_login_phone.text.toString().length < 13) {
						showToast("请输入正确的手机号")
						MethodInfo.onClickEventEnd()
						return
					} else if (et_login_ic.text.toString().length < 6) {
						showToast("请输入正确的验证码")
						MethodInfo.onClickEventEnd()
						return
					}
				}
				if (ClickUtils.isNotRepeatClick(R.id.btn_login_login)) {
					// The agreement checkbox is checked only after the repeat-click guard passes,
					// and the lengths are checked once more just before sending.
					if (!shopping_pay_cb.isChecked) {
						showToast("请先阅读并同意《示例用户协议》及《隐私权政策》《儿童用户隐私权政策》")
						shopping_pay_cb.requestFocus()
						MethodInfo.onClickEventEnd()
						return
					}
					if (et_login_phone.text.toString().length == 13 && et_login_ic.text.length >= 6) {
						sendLogin()
					}
				}
			}
			R.id.wechat_login -> {
				onWeChatClick()
        	}
			R.id.tv_see_pwd, R.id.tv_title_right -> {
				onTitleRightClick()
			}
			R.id.clear_phone -> {
				et_login_phone.setText("")
			}
			R.id.clear_code -> {
				et_login_ic.setText("")
			}
			R.id.iv_title_left -> onTitleLeftClick()
		}
		MethodInfo.onClickEventEnd()
	}
	/**
	 * Any FlutterMessageEvent on the default bus requests the code again with verified set to
	 * "true"; the event's contents are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: FlutterMessageEvent) {
		sendICode("true")
	}
/**
 * 验证码接口
 */
	private fun sendICode(verified: String = "false") {
		if (ClickUtils.isNotRepeatClick(R.id.tv_login_code)) {
			BIServiceImpl.getInstance().collectClick("login_page", 169)
			val map: MutableMap<String, String> = HashMap()
			// The phone is sent without spaces and with type "0"; verified is "false" when the
			// user taps the button.
			map["phone"] = et_login_phone.text.toString().replace(" ", "")
			map["type"] = "0"
			map["verified"] = verified
			showProgressDialog()
			GSOkHttpUtil.requestGET(appendServerUrl("api/V3/SMS/VerificationCode"), map, object : GSOkHttpUtil.GSCallback {
				override fun onFailed() {
					// The network callback is not assumed to run on the main thread, so dialog and
					// toast work is posted through runOnUiThread.
					runOnUiThread {
						dismissProgressDialog()
						showToast("网络异常，请检查网络您的网络是否可用！")
					}
				}

				override fun onResponse(call: Call, response: Response) {
					if (null != response) {
						// dealSendCode gets the body only when there is one; with no body the
						// progress dialog stays open.
						response.body?.string()?.let { dealSendCode(it) }
					}
				}
			})
		}
	}

	/**
	 * 验证码返回
	 */
	fun dealSendCode(httpData: String) {
		// A body that fails to parse is logged, the dialog is dismissed and a toast is shown.
		try {
			GSLog.d(getTAG(), "dealSendCode()--->$httpData")
			val entity = JSONObject.parseObject(httpData,
					object : TypeReference<SendCodeEntity<String?>>() {}
			)
			// Parsing happens off the UI thread; only the dialog and view updates are moved to it.
			runOnUiThread {
				dismissProgressDialog()
				// resultType 0 starts the countdown and can show the server message under the
				// fields, 10 opens the perfect-info route, 7 shows a fixed toast, and any other
				// value opens the Flutter captcha page for code 10030002 or else toasts the server
				// message.
				if (entity.resultType == 0) {//success
					dealICodeHttpData()
					entity.message?.let {
						if (!TextUtils.isEmpty(it)) {
							tv_error_tips.visibility = View.VISIBLE
							tv_error_tips.text = it
						}
					}
				} else if (entity.resultType == 10) {
					ARouter.getInstance().build("/app/perfectInfo").navigation()
				} else if (entity.resultType == 7) {
					showToast("账户存在异常，请联系示例客服进行处理")
				} else {
					if (entity.code == 10030002) {
						BaseFlutterActivity.jump(this, "/gsCaptchaPage")
					} else {
						showToast(entity.message)
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			runOnUiThread {
				dismissProgressDialog()
				showToast("网络异常，请检查网络您的网络是否可用！")
			}
		}
	}

	/**
	 * 发送验证码成功, 60秒倒计时
	 */
	private fun dealICodeHttpData() {
		// The old timer is cancelled first so that two timers never write the countdown text at
		// once.
		codeTimer?.cancel()
		codeTimer = countDownTimer().apply { start() }
		tv_login_code.isSelected = false
		canSendCode = false
		showToast("发送成功")
	}

	/**
	 * Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds left through
	 * integer division, so 42500 ms remaining shows 42.
	 */
	private fun countDownTimer(): CountDownTimer = object : CountDownTimer(60000, 1000) {
		override fun onTick(l: Long) {
			if (tv_login_code != null) {
				tv_login_code.text = (l / 1000).toString() + "秒后重发"
			}
		}

		override fun onFinish() {
			canSendCode = true
			tv_login_code.text = "获取验证码"
			// The code button is selected again only when the phone already has the full
			// 13-character formatted length.
			if (et_login_phone.text!!.length == 13) {
				tv_login_code.isSelected = true
			}
		}
	}

	/**
	 * 登录
	 */
	fun sendLogin() {
		val parma: MutableMap<String, Any> = HashMap()
		// The same cleaned phone as the code request, plus the code, client id, a fixed channel id
		// and the device id.
		parma["Phone"] = et_login_phone.text.toString().replace(" ", "")
		parma["VerificationCode"] = et_login_ic.text.toString()
		parma["ClientId"] = Variables.getClientId()
		parma["EnterChannelId"] = "20046"
		parma["Device"] = AppUtils.getDeviceID(this)
		showProgressDialog()
		// The coroutine belongs to the activity's lifecycleScope and is cancelled with it; a
		// Success with null data only closes the dialog.
		lifecycleScope.launch {
			val type = object : TypeToken<BaseResponse<GSStudentInfoPackage?>?>() {}.type
			when (val result = GSOkHttpUtil.post<GSStudentInfoPackage>("api/30/Student/LoginByVerificationCode", parma, type)) {
				is HttpResult.Success -> {
					dismissProgressDialog()
					result.data?.let { dealLoginHttpData(it) }
				}
				is HttpResult.Error -> {
					dismissProgressDialog()
					showToast(result.errorEntity.message)
				}
			}
		}
	}

	/**
	 * 处理登录返回数据: 多个学生进入选择页, 信息未完善进入完善页面, 否则登录成功
	 */
	internal fun dealLoginHttpData(httpData: GSStudentInfoPackage?) {
		GSLog.d(getTAG(), "--->>>" + httpData.toString())
		// Everything is stored before routing, so the student list, tokens and passport flag are
		// saved even if the user is later sent to select, reset or complete their data.
		val appendData = httpData!!.students
		Constants.isRefreshList = true
		Constants.PASSPORT_OPEN = httpData.isOpenPassport
		Constants.GS_ID = httpData.gsId
		Variables.setUserListString(FastJsonInstrumentation.toJSONString(appendData))
		// The list is cast to ArrayList before being passed on, so it must really be one.
		Variables.setUserInfoList(appendData as ArrayList<GSStudentInfo>)
		Constants.PASSPORT_NET_IS_OPEN = false
		Variables.setPTOKEN(httpData.pToken)
		Variables.setPREFRESHTOKEN(httpData.pRefreshToken)
		TokenHelper.changeToken(Variables.getPTOKEN(), Variables.getPREFRESHTOKEN())
		// Both branches open the private "userInfo" preferences; apply() writes them
		// asynchronously.
		if (this is Context) {
			XMLParseInstrumentation.getSharedPreferences(this, "userInfo",
					MODE_PRIVATE)
		} else {
			getSharedPreferences("userInfo", MODE_PRIVATE)
		}.edit()
				.putString("PTOKEN", httpData.pToken)
				.putString(Constants.SP_GS_ID_KEY, httpData.gsId)
				.putString("PREFRESHTOKEN", Variables.getPREFRESHTOKEN())
				.putBoolean("PASSPORT_OPEN", Constants.PASSPORT_OPEN)
				.putString("list", Variables.getUserListString())
				.apply()
		AppUtils.hideKeyBoard(this)
		when {
			// A different-password flag takes priority over the student count, and the code field
			// is cleared on each path that leaves this screen open.
			httpData.existDifferentPwd -> {
				ARouter.getInstance().build("/app/resetPwdTips").navigation()
				et_login_ic.setText("")
			}
			appendData.size > 1 -> {
				et_login_ic.setText("")
				jumpUserSelectPage(appendData)
			}
			else -> {
				// This branch reads index 0, so it expects the response to have at least one
				// student.
				val studentInfo = appendData[0]
				Variables.setUserInfo(FastJsonInstrumentation.toJSONString(studentInfo))
				if ("true" == studentInfo!!.infoCompleted) {
					// The previous student's code is read before setGsStudentInfo replaces it, so
					// the relogin branch below can tell whether the same student logged in again.
					val code = Variables.getGsStudentInfo()?.code
					Constants.ChangeStuNeedRefresh = true
					if (this is Context) {
						XMLParseInstrumentation.getSharedPreferences(this, "userInfo",
								MODE_PRIVATE)
					} else {
						getSharedPreferences("userInfo", MODE_PRIVATE)
					}.edit()
							.putString("data", Variables.getUserInfo())
							.apply()
					when {
						// Without privacy consent the data is still saved, but the screen stays
						// open with a retry toast.
						PrivacyManager.agreePrivacy() -> {
							Variables.setGsStudentInfo(studentInfo)
							UserDataHelper.initAiXueXiUserInfo()
							UPushManager.bindUserCode()
							when {
								// Routing depends on which activities are alive: reset-password in
								// the stack means a normal open of /app/main, a relogin flag means
								// finish or restart the main page depending on the student, and
								// otherwise the screen just finishes.
								checkActivityExits(MainActivity::class.java) -> {
									when {
										checkActivityExits(ResetPasswordActivity::class.java) -> {
											ARouter.getInstance().build("/app/main").navigation()
											finish()
										}
										Constants.NEED_RELOGIN_PASSPORT -> {
											// 登录的学生与之前相同时直接关闭, 否则重新进入首页
											if (Variables.getGsStudentInfo()?.code == code) {
												finish()
											} else {
												jumpMainPage()
											}
										}
										else -> {
											finish()
										}
									}
								}
								else -> {
									jumpMainPage()
								}
							}
                            showToast("登录成功")
                            collectClickLog("login_success")
							return
						}
						else -> showToast("同意状态保存失败，请重试")
					}
					return
				}
				// Reached only when infoCompleted is not exactly the string "true".
				et_login_ic.setText("")
				jumpPerfectPage()
            }
		}
	}

	/**
	 * NEW_TASK together with CLEAR_TASK removes every activity in the task before the main page
	 * opens.
	 */
	private fun jumpMainPage() {
		ARouter.getInstance()
				.build("/app/main")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.navigation()
	}

	private fun checkActivityExits(clazz: Class<*>) = ActivityCollector.getAppManager().isActivityExist(clazz)

	private fun jumpPerfectPage() {
        ARouter.getInstance().build("/app/perfectInfo").navigation()
	}

	private fun jumpUserSelectPage(appendData: List<GSStudentInfo?>) {
		val intent = Intent(this, UserBindOrderActivity::class.java)
		// The selection screen gets the whole student list as a JSON string in the "data" extra.
		intent.putExtra("data", FastJsonInstrumentation.toJSONString(appendData))
		startActivity(intent)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancelling here stops onTick and onFinish from touching views after destruction, and
		// unregistering balances the register call in onCreate.
		codeTimer?.cancel()
		codeTimer = null
		EventBus.getDefault().unregister(this)
	}

	override fun pageName() = "验证码登录"
}
