package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ShellRoutes;
import cn.bertsir.zbar.QrManager;
import host.AppHost;
import soldador.com.jion.studentapp.login.PerfectGradeActivity;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * B7, B9, B6 from a logged-in start: the Mine header opens personal info, where a new grade is saved;
 * the student-card page verifies the student by a scanned card and an education id; Settings → 修改密码
 * changes the password by SMS code and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** Picks a grade on the grade page the profile page opened for a result, and hands the result back. */
    private static void pickGrade(Activity from, int position) {
        ShadowActivity.IntentForResult toGrade = Shadows.shadowOf(from).getNextStartedActivityForResult();
        Activity gradePage = Robolectric.buildActivity(PerfectGradeActivity.class, toGrade.intent).setup().get();
        ListView grades = (ListView) ((ViewGroup) gradePage.findViewById(android.R.id.content)).getChildAt(0);
        grades.performItemClick(null, position, position);
        Shadows.shadowOf(from).receiveResult(toGrade.intent, Shadows.shadowOf(gradePage).getResultCode(),
                Shadows.shadowOf(gradePage).getResultIntent());
    }

    private static void click(Activity page, int id) throws InterruptedException {
        Thread.sleep(1300); // ClickUtils drops a second click of the same view within 1.2 s
        page.findViewById(id).performClick();
        AppHost.idle();
    }

    @Test
    public void profileCardAndPassword() throws Exception {
        // a device signed in before keeps the account's student list beside the student
        JSONArray list = new JSONArray();
        list.add(backend.state.students.get("S10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("list", list.toJSONString()).commit();
        AppHost.startLoggedIn();
        AppHost.idle(2000); // the splash starts the main page on its own timer (the launch ad first)
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1500);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);

        // B7: the header opens personal info with the student's data from the server
        main.findViewById(R.id.quit_tv).performClick();
        Activity info = AppHost.startedPage(PersonalInfoActivity.class);
        AppHost.awaitCall("api/V3/Student/UserInfo");
        EditText name = info.findViewById(R.id.student_name_et);
        assertEquals("张小明", name.getText().toString());

        // mistake: an emptied name is not sent
        name.setText("");
        info.findViewById(R.id.finish_tv).performClick();
        AppHost.idle(); // ButterKnife's listeners take no second click until the main looper runs
        assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("api/V4/Student/ModifyUserInfo").isEmpty());

        name.setText("张小明");
        info.findViewById(R.id.grade_linear).performClick();
        pickGrade(info, 7); // 五年级
        assertEquals("五年级", ((TextView) info.findViewById(R.id.grade_tv)).getText().toString());
        // the school list of the grade: with no schools answered, the page shows its empty view
        click(info, R.id.school_linear);
        Activity schools = AppHost.startedPage(ChooseSchoolActivity.class);
        assertTrue(AppHost.await(() -> schools.findViewById(R.id.con_no_data).getVisibility() == View.VISIBLE));
        ((TextView) info.findViewById(R.id.birthday_tv)).setText("2015-03-08"); // as the date picker writes it
        click(info, R.id.finish_tv);
        AppHost.awaitCall("api/V4/Student/ModifyUserInfo");
        JSONObject student = backend.state.students.get("S10001");
        assertEquals("5", student.getString("Grade"));
        assertEquals("五年级", student.getString("GradeName"));
        AppHost.await(() -> "5".equals(Variables.getGsStudentInfo().getGrade()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // opened again, the page shows the saved birthday
        main.findViewById(R.id.quit_tv).performClick();
        Activity again = AppHost.startedPage(PersonalInfoActivity.class);
        assertTrue(AppHost.await(() -> "2015-03-08".equals(((TextView) again.findViewById(R.id.birthday_tv)).getText().toString())));

        // B9: the student-card page (H5 certifiedStudentCard's route) → old card: scan, education id, submit
        ARouter.getInstance().build("/app/changeInfo").navigation();
        Activity card = AppHost.startedPage(ChangeInfoActivity.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.old_card_linear).getVisibility());
        card.findViewById(R.id.old_card_linear).performClick();
        Activity oldCard = AppHost.startedPage(OldCardActivity.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // mistake: a card whose year has passed is refused on the phone
        QrManager.setScanResult("1100000002099999");
        oldCard.findViewById(R.id.start_scanner_btn).performClick();
        AppHost.idle();
        assertEquals("该学籍卡已过期，请扫描正在使用的学籍卡进行认证", ShadowToast.getTextOfLatestToast());

        QrManager.setScanResult("1100000002799999");
        click(oldCard, R.id.start_scanner_btn);
        ((EditText) oldCard.findViewById(R.id.tv_edu_id)).setText("06123456");
        oldCard.findViewById(R.id.confirm_btn).performClick();
        AppHost.idle();
        oldCard.findViewById(R.id.submit_btn).performClick();
        AppHost.awaitCall("api/V4/Student/Verify");
        assertEquals("1100000002799999", backend.callsTo("api/V4/Student/Verify").get(0).param("SchoolCardNo"));
        assertEquals("3", student.getString("VerifyState"));
        assertNotNull("verified: the success page opens", AppHost.startedPage(VerSuccessActivity.class));

        // B6: Settings → 修改密码; the SMS code goes to the account's phone
        main.findViewById(R.id.iv_title_right).performClick();
        Activity setting = AppHost.startedPage(SettingActivity.class);
        setting.findViewById(R.id.change_psw_linear).performClick();
        Activity reset = AppHost.startedPage(ResetPasswordActivity.class);
        assertEquals("138****0001", ((TextView) reset.findViewById(R.id.hint_tv)).getText().toString());
        reset.findViewById(R.id.get_verification_code).performClick();
        AppHost.awaitCall("api/V3/SMS/VerificationCode");
        String code = ShellRoutes.codeSentTo("1", "13800000001");
        assertNotNull("the server texted a code", code);
        ((EditText) reset.findViewById(R.id.sure_code_edit)).setText(code);
        ((EditText) reset.findViewById(R.id.input_psw_edit)).setText("newpass2026");

        // mistake: the repeated password differs
        ((EditText) reset.findViewById(R.id.repeat_psw_edit)).setText("newpass2025");
        reset.findViewById(R.id.complete_btn).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ((TextView) reset.findViewById(R.id.tv_red_tips)).getText().toString());
        assertTrue(backend.callsTo("ModifyPasswordByVerificationCode").isEmpty());

        ((EditText) reset.findViewById(R.id.repeat_psw_edit)).setText("newpass2026");
        reset.findViewById(R.id.complete_btn).performClick();
        AppHost.awaitCall("ModifyPasswordByVerificationCode");
        assertEquals("newpass2026", backend.state.accounts.get("13800000001").password);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
