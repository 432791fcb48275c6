package com.soldador.weex.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soldador.weex.WeexConstants;
import com.soldador.base.hybrid.base.JSMethod;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solvadex.InitBaseLib;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.routers.AxxRouter;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.ToastUtil;
import com.brararel.SDKConfig;
import com.brararel.base.BaseActivity;
import com.brararel.base.STBaseConstants;
import com.brararel.util.SchemeDispatcher;
import com.brararel.util.SystemUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Navigator
 * 界面导航,如push、pop等
 */

public class AXXNavigationModule extends AXXBaseModule {

    /**
     * 常量
     */
    public static final String MSG_SUCCESS = "WX_SUCCESS";

    /**
     * 跳转到另外一个页面
     * 该方法的参数类型为JsonObject，即是一个map结构.
     * 其中url指定要跳转的页面地址，必须字段，params携带参数，可选字段。
     *
     * @param message push的地址
     * @param jsCallback 回调
     */
    @JSMethod(uiThread = true)
    public void push(String message, CallBackFunction jsCallback) {
        LogUtil.w("jumpPage-params" + message);

        // An empty message returns at once and jsCallback is never called.
        if (TextUtils.isEmpty(message))
            return;

        try {
            // The message must be a JSON object; a JSONException here is caught and logged at the
            // end of the method.
            JSONObject paramJson = new JSONObject(message);
            StringBuilder fullUrl = new StringBuilder(paramJson.optString("url", ""));
            String weexFileName = paramJson.optString("type", "");
            JSONObject params = paramJson.optJSONObject("params");

            // "url" is required, and this check returns before the callback is stored, so a
            // missing url leaves WeexConstants.jsCallback unchanged.
            if (TextUtils.isEmpty(fullUrl.toString())) {
                return;
            }

            // Stored before the route is chosen, so it is set for every route below, including the
            // ones that open nothing.
            WeexConstants.jsCallback = jsCallback;
            // 跳转到本地的js文件 Weex
            if (!TextUtils.isEmpty(weexFileName)) {

                // Only the exact string "1" selects the landscape page; absent params give "" and
                // so the portrait page. The whole original message is forwarded, and packageTag
                // defaults to "axx".
                String isLandscape =  params != null ? params.optString("landscape") : "";
                String packageTag =  paramJson.optString("packageTag", "axx");

                if (isLandscape.equals("1")) {
                    SystemUtil.gotoLandscapeWebPage(getCurrentActivity(), fullUrl.toString(), message, packageTag);
                } else {
                    SystemUtil.gotoWebPage(getCurrentActivity(), fullUrl.toString(), message, packageTag);
                }
                return;
            }

            // 如果有参数
            Map<String, Object> jsonMap = null;
            if (params != null) {
                // Re-parses the org.json params with fastjson to get a Map. An empty map skips
                // both the rnPage rewrite and the query building.
                jsonMap = JSON.parseObject(params.toString());
                if (jsonMap != null && jsonMap.size() > 0) {


                    if (fullUrl.toString().contains("axx://rnPage")) {
                        JSONObject paramObj = new JSONObject();
                        String url = "";

                        for (String key : jsonMap.keySet()) {
                            if (!key.equals("url")) {
                                paramObj.put(key, jsonMap.get(key));
                            } else {
                                url = String.valueOf(jsonMap.get(key));
                            }
                        }

                        // userId is added only when the caller did not pass one and the global
                        // value is non-null.
                        if (!jsonMap.containsKey("userId")) {
                            // rnPage 的页面需要拿到 userId
                            if (STBaseConstants.userId != null) {
                                paramObj.put("userId", STBaseConstants.userId);
                            }
                        }

                        fullUrl = new StringBuilder(String.format("axx://rnPage?url=%s&param=%s", url, paramObj.toString()));
                        SchemeDispatcher.jumpPage(getCurrentActivity(), fullUrl.toString());
                        return;
                    }

                    fullUrl.append(fullUrl.indexOf("?") >= 0 ? "&" : "?");
                    int index = 0;
                    for (String key : jsonMap.keySet()) {
                        // index counts only the pairs actually appended, so "&" goes before the
                        // second and later pairs. Keys that are empty or have null values are
                        // skipped without leaving a stray "&".
                        if (index > 0 && !TextUtils.isEmpty(key) && jsonMap.get(key) != null) {
                            fullUrl.append("&");
                        }

                        Object obj = jsonMap.get(key);
                        if (!TextUtils.isEmpty(key) && obj != null) {
                            fullUrl.append(key);
                            fullUrl.append("=");
                            fullUrl.append(jsonMap.get(key));
                            index++;
                        }

                    }
                }
            }
            LogUtil.w("url:" + fullUrl);

            // 外链通过 httpWebView 打开
            if (fullUrl.toString().contains("axx://httpWebView")) {
                // This route reads its target from params' own "url" rather than from fullUrl, and
                // the title defaults to "". Without params it opens nothing.
                if (jsonMap != null) {
                    String httpTitle = jsonMap.containsKey("title") ? jsonMap.get("title").toString() : "";
                    SchemeDispatcher.gotoHttpWebPage(getCurrentActivity(), jsonMap.get("url").toString(), httpTitle, SystemUtil.generateJsonStr(null, jsonMap.get("url").toString(), "5"));
                }
            } else {
                // 跳转到对应的url界面
                SchemeDispatcher.jumpPage(getCurrentActivity(), fullUrl.toString());
            }

        } catch (Exception e) {
            LOGGER.log(e);
        }
    }

    /**
     * 关闭当前界面
     *
     * @param message 未使用
     * @param jsCallback 回调
     */
    @JSMethod(uiThread = true)
    public void pop(String message, CallBackFunction jsCallback) {
        // The callback fires before finish; with no current activity, neither happens and JS gets
        // no reply.
        if (getCurrentActivity() != null) {
            if (jsCallback != null) {
                jsCallback.onCallBack(MSG_SUCCESS);
            }
            getCurrentActivity().finish();
        }
    }

    /**
     * 跳转到弹窗页面
     *
     */
    @JSMethod(uiThread = true)
    public void showDialog(String dialogParam, CallBackFunction jsCallback) {
        // "{}" counts as empty, so a dialog needs at least one parameter.
        if (TextUtils.isEmpty(dialogParam) || TextUtils.equals("{}", dialogParam))
            return;

        try {
            JSONObject jsonObject = new JSONObject(dialogParam);
            // The popup address is the configured H5 server URL followed by this suffix. The
            // parsed parameters travel with the suffix.
            String popupUrl = STBaseConstants.suffixPopup;
            WeexConstants.jsCallback = jsCallback;
            SchemeDispatcher.openH5Dialog(getCurrentActivity(), InitBaseLib.getInstance().getConfigManager().getH5ServerUrl() +
                    popupUrl, SystemUtil.generateDefautJsonStr(jsonObject, popupUrl));
        } catch (Exception e) {
            LOGGER.log(e);
        }

    }

    /**
     * 关闭界面，未指定页面时关闭当前界面
     *
     * @param pageUrl 要关闭的具体页面
     */
    @JSMethod(uiThread = true)
    public void gsWebViewClose(String pageUrl, CallBackFunction jsCallback) {
        // 页面栈为空时直接返回
        if (ActivityCollector.mActivityStack == null) {
            return;
        }

        // With no page given, the current activity closes. This path replies "SUCCESS", not
        // MSG_SUCCESS as pop does, and only after finish.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.equals(pageUrl, "{}")) {
            if (getCurrentActivity() != null) {
                getCurrentActivity().finish();
                if (jsCallback != null) {
                    jsCallback.onCallBack("SUCCESS");
                }
            }
            return;
        }
        BaseActivity activity = null;
        // Takes the first entry in stack order whose page name contains pageUrl + ".web.js". For
        // example, "index_signin" matches ".../index_signin.web.js". Each entry is cast to
        // BaseActivity.
        for (int i = 0; i < ActivityCollector.mActivityStack.size(); i++) {
            BaseActivity baseActivity = (BaseActivity) ActivityCollector.mActivityStack.get(i);
            if (baseActivity == null || baseActivity.getPageName() == null) {
                continue;
            }
            if (baseActivity.getPageName().contains(pageUrl+".web.js")) {
                activity = baseActivity;
                break;
            }
        }
        // If no page matches, nothing closes and the callback is never called.
        if (activity != null) {
            activity.finish();
            if (jsCallback != null) {
                jsCallback.onCallBack("SUCCESS");
            }
        }

    }

    /**
     * 返回主页面
     */
    @JSMethod
    public void backToMainPage () {
        ActivityCollector.getInstance().backToMainPage();
    }

    /**
     * 关闭指定的界面
     * @param pageUrl 界面文件名
     */
    @JSMethod
    public void closeSomeWebPage(String pageUrl){
        // 页面栈为空时直接返回
        if (ActivityCollector.mActivityStack == null) {
            return;
        }
        BaseActivity currentActivity = null;
        // Unlike gsWebViewClose, pageUrl must be the whole file name including ".web.js", and it
        // is compared exactly.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        for (int i = 0; i < ActivityCollector.mActivityStack.size(); i++) {
            BaseActivity activity = (BaseActivity) ActivityCollector.mActivityStack.get(i);
            if (activity==null || activity.getPageName()==null) {
                continue;
            }

            // 拿到 index_signin.web.js type string
            String pageName = activity.getPageName();
            // Keeps the text after the last "/". For example, "pages/index_signin.web.js" gives
            // "index_signin.web.js". With no "/", lastIndexOf returns -1, so the whole name is
            // used.
            int lastIndex = pageName.lastIndexOf("/") + 1;
            String type = pageName.substring(lastIndex);
            if (type.equals(pageUrl)) {
                currentActivity = activity;
                break;
            }

        }
        // Only the first match is closed, and no callback is reported to JS.
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /**
     * 退出登录
     *
     */
    @JSMethod(uiThread = true)
    public void exitLogin() {
        // Logout and routing to the login screen happen only with a current activity; otherwise a
        // toast shows a system error.
        if (getCurrentActivity() != null) {
            SDKConfig.INSTANCE.exitLogin();
            AxxRouter.navigation("/login/LoginActivity");
        } else {
            ToastUtil.showToast("系统错误");
        }
    }

    @Override
    public String getModuleName() {
        // The name JS code uses to reach this module's methods.
        return "gsnavigator";
    }
}
