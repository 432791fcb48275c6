package soldador.com.jion.studentapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * C4: the class-type list opened without its type says the data is missing and asks nothing; the
 * course list opened on a subject asks the backend for that subject's classes, lists only them and
 * names the subject in its filter bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aSubjectsCourseListShowsOnlyItsClassesAndAClassTypeListWithoutTypeIsRefused() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/classTypeList").navigation();
        AppHost.startedPage(NewCourseTypeListActivity.class);
        assertEquals("数据缺失请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("Class/ClassTypes").isEmpty());

        ARouter.getInstance().build("/app/chooseCourseList").withString("XueKe", "英语").navigation();
        Activity list = AppHost.startedPage(NewCourseListActivity.class);
        AppHost.awaitCall("Class/QueryClassByKeyword");
        AppHost.awaitCall("Class/FilterFromKeyword");
        assertTrue(backend.callsTo("Class/QueryClassByKeyword").stream().anyMatch(c -> "英语".equals(c.param("subject"))));
        assertTrue(AppHost.await(() -> AppHost.texts(list.getWindow().getDecorView()).toString().contains("英语阅读班")));
        String shown = AppHost.texts(list.getWindow().getDecorView()).toString();
        assertFalse(shown, shown.contains("数学培优班"));
    }
}
