package soldador.com.jion.studentapp.service.adjustclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;
import com.soldador.study.StudySession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * The adjust-lesson page lists the student's classes with the adjustments each has left (3 for a long
 * course, 1 for a short one, less those used); asking to adjust a class that has none left shows why
 * instead of going on. A lesson not begun moves to the same lesson of a class with seats: it shows in the
 * records and the class has one adjustment fewer left.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustLessonTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void classesShowAdjustmentsLeftAndOneWithNoneLeftIsRefused() throws Exception {
        StudySession.signedInStart(backend);
        ARouter.getInstance().build("/app/adjustClassList").navigation();
        Activity page = StudySession.startedPage();
        assertTrue(page instanceof AdjustClassListActivity);
        AdjustClassAbleFragment able = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof AdjustClassAbleFragment) able = (AdjustClassAbleFragment) f;
        }
        assertNotNull(able);
        AdjustClassAbleFragment list = able;
        assertTrue(AppHost.await(() -> rowShowing(list, "数学思维班") != null && rowShowing(list, "英语口语班") != null));
        assertEquals("S10001", backend.callsTo("AdjustLesson/CanAdjustRosters").get(0).param("studentCode"));
        assertTrue(AppHost.texts(rowShowing(list, "数学思维班")).contains("剩余调课次数：3"));
        View used = rowShowing(list, "英语口语班");
        assertTrue(AppHost.texts(used).contains("剩余调课次数：0"));

        used.findViewById(R.id.confirm_btn).performClick();
        AppHost.idle();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("本班调课次数已用完（共1次）"));
        dialog.dismiss();

        // the class with adjustments left: its lessons, four begun, the fifth the first that may move out
        rowShowing(list, "数学思维班").findViewById(R.id.confirm_btn).performClick();
        Activity detail = StudySession.startedPage(soldador.com.jion.studentapp.course.CourseDetailActivity.class);
        AppHost.awaitCall("api/V1/Roster/Details");
        assertEquals("CARD-C101", backend.callsTo("Roster/Details").get(0).param("cardCode"));
        androidx.recyclerview.widget.RecyclerView lessons = detail.findViewById(R.id.rv_courseOutline);
        assertTrue(AppHost.await(() -> {
            lessons.measure(0, 0);
            lessons.layout(0, 0, 1080, 1920);
            return lessons.getChildCount() >= 5;
        }));
        assertTrue(AppHost.texts(lessons.getChildAt(3)).contains("[已开课]"));
        lessons.getChildAt(4).findViewById(R.id.tv_control).performClick();
        Activity choose = StudySession.startedPage(AdjustClassChooseListActivity.class);
        AppHost.awaitCall("Class/QueryForAdjust");
        assertEquals("5", backend.callsTo("Class/QueryForAdjust").get(0).param("lessonNo"));
        // the class of the same lesson with seats is offered (its campus with empty coordinates); the full one is not
        ViewGroup classes = ((com.soldador.ui.refresh.PullToRefreshListView) choose.findViewById(R.id.course_ptrslv)).getRefreshableView();
        assertTrue(AppHost.await(() -> classes.getChildCount() > 0));
        String offered = AppHost.texts(classes).toString();
        assertTrue(offered, offered.contains("钱老师") && !offered.contains("周老师"));
        rowIn(classes, "钱老师").findViewById(R.id.choose_btn).performClick();
        Activity confirm = StudySession.startedPage(AdjustClassConfirmActivity.class);
        AppHost.awaitCall("AdjustLesson/AdjustConfirmation");
        assertTrue(AppHost.await(() -> AppHost.texts(confirm.getWindow().getDecorView()).contains("调整课次：第5讲")));
        confirm.findViewById(R.id.tv_confirm).performClick();
        AppHost.awaitCall("AdjustLesson/Adjust");
        assertEquals("C103", backend.callsTo("AdjustLesson/Adjust").get(0).json().getString("DestClassCode"));

        // the adjustment shows in the records, and the class has one adjustment fewer left
        Activity done = StudySession.startedPage(AdjustClassSuccessActivity.class);
        done.findViewById(R.id.btn_see_class).performClick();
        FragmentActivity again = (FragmentActivity) StudySession.startedPage(AdjustClassListActivity.class);
        AdjustClassAbleFragment able2 = null;
        AdjustClassLogsFragment logs = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdjustClassAbleFragment) able2 = (AdjustClassAbleFragment) f;
            if (f instanceof AdjustClassLogsFragment) logs = (AdjustClassLogsFragment) f;
        }
        AdjustClassAbleFragment list2 = able2;
        AdjustClassLogsFragment logList = logs;
        assertTrue(AppHost.await(() -> rowShowing(list2, "数学思维班") != null && AppHost.texts(rowShowing(list2, "数学思维班")).contains("剩余调课次数：2")));
        assertTrue(AppHost.await(() -> {
            ViewGroup rows = ((com.soldador.ui.refresh.PullToRefreshListView) logList.getView().findViewById(R.id.fit_lv)).getRefreshableView();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return AppHost.texts(rows).contains("调课业务号：AJ500001") && AppHost.texts(rows).contains("调课成功");
        }));

        // back on the success page opens the main page and leaves the success page, so it does not come back
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("soldador.com.jion.studentapp.main.MainActivity", Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    /** The row of the class list that shows the text, or null. */
    static View rowShowing(AdjustClassAbleFragment tab, String text) {
        if (tab.getView() == null) return null;
        return rowIn(((com.soldador.ui.refresh.PullToRefreshListView) tab.getView().findViewById(R.id.fit_lv)).getRefreshableView(), text);
    }

    /** The row of a list that shows the text, or null. */
    static View rowIn(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String shown : AppHost.texts(row)) if (shown.contains(text)) return row;
        }
        return null;
    }
}
