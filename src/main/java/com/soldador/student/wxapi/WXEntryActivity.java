/*
 * Handles the result that comes back from WeChat authorization and turns a successful auth code
 * into a logged-in session. onCreate creates the API object and hands it the launching intent,
 * which dispatches to onResp. onResp either leaves the code in Constants for an open
 * PersonalInfoActivity to bind, or sends it to the server through getUserInfo. The server's reply
 * reaches dealData on the HTTP callback thread, and the UI work is posted through handler. That
 * work saves tokens, the student list and the chosen student to Variables and the "userInfo"
 * preferences, then routes to password reset, profile completion, student choice, account binding
 * or the main screen.
 */
package com.soldador.student.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSStudentInfo;
import com.soldador.base.global.Variables;
import com.soldador.base.manager.PrivacyManager;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import soldador.com.jion.application.Constants;
import soldador.com.jion.application.aixuexi.TokenHelper;
import soldador.com.jion.application.umeng.UPushManager;
import soldador.com.jion.base.UserDataHelper;
import soldador.com.jion.studentapp.bean.GSStudentInfoPackage;
import soldador.com.jion.studentapp.bean.GSWXLogin;
import soldador.com.jion.studentapp.login.LoginActivityIC;
import soldador.com.jion.studentapp.login.LoginActivityUP;
import soldador.com.jion.studentapp.login.LoginBindActivity;
import soldador.com.jion.studentapp.login.PerfectInformationActivity;
import soldador.com.jion.studentapp.login.UserBindOrderActivity;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.mine.second.PersonalInfoActivity;
import soldador.com.jion.studentapp.mine.second.ResetPswTipActivity;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class WXEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {

	private IWXAPI mApi;
	protected OkHttpClient okHttpClient;
	protected Handler handler;
	public SharedPreferences userInfo;

	protected void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);
		// The API object must exist before handleIntent, because handleIntent reads the launching
		// intent and calls back onReq or onResp on this instance.
		mApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
		mApi.handleIntent(getIntent(), this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void onReq(BaseReq req) {
	}

	/**
	 * finish() below runs for every response, including errors and cancels. It does not wait for
	 * the request that getUserInfo starts, so the later callbacks still use this instance as their
	 * Context.
	 */
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			HashMap<String, String> map = new HashMap<>();
			map.put("label", "click_wenchat_success");
			Utils.sendBP("登录页面", map);
			// The cast assumes every successful response here is an auth response. The code is the
			// value exchanged with the server.
			String code = ((SendAuth.Resp) resp).code;
			// When the personal info screen is already open, the code is kept in Constants with
			// the bindWX flag instead of being used to log in.
			if ((ActivityCollector.getAppManager().isActivityExist(PersonalInfoActivity.class))) {
				Constants.bindWX = true;
				Constants.wxCode = code;
			} else {
				getUserInfo(code);
			}
		}
		finish();
	}

	/**
	 * Initialises the three fields here, so handler and userInfo only exist on the login path.
	 * dealData relies on both of them.
	 */
	private void getUserInfo(String code) {
		okHttpClient = OkHttp3Instrumentation.init();
		// The handler is bound to the looper of the thread calling getUserInfo, so posted blocks
		// run there rather than on the HTTP callback thread.
		handler = new Handler();
		userInfo = XMLParseInstrumentation.getSharedPreferences(WXEntryActivity.this, "userInfo",
				Context.MODE_PRIVATE);
		// The three query parameters identify the app, the one-time auth code and this client.
		Map<String, String> map = new HashMap<>();
		map.put("AppId", Constants.WX_APP_ID);
		map.put("Code", code);
		map.put("ClientId", Variables.getClientId());
		GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/30/Student/WebChatUserInfo", map, new GSOkHttpUtil.GSCallback() {
			@Override
			public void onFailed() {
				// A failure only shows a retry message. No state is changed.
				handler.post(() -> InMainUtil.showInMain("登录失败，请重试"));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread, and parsing also happens there. Only
				// the UI and state updates are posted.
				String json = response.body().string();
				dealData(json);
			}
		});

	}

	private void dealData(String result) {
		// The try covers parsing and posting only. The posted block runs later, outside it. A null
		// parse result does nothing at all.
		try {
			GSResultData resultData = GSRemoteDataUtil.parse(result, GSWXLogin.class);
			if (resultData != null) {
				handler.post(() -> {
					GSWXLogin data = (GSWXLogin) resultData.getGSData();
					GSStudentInfoPackage loginInfo = data.getLoginInfo();
					Variables.setPTOKEN(loginInfo.getPToken());
					Variables.setPREFRESHTOKEN(loginInfo.getPRefreshToken());
					Constants.PASSPORT_OPEN = loginInfo.isOpenPassport();
					Constants.GS_ID = loginInfo.getGsId();
					// If either token is empty, both are cleared in TokenHelper, so it never
					// receives a half-filled pair.
					if (TextUtils.isEmpty(Variables.getPTOKEN()) || TextUtils.isEmpty(Variables.getPREFRESHTOKEN())) {
						TokenHelper.INSTANCE.changeToken("", "");
					} else {
						TokenHelper.INSTANCE.changeToken(Variables.getPTOKEN(), Variables.getPREFRESHTOKEN());
					}
					Constants.PASSPORT_NET_IS_OPEN = false;
					// commit() writes synchronously. The gs id, both tokens and the passport flag
					// are stored before any navigation happens.
					userInfo.edit()
							.putString(Constants.SP_GS_ID_KEY, loginInfo.getGsId())
							.putString("PTOKEN", Variables.getPTOKEN())
							.putString("PREFRESHTOKEN", Variables.getPREFRESHTOKEN())
							.putBoolean("PASSPORT_OPEN", Constants.PASSPORT_OPEN)
							.commit();
					List<GSStudentInfo> list = loginInfo.getStudents();
					// A null or empty student list goes to LoginBindActivity with the whole login
					// payload. A non-empty list is persisted first and then routed by the checks
					// below.
					if (list != null && list.size() != 0) {
						String s = FastJsonInstrumentation.toJSONString(list);
						Variables.setUserListString(s);
						userInfo.edit().putString("list", Variables.getUserListString()).commit();
						Variables.setUserInfoList(list);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						View view = WXEntryActivity.this.getCurrentFocus();
						if (view != null) {
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
						}

						// The different-password check comes before the student count, so it wins
						// even when there is exactly one student.
						if (loginInfo.getExistDifferentPwd()) {
							startActivity(new Intent(this, ResetPswTipActivity.class));
						} else if (list.size() < 2) {
							GSStudentInfo gsStudentInfo = list.get(0);
							String userString = FastJsonInstrumentation.toJSONString(gsStudentInfo);
							Variables.setUserInfo(userString);
							// infoCompleted is a string compared with "true". Any other value,
							// null included, opens PerfectInformationActivity.
							if ("true".equals(gsStudentInfo.getInfoCompleted())) {
								// oldCode is captured before setGsStudentInfo replaces the current
								// student, so the check below can tell whether the student has
								// changed.
								String oldCode = "";
								if (Variables.getGsStudentInfo() != null) {
									oldCode = Variables.getGsStudentInfo().getCode();
								}
								Constants.ChangeStuNeedRefresh = true;
								userInfo.edit().putString("data", Variables.getUserInfo()).commit();
								// Without privacy consent, the student is not set, push and user
								// info are not initialised, and only an error message is shown.
								// The user string and the "data" preference are already written by
								// then.
								if (PrivacyManager.agreePrivacy()) {
									Variables.setGsStudentInfo(gsStudentInfo);
									UPushManager.bindUserCode();
									UserDataHelper.initAiXueXiUserInfo();
									// With no MainActivity running, it is started with CLEAR_TASK
									// | NEW_TASK, which removes the login screens underneath it.
									if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
										Intent intent = new Intent();
										intent.setClass(this, MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									} else {
										if (Constants.NEED_RELOGIN_PASSPORT) {
											// getGsStudentInfo now returns the student set above.
											// For example, an old code of "A1" and a new "A1" just
											// close the login screens. A new "B2" restarts
											// MainActivity in a fresh task.
											if (Variables.getGsStudentInfo().getCode().equals(oldCode)) {
												ActivityCollector.getAppManager().finishActivity(LoginActivityIC.class);
												ActivityCollector.getAppManager().finishActivity(LoginActivityUP.class);
												finish();
											} else {
												Intent intent = new Intent();
												intent.setClass(this, MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											}
										} else {
											ActivityCollector.getAppManager().finishActivity(LoginActivityIC.class);
											ActivityCollector.getAppManager().finishActivity(LoginActivityUP.class);
											finish();
										}
									}
									// Shown after each of the three navigation outcomes above.
									InMainUtil.showInMain("登录成功");
								} else {
									InMainUtil.showInMain("同意状态保存失败，请重试");
								}
							} else {
								Intent intent = new Intent(this, PerfectInformationActivity.class);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(this, UserBindOrderActivity.class);
							intent.putExtra("data", FastJsonInstrumentation.toJSONString(list));
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(this, LoginBindActivity.class);
						intent.putExtra("data", FastJsonInstrumentation.toJSONString(data));
						startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
