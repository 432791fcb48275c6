package com.soldador.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.soldador.homework.activity.correct.HomeWorkCorrectActivity;
import com.soldador.homework.view.HomeWorkWebview;
import com.soldador.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.HomeworkRoutes;
import host.AppHost;

/**
 * The analysis' 订正 opens the correction of the wrong question, which is checked against the question's key;
 * a still-wrong one is answered with the wrong-answer dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkCorrectionTest {

    /** The wrong-answer dialog (the loading dialog may have been shown after it). */
    private static Dialog wrongAnswerDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvCancel) != null) return d;
        }
        throw new AssertionError("no wrong-answer dialog");
    }

    @Test
    public void aCorrectionIsCheckedAgainstTheKey() throws Exception {
        BackendServer backend = AppHost.backend();
        HomeworkRoutes routes = HomeworkRoutes.of(backend);
        // student 10001 handed in lesson 1's homework with question 1 wrong; the course is activated
        String student = "10001";
        routes.answered(student, "1001", "2001", "T1", "B");
        routes.answered(student, "1001", "2001", "T2", "C");
        routes.answered(student, "1001", "2001", "T3", "B");
        routes.answered(student, "1001", "2001", "T4", "homework/10001/1.jpg");
        routes.activate(student, "1001");

        // the result's 去订正 opens the analysis at the wrong question, whose 订正 opens the correction
        Activity result = HomeworkPages.resultFromTaskRow();
        Activity analysis = HomeworkPages.analysisBy(result.findViewById(R.id.btn_back));
        analysis.findViewById(R.id.btnConfirm).performClick();
        Activity page = AppHost.startedPage(HomeWorkCorrectActivity.class);
        HomeWorkWebview web = page.findViewById(R.id.wwViewSingle);
        assertNotNull(web);
        // the photo popup's buttons are not part of the page
        assertFalse(AppHost.texts(page.getWindow().getDecorView()).contains("拍照"));
        HomeworkPages.pageLoaded(web);
        AppHost.awaitCall("homework/homeworkCorrection");

        // still wrong: the wrong-answer dialog, and nothing is marked corrected
        HomeworkPages.pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"3\",\"contentText\":\"C\"}]}");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.awaitCall("homework/correctionSubmitPK");
        Dialog wrong = wrongAnswerDialog();
        assertEquals("啊哦，很遗憾答错了～", ((TextView) wrong.findViewById(R.id.tvTips)).getText().toString());
        assertFalse(routes.isCorrected(student, "2001", "T1"));

        // "继续订正" on the wrong-answer dialog: the page fetches the question again for the next try
        wrong.findViewById(R.id.tvCancel).performClick();
        AppHost.await(() -> backend.callsTo("homework/homeworkCorrection").size() >= 2);
        HomeworkPages.pageLoaded(web);

        HomeworkPages.pageSays(web, "gsCallBack", "{\"type\":\"1\",\"showIndex\":1,\"answerParsing\":[{\"key\":\"1\",\"contentText\":\"A\"}]}");
        page.findViewById(R.id.btnConfirm).performClick();
        AppHost.await(() -> routes.isCorrected(student, "2001", "T1"));
        assertTrue(routes.isCorrected(student, "2001", "T1"));
        // right: the coin dialog shows the lesson's 2 coins
        AppHost.await(() -> goldDialog() != null);
        TextView gold = goldDialog().findViewById(R.id.tvGold);
        assertEquals("金币+2", gold.getText().toString().trim());
        AppHost.savePng(goldDialog().getWindow().getDecorView(), "target/correction-gold-dialog.png");
    }

    private static Dialog goldDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvGold) != null) return d;
        }
        return null;
    }
}
