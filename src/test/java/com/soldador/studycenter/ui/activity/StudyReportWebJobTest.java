package com.soldador.studycenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.studycenter.R;
import com.soldador.studycenter.utils.js.OlStudyCenterJavascriptInterface;
import com.soldador.weex.hy.GSWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * The study-centre web pages. The report page a lesson card opens gets the lesson's data as its page
 * parameter and loads the local report H5; its share button asks the page for the picture, the picture the
 * page hands back is downloaded and offered for sharing (the share ends "cancelled": nothing reaches
 * WeChat); binding WeChat from the page says WeChat is missing. The before-class card opens the WeChat
 * binding page, whose links open in the page, and the pre-class evaluation with its id. The course-code
 * check page keeps the user in the page: back goes to the page's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyReportWebJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theReportAndWeChatPagesTakeTheirLesson() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "SC3001").navigation();
        Activity course = AppHost.startedPage(OnlineLessonActivity.class);
        AppHost.awaitCall("/user/course/detail");
        RecyclerView lessons = course.findViewById(R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getChildCount() == 4));

        // the finished lesson's report (its folded card unfolded first)
        lessons.getChildAt(0).findViewById(R.id.rl_course_class_discribe).performClick();
        assertTrue(AppHost.await(() -> lessons.getChildAt(0).findViewById(R.id.layout_card).getVisibility() == View.VISIBLE));
        AppHost.idle();
        lessons.getChildAt(0).findViewById(R.id.tv_read_report).performClick();
        Activity report = AppHost.startedPage(OlStudyCenterWebActivity.class);
        assertEquals("学习报告", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_right).getVisibility());
        GSWebView web = report.findViewById(R.id.webView);
        JSONObject param = JSON.parseObject(web.getParam());
        assertEquals("SC3001-D1", param.getJSONObject("pageData").getString("diyLessonId"));
        assertNotNull(param.getJSONObject("userInfo"));
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/tol/zxLiveReport.html"));
        // the page is there: the resource update unpacked the study centre's package
        java.io.File page = new java.io.File(java.net.URI.create(Shadows.shadowOf(web).getLastLoadedUrl()).getPath());
        assertTrue(page.toString(), AppHost.await(page::exists));

        // share: the page is told, hands back its picture, which is downloaded and offered; the share is cancelled
        report.findViewById(R.id.iv_right).performClick();
        AppHost.idle();
        assertEquals("javascript:didClick_ShareButton()", Shadows.shadowOf(web).getLastLoadedUrl());
        OlStudyCenterJavascriptInterface bridge = (OlStudyCenterJavascriptInterface) Shadows.shadowOf(web).getJavascriptInterface("olStudyCenter");
        bridge.shareStudyReport(backend.baseUrl() + "static/ad.png");
        assertTrue(AppHost.await(() -> ((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag("ShareBottomDialog") != null));
        DialogFragment share = (DialogFragment) ((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag("ShareBottomDialog");
        AppHost.idle();
        share.getDialog().findViewById(R.id.btnWxFriend).performClick();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        // the page asks to bind WeChat: no WeChat app here
        bridge.bindWx();
        AppHost.idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // back on the report's first page closes it
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(report.isFinishing());

        // the before-class card: follow the public account → WeChat binding page; test → the evaluation with its id
        course.findViewById(R.id.btn_follow).performClick();
        Activity bind = AppHost.startedPage(BindWxActivity.class);
        assertEquals("微信绑定", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        // a link in the binding page (or a redirect it takes): the WebView asks the page's client, which
        // leaves it to the WebView to open
        GSWebView bindWeb = bind.findViewById(R.id.webView);
        assertFalse(Shadows.shadowOf(bindWeb).getWebViewClient().shouldOverrideUrlLoading(bindWeb, backend.baseUrl() + "h5/bindGuide.html"));
        course.findViewById(R.id.btn_test).performClick();
        Intent evaluation = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (evaluation != null && !EvaluationWebActivity.class.getName().equals(evaluation.getComponent().getClassName())) {
            evaluation = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(evaluation);
        JSONObject evaluationParams = JSON.parseObject(evaluation.getStringExtra("params"));
        assertEquals("SC3001-E1", evaluationParams.getString("evaluationId"));
        assertEquals(Boolean.FALSE, evaluationParams.getBoolean("overdue"));

        // the course-code check page: the signed-in student and the page's data go in; back stays in the page
        Intent verifyIntent = new Intent(RuntimeEnvironment.getApplication(), CourseCodeVerifyActivity.class)
                .putExtra("url", "h5/verify.html").putExtra("gsId", "gs-S10001");
        Activity verify = Robolectric.buildActivity(CourseCodeVerifyActivity.class, verifyIntent).setup().get();
        GSWebView verifyWeb = verify.findViewById(R.id.webView);
        JSONObject verifyParam = JSON.parseObject(verifyWeb.getParam());
        assertEquals("gs-S10001", verifyParam.getJSONObject("pageData").getString("gsId"));
        assertEquals("张小明", verifyParam.getJSONObject("userInfo").getString("studentName"));
        assertTrue(Shadows.shadowOf(verifyWeb).getLastLoadedUrl().endsWith("/h5/verify.html"));
        assertTrue(verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!verify.isFinishing());
    }
}
