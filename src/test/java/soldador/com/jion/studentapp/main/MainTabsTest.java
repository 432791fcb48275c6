package soldador.com.jion.studentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.soldador.student.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.soldador.newgrouplive.ui.activity.SmallStoveLessonTest;
import com.soldador.ui.widget.MyPointView;
import host.AppHost;
import soldador.com.jion.studentapp.bean.MessageEvent;
import soldador.com.jion.studentapp.mine.UserCenterFragment;
import soldador.com.jion.studentapp.study.StudyFragment;

/** A logged-in start lands on the main page with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static ActivityController<? extends Activity> openMain() {
        ActivityController<? extends Activity> main = AppHost.startedPageController(MainActivity.class);
        AppHost.idle(1200);
        return main;
    }

    /** Counts the main page's "mine_num" posts (one per badge update). */
    public static class MineNumPosts {
        int count;

        @Subscribe
        public void onEvent(MessageEvent event) {
            if ("mine_num".equals(event.getMessage())) count++;
        }
    }

    /** Whether the Mine tab's entry with this word shows its red badge. */
    private static boolean badged(View root, String word) {
        View entry = SmallStoveLessonTest.findText(root, word);
        assertEquals(R.id.tv_actionView, entry.getId());
        ViewGroup frame = (ViewGroup) entry.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof MyPointView && frame.getChildAt(i).isShown()) return true;
        }
        return false;
    }

    @Test
    public void aLoggedInStartShowsTheThreeTabsAndBackOnceOnlyWarns() throws Exception {
        backend.state.students.get("S10001").put("NewEvaluation", true);
        AppHost.startLoggedIn();
        AppHost.idle(1000);
        ActivityController<? extends Activity> page = openMain();
        Activity main = page.get();

        ViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof StudyFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof UserCenterFragment);

        // the study tab needs a login: this student has one, so it opens
        main.findViewById(R.id.rb_study_tab).performClick();
        AppHost.idle();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle();
        assertEquals(2, pager.getCurrentItem());
        // the Mine tab asks the student's diamonds from the server the app's setting names
        assertTrue(AppHost.await(() -> !backend.callsTo("StudentCenter/GetNumberOfDiamond").isEmpty()));
        assertEquals("10001", com.alibaba.fastjson.JSON.parseObject(backend.callsTo("StudentCenter/GetNumberOfDiamond").get(0).body).getString("axgStudentId"));
        // the student has two unopened coin gift bags and no new coupon: the coins get the badge, the coupons none;
        // a teacher evaluation waits for the student: 评价老师 gets the badge
        AppHost.awaitCall("api/v4/student/statusinfo");
        assertTrue(AppHost.await(() -> badged(main.getWindow().getDecorView(), "学币")));
        assertFalse(badged(main.getWindow().getDecorView(), "优惠劵"));
        assertTrue(badged(main.getWindow().getDecorView(), "评价老师"));

        // each return to the main page asks both unread counts again, and each answer updates the badges once
        MineNumPosts posts = new MineNumPosts();
        EventBus.getDefault().register(posts);
        for (int i = 1; i <= 3; i++) {
            int asked = backend.callsTo("SelfService/UnreadMsgCount").size();
            page.pause().resume();
            AppHost.await(() -> backend.callsTo("SelfService/UnreadMsgCount").size() == asked + 2);
            AppHost.awaitCall("SelfService/UnreadMsgCount");
            AppHost.idle();
            assertEquals(2 * i, posts.count);
        }
        EventBus.getDefault().unregister(posts);

        // the main page asked who has orders without a student
        AppHost.awaitCall("api/xwpxeduyun/unbindedorders");
        assertEquals("13800000001", backend.callsTo("api/xwpxeduyun/unbindedorders").get(0).param("phone"));

        // one back press only warns; the page stays
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出星课", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
