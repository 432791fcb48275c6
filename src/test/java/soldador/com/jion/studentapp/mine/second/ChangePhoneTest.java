package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.login.LoginActivityIC;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * Settings → 修改手机号: the passport server texts a code to the new number (not to one already
 * registered), the change signs the student out, and the new number then signs in to the same student.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void click(Activity page, int id) throws InterruptedException {
        Thread.sleep(1300); // the pages drop a second click of the same view within 1.2 s (wall clock) or 0.6 s (device clock)
        AppHost.idle(700);
        page.findViewById(id).performClick();
        AppHost.idle();
    }

    @Test
    public void theNewNumberTakesItsCodeAndSignsInAfterwards() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(2000);
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1500);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);
        main.findViewById(R.id.iv_title_right).performClick();
        Activity setting = AppHost.startedPage(SettingActivity.class);
        assertTrue(AppHost.shows(setting.findViewById(R.id.change_phone), "修改手机号"));
        setting.findViewById(R.id.change_phone).performClick();
        Activity change = AppHost.startedPage(ChangePhoneActivity.class);

        // mistake: a number that already has an account gets no code
        ((EditText) change.findViewById(R.id.hint_Ed)).setText("13800000002");
        assertTrue(AppHost.shows(change.findViewById(R.id.get_verification_code), "获取验证码"));
        change.findViewById(R.id.get_verification_code).performClick();
        AppHost.awaitCall("surrogates/validate/code/verificationCode");
        assertNull(ShellRoutes.codeSentTo("modify", "13800000002"));

        ((EditText) change.findViewById(R.id.hint_Ed)).setText("13900000077");
        click(change, R.id.get_verification_code);
        assertTrue(AppHost.await(() -> ShellRoutes.codeSentTo("modify", "13900000077") != null));
        ((EditText) change.findViewById(R.id.sure_code_edit)).setText(ShellRoutes.codeSentTo("modify", "13900000077"));
        change.findViewById(R.id.complete_btn).performClick();
        AppHost.awaitCall("reg/api/student/updatemobile");
        assertTrue(AppHost.await(() -> backend.state.accounts.containsKey("13900000077")));
        assertNull(backend.state.accounts.get("13800000001"));
        assertEquals("13900000077", backend.state.students.get("S10001").getString("Phone"));

        // signed out: the new number signs in to the same student by a texted code
        Activity login = AppHost.startedPage(LoginActivityIC.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000077");
        click(login, R.id.tv_login_code);
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        String code = ShellRoutes.codeSentTo("0", "13900000077");
        assertNotNull("the server texted a code to the new number", code);
        ((EditText) login.findViewById(R.id.et_login_ic)).setText(code);
        ((CheckBox) login.findViewById(R.id.shopping_pay_cb)).setChecked(true);
        click(login, R.id.btn_login_login);
        AppHost.awaitCall("LoginByVerificationCode");
        assertTrue(AppHost.await(() -> Variables.getGsStudentInfo() != null
                && "13900000077".equals(Variables.getGsStudentInfo().getPhone())));
        assertEquals("S10001", Variables.getGsStudentInfo().getCode());
    }
}
