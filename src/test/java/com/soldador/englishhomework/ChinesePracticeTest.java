/*
 * Opens the Chinese practice page for a signed-in student through the app's scheme dispatcher and
 * records one reading with no engine result prepared. It then checks that the record button goes
 * back to its idle label and that the failure toast appears. Setup runs in a fixed order: session,
 * user info, then the start page that hosts the jump.
 */
package com.soldador.englishhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.brararel.util.SchemeDispatcher;
import com.soldador.englishhomework.activity.AIChineseActivity;
import com.soldador.student.R;
import com.soldador.study.StudySession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/** A Chinese reading the engine cannot score (no score handed to its stand-in) ends in the engine's error. */
@RunWith(RobolectricTestRunner.class)
public class ChinesePracticeTest {

    @Test
    public void aChineseReadingWithoutAScoreEndsInTheEnginesError() throws Exception {
        StudySession.signedInStart(AppHost.backend());
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        Activity home = StudySession.startPage();

        // The jump is started from the home page; AppHost.current then gives the activity now on
        // top, and the assertion message names its class if it is the wrong page.
        SchemeDispatcher.jumpPage(home, "axx://chinesePractice");
        Activity page = AppHost.current(home);
        assertTrue(page.getClass().getName(), page instanceof AIChineseActivity);
        // The idle lets the page finish setting up before its record button is looked up.
        AppHost.idle(500);
        Button button = page.findViewById(R.id.btn_StartRecord);
        button.performClick();
        AppHost.idle();
        assertEquals("录音中", button.getText().toString());
        // The second tap stops recording and hands the reading to scoring; the 800 ms idle covers
        // the failed scoring and the label reset.
        button.performClick();
        AppHost.idle(800);
        assertEquals("开始录音", button.getText().toString());
        assertEquals("测评失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }
}
