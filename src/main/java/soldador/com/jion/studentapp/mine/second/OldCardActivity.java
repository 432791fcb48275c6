/*
 * Runs the student-card verification screen, which moves the user through three step panels: scan
 * a card barcode, enter an eight-digit education ID, then submit. initView picks the starting
 * panel from intent extras and the cached student profile in Variables. Scan results and ID input
 * fill stuID and tpID, which checkScanner validates before submit posts them to the verify
 * endpoint. dealSubmit then handles the reply on the handler: it updates the cached and persisted
 * profile and list, logs out, opens other screens or shows dialogs, depending on the result type.
 */
package soldador.com.jion.studentapp.mine.second;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.soldador.base.entity.GSResultData;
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

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.login.PerfectInformationActivity;
import soldador.com.jion.studentapp.main.MainActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 老学籍卡认证
 */
public class OldCardActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; the three LinearLayout panels act as the step pages,
     * and each transition sets all three panels plus scannerFailed and errorTv explicitly.
     */
    @BindView(R.id.scanner_failed)
    TextView scannerFailed;
    @BindView(R.id.first_step_linear)
    LinearLayout firstStepLinear;
    @BindView(R.id.start_scanner_btn)
    Button startScannerBtn;
    @BindView(R.id.tv_edu_id)
    EditText tvEduId;
    @BindView(R.id.advice_tv)
    TextView adviceTv;
    @BindView(R.id.advice_tv_2)
    TextView adviceTv2;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.sec_step_linear)
    LinearLayout secStepLinear;
    @BindView(R.id.new_card_pic)
    ImageView newCardPic;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.third_step_linear)
    LinearLayout thirdStepLinear;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;

    /**
     * Card number sent as SchoolCardNo; filled from the "stuID" extra, from the cached
     * SchoolCardNo when the verify state is "2", or from a valid 16-digit scan.
     */
    private String stuID = "";
    /**
     * Education ID sent as EducativeId; only set after the input passes the eight-digit,
     * first-two-digits-at-least-6 check.
     */
    private String tpID = "";
    /**
     * When true (from the "isNewClick" extra), the screen opens straight on the ID panel with
     * new-card hints, and an empty ID is rejected instead of offering noneId.
     */
    private boolean isNewClick = false;

    /**
     * Sent to the server as a string, not a boolean; every assignment here writes "false".
     */
    private String VerifiedByScan = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole creation, so the measured span includes
        // layout inflation, view binding and initView.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_card);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // touches the bound views immediately.
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();

        // The title may be replaced below depending on which entry branch runs.
        tv_title_text.setText("老学籍卡认证");
        // Name and grade are required by submit as well; finishActivity is requested here, but
        // initView does not return, so the panel setup below still runs.
        if ((Variables.getGsStudentInfo() == null) || (Variables.getGsStudentInfo().getName() == null) || Variables.getGsStudentInfo().getGrade() == null) {
            InMainUtil.showInMain("基本信息不全，请先前往资料页完善基本信息");
            ActivityCollector.getAppManager().finishActivity();
        }

        Intent intent = getIntent();
        stuID = intent.getStringExtra("stuID");
        isNewClick = intent.getBooleanExtra("isNewClick", false);

        // Branches are checked in order: new-card mode, an explicit card number extra, a cached
        // verify state of "2" (card already known), and otherwise the scan step with the
        // manual-review link shown.
        if (isNewClick) {
            firstStepLinear.setVisibility(View.GONE);
            secStepLinear.setVisibility(View.VISIBLE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
            tv_title_text.setText("新学籍卡认证");
            adviceTv2.setText("温馨提示：教育ID所在位置如上图红框所示");
            adviceTv.setVisibility(View.GONE);
            newCardPic.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(stuID)) {
            firstStepLinear.setVisibility(View.GONE);
            secStepLinear.setVisibility(View.VISIBLE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
            tv_title_text.setText("学籍卡认证");
        } else if ((Variables.getGsStudentInfo() != null) && (Variables.getGsStudentInfo().getVerifyState() != null) &&
                Variables.getGsStudentInfo().getVerifyState().equals("2")) {
            // Only copies the cached card number when present, so stuID may stay null here and
            // checkScanner will treat it as empty.
            if (Variables.getGsStudentInfo().getSchoolCardNo() != null) {
                stuID = Variables.getGsStudentInfo().getSchoolCardNo();
            }
            firstStepLinear.setVisibility(View.GONE);
            secStepLinear.setVisibility(View.VISIBLE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
        } else {
            firstStepLinear.setVisibility(View.VISIBLE);
            secStepLinear.setVisibility(View.GONE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.VISIBLE);
            errorTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_title_left, R.id.scanner_failed, R.id.submit_btn, R.id.start_scanner_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        // Debounces by view id; a click that arrives too soon after the previous one on the same
        // id is dropped before the switch runs.
        if (!ClickUtils.isNotRepeatClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_title_left:
                // Hides the soft keyboard from whichever view has focus before finishing, so the
                // keyboard does not stay on top of the screen underneath.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                ActivityCollector.getAppManager().finishActivity();
                break;
            case R.id.scanner_failed:
                scannerFailed();
                break;
            case R.id.submit_btn:
                checkScanner();
                break;
            case R.id.start_scanner_btn:
                // The scanner only starts from the permission callback, so goBar runs only after
                // the camera permission is granted.
                requestCodeQRCodePermissions(new Runnable() {
                    @Override
                    public void run() {
                        goBar();
                    }
                });

                break;
            case R.id.confirm_btn:
                if (!TextUtils.isEmpty(tvEduId.getText().toString())) {
                    // Short-circuit order matters: the digit and length checks guarantee that
                    // parseInt gets two digits. Example: "07123456" gives 7, which is at least 6
                    // and accepted; "05123456" gives 5 and is rejected.
                    if (tvEduId.getText().toString().matches("[0-9]+") && tvEduId.getText().toString().length() == 8 &&
                            Integer.parseInt(tvEduId.getText().toString().substring(0, 2)) >= 6) {
                        tpID = tvEduId.getText().toString();
                        // Moving to the submit panel here means checkScanner later re-reads the
                        // same field and sets tpID again.
                        VerifiedByScan = "false";
                        firstStepLinear.setVisibility(View.GONE);
                        secStepLinear.setVisibility(View.GONE);
                        thirdStepLinear.setVisibility(View.VISIBLE);
                        scannerFailed.setVisibility(View.GONE);
                        errorTv.setVisibility(View.GONE);
                    } else {
                        InMainUtil.showInMain("请输入正确的教育ID");
                    }
                } else {
                    // An empty ID in new-card mode is simply refused; in other modes the user is
                    // offered to continue without it.
                    if (isNewClick) {
                        InMainUtil.showInMain("请输入正确的教育ID");
                    } else {
                        noneId();
                    }
                }
                break;
        }
    }

    @OnTextChanged(R.id.tv_edu_id)
    void onInputChange() {
        if (!TextUtils.isEmpty(tvEduId.getText().toString())) {
            if (!tvEduId.getText().toString().matches("[0-9]+") || (tvEduId.getText().toString().length() < 8)) {
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText("您输入的号码位数与实际位数不符");
            } else {
                errorTv.setVisibility(View.GONE);
            }
        } else errorTv.setVisibility(View.GONE);
    }

    /**
     * Configures the barcode scanner (description, torch, title, no album picker, green frame and
     * line, scan and format type codes) and forwards the decoded text to checkBar.
     */
    private void goBar() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("扫描学籍卡条码")//扫码描述文本
                .setShowDes(true) //显示扫码描述文字
                .setShowLight(true) //显示手电筒按钮
                .setShowTitle(true) //显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(0xFF00FF00)//设置扫码框的4个角的颜色
                .setLineColor(0xFF00FF00)//设置扫描线条的颜色
                .setLineSpeed(3 * 1000)//设置扫描线速度
                .setScanType(2)//设置扫码类型
                .setScanViewType(2)//设置扫码框类型
                .setCustombarcodeformat(25)//设置识别格式
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(false)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描学籍卡")//设置Tilte文字
                .create();

        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                checkBar(result);
            }

        });
    }

    /**
     * Accepts three kinds of scan result: the literal "Review" opens manual review, a 16-digit
     * number becomes the card number unless expired, and anything else shows an invalid-scan
     * message.
     */
    private void checkBar(String bar) {
        boolean isNumeric = bar.matches("[0-9]+");

        if (bar.equals("Review")) {
            // This screen is finished before ReviewActivity starts, so going back from review does
            // not return here.
            ActivityCollector.getAppManager().finishActivity();
            Intent intent = new Intent();
            intent.setClass(context, ReviewActivity.class);
            intent.putExtra(Constants.EXTR_REVIEW, "1");
            startActivity(intent);
        } else if (isNumeric && bar.length() == 16) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The two digits at indexes 9 and 10 are read as a year "20xy"; a card whose year is
            // earlier than the current year is reported expired, and the same or a later year is
            // accepted.
            int year2 = Integer.parseInt("20" + bar.substring(9, 11));
            if (year2 < year) {
                InMainUtil.showInMain("该学籍卡已过期，请扫描正在使用的学籍卡进行认证");
            } else {
                // Only a card that passes the year check replaces stuID, then the flow moves on to
                // the ID panel.
                stuID = bar;
                firstStepLinear.setVisibility(View.GONE);
                secStepLinear.setVisibility(View.VISIBLE);
                thirdStepLinear.setVisibility(View.GONE);
                scannerFailed.setVisibility(View.GONE);
                errorTv.setVisibility(View.GONE);
            }
        } else {
            InMainUtil.showInMain("扫描信息无效，请扫描学籍卡上的条形码");
        }
    }

    /**
     * Re-validates the ID field with the same rule as the confirm button, then decides whether
     * there is enough to submit. An empty field skips validation, so tpID keeps any earlier value.
     */
    private void checkScanner() {
        if (!TextUtils.isEmpty(tvEduId.getText().toString())) {
            // An invalid ID sends the user back to the ID panel with the length error and stops
            // before any submit.
            if (!tvEduId.getText().toString().matches("[0-9]+") || (tvEduId.getText().toString().length() != 8) ||
                    Integer.parseInt(tvEduId.getText().toString().substring(0, 2)) < 6) {
                firstStepLinear.setVisibility(View.GONE);
                secStepLinear.setVisibility(View.VISIBLE);
                thirdStepLinear.setVisibility(View.GONE);
                scannerFailed.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText("您输入的号码位数与实际位数不符");
                return;
            } else {
                tpID = tvEduId.getText().toString();
                VerifiedByScan = "false";
            }
        }

        // With no card number and no ID, the flow restarts at the scan panel, unless the cached
        // verify state is "3" or null, in which case it falls through to submit.
        if (TextUtils.isEmpty(stuID) && TextUtils.isEmpty(tpID) && (Variables.getGsStudentInfo().getVerifyState() != null) &&
                (!Variables.getGsStudentInfo().getVerifyState().equals("3"))) {
            InMainUtil.showInMain("提交信息为空，请重新认证学籍卡");
            firstStepLinear.setVisibility(View.VISIBLE);
            secStepLinear.setVisibility(View.GONE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.VISIBLE);
            errorTv.setVisibility(View.GONE);
            return;
        }

        // An ID alone is not enough: without a card number the flow again restarts at the scan
        // panel, under the same verify-state exception as above.
        if (TextUtils.isEmpty(stuID) && (!TextUtils.isEmpty(tpID)) && (Variables.getGsStudentInfo().getVerifyState() != null) &&
                (!Variables.getGsStudentInfo().getVerifyState().equals("3"))) {
            InMainUtil.showInMain("扫卡信息为空，请重新认证学籍卡");
            firstStepLinear.setVisibility(View.VISIBLE);
            secStepLinear.setVisibility(View.GONE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.VISIBLE);
            errorTv.setVisibility(View.GONE);
            return;
        }
        else submit();
    }

    /**
     * Offers two ways on from the missing-ID prompt: "先提交" dismisses and submits at once without
     * an ID, and "填写教育ID" returns to the ID panel.
     */
    private void onlyBar() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        View alertView = OldCardActivity.this.getLayoutInflater().inflate(R.layout.dialog_cancle, null);
        TextView init = alertView.findViewById(R.id.register_dialog_content);
        TextView ie = alertView.findViewById(R.id.register_two_i_know);
        TextView ic = alertView.findViewById(R.id.register_two_cancel);
        TextView it = alertView.findViewById(R.id.register_dialog_title);

        it.setText("提示");
        init.setText("您必须输入教育ID才能完成认证，请按提示网址查询教育ID，并返回本页面完成认证。");
        ic.setText("先提交");
        ie.setText("填写教育ID");

        ic.setOnClickListener(v -> {
            dialog.dismiss();
            submit();
        });

        ie.setOnClickListener(v -> {
            dialog.dismiss();

            firstStepLinear.setVisibility(View.GONE);
            secStepLinear.setVisibility(View.VISIBLE);
            thirdStepLinear.setVisibility(View.GONE);
            scannerFailed.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
        });

        dialog.setView(alertView);
        Windowmanager_DefaultDisplay(dialog);
    }

    /**
     * Same prompt as onlyBar, but "先提交" only moves to the submit panel without sending anything,
     * while "填写教育ID" just dismisses and leaves the ID panel in place.
     */
    private void noneId() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        View alertView = OldCardActivity.this.getLayoutInflater().inflate(R.layout.dialog_cancle, null);
        TextView init = alertView.findViewById(R.id.register_dialog_content);
        TextView ie = alertView.findViewById(R.id.register_two_i_know);
        TextView ic = alertView.findViewById(R.id.register_two_cancel);
        TextView it = alertView.findViewById(R.id.register_dialog_title);

        it.setText("提示");
        init.setText("您必须输入教育ID才能完成认证，请按提示网址查询教育ID，并返回本页面完成认证。");
        ic.setText("先提交");
        ie.setText("填写教育ID");

        ic.setOnClickListener(v -> {
            dialog.dismiss();
            firstStepLinear.setVisibility(View.GONE);
            secStepLinear.setVisibility(View.GONE);
            thirdStepLinear.setVisibility(View.VISIBLE);
            scannerFailed.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
        });

        ie.setOnClickListener(v -> dialog.dismiss());

        dialog.setView(alertView);
        Windowmanager_DefaultDisplay(dialog);
    }

    /**
     * Builds the verify form from the cached profile plus stuID and tpID and posts it. Name and
     * grade must be non-empty, otherwise a toast is shown and nothing is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(Variables.getGsStudentInfo().getName())) {
            ToastUtil.show(context, "请先完善个人信息");
            return;
        } else if (TextUtils.isEmpty(Variables.getGsStudentInfo().getGrade())) {
            ToastUtil.show(context, "请先完善个人信息");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        map.put("Name", Variables.getGsStudentInfo().getName());
        // Grade and School are added only when non-empty, so the server may receive the form
        // without those keys; EducativeId and SchoolCardNo are always put, even when empty or
        // null.
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo().getGrade())) {
            map.put("Grade", Variables.getGsStudentInfo().getGrade());
        }
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo().getSchoolId())) {
            map.put("School", Variables.getGsStudentInfo().getSchoolId());
        }
        map.put("VerifiedByScan", VerifiedByScan);
        map.put("EducativeId", tpID);
        map.put("SchoolCardNo", stuID);

        GSOkHttpUtil.INSTANCE.requestPOST(true, Constants.GSNewHttpString + "api/V4/Student/Verify", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here and passed on as a string; dealSubmit moves all UI work
                // onto the handler.
                String responseString = response.body().string();
                dealSubmit(responseString);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Interprets the verify reply by ResultType: "0" success, "2" forced logout, "5" business
     * error dialogs or messages, "10" incomplete profile, and any other value shows the server
     * message. Parsing errors and any exception thrown before the post show the generic failure
     * text.
     */
    private void dealSubmit(String responseString) {
        try {
            final GSResultData resultData = GSRemoteDataUtil.praseDataWithError(responseString, GSStudentInfo.class);
            if (resultData == null) {
                InMainUtil.showInMain("认证失败请重试");
                return;
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Reached only after parsing succeeded; the ResultType string is compared with
                    // constants so a null type falls into the final else branch.
                    if ("0".equals(resultData.getResultType())) {//成功
                        GSStudentInfo gsStudentInfo = (GSStudentInfo) resultData.getGSData();
                        if (gsStudentInfo == null) {
                            InMainUtil.showInMain("认证失败请重试");
                        } else {
                            // These fields are taken from the current cached profile and written
                            // onto the returned record, so the stored profile keeps them whatever
                            // the reply contains for them.
                            gsStudentInfo.setStudentId(Variables.getGsStudentInfo().getStudentId());
                            gsStudentInfo.setUserId(Variables.getGsStudentInfo().getUserId());
                            gsStudentInfo.setGsId(Variables.getGsStudentInfo().getGsId());
                            gsStudentInfo.setSchoolName(Variables.getGsStudentInfo().getSchoolName());
                            gsStudentInfo.setGoldNum(Variables.getGsStudentInfo().getGoldNum());
                            gsStudentInfo.setHeaderImgUrl(Variables.getGsStudentInfo().getHeaderImgUrl());

                            // The JSON user string is updated before the completeness check, so an
                            // incomplete reply still changes it in memory although nothing is
                            // persisted or navigated.
                            Variables.setUserInfo(JSON.toJSONString(gsStudentInfo));
                            if ("true".equals(gsStudentInfo.getInfoCompleted())) {//完善资料
                                // commit writes the preferences synchronously, so the stored
                                // "data" entry matches the new profile before the screen is left.
                                userInfo.edit().putString("data", Variables.getUserInfo()).commit();
                                Variables.setGsStudentInfo(gsStudentInfo);

                                // The JSON round trip rebuilds the list as new GSStudentInfo
                                // objects before entries are replaced in place.
                                Variables.setUserInfoList(JSON.parseArray(JSON.toJSONString(Variables.getUserInfoList()), GSStudentInfo.class));
                                for (int i = 0; i < Variables.getUserInfoList().size(); i++) {
                                    // Every list entry whose code matches the updated profile is
                                    // replaced, so duplicate codes are all overwritten; the
                                    // updated list is then serialised and committed under "list".
                                    if (Variables.getUserInfoList().get(i).getCode().equals(Variables.getGsStudentInfo().getCode())) {
                                        Variables.getUserInfoList().set(i, Variables.getGsStudentInfo());
                                    }
                                }
                                Variables.setUserListString(JSON.toJSONString(Variables.getUserInfoList()));
                                userInfo.edit().putString("list", Variables.getUserListString()).commit();

                                backToMine();
                            } else {
                                InMainUtil.showInMain("认证失败请重试");
                            }
                        }
                    } else if ("2".equals(resultData.getResultType())) {
                        // Clears the cached user data before logging out.
                        UserInfoManager.cleanUserInfoCache(OldCardActivity.this);
                        UserInfoManager.logout();
                    } else if ("5".equals(resultData.getResultType())) {
                        // Two known conflict messages, card number already used and education ID
                        // already used, get a single-button dialog; other type-"5" messages go to
                        // the generic message path.
                        if (resultData.getMessage().contains("该卡号已被使用")) {
                            final AlertDialog dialog = new AlertDialog.Builder(OldCardActivity.this.context, R.style.WinDialog).create();
                            View alertView = OldCardActivity.this.getLayoutInflater().inflate(R.layout.dialog_cancle, null);

                            TextView init = alertView.findViewById(R.id.register_dialog_content);
                            TextView ie = alertView.findViewById(R.id.register_two_i_know);
                            TextView ic = alertView.findViewById(R.id.register_two_cancel);
                            TextView it = alertView.findViewById(R.id.register_dialog_title);

                            it.setText("提示");
                            init.setText("该卡号已被使用，请致电55501234登记说明情况");
                            ic.setVisibility(View.GONE);
                            ie.setText("OK");

                            ie.setOnClickListener(v -> {
                                dialog.dismiss();
                            });

                            dialog.setView(alertView);
                            // Same sizing as Windowmanager_DefaultDisplay, but shown without the
                            // isFinishing check.
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();
                            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.8);
                            dialog.getWindow().setAttributes(p);
                        } else if (resultData.getMessage().contains("此教育ID已被使用")) {
                            final AlertDialog dialog = new AlertDialog.Builder(OldCardActivity.this.context, R.style.WinDialog).create();
                            View alertView = OldCardActivity.this.getLayoutInflater().inflate(R.layout.dialog_cancle, null);

                            TextView init = alertView.findViewById(R.id.register_dialog_content);
                            TextView ie = alertView.findViewById(R.id.register_two_i_know);
                            TextView ic = alertView.findViewById(R.id.register_two_cancel);
                            TextView it = alertView.findViewById(R.id.register_dialog_title);

                            it.setText("提示");
                            init.setText("此教育ID已被使用，请致电55501234登记说明情况");
                            ic.setVisibility(View.GONE);
                            ie.setText("OK");

                            ie.setOnClickListener(v -> {
                                dialog.dismiss();
                            });

                            dialog.setView(alertView);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();
                            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.8);
                            dialog.getWindow().setAttributes(p);
                        } else {
                            // Messages containing "找不到与请求" are suppressed and the user sees
                            // nothing for them.
                            if (!resultData.getMessage().contains("找不到与请求")) {
                                InMainUtil.showInMain(resultData.getMessage());
                            }
                        }
                    } else if ("10".equals(resultData.getResultType())) {
                        // Type "10" opens the profile completion screen without finishing this
                        // one.
                        Intent intent = new Intent();
                        intent.setClass(context, PerfectInformationActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (!resultData.getMessage().contains("找不到与请求")) {
                            InMainUtil.showInMain(resultData.getMessage());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            InMainUtil.showInMain("认证失败请重试");
        }
    }

    /**
     * Shows a dialog with a transparent window background and sets its width to 80% of the display
     * width, e.g. 1080 px becomes 864 px. Nothing is shown if the activity is already finishing.
     */
    private void Windowmanager_DefaultDisplay(AlertDialog dialog) {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!isFinishing()) {
            dialog.show();
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            dialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Leaves the verification flow after a completed profile: closes any ChangeInfoActivity, hides
     * the keyboard and finishes this screen, then opens the success screen when the verify state
     * is "3". In other states, MainActivity is started only if none exists yet.
     */
    private void backToMine() {
        if (ActivityCollector.getAppManager().isActivityExist(ChangeInfoActivity.class)) {
            ActivityCollector.getAppManager().finishActivity(ChangeInfoActivity.class);
        }
        hideAndFinish();
        Intent intent = new Intent();
        // Reads the verify state from the profile just stored by dealSubmit, so it reflects the
        // server's reply.
        if ((Variables.getGsStudentInfo().getVerifyState() != null) && Variables.getGsStudentInfo().getVerifyState().equals("3")) {
            intent.setClass(context, VerSuccessActivity.class);
            startActivity(intent);
        } else if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra(Constants.EXTR_MAIN_FOR, true);
            startActivity(intent);
        }
    }

    /**
     * Offers the manual review path: "继续扫卡" only dismisses and stays on the scan step, while
     * "去人工审核" opens ReviewActivity with EXTR_REVIEW "1" and finishes this screen.
     */
    private void scannerFailed() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        View alertView = OldCardActivity.this.getLayoutInflater().inflate(R.layout.dialog_cancle, null);

        TextView init = alertView.findViewById(R.id.register_dialog_content);
        TextView ie = alertView.findViewById(R.id.register_two_i_know);
        TextView ic = alertView.findViewById(R.id.register_two_cancel);
        TextView it = alertView.findViewById(R.id.register_dialog_title);

        it.setText("提示");
        init.setText("我们还有人工审核渠道哦。");
        ic.setText("继续扫卡");
        ie.setText("去人工审核");

        ic.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ie.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(OldCardActivity.this, ReviewActivity.class);
            intent.putExtra(Constants.EXTR_REVIEW, "1");
            startActivity(intent);
            ActivityCollector.getAppManager().finishActivity();
        });

        dialog.setView(alertView);
        Windowmanager_DefaultDisplay(dialog);
    }

    /**
     * Hides the keyboard before finishing, in the same way as the back button.
     */
    private void hideAndFinish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        ActivityCollector.getAppManager().finishActivity();
    }

    /**
     * Runs the given action only in onGranted; on denial, permanent or not, it just shows a toast
     * and the scan is not started.
     */
    private void requestCodeQRCodePermissions(final Runnable runnable) {
        PermissionRequester.request(this, PermissionScene.QR_SCAN, new PermissionRequestCallback() {
            @Override
            public void onGranted() {
                runnable.run();
            }

            @Override
            public void onDenied(List<String> denied, boolean permanentlyDenied) {
                showToast("未开启相机权限");
            }
        });
    }

    @Override
    public String pageName() {
        return "老学籍卡认证";
    }
}
