/*
 * Shows a local HTML page in a web view and hands it the logged-in student's details together with
 * the "gsId" extra from the launching intent. onCreate finds the web view first, then getData
 * builds a JSON map from STBaseConstants.userInfo and gives it to the web view, and only after
 * that is the file loaded from the H5 resource directory. The loaded file is named by the last
 * segment of the "url" extra, or is "index.html" when that extra is missing. The back key is
 * passed to the page's gsccback script instead of closing the screen, because shouldBack stays
 * false. getPageParam returns the injected JSON, or "{}" when there is no web view.
 */
package com.soldador.studycenter.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.soldador.studycenter.R;
import com.soldador.studycenter.component.GsWebClientLoading;
import com.soldador.studycenter.data.CourseVerifyWebParams;
import com.soldador.studycenter.data.UserInfoWebParams;
import com.soldador.weex.base.BaseWebActivity;
import com.soldador.weex.component.DefaultJavaScriptInterface;
import com.soldador.weex.component.ExtendJavaScriptModule;
import com.soldador.base.hybrid.AndroidBug5497Workaround;
import com.solvadex.utils.FileUtil;
import com.solvadex.utils.ToastUtil;
import com.brararel.base.STBaseConstants;
import com.brararel.bean.StudentInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CourseCodeVerifyActivity extends BaseWebActivity {

    /**
     * While false, the back key is handed to the page script; nothing in this class sets it to
     * true.
     */
    boolean shouldBack = false;
    /**
     * Set only by getRealFilePath when the url extra is non-null.
     */
    private String mHtmlName;
    private String gsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studycenter_activity_course_code_verify);
        mWebView = findViewById(R.id.webView);
        TAG = getLocalClassName();
        AndroidBug5497Workaround.assistActivity(this);
        // Must run after mWebView is assigned, since getData calls setParam and
        // registerJavaScriptModule on it.
        getData();
        mWebView.setWebViewClient(null);
        mWebView.setWebViewClient(new GsWebClientLoading());
        mWebView.addJavascriptInterface(new DefaultJavaScriptInterface(mWebView));

        String filePath = getRealFilePath(mUrl);
        mWebView.loadUrl(filePath);
    }

    /**
     * 页面参数注入
     */
    private void getData() {
        mUrl = getIntent().getStringExtra("url");
        gsid = getIntent().getStringExtra("gsId");
        Map<String, Object> param = new HashMap<>();
        // finish() does not end this method, so execution continues; the null check below then
        // leaves every field as an empty string.
        if (STBaseConstants.userInfo == null) {
            ToastUtil.showToast("token失效请重新登陆");
            finish();
        }
        String phoneNum = "";
        String truthName = "";
        String studentName = "";
        String uizId = "";
        StudentInfo studentInfo = STBaseConstants.userInfo;
        if (studentInfo != null) {
            phoneNum = studentInfo.getPhone();
            studentName = studentInfo.getStudentName();
            truthName = studentInfo.getTruthName();
            uizId = studentInfo.getId();
        }
        // Null or empty values become "", so the parameter objects are built from strings and
        // never from null.
        phoneNum = TextUtils.isEmpty(phoneNum) ? "" : phoneNum;
        studentName = TextUtils.isEmpty(studentName) ? "" : studentName;
        truthName = TextUtils.isEmpty(truthName) ? "" : truthName;
        uizId = TextUtils.isEmpty(uizId) ? "" : uizId;
        param.put("userInfo", new UserInfoWebParams(phoneNum, studentName, truthName));
        param.put("pageData", new CourseVerifyWebParams(uizId, gsid));
        // The JSON has two keys, "userInfo" with the phone and names and "pageData" with the user
        // id and gsid.
        mWebView.setParam(JSON.toJSONString(param));
        mWebView.registerJavaScriptModule(new ExtendJavaScriptModule());
    }

    @Override
    public String getPageParam() {
        if (mWebView != null)
            return mWebView.getParam();
        return "{}";
    }

    /**
     * html File URL
     */
    private String getRealFilePath(String path) {
        if (path == null) {
            return getBaseFilePath() + File.separator + "index.html";
        }
        // Keeps only the text after the last "/", e.g. "a/b/verify.html" gives "verify.html"; with
        // no "/" lastIndexOf returns -1 and the whole string is kept.
        mHtmlName = path.subSequence(path.lastIndexOf("/") + 1, path.length()).toString();
        return getBaseFilePath() + File.separator + mHtmlName;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * H5资源目录
     */
    private String getBaseFilePath() {
        return FileUtil.getH5ResourceDir();
    }

    @Override
    public String getPageId() {
        return super.getPageId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !shouldBack) {
            // evaluateJavascript exists only from API 19, so older devices run the same call as a
            // javascript: URL; the result callback ignores the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:gsccback()", value -> {
                });
            } else {
                mWebView.loadUrl("javascript:gsccback()");
            }
            // Consuming the event stops the activity from closing; the page decides what back
            // does.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
