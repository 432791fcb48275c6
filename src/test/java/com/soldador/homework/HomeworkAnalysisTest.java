package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.homework.activity.correct.HomeWorkCorrectActivity;
import com.soldador.homework.base.BaseHomeWorkAdapter;
import com.soldador.student.R;
import com.soldador.web.activity.SecondWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/**
 * A question's analysis, opened from its cell in the handed-in homework's result, reports the AI feedback item
 * chosen, offers correction only once the paid course is activated, and once the question is corrected adds it to
 * the wrong-question book; its online Q&A opens the question's Q&A page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAnalysisTest {

    @Test
    public void analysisReportsFeedbackGuardsCorrectionAndAddsTheCorrectedQuestionToTheWrongBook() throws Exception {
        BackendServer backend = AppHost.backend();
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        // student 10001 handed in lesson 1's homework, the choices right; the teacher marked the photo answer wrong
        String student = "10001";
        routes.answered(student, "1001", "2001", "T1", "A");
        routes.answered(student, "1001", "2001", "T2", "C");
        routes.answered(student, "1001", "2001", "T3", "B");
        routes.answered(student, "1001", "2001", "T4", "homework/10001/1.jpg");
        routes.reviewed(student, "2001", "T4", false);
        Activity result = HomeworkPages.resultFromTaskRow();
        Activity page = HomeworkPages.analysisBy(HomeworkPages.questionCell(result, "4"));

        // the question page's report button: the items listed, the one chosen is reported on this answer
        ViewPager pager = page.findViewById(R.id.viewPager);
        View shown = ((BaseHomeWorkAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
        WebView questionPage = shown.findViewById(R.id.wwView);
        HomeworkPages.pageSays(questionPage, "gsReportErrors");
        AppHost.awaitCall("homework/getAiHomeworkFeedback");
        PopupWindow report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) ((ViewGroup) report.getContentView().findViewById(R.id.wvReportContent)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals("解析看不懂")) items.getChildAt(i).performClick();
        }
        report.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppHost.awaitCall("homework/getAiHomeworkAnswerCorrection");
        JSONObject sent = JSON.parseObject(backend.callsTo("homework/getAiHomeworkAnswerCorrection").get(0).param("params"));
        assertEquals(student + "|2001|T4", sent.getString("homeworkAnswerId"));
        assertEquals(3, sent.getIntValue("feedbackNum"));
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());

        // correction waits for the course's activation
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeworkPages.nextRoute(page).contains("HomeWorkCorrectActivity"));

        // activated: 订正 opens the correction, where the page hands up a new photo answer (self-checked)
        routes.activate(student, "1001");
        page.findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppHost.await(() -> HomeworkPages.nextRoute(page).contains("HomeWorkCorrectActivity")));
        Activity correct = AppHost.startedPage(HomeWorkCorrectActivity.class);
        AppHost.awaitCall("homework/homeworkCorrection");
        WebView single = correct.findViewById(R.id.wwViewSingle);
        HomeworkPages.pageLoaded(single);
        HomeworkPages.pageSays(single, "gsCallBack", "{\"type\":\"5\",\"showIndex\":4,\"answerParsing\":[{\"key\":\"homework/10001/2.jpg\"}]}");
        correct.findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppHost.await(() -> routes.isCorrected(student, "2001", "T4")));
        // the last open question corrected, the analysis closes to the result; the question's analysis now offers the book
        assertTrue(AppHost.await(page::isFinishing));
        // the correction's reload dropped the question's page: its WebView was destroyed with it
        assertTrue(Shadows.shadowOf(questionPage).wasDestroyCalled());
        Activity again = HomeworkPages.analysisBy(HomeworkPages.questionCell(result, "4"));
        TextView book = again.findViewById(R.id.btnConfirm);
        assertEquals("加入错题本", book.getText().toString());
        book.performClick();
        AppHost.awaitCall("homework/getAddWrongBook");
        assertEquals("已加入错题本", book.getText().toString());
        assertTrue(routes.inWrongBook(student, "2001", "T4"));

        // the question's online Q&A (the course activated): the Q&A page the server answered opens in the web page
        ViewPager questions = again.findViewById(R.id.viewPager);
        View question = ((BaseHomeWorkAdapter) questions.getAdapter()).getItem(questions.getCurrentItem()).requireView();
        // the page first captures the question as drawn: Robolectric's WebView draws no content, so it gets its content's size
        question.findViewById(R.id.wwView).setMinimumWidth(720);
        question.findViewById(R.id.wwView).setMinimumHeight(900);
        HomeworkPages.pageSays(question.findViewById(R.id.wwView), "enterQAOnLine");
        AppHost.awaitCall("onlineQa/answer/url");
        assertEquals("T4", backend.callsTo("onlineQa/answer/url").get(0).param("topicId"));
        Activity qa = AppHost.startedPage(SecondWebActivity.class);
        assertEquals(backend.baseUrl() + "qa/question/1.html",
                Shadows.shadowOf((WebView) qa.findViewById(R.id.gs_web_view)).getLastLoadedUrl());
    }
}
