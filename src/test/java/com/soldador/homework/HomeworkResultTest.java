package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brararel.base.STBaseConstants;
import com.soldador.homework.activity.result.HomeWorkResultActivity;
import com.soldador.homework.jump.HomeworkOptions;
import com.soldador.homework.jump.JumpDoScoreBuilder;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/** I2: the result counts the right answers; the analysis of the paid course stays closed until it is activated. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkResultTest {

    @Test
    public void theResultCountsRightAnswersAndActivationGuardsTheAnalysis() throws Exception {
        BackendServer backend = AppHost.backend();
        Activity home = HomeworkPages.start(backend);
        String student = STBaseConstants.userId;
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        routes.answered(student, "C1001", "L2001", "T1", "A");
        routes.answered(student, "C1001", "L2001", "T2", "A");
        routes.answered(student, "C1001", "L2001", "T3", "B");

        HomeworkOptions.Companion.getInstance().with(home).start(new JumpDoScoreBuilder().setClassId("C1001").setLessonId("L2001").setShowReward(0));
        Activity page = AppHost.current(home);
        assertTrue(page.getClass().getName(), page instanceof HomeWorkResultActivity);
        AppHost.awaitCall("homework/getHomeworkResultPK");
        assertEquals("2", HomeworkPages.text(page, R.id.tvRightNum));
        assertEquals("/4题", HomeworkPages.text(page, R.id.tvAllNum));
        assertTrue("the question grid has room", page.findViewById(R.id.recycler_view).getHeight() > 0);

        // the paid course is not activated: the analysis stays closed, with the server's reason
        page.findViewById(R.id.btn_back).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeworkPages.nextRoute(page).contains("HomeWorkParsingActivity"));

        routes.activate(student, "C1001");
        page.findViewById(R.id.btn_back).performClick();
        AppHost.idle(1000);
        assertTrue(HomeworkPages.nextRoute(page), HomeworkPages.nextRoute(page).contains("HomeWorkParsingActivity"));
    }
}
