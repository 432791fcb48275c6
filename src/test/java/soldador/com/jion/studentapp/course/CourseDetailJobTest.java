package soldador.com.jion.studentapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;

/** D1: a signed-in student opens a class's detail page, sees it, follows it; an unknown class is refused. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static Activity openDetail(String classCode) {
        ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(Constants.EXTR_COURSE_ID, classCode).navigation();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route /app/chooseCourseDetail starts a page", next);
        return Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
    }

    @Test
    public void aStudentSeesAClassFollowsItAndAnUnknownClassIsRefused() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        Activity detail = openDetail("C001");
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);
        assertEquals("C001", backend.callsTo("api/V4/Class/Detail").get(0).param("code"));
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).toString().contains("数学培优班"));
        // the syllabus shows its first two lessons; "more" opens the whole outline (15 lessons)
        androidx.recyclerview.widget.RecyclerView outline = detail.findViewById(R.id.rv_courseOutline);
        assertTrue(AppHost.await(() -> outline.getChildCount() == 2));
        detail.findViewById(R.id.expand_more_tv).performClick();
        AppHost.idle();
        androidx.recyclerview.widget.RecyclerView lessons = AppHost.dialog().findViewById(R.id.rv_coursePeriod);
        assertEquals(15, lessons.getAdapter().getItemCount());
        assertTrue(AppHost.await(() -> lessons.getChildCount() > 0));
        AppHost.dialog().dismiss();

        detail.findViewById(R.id.attention_btn).performClick();
        AppHost.awaitCall("api/V3/WebOrder/AddToWishlist");
        AppHost.idle(500);
        assertTrue(backend.callsTo("api/V3/WebOrder/AddToWishlist").get(0).body.contains("C001"));
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.attention_btn)).getText().toString());

        // a class the catalogue does not hold: the server's refusal is shown
        openDetail("C999");
        AppHost.await(() -> backend.callsTo("api/V4/Class/Detail").size() == 2);
        AppHost.await(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
    }
}
