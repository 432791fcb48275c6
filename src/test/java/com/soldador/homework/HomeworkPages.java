package com.soldador.homework;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.soldador.study.StudySession;

import org.robolectric.Shadows;

import java.lang.reflect.Method;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/** What the homework tests share: the signed-in start as the study tab leaves it, and the question page's calls. */
final class HomeworkPages {

    private HomeworkPages() {
    }

    /** A signed-in start; the student handed to the homework SDK as the study tab does before every homework jump. */
    static Activity start(BackendServer backend) throws Exception {
        StudySession.signedInStart(backend);
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        return StudySession.startPage();
    }

    /** The page's JavaScript bridge, called as the question page calls it. */
    static void pageSays(WebView webView, String method, String json) throws Exception {
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("JSBridge");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
        AppHost.idle(600);
    }

    static void pageLoaded(WebView webView) {
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///newZuoye.html");
        AppHost.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The page started next from this one, with its extras ("" when none). */
    static String nextRoute(Activity from) {
        // the start opens the main page too (at its own time): read past it to the page the jump opened
        Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
        while (next != null && next.getComponent().getClassName().endsWith(".main.MainActivity")) {
            Shadows.shadowOf(from).getNextStartedActivity();
            next = Shadows.shadowOf(from).peekNextStartedActivity();
        }
        if (next == null) return "";
        StringBuilder out = new StringBuilder(next.getComponent().getClassName());
        if (next.getExtras() != null) {
            for (String key : next.getExtras().keySet()) out.append(' ').append(key).append('=').append(next.getExtras().get(key));
        }
        return out.toString();
    }
}
