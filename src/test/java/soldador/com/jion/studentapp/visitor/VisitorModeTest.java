/*
 * Launches the app under Robolectric and walks into its browse-only visitor home by refusing the
 * privacy prompt and then its second confirmation. It checks that home's course list, its about
 * entry, its settings and how its locked tab answers. enterVisitorMode is the shared first step of
 * each test. The server is started once per class, and the process is ended after each test so
 * every test begins from its own launch. touch sends a raw down/up pair, which reaches touch
 * listeners that performClick skips.
 */
package soldador.com.jion.studentapp.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.base.manager.PrivacyManager;
import com.soldador.student.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import host.AppHost;
import soldador.com.jion.studentapp.loading.SplashingActivity;

/**
 * Refusing the privacy policy twice opens the browse-only app, whose about entries open their pages; its blocked tab offers the
 * policy again instead of opening, a refusal there keeps the visitor where they are, and agreeing
 * to both policies restarts the app from the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorModeTest {

    /**
     * The server reference isn't kept: these tests check screens and stored consent, not recorded
     * requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @After
    public void endProcess() {
        // Ends the process after each test so the next test's launch doesn't inherit the pages and
        // state this one left.
        AppHost.endProcess();
    }

    private static VisitorMainActivity enterVisitorMode() {
        SplashingActivity splash = AppHost.launch().get();
        // AppHost.dialog() returns the dialog shown now; cancel_btn is the first refusal of the
        // privacy prompt.
        AppHost.dialog().findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        // Only this second refusal makes the splash start the visitor home, so both taps are
        // needed.
        AppHost.dialog().findViewById(R.id.tvStillReject).performClick();
        AppHost.idle();
        // The intent is read from the splash's shadow because the splash started it; Robolectric
        // doesn't create the page, so it is built from that intent below.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(VisitorMainActivity.class.getName(), next.getComponent().getClassName());
        VisitorMainActivity visitor = Robolectric.buildActivity(VisitorMainActivity.class, next).setup().get();
        AppHost.idle();
        return visitor;
    }

    private static void touch(android.view.View v) {
        // Both events share one down time and the up follows 50 ms later, so the view reads a tap
        // and not a long press; (1, 1) lies inside the view's top-left corner.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        v.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0);
        v.dispatchTouchEvent(up);
        // Idling runs the work the touch posted, such as showing the dialog the caller reads next.
        AppHost.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBlockedTabOffersThePolicyAndAgreeingRestartsTheApp() throws Exception {
        VisitorMainActivity visitor = enterVisitorMode();
        // A positive height shows the subject pager was laid out with room under the
        // native-graphics qualifiers.
        assertTrue("the visitor home's subject pages have room", visitor.findViewById(R.id.vp_subject_fragments).getHeight() > 0);
        AppHost.savePng(visitor.getWindow().getDecorView(), "target/visitor-home.png");

        // below the 80 dp ad the page scrolls to its fixed courses with their 查看课程; a teacher avatar's tap offers the policy
        RecyclerView courses = visitor.findViewById(R.id.lv_long);
        // The list fills asynchronously, so the test waits until its three fixed course rows
        // exist.
        assertTrue(AppHost.await(() -> courses.getChildCount() == 3));
        // 80 dp at the xhdpi qualifier's density of 2 is 160 px.
        assertEquals(160, visitor.findViewById(R.id.iv_ad1).getHeight());
        View second = courses.getChildAt(1);
        ((View) courses.getParent().getParent()).scrollTo(0, courses.getTop() + second.getTop());
        AppHost.idle();
        AppHost.savePng(visitor.getWindow().getDecorView(), "target/visitor-home-courses.png");
        assertTrue(AppHost.texts(second).toString(), AppHost.texts(second).toString().contains("四年级春季数学培训班"));
        assertTrue(AppHost.shows(second.findViewById(R.id.list_main), "查看课程"));
        RecyclerView avatars = second.findViewById(R.id.recyle_teacher_photo);
        avatars.getChildAt(0).findViewById(R.id.iv_teacher).performClick();
        AppHost.idle();
        // The avatar tap opens the privacy dialog (it has 不同意) instead of a teacher page.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("不同意"));
        AppHost.dialog().findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        assertNull(AppHost.dialog());
        // Refusing only closed the prompt: no page was started from the visitor home.
        assertNull(Shadows.shadowOf(visitor).getNextStartedActivity());
        ((View) courses.getParent().getParent()).scrollTo(0, 0);
        AppHost.idle();
        RadioButton blocked = visitor.findViewById(R.id.rb_beike_tab);

        // the about entries open their H5 pages without asking for consent
        assertTrue(AppHost.shows(visitor.findViewById(R.id.about_soldador_online), "关于网校"));
        visitor.findViewById(R.id.about_soldador).performClick();
        AppHost.idle();
        // The about page is started directly, with no consent dialog first.
        Intent about = Shadows.shadowOf(visitor).getNextStartedActivity();
        assertEquals("com.soldador.web.activity.SecondWebActivity", about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url").endsWith("/app/gsapp/aboutUs.html"));
        assertNull(AppHost.dialog());

        // the 我的 tab's settings show their six rows by their words
        visitor.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle();
        visitor.findViewById(R.id.iv_title_right).performClick();
        android.app.Activity settings = AppHost.startedPage(VisitorSettingActivity.class);
        // Rows and words are paired by index; both arrays hold six entries.
        int[] rows = {R.id.about_us_linear, R.id.change_add_linear, R.id.change_phone, R.id.change_psw_linear, R.id.clear_cache_linear, R.id.llReport};
        String[] words = {"关于我们", "地址管理", "修改手机号", "修改密码", "清除缓存", "投诉举报"};
        for (int i = 0; i < rows.length; i++) assertTrue(words[i], AppHost.shows(settings.findViewById(rows[i]), words[i]));

        // a refusal in visitor mode only closes the prompt
        touch(blocked);
        Dialog privacy = AppHost.dialog();
        assertNotNull("the blocked tab offers the privacy policy", privacy);
        // The touch is caught before selection, so the tab is left unchecked while the prompt
        // shows.
        assertFalse(blocked.isChecked());
        privacy.findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        assertFalse(privacy.isShowing());
        // The refusal stores no consent.
        assertFalse(PrivacyManager.isAgreePrivacy());
        assertNull(Shadows.shadowOf(visitor).getNextStartedActivity());

        // agreeing to both restarts the app from the splash, with the consent stored
        touch(blocked);
        // complete_btn agrees to the first prompt and tvRight to the one that follows; both are
        // needed before consent counts as given.
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
        assertTrue(PrivacyManager.isAgreePrivacyAndTeenager());
        // The restart intent comes from the visitor page itself.
        Intent restart = Shadows.shadowOf(visitor).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashingActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void eyeModeTurnedOnShowsOnWhenTheSettingsAreOpenedAgain() throws Exception {
        VisitorMainActivity visitor = enterVisitorMode();
        visitor.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle();
        visitor.findViewById(R.id.iv_title_right).performClick();
        android.app.Activity settings = AppHost.startedPage(VisitorSettingActivity.class);

        // with the overlay permission allowed, the switch turns eye mode on
        ShadowSettings.setCanDrawOverlays(true);
        View eye = settings.findViewById(R.id.iv_eyeModel_control);
        // The switch's selected state is what the test reads as eye mode on or off.
        assertFalse(eye.isSelected());
        eye.performClick();
        AppHost.idle();
        assertNull("no permission prompt", AppHost.dialog());
        assertTrue(eye.isSelected());

        // left and opened again, the switch shows eye mode on, and a tap turns it off
        settings.findViewById(R.id.iv_title_left).performClick();
        AppHost.idle();
        // The back button finishes the settings page.
        assertTrue(settings.isFinishing());
        visitor.findViewById(R.id.iv_title_right).performClick();
        android.app.Activity again = AppHost.startedPage(VisitorSettingActivity.class);
        View eyeAgain = again.findViewById(R.id.iv_eyeModel_control);
        // A fresh settings page shows the switch on, so eye mode is kept outside the page that set
        // it.
        assertTrue("the switch shows eye mode on", eyeAgain.isSelected());
        eyeAgain.performClick();
        AppHost.idle();
        assertFalse("a tap turns eye mode off", eyeAgain.isSelected());
    }
}
