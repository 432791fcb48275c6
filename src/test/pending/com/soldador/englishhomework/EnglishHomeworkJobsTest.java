package com.soldador.englishhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.brararel.base.STBaseConstants;
import com.soldador.englishhomework.activity.AIChineseActivity;
import com.soldador.englishhomework.activity.VoiceCenterActivity;
import com.soldador.englishhomework.jump.EnglishHomeworkOptions;
import com.soldador.englishhomework.jump.JumpDoEnglishHomeworkBuilder;
import com.soldador.englishhomework.view.VoiceControlView;
import com.soldador.student.R;
import com.brararel.util.SchemeDispatcher;
import com.xs.SingEngine;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/**
 * I6 and I7: reading aloud is recorded and scored by the speech engine (its stand-in hands back
 * only the score a test gives it); the homework server grades the score.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishHomeworkJobsTest {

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
    public void i6_aReadingIsScoredAndGradedAndAFailedScoringSubmitsNothing() throws Exception {
        EnglishHomeworkOptions.Companion.getInstance().with(home).start(new JumpDoEnglishHomeworkBuilder()
                .setClassId("C1001").setLessonId("L2002").setLessonName("Unit 1").setNum("1").setFlag("1"));
        Activity page = AppHost.current(home);
        assertTrue(page instanceof VoiceCenterActivity);
        AppHost.awaitCall("englishHomework/getEnglishHomework");
        AppHost.idle(1500);
        VoiceControlView control = control(page.getWindow().getDecorView());
        assertNotNull(control);
        View record = ((ViewGroup) control).getChildAt(1);

        // no score handed to the engine: the scoring fails and nothing is submitted
        record.performClick();
        AppHost.idle();
        record.performClick();
        AppHost.idle(800);
        assertEquals("测评失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("englishHomework/submitSingleEnglishHomework").isEmpty());

        // a reading scored 80: graded "well done" (1) by the server
        SingEngine.setNextResult(new org.json.JSONObject(score(80).toJSONString()));
        record.performClick();
        AppHost.idle();
        record.performClick();
        AppHost.awaitCall("englishHomework/submitSingleEnglishHomework");
        assertEquals("11", backend.callsTo("englishHomework/submitSingleEnglishHomework").get(0).param("topicId"));
        AppHost.idle(500);
        assertEquals(1, HomeworkRoutes.of(backend).voiceGrade(STBaseConstants.userId, 11));
        assertEquals(VoiceControlView.State.NONE, control.getState());
    }

    @Test
    public void i7_aChineseReadingWithoutAScoreEndsInTheEnginesError() throws Exception {
        SchemeDispatcher.jumpPage(home, "axx://chinesePractice");
        Activity page = AppHost.current(home);
        assertTrue(page instanceof AIChineseActivity);
        AppHost.idle(500);
        Button button = page.findViewById(R.id.btn_StartRecord);
        button.performClick();
        AppHost.idle();
        assertEquals("录音中", button.getText().toString());
        button.performClick();
        AppHost.idle(800);
        assertEquals("开始录音", button.getText().toString());
        assertEquals("测评失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}
