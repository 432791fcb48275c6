package com.soldador.teacheronline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soldador.study.StudySession;
import com.soldador.teacheronline.jump.JumpDoMainActivityBuilder;
import com.soldador.teacheronline.jump.TeacherOnLineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.AppHost;
import soldador.com.jion.application.aixuexi.TokenHelper;

/** The teacher-online index opens, from a signed-in start, as the RN page for the student it is given. */
@RunWith(RobolectricTestRunner.class)
public class TeacherIndexTest {

    @Test
    public void theTeacherIndexOpensAsAnRnPageForTheStudent() throws Exception {
        StudySession.signedInStart(AppHost.backend());
        TokenHelper.INSTANCE.initAiXueXiUserInfo();
        Activity home = StudySession.startPage();

        TeacherOnLineOptions.Companion.getInstance().with(home).start(new JumpDoMainActivityBuilder().setUserId("10001"));
        AppHost.idle();
        // the start opens the main page too (at its own time): read the started pages until the RN page
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("GSReactActivity")) {
            next = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("GSReactActivity"));
        StringBuilder extras = new StringBuilder();
        for (String key : next.getExtras().keySet()) extras.append(key).append('=').append(next.getExtras().get(key)).append(' ');
        assertTrue(extras.toString(), extras.toString().contains("teacherIndex"));
        assertTrue(extras.toString(), extras.toString().contains("\"userId\":\"10001\""));
    }
}
