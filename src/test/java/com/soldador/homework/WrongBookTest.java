package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoWrongBookBuilder;
import com.soldador.student.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The wrong-question book opens its web module from the app's H5 server; the study tab keeps it shut without a passport. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void theWrongQuestionBookOpensItsWebModule() throws Exception {
        Activity home = HomeworkPages.start(AppHost.backend());
        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoWrongBookBuilder());
        AppHost.idle();
        // under the app's H5 address (the app's config manager, handed in at start)
        String route = HomeworkPages.nextRoute(home);
        assertTrue(route, route.contains(AppHost.backend().baseUrl() + "app/gsapp/wrongList.web.js"));
    }

    @Test
    public void aClosedPassportKeepsTheBookShut() throws Exception {
        // the last sign-in found the student's passport (academic account) closed, as the login pages keep it
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("PASSPORT_OPEN", false).commit();
        Activity main = AppHost.studyTab();
        main.findViewById(R.id.cl_wrongBook).performClick();
        AppHost.idle();
        assertEquals("教务账号未开通，暂时无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals("", HomeworkPages.nextRoute(main));
    }
}
