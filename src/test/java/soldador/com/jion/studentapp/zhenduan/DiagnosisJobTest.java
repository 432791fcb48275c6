/*
 * Opens the diagnosis list after a logged-in start and checks the grade the page sends to the
 * recorded backend, the papers it lists and the pages it opens. chooseMiddleGrade picks a grade in
 * the grade dialog, and shownPage finds the subject page the pager has on screen. The first test
 * follows a paper into its exam page and then switches grade. The second pulls an empty grade's
 * list down with synthetic touches and follows the refresh layout from Refreshing back to None.
 * The process ends after each test.
 */
package soldador.com.jion.studentapp.zhenduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soldador.student.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * The diagnosis page asks for the subjects of the student's grade, lists that grade's entrance
 * papers under "全部" (not another grade's), and a paper's button opens its exam page; choosing
 * another grade lists that grade's papers instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        // Kept so the tests can read the recorded calls with callsTo.
        backend = AppHost.backend();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void theGradesPapersAreListedAndOneOpensItsExam() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/diagnosisList").navigation();
        Activity page = AppHost.startedPage(ZDMainActivity.class);
        AppHost.awaitCall("Papers/SubjectByGrade");
        // The signed-in student's grade goes out as "2", and subjects are asked for before papers.
        assertEquals("2", backend.callsTo("Papers/SubjectByGrade").get(0).param("grade"));
        AppHost.awaitCall("Papers/GetPapersList");
        // Papers arrive asynchronously, so the page's texts are polled until grade 2's maths paper
        // shows.
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).toString().contains("数学入学诊断（2年级）")));
        String shown = AppHost.texts(page.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("英语入学诊断（2年级）") && shown.contains("全部"));
        assertFalse(shown, shown.contains("7年级"));

        // The button sits inside a pager page, so the whole decor view is searched and the first
        // match is used.
        View check = page.getWindow().getDecorView().findViewById(R.id.zd_check_tv);
        assertNotNull(check);
        check.performClick();
        AppHost.idle();
        String url = null;
        // Every started intent is drained and the last one carrying a url is kept; intents without
        // a url are skipped.
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getStringExtra("url") != null) url = i.getStringExtra("url");
        }
        assertNotNull("the exam page is started", url);
        assertTrue(url, url.endsWith("examBefore.html?isMinApp=true&examId=P2math"));

        // another grade (初一) is chosen: its papers are asked and replace grade 2's
        chooseMiddleGrade(page, "初一");
        // 初一 is sent as grade "7", matching the 7年级 titles that come back.
        assertTrue(AppHost.await(() -> backend.callsTo("Papers/GetPapersList").stream().anyMatch(c -> "7".equals(c.param("grade")))));
        // Checking only the pager keeps texts of other parts of the page out of the assertion.
        View papers = page.findViewById(R.id.vp_subject_fragments); // the diagnosis list's subject pages (not 我的诊断)
        assertTrue(AppHost.await(() -> AppHost.texts(papers).toString().contains("数学入学诊断（7年级）")));
        shown = AppHost.texts(papers).toString();
        assertFalse(shown, shown.contains("2年级"));
    }

    @Test
    public void pullingAGradeWithoutPapersEndsTheRefresh() throws Exception {
        AppHost.startLoggedIn();
        ARouter.getInstance().build("/app/diagnosisList").navigation();
        Activity page = AppHost.startedPage(ZDMainActivity.class);
        AppHost.awaitCall("Papers/GetPapersList");

        // 初二 has no papers: its 全部 page shows the empty view
        chooseMiddleGrade(page, "初二");
        // 初二 is sent as grade "8".
        assertTrue(AppHost.await(() -> backend.callsTo("Papers/GetPapersList").stream().anyMatch(c -> "8".equals(c.param("grade")))));
        ViewGroup papers = page.findViewById(R.id.vp_subject_fragments);
        // Polled until the pager has a visible page and that page's empty view is showing.
        assertTrue(AppHost.await(() -> shownPage(papers) != null && shownPage(papers).findViewById(R.id.no_data_rl).isShown()));
        assertEquals("全部", ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tl_subject)).getTabAt(0).getText());
        assertEquals(0, ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tl_subject)).getSelectedTabPosition());

        // pulled down, the page asks again, still finds nothing, and the refresh ends
        View all = shownPage(papers);
        SmartRefreshLayout refresh = all.findViewById(R.id.rf_layout);
        assertTrue(AppHost.tappable(refresh));
        // The count before the pull: the pull's request then sits at index asked.
        int asked = backend.callsTo("Papers/GetPapersList").size();
        long t = SystemClock.uptimeMillis();
        // The finger starts mid-width, 10 px from the top, and drags 200 dp converted to pixels,
        // e.g. 400 px at density 2.
        float x = refresh.getWidth() / 2f, y = 10f, drag = 200 * refresh.getResources().getDisplayMetrics().density;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag is sent in two moves with one shared down time, so the layout sees a continuing
        // downward pull past its trigger distance.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + drag / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + drag, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + drag, 0));
        // Right after release the layout is refreshing, before any answer arrives.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        assertTrue(AppHost.await(() -> backend.callsTo("Papers/GetPapersList").size() > asked));
        AppHost.idle(1000);
        // The new request asks again for grade 8.
        assertEquals("8", backend.callsTo("Papers/GetPapersList").get(asked).param("grade"));
        // An empty answer still ends the refresh, and the empty view stays.
        assertEquals("the refresh indicator stops", RefreshState.None, refresh.getState());
        assertTrue(all.findViewById(R.id.no_data_rl).isShown());
        assertTrue(AppHost.texts(all).toString(), AppHost.texts(all).contains("暂无诊断 如有疑问请"));
    }

    /** Opens the grade dialog and taps the middle-school grade named {@code name}. */
    private static void chooseMiddleGrade(Activity page, String name) {
        page.findViewById(R.id.tv_grade).performClick();
        android.widget.GridView middle = AppHost.dialog().findViewById(R.id.gv_middle);
        // Idling lets the grid lay out its item views before they are searched.
        AppHost.idle();
        View grade = null;
        // The last child whose texts include the name wins; null stays if none match, which the
        // assertion reports.
        for (int i = 0; i < middle.getChildCount(); i++) {
            if (AppHost.texts(middle.getChildAt(i)).contains(name)) grade = middle.getChildAt(i).findViewById(R.id.tv_perfectGrade);
        }
        assertNotNull(name, grade);
        grade.performClick();
    }

    /** The subject page the pager shows now. */
    private static View shownPage(ViewGroup pager) {
        // The page whose left edge equals the pager's scroll offset, and which has width, is the
        // one on screen; null means none is laid out yet, so callers poll.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (p.getWidth() > 0 && p.getLeft() == pager.getScrollX()) return p;
        }
        return null;
    }
}
