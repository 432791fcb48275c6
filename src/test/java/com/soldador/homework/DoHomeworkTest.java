package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.homework.activity.homework.HomeWorkActivity;
import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoHomeworkBuilder;
import com.soldador.homework.view.HomeWorkWebview;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * I1: lesson L2001 of class C1001 (seeded by the homework stand-in: three choice questions with keys A, C, B and
 * one written question) is opened and a (wrong) choice is submitted when the page moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkTest {

    @Test
    public void answeringAQuestionSubmitsItWhenThePageMovesOn() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity home = HomeworkPages.start(backend);

        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoHomeworkBuilder()
                .setClassId("C1001").setLessonId("L2001").setLessonTitle("分数的加减").setFlag("1").setNum("3"));
        Activity page = AppHost.current(home);
        assertTrue(page.getClass().getName(), page instanceof HomeWorkActivity);
        AppHost.awaitCall("homework/getLessonHomeWork");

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
