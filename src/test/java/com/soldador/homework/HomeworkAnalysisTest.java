package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brararel.base.STBaseConstants;
import com.brararel.util.SchemeDispatcher;
import com.soldador.homework.activity.parsing.HomeWorkParsingActivity;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/** I3: the analysis offers correction only once the paid course is activated. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAnalysisTest {

    @Test
    public void analysisOffersCorrectionOnlyOnceTheCourseIsActivated() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity home = HomeworkPages.start(backend);
        String student = STBaseConstants.userId;
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        routes.answered(student, "1001", "2001", "T1", "B");

        SchemeDispatcher.jumpPage(home, "axx://parsingHomework?lessonId=2001&classId=1001&lessonNum=3&lessonName=x&status=1");
        Activity page = AppHost.current(home);
        assertTrue(page.getClass().getName(), page instanceof HomeWorkParsingActivity);
        AppHost.awaitCall("homework/getAnalysisAll");

        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeworkPages.nextRoute(page).contains("HomeWorkCorrectActivity"));

        routes.activate(student, "1001");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.idle(1000);
        assertTrue(HomeworkPages.nextRoute(page), HomeworkPages.nextRoute(page).contains("HomeWorkCorrectActivity"));
    }
}
