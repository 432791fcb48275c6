/*
 * Drives the SMS-code login under Robolectric against the test backend, and holds the static
 * helpers the other login tests reuse to open started pages, accept the startup dialogs, click
 * with a delay and spot the route to the main page. The test launches the app, accepts both
 * dialogs, waits for the splash, then builds the login page from the intent the app started. It
 * asks for a code, reads the code the backend recorded for the phone, and tries three logins in
 * order. An unticked agreement never reaches the server, a wrong code is refused there, and the
 * right code stores the student and a token the backend maps back to the phone.
 */
package soldador.com.jion.studentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;

/**
 * With no session the splash opens the SMS-code login; the code the server texts logs the
 * student in. A wrong code and an unticked agreement are refused.
 * (Skipped while the login page is not in the build: it needs the main page's class.)
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Named by string and loaded by reflection, so this class still compiles when the page is
     * absent and the test can be skipped through inBuild.
     */
    private static final String LOGIN = "soldador.com.jion.studentapp.login.LoginActivityIC";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        // One backend for the whole class, fetched before any test; the assertions read its
        // recorded calls and its state.
        backend = AppHost.backend();
    }

    /**
     * Used with Assume, so a missing class skips the test instead of failing it; Class.forName
     * also initializes the class when it is found.
     */
    static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The last activity of the class the app started, built as Android would. */
    static Activity open(String className) throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        // Drains the whole started-activity queue and keeps the last match, so with Splash, Login,
        // Login queued the second Login intent is used; every other intent is consumed as well and
        // a later call will not see it.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) found = i;
        }
        assertNotNull(className + " was started", found);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(className);
        // Built from the app's own intent so its extras reach the page; setup runs it through
        // create, start and resume, and the idle afterwards runs the work the page posted.
        Activity a = Robolectric.buildActivity(c, found).setup().get();
        AppHost.idle();
        return a;
    }

    /**
     * Accepts either an ARouter log line naming /app/main or a started intent whose class ends in
     * .MainActivity; the second check consumes queued intents just as open does.
     */
    static boolean routedToMain() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.contains("[/app/main]")) return true;
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent().getClassName().endsWith(".MainActivity")) return true;
        }
        return false;
    }

    /** Whether the page's three agreement links show the names of the agreements they open. */
    public static boolean showsAgreementLinks(Activity page) {
        // True only when all three links show their names; it stops at the first link that does
        // not.
        return AppHost.shows(page.findViewById(R.id.login_ic_pro), "《用户协议》")
                && AppHost.shows(page.findViewById(R.id.login_ic_prv), "《隐私权政策》")
                && AppHost.shows(page.findViewById(R.id.login_ic_child), "《儿童用户隐私权政策》");
    }

    static void agreeBoth() {
        // Accepts the first dialog, idles so the second can show, then accepts that one; swapping
        // these steps would click a view on the wrong dialog.
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(1300); // the page ignores a second click of the same view within 1.2 s (wall clock)
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    /** (Its own sandbox, native graphics: the page is drawn as a phone shows it.) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTextedCodeLogsTheStudentIn() throws Exception {
        Assume.assumeTrue("login page in the build", inBuild(LOGIN));
        AppHost.launch();
        agreeBoth();
        // The idle lets the splash, finding no session, start the login page whose intent open
        // looks for.
        AppHost.idle(2500);
        Activity login = open(LOGIN);
        assertTrue("the empty phone field shows its hint", AppHost.shows(login.findViewById(R.id.et_login_phone), "请输入手机号"));
        assertTrue("each agreement link names the agreement it opens", showsAgreementLinks(login));
        // Native graphics mode and the fixed phone qualifiers make this PNG a real rendering of
        // the page.
        AppHost.savePng(login.getWindow().getDecorView(), "target/sms-login.png");

        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        // The field groups the eleven digits 3-4-4 with spaces, so 13800000001 shows as 138 0000
        // 0001.
        assertEquals("138 0000 0001", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertTrue(AppHost.shows(login.findViewById(R.id.tv_login_code), "获取验证码"));
        click(login, R.id.tv_login_code);
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        // Reads the code the backend recorded for this phone, so the test never has to guess it.
        String code = ShellRoutes.codeSentTo("0", "13800000001");
        assertNotNull("the server texted a code", code);

        // mistake 1: the agreement is not ticked
        ((EditText) login.findViewById(R.id.et_login_ic)).setText(code);
        click(login, R.id.btn_login_login);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先阅读并同意"));
        // The refusal happens in the app: no verification-code login request reached the backend.
        assertTrue(backend.callsTo("LoginByVerificationCode").isEmpty());

        // mistake 2: a wrong code is refused by the server
        ((CheckBox) login.findViewById(R.id.shopping_pay_cb)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_login_ic)).setText(code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login_login);
        AppHost.awaitCall("LoginByVerificationCode");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the page open for another try.
        assertFalse(login.isFinishing());

        // the right code
        ((EditText) login.findViewById(R.id.et_login_ic)).setText(code);
        click(login, R.id.btn_login_login);
        AppHost.idle(1500);
        // Two calls, for the wrong code and the right one; the unticked attempt made none.
        assertEquals(2, backend.callsTo("LoginByVerificationCode").size());
        assertEquals("S10001", Variables.getGsStudentInfo().getCode());
        // With no stored token the default is an empty string, which maps to no phone, so the next
        // assertion fails.
        String ptoken = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("PTOKEN", "");
        assertEquals("13800000001", backend.state.tokens.get(ptoken));
        assertTrue(routedToMain());
    }
}
