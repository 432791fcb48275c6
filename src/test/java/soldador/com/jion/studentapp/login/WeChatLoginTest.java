/*
 * Walks a first-time WeChat login from the login page through binding a phone and completing the
 * profile. While no WeChat package is installed the button only shows a toast. Once one is
 * registered, each tap opens WXEntryActivity: with no pending response it is cancelled and closes
 * without a server call, and with a pending ERR_OK response it sends the code to WebChatUserInfo.
 * The backend knows no account for that union id, so the bind page requests one SMS code, even
 * after a repeat tap during the countdown, and refuses an unticked agreement. It then logs in with
 * LoginByWeiXin, which creates one student. The profile page requires a grade and a gender, taken
 * from its picker page and dialog, and saves them with ImproveInfo before the route to the main
 * page.
 */
package soldador.com.jion.studentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.student.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ShellRoutes;
import host.AppHost;

/**
 * The login page's WeChat button; WeChat's answer (cancelled unless this test agrees for its
 * user) comes back to WXEntryActivity, which exchanges the code; a WeChat user with no account binds a
 * new phone by SMS code, and the new student's profile is completed before the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private static final String LOGIN = "soldador.com.jion.studentapp.login.LoginActivityIC";
    /**
     * The callback page is named by string and opened through SmsLoginTest.open from the intent
     * the app starts.
     */
    private static final String WX_ENTRY = "com.soldador.student.wxapi.WXEntryActivity";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndCompletesTheProfile() throws Exception {
        AppHost.launch();
        SmsLoginTest.agreeBoth();
        AppHost.idle(2500);
        Activity login = SmsLoginTest.open(LOGIN);

        // without WeChat on the phone the button only says so
        SmsLoginTest.click(login, R.id.wechat_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package with this name is what lets the app treat WeChat as installed; the
        // first tap above came before it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        // WeChat answers "cancelled": the callback page closes and asks the server nothing
        SmsLoginTest.click(login, R.id.wechat_login);
        Activity entry = SmsLoginTest.open(WX_ENTRY);
        // No response was set, so the callback page receives a cancel and finishes itself.
        assertTrue(entry.isFinishing());
        assertTrue(backend.callsTo("api/30/Student/WebChatUserInfo").isEmpty());

        // the user agrees in WeChat: the code goes to the server, which knows no account for it
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        // The backend issues a code tied to this union id and nickname, and the app later
        // exchanges it.
        agreed.code = ShellRoutes.wechatAuthorizes("union-wx-1", "小花妈妈");
        // The next callback page gets this response instead of the default cancel.
        WXAPIFactory.setPendingResponse(agreed);
        SmsLoginTest.click(login, R.id.wechat_login);
        SmsLoginTest.open(WX_ENTRY);
        AppHost.awaitCall("api/30/Student/WebChatUserInfo");
        assertEquals(agreed.code, backend.callsTo("api/30/Student/WebChatUserInfo").get(0).param("Code"));
        // The server knows no account for this union id, so the app opens the bind page rather
        // than the main page.
        Activity bind = SmsLoginTest.open("soldador.com.jion.studentapp.login.LoginBindActivity");

        ((EditText) bind.findViewById(R.id.et_login_phone)).setText("13900000002");
        assertTrue(AppHost.shows(bind.findViewById(R.id.tv_login_code), "获取验证码"));
        assertTrue(SmsLoginTest.showsAgreementLinks(bind));
        SmsLoginTest.click(bind, R.id.tv_login_code);
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        // a second tap during the 60 s countdown (past the 1.2 s repeat guard) asks for no second code
        TextView codeButton = bind.findViewById(R.id.tv_login_code);
        // Waits for the countdown label; on failure the assertion message shows the label's
        // current text.
        assertTrue(codeButton.getText().toString(), AppHost.await(() -> codeButton.getText().toString().endsWith("秒后重发")));
        // The helper's 1.3 s sleep puts this tap past the repeat guard, so only the countdown can
        // hold back a second request.
        SmsLoginTest.click(bind, R.id.tv_login_code);
        AppHost.idle(1000);
        assertEquals(1, backend.callsTo("api/V3/SMS/VerificationCode").size());
        // The binding code is recorded under a different first argument than the SMS login's code.
        String code = ShellRoutes.codeSentTo("2", "13900000002");
        assertNotNull("the server texted a binding code", code);
        ((EditText) bind.findViewById(R.id.et_login_ic)).setText(code);

        // mistake: the privacy agreement is not ticked
        SmsLoginTest.click(bind, R.id.btn_complete);
        assertEquals("请确认已阅读隐私协议", ShadowToast.getTextOfLatestToast());
        // The unticked agreement stops the flow before any HadRegistered request.
        assertTrue(backend.callsTo("api/30/Student/HadRegistered").isEmpty());

        ((CheckBox) bind.findViewById(R.id.shopping_pay_cb)).setChecked(true);
        SmsLoginTest.click(bind, R.id.btn_complete);
        AppHost.awaitCall("api/30/Student/LoginByWeiXin");
        assertEquals("union-wx-1", backend.callsTo("api/30/Student/LoginByWeiXin").get(0).param("UnionId"));
        // The bind created exactly one student for the new phone.
        assertEquals(1, backend.state.accounts.get("13900000002").studentCodes.size());

        // the new student has no grade yet, so the profile page comes first
        Activity perfect = SmsLoginTest.open("soldador.com.jion.studentapp.login.PerfectInformationActivity");
        ((EditText) perfect.findViewById(R.id.et_name)).setText("李小花");
        // A name alone is not enough: with no grade chosen the page only shows a toast.
        perfect.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择在读年级", ShadowToast.getTextOfLatestToast());

        assertTrue(AppHost.shows(perfect.findViewById(R.id.tv_grade), "请选择在读年级") && AppHost.shows(perfect.findViewById(R.id.tv_gender), "请选择性别"));
        perfect.findViewById(R.id.tv_grade).performClick();
        // The grade page is started for a result; the test builds it from that intent and hands
        // its result back to the profile page itself.
        ShadowActivity.IntentForResult toGrade = Shadows.shadowOf(perfect).getNextStartedActivityForResult();
        Activity gradePage = org.robolectric.Robolectric.buildActivity(PerfectGradeActivity.class, toGrade.intent).setup().get();
        // The grade list is the first child of the page's content view.
        ListView grades = (ListView) ((android.view.ViewGroup) gradePage.findViewById(android.R.id.content)).getChildAt(0);
        grades.performItemClick(null, 5, 5); // 三年级
        // Passes the grade page's result code and intent back to the profile page as if that page
        // had finished.
        Shadows.shadowOf(perfect).receiveResult(toGrade.intent, Shadows.shadowOf(gradePage).getResultCode(),
                Shadows.shadowOf(gradePage).getResultIntent());
        assertEquals("三年级", ((TextView) perfect.findViewById(R.id.tv_grade)).getText().toString());
        perfect.findViewById(R.id.tv_gender).performClick();
        AppHost.idle();
        // Confirms the gender dialog without moving the wheel.
        AppHost.dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("女", ((TextView) perfect.findViewById(R.id.tv_gender)).getText().toString()); // the wheel starts on the default 女

        perfect.findViewById(R.id.btn_complete).performClick();
        AppHost.awaitCall("api/V4/Student/ImproveInfo");
        String studentCode = backend.state.accounts.get("13900000002").studentCodes.get(0);
        JSONObject student = backend.state.students.get(studentCode);
        assertEquals("李小花", student.getString("Name"));
        assertEquals("3", student.getString("Grade"));
        // The backend stored grade 3 for 三年级 and gender 2 for 女.
        assertEquals("2", student.getString("Gender"));
        // Waits until the session holds a student before checking which one.
        AppHost.await(() -> Variables.getGsStudentInfo() != null);
        assertEquals(studentCode, Variables.getGsStudentInfo().getCode());
        assertEquals("三年级", Variables.getGsStudentInfo().getGradeName());
        assertTrue(SmsLoginTest.routedToMain());
    }
}
