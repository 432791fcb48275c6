package com.soldador.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.homework.activity.parsing.HomeWorkParsingActivity;
import com.soldador.homework.activity.result.HomeWorkResultActivity;
import com.soldador.student.R;
import com.soldador.study.StudySession;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/**
 * What the homework tests share: the signed-in start as the study tab leaves it, the way from course details'
 * task row to the result and the analysis, and the question page's calls.
 */
final class HomeworkPages {

    private HomeworkPages() {
    }

    /** A signed-in start; the student handed to the homework SDK as the study tab does before every homework jump. */
    static Activity start(BackendServer backend) throws Exception {
        StudySession.signedInStart(backend);
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        return StudySession.startPage();
    }

    /** From the app's start: the handed-in homework's task row in course details opens its result. */
    static Activity resultFromTaskRow() throws Exception {
        Activity details = CourseDetailsTest.firstLessonTasks();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseDetailsTest.tapTask(details, "课后巩固");
        Activity page = AppHost.startedPage(HomeWorkResultActivity.class);
        AppHost.awaitCall("homework/getHomeworkResultPK");
        AppHost.awaitCall("homework/getHomeworkLesson");
        return page;
    }

    /** The analysis the result opens by this view (its 去订正 button or a question's cell), its questions answered. */
    static Activity analysisBy(View tapped) throws Exception {
        BackendServer backend = AppHost.backend();
        int before = backend.callsTo("homework/getAnalysisAll").size();
        tapped.performClick();
        Activity page = AppHost.startedPage(HomeWorkParsingActivity.class);
        AppHost.await(() -> backend.callsTo("homework/getAnalysisAll").size() > before);
        AppHost.idle();
        return page;
    }

    /** The result's cell of the question shown with this number. */
    static View questionCell(Activity result, String number) {
        RecyclerView grid = result.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView num = grid.getChildAt(i).findViewById(R.id.tvNum);
            if (num != null && num.getText().toString().equals(number)) return grid.getChildAt(i);
        }
        throw new AssertionError("no question cell " + number + " in " + AppHost.texts(grid));
    }

    /** The page's JavaScript bridge, called as the question page calls it. */
    static void pageSays(WebView webView, String method, String... json) throws Exception {
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("JSBridge");
        Method m = bridge.getClass().getMethod(method, json.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) json);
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
