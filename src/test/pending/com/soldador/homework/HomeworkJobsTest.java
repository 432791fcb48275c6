package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brararel.base.STBaseConstants;
import com.soldador.homework.activity.correct.HomeWorkCorrectActivity;
import com.soldador.homework.activity.homework.HomeWorkActivity;
import com.soldador.homework.activity.parsing.HomeWorkParsingActivity;
import com.soldador.homework.activity.result.HomeWorkResultActivity;
import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoHomeworkBuilder;
import com.soldador.homework.jump.JumpDoScoreBuilder;
import com.soldador.homework.jump.JumpDoWrongBookBuilder;
import com.soldador.homework.view.HomeWorkWebview;
import com.soldador.student.R;
import com.brararel.util.SchemeDispatcher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/**
 * I1–I5: a signed-in student does lesson L2001 of class C1001 (seeded by the homework stand-in:
 * three choice questions with keys A, C, B and one written question), sees the result, opens the
 * analysis and corrects a question; analysis and correction of the paid course go through the
 * course-activation check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    private static BackendServer backend;
    private Activity home;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** A logged-in start (as in SplashRoutingTest), consent agreed, the student handed to the homework SDK. */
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
        // what the study tab does before every homework jump
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
    }

    private static String student() {
        return STBaseConstants.userId;
    }

    /** The page's JavaScript bridge, called as the question page calls it. */
    private static void pageSays(WebView webView, String method, String json) throws Exception {
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("JSBridge");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
        AppHost.idle(600);
    }

    private static void pageLoaded(WebView webView) {
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///newZuoye.html");
        AppHost.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String nextRoute(Activity from) {
        Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
        if (next == null) return "";
        StringBuilder out = new StringBuilder(next.getComponent().getClassName());
        if (next.getExtras() != null) {
            for (String key : next.getExtras().keySet()) out.append(' ').append(key).append('=').append(next.getExtras().get(key));
        }
        return out.toString();
    }

    @Test
    public void i1_answeringAQuestionSubmitsItWhenThePageMovesOn() throws Exception {
        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoHomeworkBuilder()
                .setClassId("C1001").setLessonId("L2001").setLessonTitle("分数的加减").setFlag("1").setNum("3"));
        Activity page = AppHost.current(home);
        assertTrue(page instanceof HomeWorkActivity);
        AppHost.awaitCall("homework/getLessonHomeWork");

        HomeWorkWebview web = page.findViewById(R.id.wwView);
        pageLoaded(web);
        // a wrong choice (the key of question 1 is A); one choice on a one-answer question moves on
        pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"B\",\"contentText\":\"2/6\"}]}");
        AppHost.awaitCall("homework/singleHomeWorkSubmit");

        JSONObject sent = JSON.parseObject(backend.callsTo("homework/singleHomeWorkSubmit").get(0).param("params"));
        assertEquals("T1", sent.getJSONArray("questions").getJSONObject(0).getString("topicId"));
        assertEquals("B", sent.getJSONArray("questions").getJSONObject(0).getJSONArray("answerParsing").getJSONObject(0).getString("contentText"));
    }

    @Test
    public void i2_theResultCountsRightAnswersAndActivationGuardsTheAnalysis() throws Exception {
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        routes.answered(student(), "C1001", "L2001", "T1", "A");
        routes.answered(student(), "C1001", "L2001", "T2", "A");
        routes.answered(student(), "C1001", "L2001", "T3", "B");

        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoScoreBuilder().setClassId("C1001").setLessonId("L2001").setShowReward(0));
        Activity page = AppHost.current(home);
        assertTrue(page instanceof HomeWorkResultActivity);
        AppHost.awaitCall("homework/getHomeworkResultPK");
        assertEquals("2", text(page, R.id.tvRightNum));
        assertEquals("/4题", text(page, R.id.tvAllNum));

        // the paid course is not activated: the analysis stays closed, with the server's reason
        page.findViewById(R.id.btn_back).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(nextRoute(page).contains("HomeWorkParsingActivity"));

        routes.activate(student(), "C1001");
        page.findViewById(R.id.btn_back).performClick();
        AppHost.idle(1000);
        assertTrue(nextRoute(page).contains("HomeWorkParsingActivity"));
    }

    @Test
    public void i3_analysisOffersCorrectionOnlyOnceTheCourseIsActivated() throws Exception {
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        routes.answered(student(), "C1001", "L2001", "T1", "B");
        SchemeDispatcher.jumpPage(home, "axx://parsingHomework?lessonId=L2001&classId=C1001&lessonNum=3&lessonName=x&status=1");
        Activity page = AppHost.current(home);
        assertTrue(page instanceof HomeWorkParsingActivity);
        AppHost.awaitCall("homework/getAnalysisAll");

        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(nextRoute(page).contains("HomeWorkCorrectActivity"));

        routes.activate(student(), "C1001");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.idle(1000);
        assertTrue(nextRoute(page).contains("HomeWorkCorrectActivity"));
    }

    @Test
    public void i4_aCorrectionIsCheckedAgainstTheKey() throws Exception {
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        routes.answered(student(), "C1001", "L2001", "T1", "B");
        routes.activate(student(), "C1001");
        SchemeDispatcher.jumpPage(home, "axx://correctHomework?classId=C1001&lessonId=L2001&topicId=T1&isLast=1&lessonTitle=x&num=3&questionIndex=1&type=1&childContentId=");
        Activity page = AppHost.current(home);
        assertTrue(page instanceof HomeWorkCorrectActivity);
        HomeWorkWebview web = page.findViewById(R.id.wwViewSingle);
        assertNotNull(web);
        pageLoaded(web);
        AppHost.awaitCall("homework/homeworkCorrection");

        // still wrong: the server's tip, and nothing is marked corrected
        pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"C\",\"contentText\":\"1/8\"}]}");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.awaitCall("homework/correctionSubmitPK");
        assertEquals("答案还不对，再想想", ShadowToast.getTextOfLatestToast());
        assertFalse(routes.isCorrected(student(), "L2001", "T1"));

        pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"A\",\"contentText\":\"3/4\"}]}");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.idle(1500);
        assertTrue(routes.isCorrected(student(), "L2001", "T1"));
    }

    @Test
    public void i5_theWrongQuestionBookOpensItsWebModule() {
        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoWrongBookBuilder());
        AppHost.idle();
        assertTrue(nextRoute(home), nextRoute(home).contains("wrongList.web.js"));
    }
}
