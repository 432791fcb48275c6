package com.soldador.studycenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.largeclasshomework.ui.questions.QuestionsActivity;
import com.soldador.studycenter.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * The online course page, opened by its route (/scenter/courseDetailedPage, as a course push does)
 * for a course the signed-in student takes: header, before-class card and lesson cards from the course
 * detail the server computed; "add the teacher's WeChat" shows the QR dialog (no WeChat here); a lesson's
 * report opens the study report page with the lesson's data; a course the student does not take shows the
 * error state; a lesson with no homework opens its practice page from 做练习.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLessonJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theCoursePageShowsItsLessonsAndOpensTheirPages() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "SC3001").navigation();
        Activity page = AppHost.startedPage(OnlineLessonActivity.class);
        AppHost.awaitCall("/user/course/detail");
        JSONObject sent = backend.callsTo("/user/course/detail").get(0).json();
        assertEquals("SC3001", sent.getString("courseId"));
        assertEquals("3", sent.getString("appTolVersion"));
        TextView name = page.findViewById(R.id.tv_course_name);
        assertTrue(AppHost.await(() -> "五年级数学暑期直播课".contentEquals(name.getText())));

        List<String> header = AppHost.texts(page.findViewById(R.id.vg_course_model_info));
        assertTrue(header.toString(), ((TextView) page.findViewById(R.id.tv_course_describe)).getText().toString().endsWith("共4节"));
        assertTrue(header.toString(), header.containsAll(List.of("王老师", "主讲老师", "李老师", "学习师")));
        // the card the server said to open first time, with the two WeChat rows it sent
        List<String> prep = AppHost.texts(page.findViewById(R.id.layoutBeforeClass));
        assertTrue(prep.toString(), prep.containsAll(List.of("添加学习师微信，获取课程提醒", "关注公众号，接收学习报告")));

        RecyclerView lessons = page.findViewById(R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> lessons.getChildCount() == 4));
        View over = lessons.getChildAt(0), live = lessons.getChildAt(2), coming = lessons.getChildAt(3);
        // the lesson live now is the selected one; the ones before it are folded
        assertEquals("直播中", text(live, R.id.bt_go_class_room));
        assertEquals("去上课", text(coming, R.id.bt_go_class_room));
        assertEquals(0.4f, coming.findViewById(R.id.rl_go_class_room).getAlpha(), 0.01);
        assertEquals(View.GONE, over.findViewById(R.id.layout_card).getVisibility());
        assertEquals(View.GONE, lessons.getChildAt(1).findViewById(R.id.layout_card).getVisibility());
        assertEquals("看回放", text(over, R.id.bt_go_class_room));
        assertEquals("已逾期", text(over, R.id.tv_do_practice_hint)); // its practice was due a day after it ended
        // folding the live lesson hides its actions
        live.findViewById(R.id.iv_arrow_up).performClick();
        AppHost.idle();
        assertEquals(View.GONE, lessons.getChildAt(2).findViewById(R.id.layout_card).getVisibility());

        // add the learning teacher's WeChat: the server answers the course's assistant; no WeChat app → QR dialog
        page.findViewById(R.id.btn_add).performClick();
        AppHost.awaitCall("/user/course/addTeacherWechat");
        assertTrue(AppHost.await(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("微信号：li_teacher_01")));
        Dialog qr = AppHost.dialog();
        assertTrue(AppHost.texts(qr.getWindow().getDecorView()).contains("请使用微信扫码添加李老师老师微信"));
        assertTrue(AppHost.await(() -> AppHost.showsPicture(qr.findViewById(R.id.iv_wechat_qr)))); // the QR of the WeChat id, served
        qr.findViewById(R.id.btn_close).performClick();

        // the finished lesson's report opens the study report page with that lesson (its folded card unfolded first)
        over.findViewById(R.id.rl_course_class_discribe).performClick();
        assertTrue(AppHost.await(() -> lessons.getChildAt(0).findViewById(R.id.layout_card).getVisibility() == View.VISIBLE));
        AppHost.idle();
        lessons.getChildAt(0).findViewById(R.id.tv_read_report).performClick();
        Intent report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (report != null && !OlStudyCenterWebActivity.class.getName().equals(report.getComponent().getClassName())) {
            report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(report);
        assertEquals("zxLiveReport.html", report.getStringExtra("htmlName"));
        assertTrue(report.getBooleanExtra("shareButtonStatus", false));
        JSONObject param = JSON.parseObject(report.getStringExtra("param"));
        assertEquals("SC3001-D1", param.getString("diyLessonId"));
        assertEquals(sent.getString("axgStudentId"), param.getString("axgStudentId"));
        assertEquals("数学", param.getString("subjectName"));

        // a course the student does not take: the server refuses it and the page shows its error state
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "SC9999").navigation();
        Activity other = AppHost.startedPage(OnlineLessonActivity.class);
        AppHost.awaitCall("/user/course/detail");
        assertTrue(AppHost.await(() -> other.findViewById(R.id.content_view).getVisibility() == View.GONE
                && AppHost.texts(other.getWindow().getDecorView()).contains("加载失败，点击重试")));

        // a lesson with no homework (the group class's lesson that ended two days ago; no practice was set for
        // it): unfolded, its 做练习 opens the practice page for that lesson
        ARouter.getInstance().build("/scenter/courseDetailedPage").withString("courseId", "C3001").navigation();
        Activity group = AppHost.startedPage(OnlineLessonActivity.class);
        RecyclerView groupLessons = group.findViewById(R.id.rv_lesson_display);
        assertTrue(AppHost.await(() -> groupLessons.getChildCount() == 3));
        groupLessons.getChildAt(0).findViewById(R.id.rl_course_class_discribe).performClick();
        assertTrue(AppHost.await(() -> groupLessons.getChildAt(0).findViewById(R.id.layout_card).getVisibility() == View.VISIBLE));
        AppHost.idle();
        View practice = groupLessons.getChildAt(0).findViewById(R.id.bt_do_practice);
        assertTrue(AppHost.shows(practice, "做练习"));
        practice.performClick();
        AppHost.startedPage(QuestionsActivity.class);
        AppHost.awaitCall("/question/ids");
        JSONObject asked = backend.callsTo("/question/ids").get(0).json();
        assertEquals("C3001", asked.getString("courseId"));
        assertEquals("D3000", asked.getString("diyLessonId"));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
