package soldador.com.jion.studentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;

/**
 * From the SMS login, "密码登录" opens the password login; the password goes out salted
 * (md5(md5(password) + salt)) and logs the student in; a wrong password is refused; with the developer
 * controller's weak-password switch on, a weak password signs in without the change-password dialog.
 * (Skipped while the login pages are not in the build.)
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private static final String LOGIN = "soldador.com.jion.studentapp.login.LoginActivityIC";
    private static final String PASSWORD_LOGIN = "soldador.com.jion.studentapp.login.LoginActivityUP";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void theSaltedPasswordLogsTheStudentIn() throws Exception {
        Assume.assumeTrue("login pages in the build",
                SmsLoginTest.inBuild(LOGIN) && SmsLoginTest.inBuild(PASSWORD_LOGIN));
        AppHost.launch();
        SmsLoginTest.agreeBoth();
        AppHost.idle(2500);
        Activity sms = SmsLoginTest.open(LOGIN);
        SmsLoginTest.click(sms, R.id.tv_title_right);
        Activity page = SmsLoginTest.open(PASSWORD_LOGIN);
        assertTrue(SmsLoginTest.showsAgreementLinks(page));

        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((CheckBox) page.findViewById(R.id.shopping_pay_cb)).setChecked(true);

        // a wrong password is refused
        ((EditText) page.findViewById(R.id.et_login_pwd)).setText("abc654321");
        SmsLoginTest.click(page, R.id.btn_login);
        AppHost.awaitCall("api/30/Student/LoginByPassword");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // the hidden developer controller: with 关闭弱密码检查 on, a weak password signs in without the change-password dialog
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("00000002023");
        ((EditText) page.findViewById(R.id.et_login_pwd)).setText("admin123456");
        SmsLoginTest.click(page, R.id.btn_login);
        Activity controller = SmsLoginTest.open("com.solvadex.activity.SolvaDexControllerActivity");
        ((CheckBox) controller.findViewById(R.id.cbCloseWeakPswCheck)).setChecked(true);
        controller.finish();
        backend.state.accounts.get("13800000001").password = "12345678";
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000001");

        ((EditText) page.findViewById(R.id.et_login_pwd)).setText("12345678");
        SmsLoginTest.click(page, R.id.btn_login);
        AppHost.idle(1500);
        assertEquals(2, backend.callsTo("api/Util/Salt").size());
        assertTrue(AppHost.dialog() == null || !AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("修改密码"));
        String sent = backend.callsTo("api/30/Student/LoginByPassword").get(1).param("Password");
        assertNotEquals("12345678", sent);
        assertEquals(32, sent.length());
        assertEquals("S10001", Variables.getGsStudentInfo().getCode());
        assertTrue(SmsLoginTest.routedToMain());
    }
}
