package com.soldador.teacheronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brararel.util.SchemeDispatcher;
import com.soldador.student.R;
import com.soldador.study.StudySession;
import com.soldador.teacheronline.activity.PPTPreExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/** A finished PPT preview is reported for the student and rewarded once; loading it again earns nothing more. */
@RunWith(RobolectricTestRunner.class)
public class PptPreviewTest {

    /**
     * Depth-first search of the view tree in child order; returns the first WebView met, or null
     * when the tree holds none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void aFinishedPptPreviewIsRewardedOnce() throws Exception {
        BackendServer backend = AppHost.backend();
        StudySession.signedInStart(backend);
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        Activity home = StudySession.startPage();

        // The query gives the backend's page as webUrl plus class, lesson and gold=5; that gold
        // value is what the reward dialog later shows as "+5".
        SchemeDispatcher.jumpPage(home, "axx://showPPT?webUrl=" + backend.baseUrl() + "ppt/L2001.html&classId=C1001&lessonId=L2001&gold=5");
        // The page's class name is the assertion message, so a wrong page shows which page opened
        // instead.
        Activity page = AppHost.current(home);
        assertTrue(page.getClass().getName(), page instanceof PPTPreExerciseActivity);
        WebView web = find(page.getWindow().getDecorView());
        assertNotNull(web);

        // the page has loaded: the preview is reported done and the reward shown
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // Waiting for the request before looking for the dialog keeps the dialog check from
        // running ahead of the backend's answer.
        AppHost.awaitCall("teacherOnline/finishPreview");
        Dialog reward = AppHost.dialog();
        assertNotNull(reward);
        assertEquals("+5", ((TextView) reward.findViewById(R.id.tv_gold_count)).getText().toString());
        reward.dismiss();

        // loading it again reports again, but the server counts a preview once: no second reward
        ShadowDialog.reset();
        // ShadowDialog.reset above clears Robolectric's record of shown dialogs before this second
        // load, and the first dialog has already been dismissed.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // The wait's result is not asserted; the fixed idle after it gives a late dialog time to
        // appear before the two checks below.
        AppHost.await(() -> backend.callsTo("teacherOnline/finishPreview").size() == 2);
        AppHost.idle(1000);
        // Exactly two calls: one per onPageFinished, with no repeat from either load.
        assertEquals(2, backend.callsTo("teacherOnline/finishPreview").size());
        assertNull(AppHost.dialog());
    }
}
