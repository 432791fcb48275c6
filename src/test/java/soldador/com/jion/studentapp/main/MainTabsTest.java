package soldador.com.jion.studentapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.mine.UserCenterFragment;
import soldador.com.jion.studentapp.study.StudyFragment;

/** C1: a logged-in start lands on the main page with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** A student who logged in before, as the login page leaves the preferences. */
    private static void loggedIn() {
        String[] tokens = backend.state.issueTokens("13800000001");
        JSONObject student = new JSONObject(backend.state.students.get("S10001"));
        student.put("LoginToken", tokens[0]);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        prefs.edit().putString("data", student.toJSONString())
                .putString("PTOKEN", tokens[0])
                .putString("PREFRESHTOKEN", tokens[1])
                .putLong("TokenTime", System.currentTimeMillis())
                .commit();
    }

    private static Activity openMain() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) found = i;
        }
        assertNotNull("the splash started the main page", found);
        Activity main = Robolectric.buildActivity(MainActivity.class, found).setup().get();
        AppHost.idle(1500);
        return main;
    }

    @Test
    public void aLoggedInStartShowsTheThreeTabsAndBackOnceOnlyWarns() throws Exception {
        loggedIn();
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle(2500);
        Activity main = openMain();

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

        // the main page asked who has orders without a student
        AppHost.awaitCall("api/xwpxeduyun/unbindedorders");
        assertEquals("13800000001", backend.callsTo("api/xwpxeduyun/unbindedorders").get(0).param("phone"));

        // one back press only warns; the page stays
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出星课", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
