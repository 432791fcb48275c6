/*
 * Follows class C001 from its detail page, then checks that the followed-classes page lists it
 * with a follower count of one. With nothing chosen, the page's delete action only shows a toast
 * and sends no request. After choose-all, delete sends exactly that class's code to
 * `RemoveFromWishlist`. Every request and its body is read back from the backend that `AppHost`
 * provides, which is set once in `@BeforeClass` and held in a static field.
 */
package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;

/**
 * A class followed on its page stands among the followed classes with its follower count;
 * unfollowing with nothing chosen is refused, unfollowing all chosen sends the class to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedClassJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aFollowedClassIsListedAndUnfollowedOnlyWhenChosen() throws Exception {
        AppHost.startLoggedIn();

        // The course id extra tells the detail page which class to load, here C001.
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C001").navigation();
        Activity detail = AppHost.startedPage(CourseDetailActivity.class);
        AppHost.awaitCall("api/V4/Class/Detail");
        // Gives the loaded detail time to reach the page before the follow button is tapped.
        AppHost.idle(500);
        detail.findViewById(R.id.attention_btn).performClick();
        AppHost.awaitCall("api/V3/WebOrder/AddToWishlist");

        ARouter.getInstance().build("/app/followedClass").navigation();
        Activity page = AppHost.startedPage(MyFollowedClassActivity.class);
        AppHost.awaitCall("api/V5/WebOrder/GroupedFollowedClasses");
        // The class appears only after the grouped-list response is bound, so this waits rather
        // than reading once.
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).toString().contains("数学培优班")));
        // Passing the page's texts as the message makes a failure show everything that was on
        // screen.
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).toString(), AppHost.texts(page.getWindow().getDecorView()).contains("1人已关注"));

        // ButterKnife drops a second click before the looper has run once (DebouncingOnClickListener)
        page.findViewById(R.id.tv_title_right).performClick();
        AppHost.idle();
        page.findViewById(R.id.tv_delete).performClick();
        AppHost.idle();
        assertEquals("请先选择想要取消关注的课程", ShadowToast.getTextOfLatestToast());
        // An empty call list proves the refusal stayed on the page.
        assertTrue(backend.callsTo("RemoveFromWishlist").isEmpty());

        page.findViewById(R.id.tv_choose_all).performClick();
        AppHost.idle();
        page.findViewById(R.id.tv_delete).performClick();
        AppHost.awaitCall("RemoveFromWishlist");
        // Comparing the whole `ClassCodes` array as a string requires exactly one code, `C001`.
        assertEquals("[\"C001\"]", JSONObject.parseObject(backend.callsTo("RemoveFromWishlist").get(0).body).getJSONArray("ClassCodes").toJSONString());
        // The confirming toast comes after the response, so it is awaited.
        assertTrue(AppHost.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
    }
}
