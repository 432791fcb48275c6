package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.homework.activity.homework.HomeWorkActivity;
import com.soldador.homework.view.HomeWorkWebview;
import com.soldador.student.R;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * I1: lesson 1 of class C2001 (its homework seeded by the homework stand-in: three choice questions with keys A, C, B
 * and one written question) is opened from its task row in course details, and a (wrong) choice is submitted when
 * the page moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkTest {

    @Test
    public void answeringAQuestionSubmitsItWhenThePageMovesOn() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity details = CourseDetailsTest.firstLessonTasks();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseDetailsTest.tapTask(details, "课后巩固");
        Activity page = AppHost.startedPage(HomeWorkActivity.class);
        AppHost.awaitCall("homework/getLessonHomeWork");
        // the task row hands the page the lesson's numeric ids
        assertEquals("2001", backend.callsTo("homework/getLessonHomeWork").get(0).param("lessonId"));

        HomeWorkWebview web = page.findViewById(R.id.wwView);
        HomeworkPages.pageLoaded(web);
        // a wrong choice (the key of question 1 is A); one choice on a one-answer question moves on. An objective
        // question's answer goes up as the page's contentText (the picture key is sent only for subjective ones)
        HomeworkPages.pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"1\",\"contentText\":\"B\"}]}");
        AppHost.awaitCall("homework/singleHomeWorkSubmit");

        JSONObject sent = JSON.parseObject(backend.callsTo("homework/singleHomeWorkSubmit").get(0).param("params"));
        assertEquals("T1", sent.getJSONArray("questions").getJSONObject(0).getString("topicId"));
        assertEquals("B", sent.getJSONArray("questions").getJSONObject(0).getJSONArray("answerParsing").getJSONObject(0).getString("contentText"));
        // the homework module sends the signed-in student's passport token
        String token = backend.callsTo("homework/singleHomeWorkSubmit").get(0).header("token");
        assertTrue(token, !token.isEmpty() && token.equals(com.soldador.base.global.Variables.getPTOKEN()));
    }
}
