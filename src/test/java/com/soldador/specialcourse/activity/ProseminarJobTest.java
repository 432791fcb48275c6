package com.soldador.specialcourse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.soldador.specialcourse.R;
import com.soldador.specialcourse.view.SpecialCourseWebview;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import host.AppHost;
import com.soldador.study.ui.coursedetails.CourseDetailsTest;

/**
 * A special course (lesson task type 3) opened from its task row in course details plays its video, stops at each
 * question for the H5 answer page, sends the answers (a wrong one earns nothing), and at the end reports
 * the watch and shows the result the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProseminarJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static SpecialCourseWebview webView(ProseminarActivity page, String tag) {
        Fragment f = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        ViewGroup container = f.requireView().findViewById(R.id.container);
        return (SpecialCourseWebview) container.getChildAt(0);
    }

    private static String lastScript(SpecialCourseWebview w) {
        String s = Shadows.shadowOf(w).getLastEvaluatedJavascript();
        return s == null ? "" : s;
    }

    /** The page's answer as zhuantike.html sends it through its bridge. */
    private static String answer(String option) {
        return "{\"type\":\"dati\",\"dialogType\":\"dati\",\"params\":{\"option\":\"" + option
                + "\",\"contentHtml\":\"" + option + "\",\"contentText\":\"" + option + "\"}}";
    }

    private static JSONObject sentParams(BackendServer.Call call) throws Exception {
        for (String pair : call.body.split("&")) {
            if (pair.startsWith("params=")) {
                return JSON.parseObject(java.net.URLDecoder.decode(pair.substring(7), "UTF-8"));
            }
        }
        return call.json().getJSONObject("params");
    }

    @Test
    public void aSpecialCourseStopsAtItsQuestionsAndReportsTheWatch() throws Exception {
        PolyvVideoView.durationMs = 12_000;
        // lesson 1's special course (a task of type 3), opened from its task row in course details
        Activity details = CourseDetailsTest.firstLessonTasks();
        CourseDetailsTest.tapTask(details, "专题课");
        ProseminarActivity page = (ProseminarActivity) AppHost.startedPage(ProseminarActivity.class);
        AppHost.awaitCall("/specialCourse/getHomework");
        JSONObject asked = JSON.parseObject(backend.callsTo("/specialCourse/getHomework").get(0).json().getString("params"));
        assertEquals("2001", asked.getString("lessonId"));
        assertEquals("10001", asked.getString("studentId"));

        View root = page.getWindow().getDecorView();
        // Robolectric leaves the page's window hidden (app visibility off); a device shows it, and
        // the coin animation (Lottie) only runs in a shown window
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "dispatchAppVisibility",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        AppHost.idle();
        assertTrue(AppHost.await(() -> AppHost.texts(root).contains("专题课：分数的意义")));
        PolyvVideoView video = page.findViewById(R.id.videoView);

        // on mobile data the page asks before it plays; "继续播放" lets it play
        View flowPrompt = page.findViewById(R.id.flow_play_layout);
        assertTrue(AppHost.await(() -> flowPrompt.getVisibility() == View.VISIBLE));
        assertFalse(video.isPlaying());
        page.findViewById(R.id.flow_play_button).performClick();
        assertTrue(AppHost.await(video::isPlaying));

        // the first question (at 3 s): the video stops and the answer page is asked to show it
        SpecialCourseWebview answerPage = webView(page, "AnswerFragment");
        assertTrue(AppHost.await(() -> lastScript(answerPage).contains("q-1")));
        assertTrue(lastScript(answerPage).startsWith("javascript:showDialog("));
        assertTrue(lastScript(answerPage).contains("\"type\":\"dati\""));
        assertFalse(video.isPlaying());

        // a wrong option: the server keeps it, no coins are shown, the video goes on
        answerPage.onSuccess(answer("A"));
        AppHost.awaitCall("/specialCourse/answer");
        JSONObject first = sentParams(backend.callsTo("/specialCourse/answer").get(0));
        assertEquals("t-1", first.getString("topicId"));
        assertEquals("A", first.getJSONArray("myAnswer").getJSONObject(0).getString("option"));
        assertTrue(AppHost.await(video::isPlaying));
        View coins = page.getSupportFragmentManager().findFragmentByTag("AnswerFragment").requireView()
                .findViewById(R.id.layoutAnimParent);
        assertEquals(View.GONE, coins.getVisibility());

        // the second question (at 8 s), answered right: the coins the server gave are shown
        assertTrue(AppHost.await(() -> lastScript(answerPage).contains("q-2")));
        // the coin overlay shows while its animation plays (it may start and end within one looper pass)
        boolean[] coinsShown = {false};
        ((com.airbnb.lottie.LottieAnimationView) coins.findViewById(R.id.loadingView)).addAnimatorListener(
                new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(android.animation.Animator animation) {
                        coinsShown[0] = coins.getVisibility() == View.VISIBLE;
                    }
                });
        answerPage.onSuccess(answer("C"));
        assertTrue(AppHost.await(() -> backend.callsTo("/specialCourse/answer").size() == 2));
        assertTrue(AppHost.await(() -> coinsShown[0]));
        assertEquals("+5", ((android.widget.TextView) coins.findViewById(R.id.animTextView)).getText().toString());

        // after the coins the video goes on; played to the end with both answered, the watch is
        // reported and the result page shows what the server counted (one of two right)
        assertTrue(AppHost.await(video::isPlaying));
        assertTrue(AppHost.await(() -> !backend.callsTo("/specialCourse/endToWatch").isEmpty()));
        JSONObject end = sentParams(backend.callsTo("/specialCourse/endToWatch").get(0));
        assertEquals(12_000, end.getIntValue("totalDuration"));
        assertEquals(12_000, end.getIntValue("duration"));
        SpecialCourseWebview optionPage = webView(page, "OptionFragment");
        assertTrue(AppHost.await(() -> lastScript(optionPage).contains("result_over")));
        JSONObject shown = JSON.parseObject(lastScript(optionPage)
                .substring("javascript:showDialog(".length(), lastScript(optionPage).length() - 1));
        assertEquals(1, shown.getJSONObject("params").getIntValue("rightQuestionCount"));
        assertEquals(2, shown.getJSONObject("params").getIntValue("studentTotalCount"));
        assertEquals("50%", shown.getJSONObject("params").getString("answerResult"));

        // the course then gets a new, longer video: opened again, the page says so and plays it from the
        // start, not from the watch point kept for the old video (its end, 12 s)
        backend.updateSpecialCourseVideo("2001");
        PolyvVideoView.durationMs = 30_000;
        CourseDetailsTest.tapTask(details, "专题课");
        ProseminarActivity again = (ProseminarActivity) AppHost.startedPage(ProseminarActivity.class);
        assertTrue(AppHost.await(() -> backend.callsTo("/specialCourse/getHomework").size() == 2));
        View prompt = again.findViewById(R.id.flow_play_layout);
        assertTrue(AppHost.await(() -> prompt.getVisibility() == View.VISIBLE));
        again.findViewById(R.id.flow_play_button).performClick();
        PolyvVideoView newVideo = again.findViewById(R.id.videoView);
        assertTrue(AppHost.await(newVideo::isPlaying));
        assertTrue(ShadowToast.showedToast("视频有更新,请从开头开始观看"));
        assertTrue("at " + newVideo.getCurrentPosition(), newVideo.getCurrentPosition() < 12_000);
    }
}
