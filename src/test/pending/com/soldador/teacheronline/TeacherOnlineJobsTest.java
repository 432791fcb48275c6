package com.soldador.teacheronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.brararel.util.SchemeDispatcher;
import com.soldador.student.R;
import com.soldador.teacheronline.activity.PPTPreExerciseActivity;
import com.soldador.teacheronline.jump.JumpDoMainActivityBuilder;
import com.soldador.teacheronline.jump.TeacherOnLineOptions;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/** I11 (PPT preview) and I12 (teacher-online index) from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class TeacherOnlineJobsTest {

    private static BackendServer backend;
    private Activity home;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Before
    public void start() {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        ApplicationProvider.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
        home = AppHost.launch().get();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle(1500);
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
    }

    private static WebView webViewOf(Activity a) {
        android.view.View root = a.getWindow().getDecorView();
        return find(root);
    }

    private static WebView find(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void i11_aFinishedPptPreviewIsRewardedOnce() throws Exception {
        SchemeDispatcher.jumpPage(home, "axx://showPPT?webUrl=" + backend.baseUrl() + "ppt/L2001.html&classId=C1001&lessonId=L2001&gold=5");
        Activity page = AppHost.current(home);
        assertTrue(page instanceof PPTPreExerciseActivity);
        WebView web = webViewOf(page);
        assertNotNull(web);

        // the page has loaded: the preview is reported done and the reward shown
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        AppHost.awaitCall("teacherOnline/finishPreview");
        Dialog reward = AppHost.dialog();
        assertNotNull(reward);
        assertEquals("+5", ((TextView) reward.findViewById(R.id.tv_gold_count)).getText().toString());
        reward.dismiss();

        // loading it again reports again, but the server counts a preview once: no second reward
        ShadowDialog.reset();
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        AppHost.idle(1000);
        assertEquals(2, backend.callsTo("teacherOnline/finishPreview").size());
        assertNull(AppHost.dialog());
    }

    @Test
    public void i12_theTeacherIndexOpensAsAnRnPageForTheStudent() {
        TeacherOnLineOptions.Companion.getInstance().with(home).start(new JumpDoMainActivityBuilder().setUserId("10001"));
        AppHost.idle();
        Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
        assertNotNull(next);
        StringBuilder extras = new StringBuilder();
        for (String key : next.getExtras().keySet()) extras.append(key).append('=').append(next.getExtras().get(key)).append(' ');
        assertTrue(extras.toString(), extras.toString().contains("teacherIndex"));
        assertTrue(extras.toString(), extras.toString().contains("\"userId\":\"10001\""));
    }
}
