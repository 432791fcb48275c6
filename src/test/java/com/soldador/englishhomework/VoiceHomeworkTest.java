/*
 * Opens lesson 1's voice homework from its course-details task row and drives the first shown
 * record control through two readings. The first reading has no engine result prepared, so it must
 * fail with a toast and submit nothing. The second is scored 80 and must be submitted for topic 11
 * and graded 1 by the homework routes. The same record view is reused for both readings, so the
 * control has to return to its idle state between them.
 */
package com.soldador.englishhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.brararel.base.STBaseConstants;
import com.soldador.englishhomework.activity.VoiceCenterActivity;
import com.soldador.englishhomework.view.VoiceControlView;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;
import com.xs.SingEngine;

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
 * Reading aloud is recorded and scored by the speech engine (its stand-in hands back only the score a test
 * gives it); the homework server grades the score. A scoring that fails submits nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHomeworkTest {

    /**
     * Depth-first search that returns the first shown control view in tree order, or null when
     * there is none; a control that is not shown is still searched through as a view group.
     */
    private static VoiceControlView control(View v) {
        if (v instanceof VoiceControlView && v.isShown()) return (VoiceControlView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VoiceControlView c = control(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /**
     * Builds the engine's result shape with a single word whose score equals the overall;
     * score(80) gives {"result":{"overall":80,"details":[{"char":"apple","score":80}]}}.
     */
    private static JSONObject score(int overall) {
        JSONObject word = new JSONObject();
        word.put("char", "apple");
        word.put("score", overall);
        JSONObject result = new JSONObject();
        result.put("overall", overall);
        result.put("details", java.util.Collections.singletonList(word));
        JSONObject out = new JSONObject();
        out.put("result", result);
        return out;
    }

    @Test
    public void aReadingIsScoredAndGradedAndAFailedScoringSubmitsNothing() throws Exception {
        BackendServer backend = AppHost.backend();
        // lesson 1's English voice homework, opened from its task row in course details
        Activity details = CourseDetailsTest.firstLessonTasks();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseDetailsTest.tapTask(details, "英语语音作业");
        Activity page = AppHost.startedPage(VoiceCenterActivity.class);
        AppHost.awaitCall("englishHomework/getEnglishHomework");
        // The task row hands the page the lesson id 2001.
        assertEquals("2001", backend.callsTo("englishHomework/getEnglishHomework").get(0).param("lessonId"));
        AppHost.idle(1500);
        VoiceControlView control = control(page.getWindow().getDecorView());
        assertNotNull(control);
        // Child 1 of the control is taken as the record button; the same view is tapped for both
        // readings.
        View record = ((ViewGroup) control).getChildAt(1);

        // no score handed to the engine: the scoring fails and nothing is submitted
        record.performClick();
        AppHost.idle();
        record.performClick();
        AppHost.idle(800);
        assertEquals("测评失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // An empty call log proves that the failed scoring sent nothing to the server.
        assertTrue(backend.callsTo("englishHomework/submitSingleEnglishHomework").isEmpty());

        // a reading scored 80: graded "well done" (1) by the server
        SingEngine.setNextResult(new org.json.JSONObject(score(80).toJSONString()));
        record.performClick();
        AppHost.idle();
        record.performClick();
        AppHost.awaitCall("englishHomework/submitSingleEnglishHomework");
        // The first question's topic is 11; its grade is looked up under the same id below.
        assertEquals("11", backend.callsTo("englishHomework/submitSingleEnglishHomework").get(0).param("topicId"));
        AppHost.idle(500);
        // The server grades a score of 80 as 1 for the signed-in user's topic 11.
        assertEquals(1, HomeworkRoutes.of(backend).voiceGrade(STBaseConstants.userId, 11));
        // After submitting, the control is back in state NONE, ready for another reading.
        assertEquals(VoiceControlView.State.NONE, control.getState());
    }
}
