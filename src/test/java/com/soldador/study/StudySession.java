package com.soldador.study;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;
import host.AppHost;

/**
 * The start the study tests share: student S10001 signed in (as the login page leaves the
 * preferences), the app launched from its splash with both consents agreed, then the page a study
 * route opens.
 */
public final class StudySession {

    private StudySession() {
    }

    private static Activity startPage;

    /** The page the app started from (an activity context for the page-opening helpers the app's own pages call). */
    public static Activity startPage() {
        return startPage;
    }

    public static void signedInStart(BackendServer backend) throws Exception {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
        startPage = AppHost.launch().get();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle(1500);
    }

    /** The page the app started last (through a route or an intent), built and shown. */
    public static Activity startedPage() {
        return startedPage(null);
    }

    /**
     * The page of this class the app started last, built and shown: the splash goes on to start the
     * main page on its own timer, so a test that opened a page names it.
     */
    public static Activity startedPage(Class<? extends Activity> pageClass) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent last = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (pageClass == null || pageClass.getName().equals(i.getComponent().getClassName())) last = i;
        }
        if (last == null) throw new AssertionError("no page was started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(last.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(cls, last).setup().get();
            AppHost.idle();
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
