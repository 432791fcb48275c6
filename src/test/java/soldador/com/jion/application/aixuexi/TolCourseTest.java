package soldador.com.jion.application.aixuexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.student.R;
import com.soldador.tol.TolPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;
/**
 * G15 from a logged-in start: the study tab's ended classes hold an immersive (TOL) course; its row
 * goes through the router's TolService to the TOL course detail, with the course's live and lecture ids.
 */
@RunWith(RobolectricTestRunner.class)
public class TolCourseTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static String joined(Activity page) {
        return String.join("|", AppHost.texts(page.getWindow().getDecorView()));
    }

    @Test
    public void aTolCourseRowOpensItsCourseDetail() throws Exception {
        Activity main = AppHost.studyTab();
        AppHost.await(() -> joined(main).contains("五年级数学暑期班"));
        // the TOL course has ended: it is listed under 已结课 only
        assertTrue(!joined(main).contains("五年级数学AI沉浸课"));

        main.findViewById(R.id.tv_classEnd).performClick();
        AppHost.await(() -> joined(main).contains("五年级数学AI沉浸课"));
        // an ended class's row says it has concluded
        assertTrue(joined(main), joined(main).contains(main.getString(R.string.successful_conclusion)));
        assertEquals("4", backend.callsTo("V2/StudentClass/ClassList").get(backend.callsTo("V2/StudentClass/ClassList").size() - 1).param("classStatus"));
        RecyclerView rows = main.findViewById(R.id.rv_courseList);
        AppHost.await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        AppHost.idle();

        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        while (page != null && !TolPageActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertTrue("the TOL course detail was opened", page != null);
        assertEquals("courseDetail", page.getStringExtra(TolPageActivity.PAGE));
        assertEquals("TOL-88001", page.getStringExtra("liveId"));
        assertEquals("2", page.getStringExtra("courseTypeFlag"));
        assertEquals("L88001", page.getStringExtra("lectureId"));
        assertEquals("LP88001", page.getStringExtra("lecturePackageId"));
        assertEquals("1", page.getStringExtra("lectureType"));
    }
}
