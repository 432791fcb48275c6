/*
 * Stores a logged-in session in the userInfo preferences, then clears the backend's tokens so the
 * server no longer knows that session, and launches through the two dialogs. After the user-info
 * request it checks that the stored student has lost its code. It also checks that the login page
 * was asked for, either as an ARouter log line or as a started activity.
 */
package com.soldador.base.net;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


import backend.BackendServer;
import host.AppHost;

/** What a session the server no longer knows leads to. */
@RunWith(RobolectricTestRunner.class)
public class SessionUpkeepTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    private static void startWithConsent() {
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    @Test
    public void aLoginInvalidAnswerLogsTheStudentOutToTheLoginPage() throws Exception {
        // The tokens are issued by the backend first, so the stored session is one it did accept.
        // Clearing them afterwards is what makes the user-info call fail.
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        prefs().edit().putString("data", student.toJSONString()).putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1]).putLong("TokenTime", System.currentTimeMillis()).commit();
        backend.state.tokens.clear(); // the server has ended the session
        startWithConsent();
        AppHost.awaitCall("api/V3/Student/UserInfo");

        // Logged out means a student object that still exists but whose code is null, so both
        // checks are needed.
        assertTrue("the student is logged out", AppHost.await(() -> Variables.getGsStudentInfo() != null && Variables.getGsStudentInfo().getCode() == null));
        boolean toLogin = false;
        // Any ARouter line naming the route /app/loginIc counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) toLogin |= item.msg.contains("[/app/loginIc]");
        // with the login page in the build the route is found and the page started
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Drains the whole started-activity queue, so a login intent is found even if other
        // activities were started before it.
        for (android.content.Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            toLogin |= i.getComponent() != null && i.getComponent().getClassName().equals("soldador.com.jion.studentapp.login.LoginActivityIC");
        }
        assertTrue("the login page is asked for", toLogin);
    }
}
