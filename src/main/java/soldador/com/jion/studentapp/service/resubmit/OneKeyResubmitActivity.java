/*
 * Lets the student reserve places in their original classes in one step. The list of reservable
 * courses arrives as JSON in the "data" intent extra and is shown with every course preselected. A
 * selection count, chooseNum, is shared by the per-class checkboxes, the select-all box and the
 * submit button, so all three must update it consistently. Submitting posts the checked course
 * codes to ReserveOriginal. The server's Message text then picks a toast or a dialog, and some
 * dialog buttons reload the list from ReservableClasses, which goes back through dealData. Network
 * callbacks do their UI work by posting to handler.
 */
package soldador.com.jion.studentapp.service.resubmit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.dialog.CustomDialogZX;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.ClickUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSMyFollowCourse;
import soldador.com.jion.studentapp.bean.GSOneKeyResubmitPar;
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem;
import soldador.com.jion.studentapp.course.NewCourseListActivity;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen state lives in three fields: webList, the adapter built over it, and chooseNum. Code that
 * edits one of them must keep the other two matching.
 */
public class OneKeyResubmitActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.iv_level_pic)
    ImageView ivLevelPic;
    @BindView(R.id.tv_level_tips)
    TextView tvLevelTips;
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.lv_concern)
    ListView lvConcern;
    @BindView(R.id.btn_one_key)
    Button btnOneKey;
    @BindView(R.id.btn_one_key_bg)
    Button btnOneKeyBg;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    /**
     * Built once in initView over webList. Because of that, initView must run before initData,
     * since dealData refills this adapter.
     */
    CommonAdapter<GSMyFollowCourse> adapter;
    /**
     * Backing list for the adapter and the only source of checked states read by the select-all
     * box and by sumbitOrder.
     */
    List<GSMyFollowCourse> webList = new ArrayList<>();
    /**
     * Number of selections currently counted. It gates the submit button and the toast guard in
     * onViewClicked.
     */
    int chooseNum = 0;
    /**
     * Last payload handed to dealData. initData parses into a local of the same name; the field is
     * only set inside dealData.
     */
    GSOneKeyResubmitPar parObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls (应用漫游埋点) bracket the whole creation so that layout inflation, binding and
        // the initial data pass fall inside the traced span.
        ActivityInfo.startTraceActivity(this.getClass().getName());// 应用漫游埋点
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_resubmit);
        ButterKnife.bind(this);
        initView();
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());// 应用漫游埋点
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("预约原班名额");
        tv_title_right.setText("预约记录");
        tv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setVisibility(View.GONE);
        // Each course row shows its name tag, time, reservation deadline, teachers and location.
        // It also adds one child view per class item the student has not yet purchased.
        adapter = new CommonAdapter<GSMyFollowCourse>(context, R.layout.item_course_resubmit, webList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSMyFollowCourse item, int position) {
                TagTextView tv_name = helper.getView(R.id.tv_name);
                Utils.setClassTag(tv_name, item.getSemester(), item.getWayOfTeaching(), item.getName());
                TextView tv_tag = helper.getView(R.id.tv_tag);
                tv_tag.setVisibility(View.GONE);
                helper.setText(R.id.tv_class_time, item.getClassTime());

                // The deadline row is hidden when the formatted date comes back as "待定", so an
                // unknown expiry is never shown as a literal label.
                String date = DateUtils.INSTANCE.formateDateHm(item.getExpiredOn());//课程名额预留截止时间
                helper.setText(R.id.tv_tips, "名额预留截止时间：" + date);
                helper.setVisible(R.id.tv_tips, !"待定".equals(date));

                // A null or empty teacher list hides the teacher row. Otherwise the names are
                // joined with three trailing spaces each.
                if (item.getTeachers() == null || item.getTeachers().size() == 0) {
                    helper.getView(R.id.tv_teachers).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_teachers).setVisibility(View.VISIBLE);
                    String teachers = "";
                    for (int i = 0; i < item.getTeachers().size(); i++) {
                        teachers += item.getTeachers().get(i).getName() + "   ";
                    }
                    // Precision-type class names use the string resource label. All other classes
                    // use the fixed "授课教师" label.
                    if (ClassNatureUtil.isPrecision(item.getName())) {
                        helper.setText(R.id.tv_teachers,  context.getString(R.string.class_teacher) + "：" + teachers);
                    } else {
                        helper.setText(R.id.tv_teachers, "授课教师：" + teachers);
                    }
                }
                helper.setText(R.id.tv_location, ClassNatureUtil.changeAddress(item.getAreaName()));
                LinearLayout ll_classes = helper.getView(R.id.ll_classes);
                // ListView recycles row views, so the old child views must be cleared before
                // rebuilding. Without this, class items from an earlier course would pile up in
                // the reused row.
                ll_classes.removeAllViews();

                for (int i = 0; i < item.getItems().size(); i++) {
                    GSShoppingDivClassItem classItem = item.getItems().get(i);
                    // Purchased class items are skipped entirely. A course whose items are all
                    // purchased therefore shows an empty class area.
                    if (!classItem.isPurchased()) {
                        View viewChild = getLayoutInflater().inflate(R.layout.item_shopping_list_child2_class_red, null);
                        CheckBox cb_class = (CheckBox) viewChild.findViewById(R.id.cb_class);
                        ConstraintLayout con_class = (ConstraintLayout) viewChild.findViewById(R.id.con_class);

                        TextView tv_class_name = (TextView) viewChild.findViewById(R.id.tv_class_name);
                        TextView tv_class_time = (TextView) viewChild.findViewById(R.id.tv_class_time);
                        TextView tv_price = (TextView) viewChild.findViewById(R.id.tv_price);
                        TextView tv_disable_tips = (TextView) viewChild.findViewById(R.id.tv_disable_tips);
                        ClassNatureUtil.setSpTitle(tv_class_name,item.getSemester(),classItem.getSection() );
                        tv_class_time.setText(ClassNatureUtil.formatClassTime(classItem.getStartLessonNo(),classItem.getEndLessonNo()));
                        tv_price.setText("¥" + AmountUtils.Companion.convert(classItem.getPrice()));

                        // Every child checkbox reflects the course-level checked flag, so all
                        // class items of one course show the same state.
                        cb_class.setChecked(item.isChecked());
                        tv_disable_tips.setVisibility(View.GONE);
                        // Disabled class items hide their checkbox, so the user cannot toggle them
                        // from this row.
                        if (classItem.isEnable()) {
                            cb_class.setVisibility(View.VISIBLE);
                        } else {
                            cb_class.setVisibility(View.GONE);
                        }
                        // A tap changes chooseNum by one, then the select-all box, the submit
                        // button and the course flag are re-derived from it. notifyDataSetChanged
                        // redraws every row so sibling checkboxes pick up the new course flag.
                        cb_class.setOnClickListener(view -> {
                            if (cb_class.isChecked()) {
                                chooseNum++;
                            } else {
                                chooseNum--;
                            }
                            // Select-all is ticked only when the count equals the course count and
                            // is non-zero. For example, with 2 courses, unticking one drops
                            // chooseNum from 2 to 1, and cbAll becomes unchecked.
                            boolean isChecked = chooseNum == webList.size() && chooseNum != 0;
                            cbAll.setChecked(isChecked);
                            btnOneKeyBg.setEnabled(chooseNum != 0);
                            item.setChecked(cb_class.isChecked());
                            notifyDataSetChanged();
                        });
                        ll_classes.addView(viewChild);
                    }
                }
            }
        };
        lvConcern.setAdapter(adapter);
        // Pads the root layout by the status bar height so the title bar is not drawn under it.
        ScreenUtils.setBarPadding(context, mainLayout);
    }

    /**
     * Parses the payload passed by the launching screen. A missing extra or a payload that does
     * not parse gives dealData nothing to read its items from.
     */
    private void initData() {
        String data = getIntent().getStringExtra("data");
        GSOneKeyResubmitPar   parObj = com.alibaba.fastjson.JSONObject.parseObject(data, GSOneKeyResubmitPar.class);
        dealData(parObj);
    }

    /**
     * Shared entry point for the first payload and for every reload through dealResubmitListData.
     * It either shows the empty view or resets the list with everything selected.
     */
    private void dealData(GSOneKeyResubmitPar parObj) {
        this.parObj = parObj;
        // With no items, the empty view shows the server's tips text and a retry that calls
        // requestList. The list, the bottom bar and the select-all box are hidden or disabled so
        // nothing can be submitted.
        if (parObj.getItems().size() < 1) {
            EmptyViewUtils.dealNoDataNet(context, conNoData, 0, "网络链接失败!", parObj.getTips(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestList();
                }
            });
            lvConcern.setVisibility(View.GONE);
            flBottom.setVisibility(View.GONE);
            btnOneKeyBg.setEnabled(false);
            cbAll.setChecked(false);
            cbAll.setEnabled(false);
        } else {
            conNoData.setVisibility(View.GONE);
            lvConcern.setVisibility(View.VISIBLE);
            flBottom.setVisibility(View.VISIBLE);
            btnOneKeyBg.setEnabled(true);

            cbAll.setChecked(true);
            cbAll.setEnabled(true);

            // Every course starts checked, so chooseNum equals the item count. For example, 4
            // items give chooseNum 4, which matches the ticked select-all box.
            chooseNum = 0;
            for (GSMyFollowCourse course : parObj.getItems()) {
                course.setChecked(true);
                chooseNum++;
            }
            // The adapter is given the items directly, and webList is refilled separately. Both
            // must be updated, because clicks and submission read webList.
            adapter.clear();
            adapter.addAll(parObj.getItems());

            webList.clear();
            webList.addAll(parObj.getItems());
        }
    }

    /**
     * Routes title-bar back, the records link, select-all and submit through one ButterKnife
     * handler.
     */
    @OnClick({R.id.btn_one_key, R.id.cb_all, R.id.iv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(context, ResubmitActivity.class));

                break;
            // By this point the click has already toggled the box, so isChecked is the new state.
            // That state is copied to every course, and the adapter is refilled to redraw the
            // rows.
            case R.id.cb_all:
                CheckBox cb_all = (CheckBox) view;
                boolean isChecked = cb_all.isChecked();
                for (int i = 0; i < webList.size(); i++) {
                    webList.get(i).setChecked(isChecked);
                }
                // The count is rebuilt from scratch rather than adjusted. Checking gives
                // webList.size(); unchecking gives 0.
                chooseNum = 0;
                if (isChecked) {
                    chooseNum = webList.size();
                }
                adapter.clear();
                adapter.addAll(webList);
                // Re-applies the state so that ticking select-all on an empty list (chooseNum 0)
                // leaves it unticked and keeps submit disabled.
                cb_all.setChecked(chooseNum != 0);
                btnOneKeyBg.setEnabled(chooseNum != 0);
                break;
            case R.id.btn_one_key:
                // Repeated taps inside the ClickUtils window are dropped before any request is
                // built.
                if (!ClickUtils.isNotRepeatClick(R.id.btn_one_key)) {
                    return;
                } else {
                    // Guards submission with nothing selected, even though the button background
                    // is also disabled at zero.
                    if (chooseNum <= 0) {
                        ToastUtil.show(context, "请先选择预约的班级");
                        return;
                    }

                    sumbitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the reservation request from webList. Only courses whose flag is checked contribute
     * their code, no matter how many class items each course has.
     */
    private void sumbitOrder() {
        Map<String, Object> postParams = new HashMap<>();
        // Channel is sent as the fixed value "6" together with the logged-in student's code from
        // Variables.
        postParams.put("Channel", "6");
        postParams.put("StudentCode", Variables.getGsStudentInfo().getCode());
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < webList.size(); i++) {
            GSMyFollowCourse course = webList.get(i);
            if (course.isChecked()) {
                codes.add(course.getCode());
            }
        }
        postParams.put("ClassCodes", codes);
        // The reply body is handed to dealShoppingCar. A failed request does nothing here, so the
        // screen stays as it was.
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/WebOrder/ReserveOriginal", postParams, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the callback thread. Any UI work is done later by
                // dealShoppingCar through handler.
                String result = response.body().string();
                dealShoppingCar(result);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Reads the reply's Message field. Parse errors are printed and ignored, so a malformed reply
     * shows nothing.
     */
    private void dealShoppingCar(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            if (object != null) {
                // The reply is handled 500 ms later on the handler. An empty Message ends the
                // handling silently.
                handler.postDelayed(() -> {
                    String message = object.getString("Message");
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    // Branches are matched by substring in this order, and the first match wins.
                    // "敬请期待" gives a toast; "您已不是" gives a one-button dialog; "恭喜您" is success;
                    // "非常抱歉" offers other classes; anything else gives a toast.
                    if (message.contains("敬请期待")) {
                        ToastUtil.show(context, message);
                    } else if (message.contains("您已不是")) {
                        CustomDialogZX dialogZX = new CustomDialogZX(context, "", message, "", "知道了");
                        dialogZX.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                            @Override
                            public void onRightClick() {
                                dialogZX.dialogDismiss();
                                showProgressDialog();
                                // Confirming shows the progress dialog, then reloads the list
                                // after 500 ms. dealResubmitListData or onFailed later dismiss
                                // that dialog.
                                handler.postDelayed(() -> {
                                    requestList();
                                }, 500);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        dialogZX.dialogShow();
                    } else if (message.contains("恭喜您")) {
                        // On success the left button opens the reservation records and the right
                        // button refreshes this list, so classes just reserved drop out.
                        CustomDialogZX dialogZX = new CustomDialogZX(context, "", message, "查看已预约", "确定");
                        dialogZX.setBtnLeftTxtColor(getResources().getColor(com.soldador.map.R.color.main_color));
                        dialogZX.setBtnRightTxtColor(getResources().getColor(R.color.mine_content_color));
                        dialogZX.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                            @Override
                            public void onRightClick() {
                                dialogZX.dialogDismiss();
                                showProgressDialog();
                                handler.postDelayed(() -> {
                                    requestList();
                                }, 500);
                            }

                            @Override
                            public void onLeftClick() {
                                context.startActivity(new Intent(context, ResubmitActivity.class));
                                dialogZX.dialogDismiss();
                            }
                        });
                        dialogZX.dialogShow();
                    }else if (message.contains("非常抱歉")) {
                        // The right button, "预约其他班", opens the general course list. The left
                        // button only closes the dialog.
                        CustomDialogZX dialogZX = new CustomDialogZX(context, "", message, "暂不预约",
                                "预约其他班");
                        dialogZX.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                            @Override
                            public void onRightClick() {
                                Intent intent = new Intent(context, NewCourseListActivity.class);
                                startActivity(intent);
                                dialogZX.dialogDismiss();
                            }

                            @Override
                            public void onLeftClick() {
                                dialogZX.dialogDismiss();
                            }
                        });
                        dialogZX.dialogShow();
                    } else {
                        ToastUtil.show(context, message);
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the reservable classes for the current student. It is used by the empty-view retry
     * and by the dialog buttons.
     */
    final void requestList() {
        Map<String, String> getParams = new HashMap<>();
        getParams.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/WebOrder/ReservableClasses", getParams, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealResubmitListData(result);
            }

            @Override
            public void onFailed() {
                // On failure only the progress dialog is dismissed, so the previous list or empty
                // view stays visible.
                handler.post(() -> {
                    dismissProgressDialog();
                });
            }
        });
    }

    /**
     * A parsed result is passed back through dealData. Otherwise the raw Message field fills the
     * empty view with a retry.
     */
    private void dealResubmitListData(String result) {
        try {
            // A null result means GSRemoteDataUtil could not produce data. The else branch then
            // parses the raw JSON again just to read Message.
            GSResultData<GSOneKeyResubmitPar> resultData = GSRemoteDataUtil.parse(result, GSOneKeyResubmitPar.class);
            if (resultData != null) {
                // UI changes are posted to the handler because this runs on the network callback
                // thread.
                handler.post(() -> {
                    dismissProgressDialog();
                    GSOneKeyResubmitPar parObj = resultData.getGSData();
                    dealData(parObj);
                });
            } else {
                // If this second parse fails, the exception reaches the catch block below, which
                // only dismisses the progress dialog.
                JSONObject object = JSON.parseObject(result);
                handler.post(() -> {
                    dismissProgressDialog();
                    EmptyViewUtils.dealNoDataNet(context, conNoData, 0, "网络链接失败!", object.getString("Message"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestList();
                        }
                    });
                    lvConcern.setVisibility(View.GONE);
                    flBottom.setVisibility(View.GONE);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception still dismisses the progress dialog, so the spinner from a
            // dialog-triggered reload never stays on screen.
            handler.post(() -> {
                dismissProgressDialog();
            });
        }
    }

    /**
     * Page name reported for this screen is the records title "预约记录", not the screen title set in
     * initView.
     */
    @Override
    public String pageName() {
        return "预约记录";
    }

}
