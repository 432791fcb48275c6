package soldador.com.jion.studentapp.zhenduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * C7: the diagnosis page asks for the subjects of the student's grade, lists that grade's entrance
 * papers under "全部" (not another grade's), and a paper's button opens its exam page; choosing
 * another grade lists that grade's papers instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theGradesPapersAreListedAndOneOpensItsExam() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/diagnosisList").navigation();
        Activity page = AppHost.startedPage(ZDMainActivity.class);
        AppHost.awaitCall("Papers/SubjectByGrade");
        assertEquals("2", backend.callsTo("Papers/SubjectByGrade").get(0).param("grade"));
        AppHost.awaitCall("Papers/GetPapersList");
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).toString().contains("数学入学诊断（2年级）")));
        String shown = AppHost.texts(page.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("英语入学诊断（2年级）") && shown.contains("全部"));
        assertFalse(shown, shown.contains("7年级"));

        View check = page.getWindow().getDecorView().findViewById(R.id.zd_check_tv);
        assertNotNull(check);
        check.performClick();
        AppHost.idle();
        String url = null;
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getStringExtra("url") != null) url = i.getStringExtra("url");
        }
        assertNotNull("the exam page is started", url);
        assertTrue(url, url.endsWith("examBefore.html?isMinApp=true&examId=P2math"));

        // another grade (初一) is chosen: its papers are asked and replace grade 2's
        page.findViewById(R.id.tv_grade).performClick();
        android.widget.GridView middle = AppHost.dialog().findViewById(R.id.gv_middle);
        AppHost.idle();
        middle.getChildAt(0).findViewById(R.id.tv_perfectGrade).performClick();
        assertTrue(AppHost.await(() -> backend.callsTo("Papers/GetPapersList").stream().anyMatch(c -> "7".equals(c.param("grade")))));
        View papers = page.findViewById(R.id.vp_subject_fragments); // the diagnosis list's subject pages (not 我的诊断)
        assertTrue(AppHost.await(() -> AppHost.texts(papers).toString().contains("数学入学诊断（7年级）")));
        shown = AppHost.texts(papers).toString();
        assertFalse(shown, shown.contains("2年级"));
    }
}
