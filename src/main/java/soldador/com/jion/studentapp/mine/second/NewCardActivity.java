/*
 * Guides a student through verifying a new student-record card in three steps: a barcode scan of
 * the card number, a QR scan carrying name, education ID and school name, then a submit that posts
 * both to the verification endpoint. Scan results arrive through callbacks into checkBar and
 * checkQR, which validate the text, store it in the activity's string fields and switch which of
 * the three step layouts is visible. checkQR also derives a grade from the education ID and starts
 * an asynchronous lookup that fills in the school ID before submit reads it. On submit,
 * checkScanner uses the filled fields and the profile's verify state to decide whether to send,
 * reset to step one or offer manual entry. dealSubmit then updates the cached and stored profile
 * or shows the server's error, and side routes hand off to manual review or to manual education-ID
 * entry in other activities.
 */
package soldador.com.jion.studentapp.mine.second;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSResultDataList;
import com.soldador.base.entity.GSStudentInfo;
import com.soldador.base.global.Variables;
import com.soldador.base.helper.UserInfoManager;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.permission.PermissionRequestCallback;
import com.soldador.base.permission.PermissionRequester;
import com.soldador.base.permission.PermissionScene;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.ClickUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSNormal;
import soldador.com.jion.studentapp.login.PerfectInformationActivity;
import soldador.com.jion.studentapp.main.MainActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps the verification state in plain string fields that start as empty strings rather than
 * null, so the TextUtils.isEmpty checks in checkScanner and submit treat "not scanned yet" and
 * "cleared" alike.
 */
public class NewCardActivity extends BaseActivity {


    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;

    /**
     * Starts as the profile name in initView and is overwritten by the name read from the QR code;
     * submit sends it as Name.
     */
    private String stuName = "";

    /**
     * Card number from the barcode scan, 16 digits once set; it stays empty until checkBar accepts
     * a scan and is passed on to OldCardActivity when the user switches to manual entry.
     */
    private String stuID = "";
    /**
     * Set only by checkQR after it accepts an 8-digit value; whether this and stuID are empty
     * selects the branch taken in checkScanner.
     */
    private String tpID = "";//教育ID
    /**
     * Grade string sent as Grade; it starts from the profile, is replaced by setGrade's derived
     * value and is also the query parameter of the school lookup.
     */
    private String gradID = "";
    /**
     * School ID sent as School only when non-empty; getSchoolId clears it and refills it later
     * from the network, so it can be empty or null when submit runs.
     */
    private String schoolID = "";
    /**
     * Sent as text because the request parameters are a String-to-String map.
     */
    private String VerifiedByScan = "true";//是否扫描认证
    /**
     * The three step containers are switched together; after each transition in initView,
     * checkBar, checkQR and checkScanner exactly one of them is VISIBLE.
     */
    @BindView(R.id.first_step_linear)
    LinearLayout firstStepLinear;
    @BindView(R.id.start_scanner_bar_btn)
    Button startScannerBarBtn;
    @BindView(R.id.sec_step_linear)
    LinearLayout secStepLinear;
    @BindView(R.id.start_scanner_qr_btn)
    Button startScannerQrBtn;
    @BindView(R.id.third_step_linear)
    LinearLayout thirdStepLinear;
    /**
     * Link below the steps whose click meaning depends on the current step; it is hidden on the
     * third step once the QR scan is accepted.
     */
    @BindView(R.id.scanner_failed)
    TextView scannerFailed;
    @BindView(R.id.submit_btn)
    Button submitBtn;


    /**
     * ButterKnife.bind must run before initView, which writes to the bound views; the calls before
     * and after mark the start and end of activity tracing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card);
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Refuses to start verification without a cached profile that has a name and a grade, closing
     * the page and skipping all view setup through the early return.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("新学籍卡认证");
        if (Variables.getGsStudentInfo() == null || Variables.getGsStudentInfo().getName() == null || Variables.getGsStudentInfo().getGrade() == null) {
            InMainUtil.showInMain("基本信息不全，请先前往资料页完善基本信息");
            ActivityCollector.getAppManager().finishActivity();
            return;
        }
        // Profile values act as defaults, so submit still has a name and grade if the QR step
        // never overrides them.
        stuName = Variables.getGsStudentInfo().getName();
        gradID = Variables.getGsStudentInfo().getGrade();
        // A null or empty school ID from the profile is normalised to an empty string.
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo().getSchoolId())) {
            schoolID = Variables.getGsStudentInfo().getSchoolId();
        } else {
            schoolID = "";
        }
        // Verification always begins on the barcode step with the can't-scan link shown.
        firstStepLinear.setVisibility(View.VISIBLE);
        secStepLinear.setVisibility(View.GONE);
        thirdStepLinear.setVisibility(View.GONE);
        scannerFailed.setVisibility(View.VISIBLE);
    }


    /**
     * Configures the scanner for the barcode step (scan type and view type 2, where goQR uses 1)
     * and hands the decoded text to checkBar; it is reached only after camera permission is
     * granted.
     */
    private void goBar() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("扫描学籍卡条码")
                .setShowDes(true)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setCornerColor(Color.GREEN)
                .setLineColor(Color.GREEN)
                .setLineSpeed(3000)
                .setScanType(2)
                .setScanViewType(2)
                .setCustombarcodeformat(25)
                .setPlaySound(true)
                .setIsOnlyCenter(false)
                .setTitleText("扫描学籍卡")
                .create();
        // The callback passes the decoded text straight on; all validation happens in checkBar.
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                checkBar(result);
            }
        });
    }

    /**
     * Accepts three kinds of result: the literal Review, which leaves for manual review; a
     * 16-digit all-numeric card number whose year field is not before the current year; and
     * anything else, which is rejected with a message.
     */
    private void checkBar(String result) {
        // matches needs the whole string to be digits, so an empty string or any letter or space
        // fails.
        boolean isNumer = result.matches("[0-9]+");
        if (result.equals("Review")) {//走人工审核入口
            ActivityCollector.getAppManager().finishActivity();
            Intent intent = new Intent();
            intent.setClass(context, ReviewActivity.class);
            intent.putExtra(Constants.EXTR_REVIEW, "1");
            startActivity(intent);
        } else if (isNumer && result.length() == 16) {
            // Characters at indexes 9 and 10 are read as a two-digit year with 20 in front; if
            // those digits are 30 the card year is 2030, which passes during that year itself and
            // is refused only in later years.
            String str = "20" + result.substring(9, 11);
            int year = Integer.parseInt(str);
            Calendar calendar = Calendar.getInstance();
            if (year < calendar.get(Calendar.YEAR)) {
                InMainUtil.showInMain("该学籍卡已过期，请扫描正在使用的学籍卡进行认证");
            } else {
                // Only a card that is not expired advances to the QR step; a rejected scan leaves
                // the current step and stuID unchanged.
                stuID = result;//学籍卡号
                firstStepLinear.setVisibility(View.GONE);
                secStepLinear.setVisibility(View.VISIBLE);
                thirdStepLinear.setVisibility(View.GONE);
                scannerFailed.setVisibility(View.VISIBLE);
            }


        } else {
            InMainUtil.showInMain("扫描信息无效，请扫描学籍卡上的条形码");
        }
    }

    /**
     * Same scanner setup as goBar but with scan and view type 1 and QR-specific prompt text; the
     * result goes to checkQR.
     */
    private void goQR() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("扫描学籍卡二维码")
                .setShowDes(true)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setCornerColor(Color.GREEN)
                .setLineColor(Color.GREEN)
                .setLineSpeed(3000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(25)
                .setPlaySound(true)
                .setIsOnlyCenter(false)
                .setTitleText("扫描学籍卡")
                .create();
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {

            @Override
            public void onScanSuccess(String result) {
                checkQR(result);
            }
        });
    }

    /**
     * 二维码内容格式：姓名/教育ID/学校名
     */
    private void checkQR(String result) {
        if (result.equals("OldCard")) {//走旧学籍卡入口
            ActivityCollector.getAppManager().finishActivity();
            Intent intent = new Intent();
            intent.setClass(context, OldCardActivity.class);
            // Whatever card number was scanned so far, possibly empty, is carried over together
            // with the isNewClick flag.
            intent.putExtra("stuID", stuID);
            intent.putExtra("isNewClick", true);
            startActivity(intent);
        } else {
            // Text without a slash cannot hold the three fields, so it is rejected before
            // splitting.
            if (!result.contains("/")) {
                InMainUtil.showInMain(context, "扫描信息无效，请扫描学籍卡上的二维码");
                return;
            }
            // Only the first three parts are used and extra segments are ignored; for example
            // "Name/12345678/School" gives name Name, education ID 12345678 and school School.
            String[] arr = result.split("/");
            int length = arr.length;
            String name = "";
            String educationId = "";
            String learningName = "";
            if (length < 3) {
                InMainUtil.showInMain(context, "扫描信息无效，请扫描学籍卡上的二维码");
            } else {
                name = arr[0];
                educationId = arr[1];
                learningName = arr[2];
            }
            // The education ID must be exactly 8 digits, which also guarantees setGrade can take
            // its first two characters.
            boolean isNumer = educationId.matches("[0-9]+");
            if (isNumer && educationId.length() == 8) {
                // The name from the card replaces the profile name; setGrade runs before tpID is
                // stored and starts the school lookup, whose result arrives later.
                stuName = name;
                setGrade(educationId, learningName);
                tpID = educationId;
                VerifiedByScan = "true";//是否扫描认证
                // Move to the submit step and hide the can't-scan link.
                firstStepLinear.setVisibility(View.GONE);
                secStepLinear.setVisibility(View.GONE);
                thirdStepLinear.setVisibility(View.VISIBLE);
                scannerFailed.setVisibility(View.GONE);
            } else {
                InMainUtil.showInMain(context, "扫描信息无效，请扫描学籍卡上的二维码");
            }
        }
    }

    //根据教育ID前两位推算年级
    private void setGrade(String educationId, String learningName) {
        // Grade is the number of years since the year in the first two digits, plus one after a
        // cutoff late in the year. Calendar.MONTH is zero-based, so month 9 is October and the
        // extra year applies from October 2 through December. For example an ID starting 15 with a
        // current year six later gives year 2015, gradeYear 6, and gradID "6" before the cutoff
        // and "7" after it.
        String yearStr = "20" + educationId.substring(0, 2);
        int year = Integer.parseInt(yearStr);
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int gradeYear = (nowYear - year);
        if (month > 9) {
            gradID = "" + (gradeYear + 1);
        } else if (month == 9) {
            if (day > 1) {
                gradID = "" + (gradeYear + 1);
            } else {
                gradID = "" + gradeYear;
            }
        } else {
            gradID = "" + gradeYear;
        }
        // The school name is resolved only after gradID is set, because the lookup queries schools
        // by grade.
        getSchoolId(learningName);
    }

    //先获取这个年级下的所有学校，根据来自教育id的学校名字对应查找其id
    public void getSchoolId(final String schoolName) {
        // Clearing first means a failed or unmatched lookup leaves the ID empty, so submit omits
        // School instead of sending an older value.
        schoolID = "";
        Map<String, String> map = new HashMap<>();
        map.put("grade", gradID);//年级
        // The request completes on a callback and the field is written later, so a submit made
        // before the response arrives sends no school.
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V3/School/GetSchoolsByGrade", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GSResultDataList resultData = null;
                try {
                    resultData = GSRemoteDataUtil.praseSchoolList(context, response.body().string(), GSNormal.class);
                    if (resultData != null) {
                        final GSResultDataList finalResultData = resultData;
                        // The map lookup and field write are posted through the activity's handler
                        // instead of being done inside the network callback.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> schoolList = finalResultData.getSchoolList();
                                if (schoolList != null && schoolList.size() > 0) {
                                    // Matches by exact school name; a name missing from the list
                                    // yields null, which TextUtils.isEmpty in submit treats as
                                    // empty.
                                    schoolID = schoolList.get(schoolName);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure is only logged and schoolID stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Decides from which IDs are present and the profile's verify state: nothing scanned, or only
     * the QR scanned, resets to step one unless the state is "3"; only the barcode scanned shows
     * the manual-entry offer unless the state is "2". Every other combination, including a null
     * verify state, goes to submit.
     */
    private void checkScanner() {

        if (TextUtils.isEmpty(stuID) && TextUtils.isEmpty(tpID)) {
            if (Variables.getGsStudentInfo().getVerifyState() != null && !Variables.getGsStudentInfo().getVerifyState().equals("3")) {
                InMainUtil.showInMain(context, "提交信息为空，请重新认证学籍卡");
                firstStepLinear.setVisibility(View.VISIBLE);
                secStepLinear.setVisibility(View.GONE);
                thirdStepLinear.setVisibility(View.GONE);
                scannerFailed.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (TextUtils.isEmpty(stuID) && !TextUtils.isEmpty(tpID)) {
            if (Variables.getGsStudentInfo().getVerifyState() != null && !Variables.getGsStudentInfo().getVerifyState().equals("3")) {
                InMainUtil.showInMain(context, "还需扫描条形码进行认证");
                firstStepLinear.setVisibility(View.VISIBLE);
                secStepLinear.setVisibility(View.GONE);
                thirdStepLinear.setVisibility(View.GONE);
                scannerFailed.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (!TextUtils.isEmpty(stuID) && TextUtils.isEmpty(tpID)) {
            if (Variables.getGsStudentInfo().getVerifyState() != null && !Variables.getGsStudentInfo().getVerifyState().equals("2")) {
                onlyBar();
                return;
            }
        }
        // Reached with both IDs present, or when the verify state let a partial set through.
        submit();
    }

    /**
     * Offers manual education-ID entry when only the barcode was scanned; trying passes stuID to
     * OldCardActivity with isNewClick set, while giving up just closes the dialog and leaves the
     * user on the current step.
     */
    private void onlyBar() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate;
        // Both branches inflate the same dialog layout with no parent; the view IDs looked up
        // below belong to that layout.
        if (!(layoutInflater instanceof LayoutInflater)) {
            inflate = layoutInflater.inflate(R.layout.dialog_cancle, null);
        } else {
            inflate = XMLParseInstrumentation.inflate((LayoutInflater) layoutInflater, R.layout.dialog_cancle, null);
        }
        TextView content = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_content);
        TextView know = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_i_know);
        TextView cancel = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_cancel);
        TextView title = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_title);
        title.setText("提示");
        content.setText("二维码就是扫不上呀，不妨手动输入教育ID号，完成认证吧，教育ID就印在卡片上，注意千万不要输错哦。");
        cancel.setText("放弃");
        know.setText("去试试");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                alertDialog.dismiss();
                MethodInfo.onClickEventEnd();
            }
        });
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                alertDialog.dismiss();
                ActivityCollector.getAppManager().finishActivity();
                Intent intent = new Intent();
                intent.setClass(context, OldCardActivity.class);
                intent.putExtra("stuID", stuID);
                intent.putExtra("isNewClick", true);
                startActivity(intent);
                MethodInfo.onClickEventEnd();
            }
        });
        alertDialog.setView(inflate);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown only while the activity is not finishing, since a window cannot be
        // shown for an activity that is going away.
        if (!isFinishing()) {
            alertDialog.show();
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            // Width is applied after show() so it replaces the window's default size; a
            // 1080-pixel-wide display gives an 864-pixel dialog.
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            alertDialog.getWindow().setAttributes(p);
        }
    }


    /**
     * Checks the cached profile's name and grade again because checkScanner only looks at scan
     * state; without them no request is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(Variables.getGsStudentInfo().getName())) {
            ToastUtil.show(context, "请先完善个人信息");
            return;
        }
        if (TextUtils.isEmpty(Variables.getGsStudentInfo().getGrade())) {
            ToastUtil.show(context, "请先完善个人信息");
            return;
        }


        // Grade and School are sent only when non-empty, while EducativeId and SchoolCardNo are
        // always sent, as empty strings when that scan was not done.
        Map<String, String> map = new HashMap<>();
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        map.put("Name", stuName);//学生姓名
        map.put("VerifiedByScan", VerifiedByScan);//是否扫描认证
        if (!TextUtils.isEmpty(gradID)) {
            map.put("Grade", gradID);//年级
        }
        if (!TextUtils.isEmpty(schoolID)) {
            map.put("School", schoolID);//学校id
        }
        map.put("EducativeId", tpID);//教育id
        map.put("SchoolCardNo", stuID);//学籍卡号
        // The response body is read in the callback and handed to dealSubmit, which moves its own
        // UI work onto the handler; on failure nothing is shown here.
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/V4/Student/Verify", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                dealSubmit(string);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Parses the reply into a GSResultData holding a GSStudentInfo and branches on its result type
     * string: "0" success, "2" expired login, "5" known conflicts, "10" incomplete profile, and
     * anything else shows the server message.
     */
    private void dealSubmit(final String string) {
        try {
            final GSResultData resultData = GSRemoteDataUtil.praseDataWithError(string, GSStudentInfo.class);
            // A reply that cannot be parsed gets a generic retry message.
            if (resultData == null) {
                InMainUtil.showInMain(context, "认证失败请重试");
                return;
            }
            // All UI work and the updates to the shared profile state happen inside this posted
            // runnable.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(resultData.getResultType())) {
                        GSStudentInfo gsData = (GSStudentInfo) resultData.getGSData();
                        if (gsData != null) {
                            // Local fields are copied from the current profile onto the returned
                            // object before it is stored, so they keep their current values.
                            gsData.setStudentId(Variables.getGsStudentInfo().getStudentId());
                            gsData.setUserId(Variables.getGsStudentInfo().getUserId());
                            gsData.setGsId(Variables.getGsStudentInfo().getGsId());
                            gsData.setSchoolName(Variables.getGsStudentInfo().getSchoolName());
                            gsData.setGoldNum(Variables.getGsStudentInfo().getGoldNum());
                            gsData.setHeaderImgUrl(Variables.getGsStudentInfo().getHeaderImgUrl());
                            // The in-memory JSON profile is replaced even when the completion
                            // check below fails.
                            Variables.setUserInfo(FastJsonInstrumentation.toJSONString(gsData));
                            // Only a profile marked completed is persisted and made the current
                            // profile.
                            if ("true".equals(gsData.getInfoCompleted())) {
                                // commit writes the preference synchronously before the list is
                                // rebuilt.
                                userInfo.edit().putString("data", Variables.getUserInfo()).commit();
                                Variables.setGsStudentInfo(gsData);
                                // The stored list is rebuilt as fresh GSStudentInfo objects
                                // through a JSON round trip; then each entry whose code matches
                                // the current profile is replaced, and nothing is added if no code
                                // matches.
                                Variables.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.getUserInfoList()), GSStudentInfo.class));
                                for (int i = 0; i < Variables.getUserInfoList().size(); i++) {
                                    if (Variables.getUserInfoList().get(i).getCode().equals(Variables.getGsStudentInfo().getCode())) {//通过code判断唯一
                                        Variables.getUserInfoList().set(i, Variables.getGsStudentInfo());
                                    }
                                }
                                // The updated list is written back as JSON under the key list,
                                // next to the single profile under data.
                                Variables.setUserListString(FastJsonInstrumentation.toJSONString(Variables.getUserInfoList()));
                                userInfo.edit().putString("list", Variables.getUserListString()).commit();
                                // backToMine reads the verify state of the profile just stored to
                                // pick the next screen.
                                backToMine();
                            } else {
                                InMainUtil.showInMain(context, "认证失败请重试");
                            }
                        } else {
                            InMainUtil.showInMain(context, "认证失败请重试");
                        }
                    } else if ("2".equals(resultData.getResultType())) {
                        // Cached user data is cleared before logging out.
                        UserInfoManager.cleanUserInfoCache(NewCardActivity.this);
                        UserInfoManager.logout();//token失效
                    } else if ("5".equals(resultData.getResultType())) {
                        // The two conflicts are told apart only by substrings of the server
                        // message, and each shows a dialog with a single OK button.
                        if (resultData.getMessage().contains("该卡号已被使用")) {//该卡号已被使用
                            final AlertDialog alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View inflate;
                            if (!(layoutInflater instanceof LayoutInflater)) {
                                inflate = layoutInflater.inflate(R.layout.dialog_cancle, null);
                            } else {
                                inflate = XMLParseInstrumentation.inflate((LayoutInflater) layoutInflater, R.layout.dialog_cancle, null);
                            }
                            TextView content = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_content);
                            TextView know = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_i_know);
                            TextView cancel = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_cancel);
                            TextView title = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_title);
                            title.setText("提示");
                            content.setText("该卡号已被使用，请致电55501234登记说明情况");
                            cancel.setVisibility(View.GONE);
                            know.setText("OK");
                            know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                                    alertDialog.dismiss();
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                            alertDialog.setView(inflate);
                            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            alertDialog.show();
                            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
                            alertDialog.getWindow().setAttributes(p);
                        } else if (resultData.getMessage().contains("此教育ID已被使用")) {//此教育ID已被使用
                            final AlertDialog alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View inflate;
                            if (!(layoutInflater instanceof LayoutInflater)) {
                                inflate = layoutInflater.inflate(R.layout.dialog_cancle, null);
                            } else {
                                inflate = XMLParseInstrumentation.inflate((LayoutInflater) layoutInflater, R.layout.dialog_cancle, null);
                            }
                            TextView content = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_content);
                            TextView know = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_i_know);
                            TextView cancel = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_cancel);
                            TextView title = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_title);
                            title.setText("提示");
                            content.setText("此教育ID已被使用，请致电55501234登记说明情况");
                            cancel.setVisibility(View.GONE);
                            know.setText("OK");
                            know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                                    alertDialog.dismiss();
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                            alertDialog.setView(inflate);
                            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            alertDialog.show();
                            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
                            alertDialog.getWindow().setAttributes(p);
                        } else if (resultData.getMessage().contains("找不到与请求")) {
                            //不提示
                        } else {
                            InMainUtil.showInMain(context, resultData.getMessage());
                        }
                    } else if ("10".equals(resultData.getResultType())) {//跳转完善信息页面
                        Intent intent = new Intent();
                        intent.setClass(context, PerfectInformationActivity.class);
                        // Started through context without finishing this page.
                        context.startActivity(intent);
                    } else {
                        if (resultData.getMessage().contains("找不到与请求")) {
                            //不提示
                        } else {
                            InMainUtil.showInMain(context, resultData.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes ChangeInfoActivity if it is open and then this page; it opens VerSuccessActivity when
     * the stored verify state is "3", otherwise opens MainActivity with EXTR_MAIN_FOR only if no
     * MainActivity exists.
     */
    private void backToMine() {
        if (ActivityCollector.getAppManager().isActivityExist(ChangeInfoActivity.class)) {
            ActivityCollector.getAppManager().finishActivity(ChangeInfoActivity.class);
        }
        hideAndFinish();
        Intent intent = new Intent();
        if (Variables.getGsStudentInfo().getVerifyState() != null && Variables.getGsStudentInfo().getVerifyState().equals("3")) {
            //认证成功
            intent.setClass(context, VerSuccessActivity.class);
            startActivity(intent);
        } else {
            // When MainActivity is already running nothing new is started, so the user lands on
            // the remaining activities.
            boolean bool = ActivityCollector.getAppManager().isActivityExist(MainActivity.class);
            if (!bool) {
                intent.setClass(context, MainActivity.class);
                intent.putExtra(Constants.EXTR_MAIN_FOR, true);
                startActivity(intent);
            }
        }
    }

    //隐藏软键盘并关闭页面
    private void hideAndFinish() {
        // The keyboard is hidden with the focused view's window token before finishing; with no
        // focused view there is no token and that step is skipped.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ActivityCollector.getAppManager().finishActivity();
    }

    /**
     * Offers the manual review route; continuing only closes the dialog, while going to review
     * starts ReviewActivity with EXTR_REVIEW "1", the same extra checkBar sends for the Review
     * keyword, and then finishes this page.
     */
    private void scannerFailed() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate;
        if (!(layoutInflater instanceof LayoutInflater)) {
            inflate = layoutInflater.inflate(R.layout.dialog_cancle, null);
        } else {
            inflate = XMLParseInstrumentation.inflate((LayoutInflater) layoutInflater, R.layout.dialog_cancle, null);
        }
        TextView content = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_content);
        TextView know = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_i_know);
        TextView cancel = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_cancel);
        TextView title = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_title);
        title.setText("提示");
        content.setText("我们还有人工审核渠道哦。");
        cancel.setText("继续扫卡");
        know.setText("去人工审核");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                alertDialog.dismiss();
                MethodInfo.onClickEventEnd();
            }
        });
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewCardActivity.class);
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(NewCardActivity.this, ReviewActivity.class);
                intent.putExtra(Constants.EXTR_REVIEW, "1");
                startActivity(intent);
                ActivityCollector.getAppManager().finishActivity();
                MethodInfo.onClickEventEnd();
            }
        });
        alertDialog.setView(inflate);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!isFinishing()) {
            alertDialog.show();
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            alertDialog.getWindow().setAttributes(p);
        }
    }


    /**
     * Same manual-entry offer as onlyBar with different wording, reached from the link while the
     * QR step is showing; the card number already scanned goes along as stuID.
     */
    private void goNewCard() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate;
        if (!(layoutInflater instanceof LayoutInflater)) {
            inflate = layoutInflater.inflate(R.layout.dialog_cancle, null);
        } else {
            inflate = XMLParseInstrumentation.inflate((LayoutInflater) layoutInflater, R.layout.dialog_cancle, null);
        }
        TextView content = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_content);
        TextView know = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_i_know);
        TextView cancel = (TextView) inflate.findViewById(com.soldador.study.R.id.register_two_cancel);
        TextView title = (TextView) inflate.findViewById(com.soldador.study.R.id.register_dialog_title);
        title.setText("提示");
        content.setText("也可以手动输入教育ID号完成认证。教育ID就印在卡片上，注意千万不要输错哦。");
        cancel.setText("放弃");
        know.setText("去试试");
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        know.setOnClickListener(v -> {
            alertDialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(context, OldCardActivity.class);
            intent.putExtra("stuID", stuID);
            intent.putExtra("isNewClick", true);
            startActivity(intent);
            ActivityCollector.getAppManager().finishActivity();
        });
        alertDialog.setView(inflate);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!isFinishing()) {
            alertDialog.show();
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            alertDialog.getWindow().setAttributes(p);
        }
    }
    /**
     * Runs the given action only after the QR scan permission scene is granted; on denial it shows
     * a toast and the action never runs.
     */
    private void requestCodeQRCodePermissions(Runnable intent) {
        PermissionRequester.request(this, PermissionScene.QR_SCAN, new PermissionRequestCallback() {
            @Override
            public void onGranted() {
                intent.run();
            }

            @Override
            public void onDenied(List<String> permissions, boolean goToSetting) {
                showToast("未开启相机权限");
            }
        });
    }

    /**
     * Each click first goes through ClickUtils.isNotRepeatClick for its view ID, and the tap is
     * ignored when that returns false.
     */
    @OnClick({com.soldador.ui.R.id.iv_title_left, R.id.start_scanner_bar_btn, R.id.start_scanner_qr_btn, R.id.submit_btn, R.id.scanner_failed})
    public void onViewClicked(View view) {
        if (ClickUtils.isNotRepeatClick(view.getId())) {
            switch (view.getId()) {
                case com.soldador.ui.R.id.iv_title_left:
                    ActivityCollector.getAppManager().finishActivity();
                    break;
                case R.id.start_scanner_bar_btn:
                    requestCodeQRCodePermissions(new Runnable() {
                        @Override
                        public void run() {
                            goBar();
                        }
                    });
                    break;
                case R.id.start_scanner_qr_btn:
                    requestCodeQRCodePermissions(new Runnable() {
                        @Override
                        public void run() {
                            goQR();
                        }
                    });
                    break;
                case R.id.submit_btn:
                    checkScanner();
                    break;
                case R.id.scanner_failed:
                    // Visibility of the second step decides the link's role: while the QR step is
                    // shown the barcode is already accepted, so manual ID entry is offered;
                    // otherwise the manual review dialog opens.
                    if (secStepLinear.getVisibility() == View.GONE) {//无法扫描
                        scannerFailed();
                    } else {//手动输入
                        goNewCard();
                    }
                    break;
            }
        }
    }


    /**
     * Fixed page name, the same text the title bar gets in initView.
     */
    @Override
    public String pageName() {
        return "新学籍卡认证";
    }
}
