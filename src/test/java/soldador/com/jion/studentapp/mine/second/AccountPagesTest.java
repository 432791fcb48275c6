package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.soldador.student.R;
import com.soldador.student.wxapi.WXEntryActivity;
import com.soldador.web.activity.PhotoPickActivity;
import com.soldador.web.entity.CameraParams;
import com.soldador.web.gobal.WebVariables;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;
import backend.ShellRoutes;
import cn.bertsir.zbar.QrManager;
import host.AppHost;
import soldador.com.jion.studentapp.login.PerfectGradeActivity;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * From a logged-in start: the Mine header opens personal info, where a new grade, a school,
 * a region, a WeChat binding and an avatar are saved; the student-card page sends an overseas card to manual
 * review and verifies the student by a scanned card and an education id; Settings → 修改密码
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

    /** The page the activity last started for a result, of the given class (others are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        while (next != null && !cls.getName().equals(next.intent.getComponent().getClassName())) {
            next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The picture picker (PhotoPickActivity) hands the page back a picture of the phone. */
    private static void pickPicture(Activity page) throws Exception {
        File picture = new File(page.getCacheDir(), "picked-" + page.getClass().getSimpleName() + ".jpg");
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult toPicker = startedForResult(page, PhotoPickActivity.class);
        CameraParams params = (CameraParams) toPicker.intent.getSerializableExtra("extra_camerasdk_parameter");
        params.setCurImagePath(picture.getAbsolutePath());
        Shadows.shadowOf(page).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_camerasdk_parameter", params));
        AppHost.idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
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
        // the main page's start asks which WeChat elements the H5 pages hide
        AppHost.awaitCall("util/wechat-ban-tags");
        assertTrue(AppHost.await(() -> !WebVariables.INSTANCE.getAdvertiseLab().isEmpty()));
        assertEquals("app/gsapp/", WebVariables.INSTANCE.getAdvertiseLab().get(0).getDomain());
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);

        // the header opens personal info with the student's data from the server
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
        // each profile row shows its word
        assertTrue(AppHost.shows(info.findViewById(R.id.avatar_linear), "头像") && AppHost.shows(info.findViewById(R.id.grade_linear), "在读年级")
                && AppHost.shows(info.findViewById(R.id.birthday_linear), "生日") && AppHost.shows(info.findViewById(R.id.school_linear), "在读学校")
                && AppHost.shows(info.findViewById(R.id.address_ll), "地区") && AppHost.shows(info.findViewById(R.id.wechat_linear), "微信绑定"));
        info.findViewById(R.id.grade_linear).performClick();
        pickGrade(info, 7); // 五年级
        assertEquals("五年级", ((TextView) info.findViewById(R.id.grade_tv)).getText().toString());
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

        // a school of the student's grade from the picker and a region, saved: both show when the page opens again
        again.findViewById(R.id.school_linear).performClick();
        ShadowActivity.IntentForResult toSchool = startedForResult(again, ChooseSchoolActivity.class);
        Activity schoolPage = Robolectric.buildActivity(ChooseSchoolActivity.class, toSchool.intent).setup().get();
        AppHost.awaitCall("api/V4/School/GetSchoolsByGrade");
        assertEquals("5", backend.callsTo("api/V4/School/GetSchoolsByGrade").get(0).param("grade"));
        ListView schools = schoolPage.findViewById(R.id.lv_content);
        assertTrue(AppHost.await(() -> schools.getCount() == 2)); // the first district's primary schools
        schools.performItemClick(null, 1, 1);
        Shadows.shadowOf(again).receiveResult(toSchool.intent, Shadows.shadowOf(schoolPage).getResultCode(), Shadows.shadowOf(schoolPage).getResultIntent());
        assertEquals("海淀实验小学", text(again, R.id.school_tv));
        again.findViewById(R.id.address_ll).performClick();
        AppHost.idle();
        PopupWindow regions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        regions.getContentView().findViewById(R.id.finish_tv).performClick();
        String region = text(again, R.id.address_tv);
        click(again, R.id.finish_tv);
        assertTrue(AppHost.await(() -> backend.callsTo("api/V4/Student/ModifyUserInfo").size() == 2));
        assertTrue(AppHost.await(() -> "海淀实验小学".equals(Variables.getGsStudentInfo().getSchool())));
        main.findViewById(R.id.quit_tv).performClick();
        ActivityController<PersonalInfoActivity> third = Robolectric.buildActivity(PersonalInfoActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        Activity info3 = third.get();
        AppHost.awaitCall("api/V3/Student/UserInfo");
        assertEquals("海淀实验小学", text(info3, R.id.school_tv));
        assertEquals(region, text(info3, R.id.address_tv));
        assertTrue(region, region.split(" ").length == 3);

        // WeChat bound with the code WeChat hands the app, then unbound
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(info3.getPackageManager()).installPackage(weChat);
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        agreed.code = ShellRoutes.wechatAuthorizes("union-wx-7", "小明爸爸");
        WXAPIFactory.setPendingResponse(agreed);
        info3.findViewById(R.id.wechat_linear).performClick();
        AppHost.startedPage(WXEntryActivity.class);
        third.pause().resume(); // back on the page, which binds with the code
        AppHost.awaitCall("api/V3/Student/BindingWebChatUser");
        assertTrue(AppHost.await(() -> "小明爸爸".equals(text(info3, R.id.wechat_tv))));
        assertEquals("union-wx-7", student.getJSONArray("ExternalAccounts").getJSONObject(0).getString("UnionId"));
        click(info3, R.id.wechat_linear);
        AppHost.dialog().findViewById(R.id.dialog_right_btn).performClick();
        AppHost.awaitCall("api/V3/Student/UnBindingExternalAccount");
        assertTrue(AppHost.await(() -> "微信绑定".equals(text(info3, R.id.wechat_title))));
        assertTrue(student.getJSONArray("ExternalAccounts").isEmpty());

        // the avatar: a picked picture and the gender, shown on the profile page
        info3.findViewById(R.id.avatar_linear).performClick();
        ShadowActivity.IntentForResult toAvatar = startedForResult(info3, ChangeAvatarActivity.class);
        Activity avatar = Robolectric.buildActivity(ChangeAvatarActivity.class, toAvatar.intent).setup().get();
        avatar.findViewById(R.id.avatar_iv).performClick();
        pickPicture(avatar);
        assertTrue(AppHost.shows(avatar.findViewById(R.id.girl_check), "女") && AppHost.shows(avatar.findViewById(R.id.save_btn), "保存"));
        avatar.findViewById(R.id.girl_check).performClick();
        AppHost.idle();
        avatar.findViewById(R.id.save_btn).performClick();
        AppHost.awaitCall("api/V4/Student/UploadAvatar");
        assertTrue(AppHost.await(avatar::isFinishing));
        Shadows.shadowOf(info3).receiveResult(toAvatar.intent, Shadows.shadowOf(avatar).getResultCode(), null);
        assertTrue(student.getString("Icon").startsWith(backend.baseUrl() + "avatar/S10001-"));
        assertEquals(student.getString("Icon"), Variables.getGsStudentInfo().getIcon());
        assertTrue(AppHost.await(() -> AppHost.showsPicture(info3.findViewById(R.id.circle_iv_perfect))));
        assertEquals("女", text(info3, R.id.sex_tv));

        // the student-card page (H5 certifiedStudentCard's route) → old card: scan, education id, submit
        ARouter.getInstance().build("/app/changeInfo").navigation();
        Activity card = AppHost.startedPage(ChangeInfoActivity.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.old_card_linear).getVisibility());

        // an overseas school's card goes to manual review: its photo is uploaded and the review shows as under way
        card.findViewById(R.id.international_linear).performClick();
        Activity review = AppHost.startedPage(ReviewActivity.class);
        AppHost.awaitCall("api/V3/Student/GetSchoolCard");
        review.findViewById(R.id.img_btn).performClick();
        pickPicture(review);
        click(review, R.id.confirm_btn);
        click(review, R.id.confirm_btn);
        AppHost.awaitCall("api/V3/Student/UploadSchoolCard");
        assertTrue(AppHost.await(() -> review.findViewById(R.id.sec_step_linear).getVisibility() == View.VISIBLE));
        assertTrue(AppHost.await(() -> ((android.widget.ImageView) review.findViewById(R.id.checking_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        ARouter.getInstance().build("/app/manualReview").withString("EXTR_REVIEW", "1").navigation();
        Activity reviewAgain = AppHost.startedPage(ReviewActivity.class);
        assertTrue(AppHost.await(() -> reviewAgain.findViewById(R.id.sec_step_linear).getVisibility() == View.VISIBLE));
        assertEquals("国际学校审核", text(reviewAgain, R.id.tv_title_text));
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

        // Settings → 修改密码; the SMS code goes to the account's phone
        main.findViewById(R.id.iv_title_right).performClick();
        Activity setting = AppHost.startedPage(SettingActivity.class);
        assertTrue(AppHost.shows(setting.findViewById(R.id.change_psw_linear), "修改密码"));
        setting.findViewById(R.id.change_psw_linear).performClick();
        Activity reset = AppHost.startedPage(ResetPasswordActivity.class);
        assertEquals("138****0001", ((TextView) reset.findViewById(R.id.hint_tv)).getText().toString());
        assertTrue(AppHost.shows(reset.findViewById(R.id.get_verification_code), "获取验证码"));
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
