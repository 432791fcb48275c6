package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/** The handed-in homework's task row opens the result, which counts the right answers; the analysis of the paid course stays closed until it is activated. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkResultTest {

    @Test
    public void theResultCountsRightAnswersAndActivationGuardsTheAnalysis() throws Exception {
        BackendServer backend = AppHost.backend();
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        // student 10001 (S10001) has handed in every question of lesson 1's homework
        String student = "10001";
        routes.answered(student, "1001", "2001", "T1", "A");
        routes.answered(student, "1001", "2001", "T2", "A");
        routes.answered(student, "1001", "2001", "T3", "B");
        routes.answered(student, "1001", "2001", "T4", "homework/10001/1.jpg");

        // the handed-in homework's task row opens its result
        Activity page = HomeworkPages.resultFromTaskRow();
        assertEquals("2", HomeworkPages.text(page, R.id.tvRightNum));
        assertEquals("/4题", HomeworkPages.text(page, R.id.tvAllNum));
        assertTrue("the question grid has room", page.findViewById(R.id.recycler_view).getHeight() > 0);
        // the reward button's card tells the gold of the right answers (2 right, 2 each); 知道了 closes it
        page.findViewById(R.id.ivTitleRight).performClick();
        AppHost.idle();
        android.app.Dialog gold = AppHost.dialog();
        assertEquals("+4", ((android.widget.TextView) gold.findViewById(R.id.tvObjGold)).getText().toString());
        gold.findViewById(R.id.placeholderView).performClick();
        assertFalse(gold.isShowing());
        // with every question handed in the student ranks on the score board: its entry shows
        AppHost.awaitCall("homework/getScoreboardShow");
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.rlCoin).getVisibility());

        // the paid course is not activated: the analysis stays closed, with the server's reason
        page.findViewById(R.id.btn_back).performClick();
        AppHost.awaitCall("homework/courseActivation");
        assertEquals("课程未激活，激活后可查看解析和订正", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeworkPages.nextRoute(page).contains("HomeWorkParsingActivity"));

        routes.activate(student, "1001");
        page.findViewById(R.id.btn_back).performClick();
        AppHost.idle(1000);
        assertTrue(HomeworkPages.nextRoute(page), HomeworkPages.nextRoute(page).contains("HomeWorkParsingActivity"));
    }
}
