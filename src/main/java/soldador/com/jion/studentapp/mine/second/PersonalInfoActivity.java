/*
 * Shows and edits the current student's profile: name, birthday, region, grade, school,
 * avatar-driven gender, masked phone and WeChat binding. refreshUI copies
 * Variables.INSTANCE.getGsStudentInfo() into the views and into the local fields gradID, schoolID
 * and the six region fields. Pickers, child screens and onActivityResult then overwrite those
 * fields, and submit posts them to the server. Every server reply (modify, bind, unbind, reload)
 * is parsed in the network callback and posted to getHandler(), which rewrites the shared record,
 * the cached user list and the "data"/"list" entries of userInfo preferences together. WeChat
 * binding starts with GSWeChatUtil.wxLogin and completes in onResume, which calls getBindInfo with
 * Constants.wxCode once Constants.bindWX is set.
 */
package soldador.com.jion.studentapp.mine.second;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.dialog.CustomDialogZX;
import com.soldador.base.entity.GSAddress;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSStudentExternal;
import com.soldador.base.entity.GSStudentInfo;
import com.soldador.base.global.Variables;
import com.soldador.base.helper.UserInfoManager;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.base.utils.qiyu.QiYvUtil;
import com.soldador.map.R;
import com.soldador.ui.widget.SelectDatePopupWindow;
import com.soldador.ui.widget.SelectPcdPopupWindow;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import de.hdodenhof.circleimageview.CircleImageView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSGrade;
import soldador.com.jion.studentapp.bean.GSSchools;
import soldador.com.jion.studentapp.bean.GSWXLogin;
import soldador.com.jion.studentapp.login.PerfectGradeActivity;
import soldador.com.jion.studentapp.login.PerfectInformationActivity;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.util.GSWeChatUtil;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Relies on the inherited context, userInfo preferences and getHandler() from BaseActivity for
 * toasts, persistence and the hop back to the main thread after each network reply.
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(com.soldador.student.R.id.circle_iv_perfect)
    protected CircleImageView circle_iv_perfect;
    @BindView(com.soldador.student.R.id.nick_name_tv)
    TextView top_name;
    @BindView(com.soldador.student.R.id.student_name_et)
    EditText etName;
    @BindView(com.soldador.student.R.id.sex_tv)
    TextView sex_tv;
    @BindView(com.soldador.student.R.id.soldador_num_tv)
    TextView soldadorNum;
    @BindView(com.soldador.student.R.id.grade_tv)
    TextView tvGrade;
    @BindView(com.soldador.student.R.id.phone_tv)
    TextView phone_tv;
    @BindView(com.soldador.student.R.id.wechat_title)
    TextView wechatTitle;
    @BindView(com.soldador.student.R.id.wechat_tv)
    TextView wechatTv;
    @BindView(com.soldador.student.R.id.address_tv)
    TextView addressTv;
    @BindView(com.soldador.student.R.id.avatar_linear)
    LinearLayout avatarLinear;
    @BindView(com.soldador.student.R.id.grade_linear)
    LinearLayout gradeLinear;
    @BindView(com.soldador.student.R.id.birthday_linear)
    LinearLayout birthdayLinear;
    @BindView(com.soldador.student.R.id.school_linear)
    LinearLayout schoolLinear;
    @BindView(com.soldador.student.R.id.wechat_linear)
    LinearLayout wechatLinear;
    @BindView(com.soldador.student.R.id.address_ll)
    LinearLayout addressRl;
    @BindView(com.soldador.student.R.id.phone_ll)
    LinearLayout phone_ll;
    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(com.soldador.ui.R.id.iv_title_right)
    ImageView iv_title_right;
    @BindView(com.soldador.student.R.id.school_tv)
    TextView schoolTv;
    @BindView(com.soldador.student.R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(com.soldador.student.R.id.jianli_ll)
    LinearLayout jianli_ll;
    /**
     * Birthday picker. It is created lazily inside refreshUI, so it stays null when refreshUI
     * returned early for a missing student record, and showDatePicker then does nothing.
     */
    private SelectDatePopupWindow menuWindow;
    /**
     * Region picker. It is created on the first tap of the address row and reused afterwards, so
     * its last selection persists while this screen lives.
     */
    private SelectPcdPopupWindow addWindow;
    /**
     * Region state. The names feed the popup's default and addressTv, and the IDs go only to
     * submit. Values come either from the stored address in refreshUI or from the popup's confirm
     * button; submit attaches an Address only when all six are non-empty.
     */
    private String AreaId, ProvinceId, City, CityId, Province, Area;
    /**
     * Only read inside refreshUI, where the stored address is split into the six region fields;
     * submit builds a fresh GSAddress instead of reusing this one.
     */
    private GSAddress addEntity = new GSAddress();
    /**
     * An empty string means nothing is chosen. The school row refuses to open while gradID is
     * empty, and a newly picked grade resets schoolID to "", so a school is always chosen after
     * the grade it was listed under.
     */
    private String gradID = "", schoolID = "";
    /**
     * True until refreshUI finds a stored name. While it is true, finish_tv shows a confirmation
     * dialog saying the name cannot be changed in the app afterwards; once false, submit runs
     * directly.
     */
    private boolean showTip = true;
    /**
     * Unmasked phone used only by the copy button, while phone_tv shows a masked form. It is set
     * only when refreshUI finds a phone longer than 7 characters and keeps its old value
     * otherwise.
     */
    private String plaintextPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket the whole creation so the measured span includes layout inflation,
        // view binding and the first refreshUI.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_personal_info);
        // Binding must happen before initView, because initView and refreshUI write straight into
        // the @BindView fields, which would still be null otherwise.
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("个人信息");
        // Two filters are applied in order: the character filter removes disallowed characters
        // from each inserted chunk, and the 15-character length cap then applies to what remains.
        etName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning the stripped text replaces the inserted chunk. For example, typing
                // "Li3!" inserts only "Li", and pasting "123" inserts nothing.
                return clearLimitStr("", source.toString());
            }
        }, new InputFilter.LengthFilter(15)});

        // refreshUI must run before any birthday tap, because it is where menuWindow gets built;
        // initCopy only wires the title icon and has no ordering need.
        refreshUI();
        initCopy();
    }

    /**
     * 复制
     */
    private void initCopy() {
        // Reuses the title bar's right icon as a copy button. The clipboard text is built at click
        // time from the current field contents, so it includes unsaved edits, while the phone
        // comes from plaintextPhone as of the last refreshUI.
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(com.soldador.student.R.drawable.visitor_copy);
        iv_title_right.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", "真实姓名：" + etName.getText() + "\n生日：" + birthdayTv.getText() + "\n地区：" + addressTv.getText() + "\n在读年级：" + tvGrade.getText() + "\n在读学校：" + schoolTv.getText() + "\n联系方式：" + plaintextPhone);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.show(this, "个人信息已复制");
        });
    }

    /**
     * The keyboard is hidden first, using the currently focused view's window token, before
     * control passes to ActivityCollector's finishActivity. Nothing is hidden when no view has
     * focus.
     */
    private void hideAndFinish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ActivityCollector.getAppManager().finishActivity();
    }

    /**
     * Single click entry point for every row and title button. A fresh tracking map and Intent are
     * made per click, most branches log an event to Utils.sendBP under the same page label, and
     * the child screens are started with distinct request codes that onActivityResult tells apart.
     */
    @OnClick({R.id.finish_tv, com.soldador.ui.R.id.iv_title_left, com.soldador.student.R.id.grade_linear, com.soldador.student.R.id.avatar_linear, com.soldador.student.R.id.birthday_linear, com.soldador.student.R.id.school_linear, com.soldador.student.R.id.wechat_linear, com.soldador.student.R.id.address_ll, com.soldador.student.R.id.jianli_ll, com.soldador.student.R.id.service_tv})
    public void onViewClicked(View v) {
        Map<String, String> dets = new HashMap<>();
        Intent it = new Intent();

        switch (v.getId()) {
            // The tracking event is sent before validation, so it is recorded even when an empty
            // name or grade stops the submit.
            case R.id.finish_tv:
                dets.clear();
                dets.put("event", "click_alter_success");
                Utils.sendBP("个人资料页", dets);
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show(context, "请输入学生姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvGrade.getText().toString())) {
                    ToastUtil.show(context, "请选择在读年级");
                    return;
                }
                // Submission goes through the confirmation dialog only while no name is stored;
                // the right button dismisses and submits, and the left button only dismisses.
                if (showTip) {
                    CustomDialogZX dialog = new CustomDialogZX(this, "", "学员姓名输入后不可在APP上修改，是否确定？", "取消", "确定");
                    dialog.dialogShow();
                    dialog.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            dialog.dialogDismiss();
                            submit();
                        }

                        @Override
                        public void onLeftClick() {
                            dialog.dialogDismiss();
                        }
                    });
                } else {
                    submit();
                }
                break;
            // Back leaves without saving; unsaved field edits are discarded.
            case com.soldador.ui.R.id.iv_title_left:
                hideAndFinish();
                dets.clear();
                dets.put("event", "click_back");
                Utils.sendBP("个人资料页", dets);
                break;
            // The avatar screen returns no payload that is read here: on RESULT_OK,
            // onActivityResult re-reads the icon and gender from the shared student record.
            case com.soldador.student.R.id.avatar_linear:
                dets.clear();
                dets.put("event", "click_picture");
                Utils.sendBP("个人资料页", dets);
                it.setClass(context, ChangeAvatarActivity.class);
                startActivityForResult(it, 113);
                break;
            // The current gradID is passed so the grade screen can preselect it; onActivityResult
            // accepts its reply only with result code 411.
            case com.soldador.student.R.id.grade_linear:
                dets.clear();
                dets.put("event", "click_grade");
                Utils.sendBP("个人资料页", dets);
                it.setClass(context, PerfectGradeActivity.class);
                it.putExtra(Constants.EXTR_GRADE_ID, gradID);
                startActivityForResult(it, 114);
                break;
            case com.soldador.student.R.id.birthday_linear:
                dets.clear();
                dets.put("event", "click_birth");
                Utils.sendBP("个人资料页", dets);
                showDatePicker();
                break;
            // The school chooser receives both the grade and the current school ID, and it is
            // blocked with a hint while no grade has been selected.
            case com.soldador.student.R.id.school_linear:
                dets.clear();
                dets.put("event", "click_school");
                Utils.sendBP("个人资料页", dets);
                if (TextUtils.isEmpty(gradID)) {
                    InMainUtil.showInMain("请先选择年级");
                    return;
                }
                it.setClass(context, ChooseSchoolActivity.class);
                it.putExtra("gradeId", gradID);
                it.putExtra("schoolId", schoolID);
                startActivityForResult(it, 112);
                break;
            // A non-empty external account list counts as bound: tapping then offers an unbind
            // confirmation. Otherwise the WeChat login is started, and the bind finishes later in
            // onResume.
            case com.soldador.student.R.id.wechat_linear:
                dets.clear();
                dets.put("event", "click_wenchat");
                Utils.sendBP("个人资料页", dets);
                if (Variables.INSTANCE.getGsStudentInfo().getExternalAccounts() != null && Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().size() != 0) {
                    CustomDialogZX dialog = new CustomDialogZX(this, "", "解绑微信后您将无法使用微信直接登录，您确定要解绑吗？", "取消", "确定");
                    dialog.dialogShow();
                    dialog.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            dialog.dialogDismiss();
                            unbindWX();
                        }

                        @Override
                        public void onLeftClick() {
                            dialog.dialogDismiss();
                        }
                    });
                } else {
                    GSWeChatUtil.wxLogin(this);
                }

                break;
            // The keyboard is hidden so the popup is not covered. The popup is preselected only
            // when Province, City and Area are all present; otherwise it opens with its own
            // default.
            case com.soldador.student.R.id.address_ll:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                if (addWindow == null) {
                    addWindow = new SelectPcdPopupWindow(this, itemsOnClick);
                }
                if (!TextUtils.isEmpty(Province) && !TextUtils.isEmpty(City) && !TextUtils.isEmpty(Area)) {
                    addWindow.setDefaultPCD(Province, City, Area);
                }
                addWindow.showAsUp(findViewById(com.soldador.student.R.id.address_ll));
                break;
            // The resume page opens through ARouter with request code 115; onActivityResult
            // reloads the student info on that code whatever the result code is.
            case com.soldador.student.R.id.jianli_ll:
                ARouter.getInstance().build("/web/GSWeb").withString("url", Constants.H5FileHttpStringNew + "resume.html?channel=1").navigation(this, 115);
                break;
            // Opens the customer-service chat through QiYvUtil with the "personalInfo" tag;
            // nothing else on this screen changes.
            case com.soldador.student.R.id.service_tv:
                QiYvUtil.openChat("personalInfo");
                break;
        }
    }

    /**
     * Listener for the region popup. The popup is dismissed on every click, but only the confirm
     * button (finish_tv) copies its selection into the fields; AreaId is taken from getPostCode.
     * The change stays local until submit.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, PersonalInfoActivity.class);
            addWindow.dismiss();
            switch (v.getId()) {
                case R.id.finish_tv:
                    Province = addWindow.getProvince();
                    ProvinceId = addWindow.getProvinceId();
                    City = addWindow.getCity();
                    CityId = addWindow.getCityId();
                    Area = addWindow.getDistrict();
                    AreaId = addWindow.getPostCode();
                    addressTv.setText(addWindow.getProvince() + " " + addWindow.getCity() + " " + addWindow.getDistrict());
                    break;
                default:
                    break;
            }
            MethodInfo.onClickEventEnd();
        }
    };

    /**
     * Dispatches on request code. Grade and school replies carry a JSON string under the "data"
     * extra, which is parsed with fastjson into the matching bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, String> dets = new HashMap<>();
        // A new grade invalidates the chosen school, so both schoolTv and schoolID are cleared and
        // the user must pick a school again.
        if (requestCode == 114 && resultCode == 411) {
            dets.clear();
            dets.put("event", "alter_grade_success");
            Utils.sendBP("个人资料页", dets);
            GSGrade gsGrade = FastJsonInstrumentation.parseObject(data.getStringExtra("data"), GSGrade.class);
            gradID = gsGrade.getValue();
            tvGrade.setText(gsGrade.getName());
            schoolTv.setText("");
            schoolID = "";
        }
        // Refreshes the avatar and gender from the shared record, which the avatar screen is
        // relied on to have updated; gender "1" and "2" map to labels, and anything else shows the
        // tap-avatar prompt.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            dets.clear();
            dets.put("event", "alter_picture_success");
            Utils.sendBP("个人资料页", dets);
            Utils.setAvatar(context, Variables.INSTANCE.getGsStudentInfo().getIcon(), circle_iv_perfect);
            if (!TextUtils.isEmpty(Variables.INSTANCE.getGsStudentInfo().getGender())) {
                switch (Variables.INSTANCE.getGsStudentInfo().getGender()) {
                    case "1":
                        sex_tv.setText("男");
                        break;
                    case "2":
                        sex_tv.setText("女");
                        break;
                    default:
                        sex_tv.setText("点击头像修改性别");
                        break;
                }
            } else {
                sex_tv.setText("点击头像修改性别");
            }
        }
        // Only the school ID and display name change here; gradID is left as it was.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            GSSchools gsSchools = FastJsonInstrumentation.parseObject(data.getStringExtra("data"), GSSchools.class);
            schoolID = gsSchools.getSchoolId();
            schoolTv.setText(gsSchools.getName());
        }
        // No result code check: any return from the resume page triggers a full reload through
        // requestStudentInfo, which ends in refreshUI.
        if (requestCode == 115) {
            requestStudentInfo();
        }
    }

    private String clearLimitStr(String type, String str) {
        return str.replaceAll("[^a-zA-Z \u4e00-\u9fa5]", "");
    }

    /**
     * Hides the keyboard from the name field, then anchors the picker to main_linear; nothing
     * opens when menuWindow was never built.
     */
    private void showDatePicker() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        if (menuWindow != null) {
            menuWindow.showAsUp(findViewById(com.soldador.student.R.id.main_linear));
        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        // Name and birthday are always sent, read from the views, so the birthday is whatever
        // birthdayTv shows: the stored value cut to 10 characters, a picker result, or "".
        Map<String, Object> map = new HashMap<>();
        map.put("StudentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        map.put("Name", etName.getText().toString());
        map.put("Brithday", birthdayTv.getText().toString());
        // Grade and School are left out of the request entirely when empty, rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(gradID)) {
            map.put("Grade", gradID);
        }
        if (!TextUtils.isEmpty(schoolID)) {
            map.put("School", schoolID);
        }
        // The address is all-or-nothing: if any of the six names or IDs is empty, no Address key
        // is sent.
        if (!TextUtils.isEmpty(Area) && !TextUtils.isEmpty(City) && !TextUtils.isEmpty(Province) && !TextUtils.isEmpty(AreaId) && !TextUtils.isEmpty(CityId) && !TextUtils.isEmpty(ProvinceId)) {
            GSAddress address = new GSAddress();
            address.setArea(Area);
            address.setAreaId(AreaId);
            address.setCity(City);
            address.setCityId(CityId);
            address.setProvince(Province);
            address.setProvinceId(ProvinceId);
            map.put("Address", address);
        }
        // The reply body is read in the callback and handed to dealSubmit, which posts to the main
        // handler before touching views; Constants.isRefreshList is set after that call whatever
        // the reply said.
        GSOkHttpUtil.INSTANCE.requestPOST(true, Constants.GSNewHttpString + "api/V4/Student/ModifyUserInfo", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealSubmit(result);
                Constants.isRefreshList = true;
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Branches on the reply's result type: "0" updates and persists the record, "2" logs out, "5"
     * shows a dialog or message, and "10" opens the information-completion screen. Any other type
     * shows the server message, except messages containing the not-found phrase. A null parse ends
     * without feedback.
     */
    private void dealSubmit(final String result) {
        try {
            final GSResultData<GSStudentInfo> dataObj = GSRemoteDataUtil.praseDataWithError(result, GSStudentInfo.class);
            if (dataObj == null) {
                return;
            }
            getHandler().post(() -> {
                if ("0".equals(dataObj.getResultType())) {
                    // The six values below are copied from the current record onto the reply
                    // before it replaces that record, so they survive the replacement.
                    GSStudentInfo stuInfo = dataObj.getGSData();
                    if (stuInfo != null) {
                        stuInfo.setStudentId(Variables.INSTANCE.getGsStudentInfo().getStudentId());
                        stuInfo.setUserId(Variables.INSTANCE.getGsStudentInfo().getUserId());
                        stuInfo.setGsId(Variables.INSTANCE.getGsStudentInfo().getGsId());
                        stuInfo.setSchoolName(Variables.INSTANCE.getGsStudentInfo().getSchoolName());
                        stuInfo.setGoldNum(Variables.INSTANCE.getGsStudentInfo().getGoldNum());
                        stuInfo.setHeaderImgUrl(Variables.INSTANCE.getGsStudentInfo().getHeaderImgUrl());
                        // The serialized user info is updated even when the later infoCompleted
                        // check fails, but it is persisted and installed as the current record
                        // only on success.
                        Variables.INSTANCE.setUserInfo(FastJsonInstrumentation.toJSONString(stuInfo));
                        if ("true".equals(stuInfo.getInfoCompleted())) {
                            Constants.ChangeStuNeedRefresh = true;
                            // commit writes synchronously, so the preference is on disk before the
                            // screen is left.
                            userInfo.edit().putString("data", Variables.INSTANCE.getUserInfo()).commit();
                            Variables.INSTANCE.setGsStudentInfo(stuInfo);
                            // A JSON round trip turns the cached list into fresh GSStudentInfo
                            // objects; every entry whose code matches the current record is then
                            // replaced by that record, and no entry changes when none match.
                            Variables.INSTANCE.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()), GSStudentInfo.class));
                            for (int i = 0; i < Variables.INSTANCE.getUserInfoList().size(); i++) {
                                if (Variables.INSTANCE.getUserInfoList().get(i).getCode().equals(Variables.INSTANCE.getGsStudentInfo().getCode())) {
                                    Variables.INSTANCE.getUserInfoList().set(i, Variables.INSTANCE.getGsStudentInfo());
                                }
                            }
                            Variables.INSTANCE.setUserListString(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()));
                            userInfo.edit().putString("list", Variables.INSTANCE.getUserListString()).commit();
                            // Leaves through backToMine, which finishes this screen and reopens
                            // MainActivity, before the success toast is shown.
                            backToMine();
                            InMainUtil.showInMain(context, "修改成功");
                        } else {
                            InMainUtil.showInMain(context, "修改失败请重试");
                        }
                    } else {
                        InMainUtil.showInMain(context, "修改失败请重试");
                    }
                } else if ("2".equals(dataObj.getResultType())) {
                    // Result type "2" clears the cached user info and logs out; the screen's
                    // fields are left untouched.
                    UserInfoManager.cleanUserInfoCache(this);
                    UserInfoManager.logout();
                } else if ("5".equals(dataObj.getResultType())) {
                    // Both known conflict messages get the same one-button dialog built from
                    // dialog_cancle, with the cancel button hidden. They differ only in the
                    // content text and in how the OK click is wired.
                    if (dataObj.getMessage().contains("该卡号已被使用")) {
                        final AlertDialog dialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog)
                                .create();
                        View v = XMLParseInstrumentation.inflate(getLayoutInflater(),
                                com.soldador.student.R.layout.dialog_cancle, null);
                        TextView tvContent = (TextView) v
                                .findViewById(com.soldador.study.R.id.register_dialog_content);
                        TextView btnOK = (TextView) v
                                .findViewById(com.soldador.study.R.id.register_two_i_know);
                        TextView cancelBtn = (TextView) v.findViewById(com.soldador.study.R.id.register_two_cancel);
                        TextView tvTip = v.findViewById(com.soldador.study.R.id.register_dialog_title);
                        tvTip.setText("提示");
                        tvContent.setText("该卡号已被使用，请致电12345678登记说明情况");
                        cancelBtn.setVisibility(View.GONE);
                        btnOK.setText("OK");
                        btnOK.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, PersonalInfoActivity.class);
                                dialog.dismiss();
                                MethodInfo.onClickEventEnd();
                            }
                        });

                        dialog.setView(v);
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        // The width is changed after show(), reading the window's current
                        // attributes. For example, a 1080-pixel-wide display gives a dialog 864
                        // pixels wide.
                        dialog.show();
                        Display display = ((Activity) context).getWindowManager()
                                .getDefaultDisplay();
                        WindowManager.LayoutParams p = dialog.getWindow()
                                .getAttributes(); // 获取对话框当前的参数值
                        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                        dialog.getWindow().setAttributes(p);
                    } else if (dataObj.getMessage().contains("此教育ID已被使用")) {
                        final AlertDialog dialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog)
                                .create();
                        View v = XMLParseInstrumentation.inflate(getLayoutInflater(),
                                com.soldador.student.R.layout.dialog_cancle, null);
                        TextView tvContent = (TextView) v
                                .findViewById(com.soldador.study.R.id.register_dialog_content);
                        TextView btnOK = (TextView) v
                                .findViewById(com.soldador.study.R.id.register_two_i_know);
                        TextView cancelBtn = (TextView) v.findViewById(com.soldador.study.R.id.register_two_cancel);
                        TextView tvTip = v.findViewById(com.soldador.study.R.id.register_dialog_title);
                        tvTip.setText("提示");
                        tvContent.setText("此教育ID已被使用，请致电12345678登记说明情况");
                        cancelBtn.setVisibility(View.GONE);
                        btnOK.setText("OK");
                        // Same dialog as above, but the OK button dismisses without the click
                        // tracing calls.
                        btnOK.setOnClickListener(v1 -> dialog.dismiss());

                        dialog.setView(v);
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        dialog.show();
                        Display display = ((Activity) context).getWindowManager()
                                .getDefaultDisplay();
                        WindowManager.LayoutParams p = dialog.getWindow()
                                .getAttributes(); // 获取对话框当前的参数值
                        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                        dialog.getWindow().setAttributes(p);
                    } else if (!dataObj.getMessage().contains("找不到与请求")) {
                        InMainUtil.showInMain(dataObj.getMessage());
                    }
                } else if ("10".equals(dataObj.getResultType())) {
                    // Result type "10" opens PerfectInformationActivity and leaves this screen
                    // open underneath.
                    final Intent intent = new Intent();
                    intent.setClass(context, PerfectInformationActivity.class);
                    context.startActivity(intent);
                } else if (!dataObj.getMessage().contains("找不到与请求")) {
                    InMainUtil.showInMain(dataObj.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unbinds the first external account only. It needs a non-empty account list, which the
     * wechat_linear branch checks before offering the dialog.
     */
    private void unbindWX() {
        Map<String, Object> map = new HashMap<>();
        map.put("StudentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        map.put("AccountId", Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().get(0).getUnionId());
        map.put("Type", Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().get(0).getType());
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/V3/Student/UnBindingExternalAccount ", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealUnbind(result);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Proceeds whenever GSRemoteDataUtil.parse returns non-null; the reply's result type is not
     * inspected before the local state is changed.
     */
    private void dealUnbind(final String result) {
        try {
            GSResultData<Object> gsResultData = GSRemoteDataUtil.parse(result, Object.class);
            if (gsResultData != null) {
                getHandler().post(() -> {
                    // The account list is cleared in place on the shared record and then
                    // persisted. As a result, the bound/unbound check further down always takes
                    // the unbound branch here.
                    Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().clear();
                    Variables.INSTANCE.setUserInfo(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getGsStudentInfo()));
                    Constants.ChangeStuNeedRefresh = true;
                    userInfo.edit().putString("data", Variables.INSTANCE.getUserInfo()).commit();
                    Variables.INSTANCE.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()), GSStudentInfo.class));
                    // After the JSON round trip, the list entry with the current code is replaced
                    // by the shared record, so the cleared accounts also reach the saved "list"
                    // preference.
                    for (int i = 0; i < Variables.INSTANCE.getUserInfoList().size(); i++) {
                        if (Variables.INSTANCE.getUserInfoList().get(i).getCode().equals(Variables.INSTANCE.getGsStudentInfo().getCode())) {
                            Variables.INSTANCE.getUserInfoList().set(i, Variables.INSTANCE.getGsStudentInfo());
                        }
                    }
                    Variables.INSTANCE.setUserListString(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()));
                    userInfo.edit().putString("list", Variables.INSTANCE.getUserListString()).commit();
                    if (Variables.INSTANCE.getGsStudentInfo().getExternalAccounts() != null && Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().size() != 0) {
                        wechatTitle.setText("微信解绑");
                        wechatTv.setText(Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().get(0).getNickName());
                    } else {
                        wechatTitle.setText("微信绑定");
                        wechatTv.setText("");
                    }
                    InMainUtil.showInMain("解绑成功");
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden and this screen finished first; MainActivity is then started with the
     * string extra index "3".
     */
    private void backToMine() {
        hideAndFinish();
        Intent it = new Intent();
        it.setClass(context, MainActivity.class);
        it.putExtra("index", "3");
        startActivity(it);
    }

    @Override
    protected void onResume() {
        // The bind flag is checked on every resume, which is how the return from the WeChat login
        // flow is noticed.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        if (Constants.bindWX)
            getBindInfo();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public String pageName() {
        return "个人信息";
    }

    /**
     * 获取微信code，成功后进行绑定
     */
    private void getBindInfo() {
        // The flag is cleared before the request is sent, so a second resume during the request
        // cannot send the same code again.
        Constants.bindWX = false;
        Map<String, String> map = new HashMap<>();
        map.put("AppId", Constants.WX_APP_ID);
        map.put("Code", Constants.wxCode);
        map.put("StudentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        GSOkHttpUtil.INSTANCE.requestPOST(true, this, Constants.GSNewHttpString + "api/V3/Student/BindingWebChatUser", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealBindData(result);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * On a non-null parse with a payload, a single account of type "0" is built from the returned
     * nickname and unionId. That same list is set on the current record and on every entry of the
     * reparsed user list, not only the matching one. Nothing is shown when the payload is null.
     */
    private void dealBindData(final String result) {
        try {
            GSResultData<GSWXLogin> data = GSRemoteDataUtil.parse(result, GSWXLogin.class);
            if (data != null) {
                getHandler().post(() -> {
                    final GSWXLogin wxBean = data.getGSData();
                    if (wxBean != null) {
                        List<GSStudentExternal> list = new ArrayList<>();
                        GSStudentExternal entity = new GSStudentExternal();
                        entity.setNickName(wxBean.getNickName());
                        entity.setType("0");
                        entity.setUnionId(wxBean.getUnionId());
                        list.add(entity);
                        Variables.INSTANCE.getGsStudentInfo().setExternalAccounts(list);
                        Variables.INSTANCE.setUserInfo(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getGsStudentInfo()));
                        Constants.ChangeStuNeedRefresh = true;
                        userInfo.edit().putString("data", Variables.INSTANCE.getUserInfo()).commit();
                        Variables.INSTANCE.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()), GSStudentInfo.class));
                        for (int i = 0; i < Variables.INSTANCE.getUserInfoList().size(); i++) {
                            Variables.INSTANCE.getUserInfoList().get(i).setExternalAccounts(list);
                        }
                        Variables.INSTANCE.setUserListString(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()));
                        userInfo.edit().putString("list", Variables.INSTANCE.getUserListString()).commit();
                        // This branch always sees a one-element list, so the title switches to
                        // unbind and shows the new nickname.
                        if (Variables.INSTANCE.getGsStudentInfo().getExternalAccounts() != null && Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().size() != 0) {
                            wechatTitle.setText("微信解绑");
                            wechatTv.setText(Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().get(0).getNickName());
                        } else {
                            wechatTitle.setText("微信绑定");
                            wechatTv.setText("");
                        }
                        InMainUtil.showInMain("绑定成功");
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the full record by student code; it is used after returning from the resume page.
     */
    private void requestStudentInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("studentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V3/Student/UserInfo", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dealLoginHttpData(response.body().string());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 处理返回的数据
     */
    private void dealLoginHttpData(final String result) {
        // The record is rebuilt from the reply's append-data string rather than its typed payload,
        // then gets the same six preserved fields as in dealSubmit before it replaces the shared
        // record.
        try {
            final GSResultData<GSStudentInfo> data = GSRemoteDataUtil.parse(result, GSStudentInfo.class);
            getHandler().post(() -> {
                if (data != null) {
                    GSStudentInfo info = JSONObject.parseObject(data.getAppendData(), GSStudentInfo.class);
                    info.setStudentId(Variables.INSTANCE.getGsStudentInfo().getStudentId());
                    info.setUserId(Variables.INSTANCE.getGsStudentInfo().getUserId());
                    info.setGsId(Variables.INSTANCE.getGsStudentInfo().getGsId());
                    info.setSchoolName(Variables.INSTANCE.getGsStudentInfo().getSchoolName());
                    info.setGoldNum(Variables.INSTANCE.getGsStudentInfo().getGoldNum());
                    info.setHeaderImgUrl(Variables.INSTANCE.getGsStudentInfo().getHeaderImgUrl());
                    Variables.INSTANCE.setUserInfo(FastJsonInstrumentation.toJSONString(info));
                    Constants.ChangeStuNeedRefresh = true;
                    // apply writes the "data" preference in the background, while the "list" write
                    // below uses commit; both update the in-memory values first.
                    userInfo.edit().putString("data", Variables.INSTANCE.getUserInfo()).apply();
                    Variables.INSTANCE.setGsStudentInfo(info);
                    Variables.INSTANCE.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()), GSStudentInfo.class));
                    for (int i = 0; i < Variables.INSTANCE.getUserInfoList().size(); i++) {
                        if (Variables.INSTANCE.getUserInfoList().get(i).getCode().equals(Variables.INSTANCE.getGsStudentInfo().getCode())) {
                            Variables.INSTANCE.getUserInfoList().set(i, Variables.INSTANCE.getGsStudentInfo());
                        }
                    }
                    Variables.INSTANCE.setUserListString(FastJsonInstrumentation.toJSONString(Variables.INSTANCE.getUserInfoList()));
                    userInfo.edit().putString("list", Variables.INSTANCE.getUserListString()).commit();
                    // Redraws every view from the new record, which also resets gradID, schoolID
                    // and the region fields, so unsaved local picks are lost.
                    refreshUI();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the enter_profile event on every run, including reloads, then returns early with all
     * views untouched when there is no student record.
     */
    private void refreshUI() {
        HashMap<String, String> dets = new HashMap<>();
        dets.put("event", "enter_profile");
        Utils.sendBP("个人资料页", dets);
        if (Variables.INSTANCE.getGsStudentInfo() == null) {
            return;
        }
        Utils.setAvatar(this, Variables.INSTANCE.getGsStudentInfo().getIcon(), circle_iv_perfect);
        if (Variables.INSTANCE.getGsStudentInfo().getName() != null) {
            etName.setText(Variables.INSTANCE.getGsStudentInfo().getName());
            top_name.setText(Variables.INSTANCE.getGsStudentInfo().getName());
        } else {
            top_name.setText("");
        }
        if (Variables.INSTANCE.getGsStudentInfo().getCode() != null) {
            soldadorNum.setText(Variables.INSTANCE.getGsStudentInfo().getCode());
        } else {
            soldadorNum.setText("");
        }
        if (Variables.INSTANCE.getGsStudentInfo().getGradeName() != null) {
            tvGrade.setText(Variables.INSTANCE.getGsStudentInfo().getGradeName());
        } else {
            tvGrade.setText("");
        }
        if (Variables.INSTANCE.getGsStudentInfo().getGrade() != null) {
            gradID = Variables.INSTANCE.getGsStudentInfo().getGrade();
        } else {
            gradID = "";
        }

        // Only a birthday longer than 10 characters is shown, cut to its first 10:
        // "2008-08-08T00:00:00" shows "2008-08-08", while a value of exactly 10 characters shows
        // empty.
        if (Variables.INSTANCE.getGsStudentInfo().getBirthday() != null && Variables.INSTANCE.getGsStudentInfo().getBirthday().length() > 10) {
            birthdayTv.setText(Variables.INSTANCE.getGsStudentInfo().getBirthday().substring(0, 10));
        } else {
            birthdayTv.setText("");
        }
        if (Variables.INSTANCE.getGsStudentInfo().getSchool() != null) {
            schoolTv.setText(Variables.INSTANCE.getGsStudentInfo().getSchool());
        } else {
            schoolTv.setText("");
        }
        if (Variables.INSTANCE.getGsStudentInfo().getSchoolId() != null) {
            schoolID = Variables.INSTANCE.getGsStudentInfo().getSchoolId();
        } else {
            schoolID = "";
        }
        // Once a name is stored, showTip is turned off and the name field is no longer focusable.
        // Clicking it only sends a tracking event.
        if (!TextUtils.isEmpty(Variables.INSTANCE.getGsStudentInfo().getName())) {
            showTip = false;
            etName.setFocusable(false);
            etName.setHint("");
            etName.setFocusableInTouchMode(false);
            // The click listener reuses this run's dets map, clearing it on each tap before
            // sending click_name.
            etName.setOnClickListener(v -> {
                dets.clear();
                dets.put("event", "click_name");
                Utils.sendBP("个人资料页", dets);
            });
        }

        // A non-empty external account list means bound, so the row becomes an unbind action
        // labelled with the first account's nickname.
        if (Variables.INSTANCE.getGsStudentInfo().getExternalAccounts() != null && Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().size() != 0) {
            wechatTitle.setText("微信解绑");
            wechatTv.setText(Variables.INSTANCE.getGsStudentInfo().getExternalAccounts().get(0).getNickName());
        } else {
            wechatTitle.setText("微信绑定");
            wechatTv.setText("");
        }
        if (menuWindow == null) {
            // Built only once; later refreshUI calls only reset its default date. Confirming
            // writes the picked date into birthdayTv alone, and it is sent only on submit.
            menuWindow = new SelectDatePopupWindow(this, v -> {
                menuWindow.dismissDia();
                switch (v.getId()) {
                    case R.id.finish_tv:
                        String birthday = menuWindow.getSelectedDate();
                        birthdayTv.setText(birthday);
                        break;
                    default:
                        break;
                }
            });
        }
        if (Variables.INSTANCE.getGsStudentInfo().getBirthday() != null && Variables.INSTANCE.getGsStudentInfo().getBirthday().length() > 10) {
            // Reads year, month and day from fixed positions. For example, "2008-08-08T00:00:00"
            // gives 2008, 8 and 8; without a long enough birthday the picker also defaults to
            // 2008, 8, 8.
            menuWindow.setDefaultDate(Integer.parseInt(Variables.INSTANCE.getGsStudentInfo().getBirthday().substring(0, 4)), Integer.parseInt(Variables.INSTANCE.getGsStudentInfo().getBirthday().substring(5, 7)), Integer.parseInt(Variables.INSTANCE.getGsStudentInfo().getBirthday().substring(8, 10)));
        } else {
            menuWindow.setDefaultDate(2008, 8, 8);
        }
        String phone = "";
        // When the record has no phone, the first entry of the cached user list is used, so that
        // list must hold at least one entry here.
        if (TextUtils.isEmpty(Variables.INSTANCE.getGsStudentInfo().getPhone())) {
            if (!TextUtils.isEmpty(Variables.INSTANCE.getUserInfoList().get(0).getPhone())) {
                phone = Variables.INSTANCE.getUserInfoList().get(0).getPhone();
            }
        } else {
            phone = Variables.INSTANCE.getGsStudentInfo().getPhone();
        }
        // Masks characters 3 to 6: "01234567890" shows as "012****7890". A phone of 7 characters
        // or fewer hides the whole row and leaves plaintextPhone as it was.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            phone_ll.setVisibility(View.VISIBLE);
            plaintextPhone = phone;
            phone_tv.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            phone_ll.setVisibility(View.GONE);
        }
        // Same gender mapping as in onActivityResult: "1" and "2" get labels, and an empty or
        // unknown value shows the prompt to change it through the avatar screen.
        if (!TextUtils.isEmpty(Variables.INSTANCE.getGsStudentInfo().getGender())) {
            switch (Variables.INSTANCE.getGsStudentInfo().getGender()) {
                case "1":
                    sex_tv.setText("男");
                    break;
                case "2":
                    sex_tv.setText("女");
                    break;
                default:
                    sex_tv.setText("点击头像修改性别");
                    break;
            }
        } else {
            sex_tv.setText("点击头像修改性别");
        }
        // Overwrites all six region fields from the stored address even when some are null.
        // addressTv shows the text only when Province, City and Area are all non-empty, and shows
        // the hint otherwise.
        if (Variables.INSTANCE.getGsStudentInfo() != null && Variables.INSTANCE.getGsStudentInfo().getAddress() != null) {
            addEntity = Variables.INSTANCE.getGsStudentInfo().getAddress();
            Province = addEntity.getProvince();
            ProvinceId = addEntity.getProvinceId();
            Area = addEntity.getArea();
            AreaId = addEntity.getAreaId();
            City = addEntity.getCity();
            CityId = addEntity.getCityId();
            if (TextUtils.isEmpty(Province) || TextUtils.isEmpty(City) || TextUtils.isEmpty(Area)) {
                addressTv.setText("");
                addressTv.setHint("请选择所在地区");
            } else {
                addressTv.setText(Province + " " + City + " " + Area);
            }
        } else {
            addressTv.setText("");
            addressTv.setHint("请选择所在地区");
        }
    }
}
