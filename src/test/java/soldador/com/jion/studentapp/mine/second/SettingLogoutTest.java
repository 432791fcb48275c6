/*
 * Drives the student app through one signed-in session under Robolectric. Robolectric records
 * started activities rather than launching them, so each page (main, Settings, report, about,
 * login) is built from the intent that the previous step started. Backend state is changed partway
 * through and read back to check the Mine header and the verification state the app stores. The
 * logout dialog is opened twice, cancelled and then confirmed, and the stored token is checked
 * after each. Finally, the login page's SMS request is inspected for an empty ptoken header.
 */
package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/** The Mine tab shows the student; its gear opens Settings, whose logout ends on the login page. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The last started activity of the given class, draining the others. */
    private static Intent started(Class<?> cls) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        // Each getNextStartedActivity pops one queued intent, so this loop empties the queue and
        // keeps the last match. Intents for other classes are discarded and cannot be found later.
        // Returns null when nothing of that class was started.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            // A null component marks an implicit intent, such as a dial action, so it is skipped
            // rather than matched.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsTheStudentAndSettingsLogoutLeadsToLogin() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);
        // Changed after sign-in but before the main page is built, so the '2' awaited further down
        // must arrive through the StatusInfo call rather than the earlier sign-in data.
        backend.state.students.get("S10001").put("VerifyState", "2"); // the student's card went to manual review meanwhile
        Intent toMain = started(MainActivity.class);
        assertNotNull("the splash started the main page", toMain);
        // setup() takes the page through create, start and resume, so its first requests begin;
        // the idle that follows lets their responses arrive.
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        AppHost.idle(1500);

        // the Mine tab's header carries the signed-in student's name and grade
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);
        // The expected name and grade are read from the backend's own record, so they are not
        // hard-coded in the assertions.
        Map<String, Object> s = backend.state.students.get("S10001");
        assertEquals(String.valueOf(s.get("Name")), ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals(String.valueOf(s.get("GradeName")), ((TextView) main.findViewById(R.id.user_info_tv)).getText().toString());
        // the status counts bring the student's verification state, which the app keeps with the student
        AppHost.awaitCall("api/V4/Student/StatusInfo");
        // Polls the global student info, because the StatusInfo call completing does not mean its
        // callback has stored the value yet.
        assertTrue(AppHost.await(() -> "2".equals(com.soldador.base.global.Variables.getGsStudentInfo().getVerifyState())));

        // the gear opens Settings
        main.findViewById(R.id.iv_title_right).performClick();
        AppHost.idle();
        Intent toSetting = started(SettingActivity.class);
        assertNotNull("the gear opened the settings page", toSetting);
        Activity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        AppHost.idle();
        // the complaint line dials the number it shows
        assertTrue(AppHost.shows(setting.findViewById(R.id.llReport), "投诉举报"));
        // Reuses the login test's check for agreement links, applied here to the settings page.
        assertTrue(soldador.com.jion.studentapp.login.SmsLoginTest.showsAgreementLinks(setting));
        setting.findViewById(R.id.llReport).performClick();
        Activity report = Robolectric.buildActivity(ReportActivity.class, started(ReportActivity.class)).setup().get();
        report.findViewById(R.id.tvPhone1).performClick();
        // The dial intent is implicit, so it is read straight from the queue; started() would
        // discard it.
        assertEquals("tel:01055550100", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

        // 关于我们 lists its eleven documents by their words; a row opens its page
        setting.findViewById(R.id.about_us_linear).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, started(AboutUsActivity.class)).setup().get();
        AppHost.idle();
        // rows and words are parallel arrays, where index i pairs a row id with the text that row
        // must show. For example, index 5 pairs refund_system_rl with 退费制度, the row clicked next.
        int[] rows = {R.id.user_ruler_rl, R.id.prv_ruler_rl, R.id.child_ruler_rl, R.id.rl_teacherlist, R.id.articles_association_rl, R.id.refund_system_rl,
                R.id.account_refund_rl, R.id.collect_refund_standard_rl, R.id.training_fee_items_rl, R.id.audit_conclusion_rl, R.id.rlICP};
        String[] words = {"用户协议", "隐私协议", "儿童隐私协议", "在线教师", "章程", "退费制度", "收退费账户", "收退费标准", "培训费项目", "审计结论", "ICP备案"};
        for (int i = 0; i < rows.length; i++) assertTrue(words[i], AppHost.shows(about.findViewById(rows[i]), words[i]));
        // Writes a snapshot of the about page to target for inspection; it asserts nothing.
        AppHost.savePng(about.getWindow().getDecorView(), "target/about-us.png");
        about.findViewById(R.id.refund_system_rl).performClick();
        AppHost.idle();
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check keeps the failure message readable if no page started. Only the end of
        // the url extra is compared with the constant, so the host part is not checked.
        assertTrue("退费制度 opens its page", web != null && web.getStringExtra("url").endsWith(soldador.com.jion.application.Constants.pdfRules_tfzd));

        View logout = setting.findViewById(R.id.logout_btn);
        // Visibility depends on the signed-in student; the assertion message ties it to having a
        // student code.
        assertEquals("a student with a code sees the logout button", View.VISIBLE, logout.getVisibility());

        // cancelling the question keeps the student signed in
        logout.performClick();
        AppHost.idle();
        // The latest dialog is the one this click opened; its left button cancels and its right
        // button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_left_btn).performClick();
        AppHost.idle();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A non-empty PTOKEN shows that the stored sign-in survived the cancel. The empty default
        // makes a missing key fail as well.
        assertTrue(prefs.getString("PTOKEN", "").length() > 0);

        // confirming clears the stored sign-in and opens the login page
        logout.performClick();
        // A second click opens a fresh dialog, so getLatestDialog below returns the new one, not
        // the one already dismissed.
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.idle();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // The null defaults make these assertions fail if a key was removed outright: logout must
        // leave PTOKEN and data present but empty.
        assertEquals("", prefs.getString("PTOKEN", null));
        assertEquals("", prefs.getString("data", null));
        Intent loginAsked = started(soldador.com.jion.studentapp.login.LoginActivityIC.class);
        assertNotNull("logout opened the login page", loginAsked);

        // the login page's code request goes out as nobody, not as the signed-out student
        Activity login = Robolectric.buildActivity(soldador.com.jion.studentapp.login.LoginActivityIC.class, loginAsked).setup().get();
        AppHost.idle();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.tv_login_code).performClick();
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        java.util.List<BackendServer.Call> calls = backend.callsTo("api/V3/SMS/VerificationCode");
        // The last recorded call is the one this click made. An empty ptoken header means the
        // request did not carry the old token.
        assertEquals("", calls.get(calls.size() - 1).header("ptoken"));
    }
}
