/*
 * Shows the student's reservable courses on the resubmit screen and lets them add the checked ones
 * to the course sheet in one batch. onResume reloads the list from the ReservableClasses endpoint,
 * and dealResubmitListData stores the response in gsFollowPar and webList, recounts allNum and
 * chooseNum, and refills the adapter. Row binding, the per-class checkboxes, the select-all box
 * and the one-key button all read and update chooseNum, allNum and the checked flag on each
 * course. When gsFollowPar's type is 2, rows show a cross-registration button instead of class
 * checkboxes, and the bottom bar is hidden.
 */
package soldador.com.jion.studentapp.service.resubmit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.ClickUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.StrokeTextView;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSFollowPar;
import soldador.com.jion.studentapp.bean.GSMyFollowCourse;
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem;
import soldador.com.jion.studentapp.bean.SearchHistoryItems;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.search.NewSearchCourseActivity;
import soldador.com.jion.studentapp.shopping.CourseSheet1Activity;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Name:ResubmitActivity
 * Description: 续报页面
 */
public class ResubmitActivity extends BaseActivity {

    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(com.soldador.ui.R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.ll_bottom)
    FrameLayout flBottom;

    /**
     * Courses from the latest response. dealResubmitListData replaces this reference, and the
     * adapter's contents are then swapped with clear and addAll; selection is stored as the
     * checked flag on each course.
     */
    List<GSMyFollowCourse> webList = new ArrayList<>();
    @BindView(R.id.lv_concern)
    ListView lvConcern;
    /**
     * Row binding reads gsFollowPar. Rows are only bound after a response has filled the adapter,
     * which also sets gsFollowPar first.
     */
    CommonAdapter<GSMyFollowCourse> adapter;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.btn_one_key)
    Button btnOneKey;
    @BindView(R.id.constrain_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.tv_class_tips)
    StrokeTextView tvClassTips;
    @BindView(com.soldador.ui.R.id.tv_level_tips)
    TextView tvLevelTips;
    @BindView(com.soldador.ui.R.id.iv_level_pic)
    ImageView ivLevelPic;
    @BindView(R.id.tv_choose_class)
    TextView tvChooseClass;

    //选中的课程batch数量，默认全选
    int chooseNum = 0;
    //总的可选课程batch数量
    int allNum = 0;
    /**
     * Set from the "pre" intent extra on every resume; it decides whether the title back button
     * finishes this screen or opens MainActivity.
     */
    boolean isListJump = false;
    /**
     * Null until the first successful load; the choose-class click checks for null before using
     * it.
     */
    GSFollowPar gsFollowPar;

    /**
     * ButterKnife.bind must run before initView, because initView uses the bound views to build
     * the adapter and set the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmit);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The list is requested on every resume rather than once in onCreate, so returning from course
     * detail or the course sheet recomputes the counts and checked states from fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("续报");
        adapter = new CommonAdapter<GSMyFollowCourse>(context, R.layout.item_course_resubmit, webList) {
            // Called per visible row; both branches of each visibility choice are set explicitly
            // because the row view may be reused for a different course.
            @Override public void onUpdate(BaseAdapterHelper helper, GSMyFollowCourse item, int position) {
                TagTextView tvtag_name = helper.getView(com.soldador.web.R.id.tv_name);
                Utils.setClassTag(tvtag_name, item.getSemester(), item.getWayOfTeaching(), item.getName());
                helper.setText(R.id.tv_class_time, item.getClassTime());
                String tips = DateUtils.INSTANCE.formateDateHm(item.getExpiredOn());
                // The deadline line is hidden entirely for type 2, and for other types it is
                // hidden when the formatted date equals the literal compared below.
                if (gsFollowPar.getType() != 2) {
                    helper.setText(com.soldador.web.R.id.tv_tips, "报名截止时间：" + tips);
                    helper.setVisible(com.soldador.web.R.id.tv_tips, !"待定".equals(tips));
                } else {
                    helper.setVisible(com.soldador.web.R.id.tv_tips, false);
                }
                // Teacher names are joined with three trailing spaces each, e.g. two teachers A
                // and B give "A   B   " after the label.
                if (item.getTeachers() != null && item.getTeachers().size() != 0) {
                    helper.getView(R.id.tv_teachers).setVisibility(View.VISIBLE);
                    String teachers = "";
                    for (int i = 0; i < item.getTeachers().size(); i++) {
                        teachers += item.getTeachers().get(i).getName() + "   ";
                    }
                    // The label prefix depends on ClassNatureUtil.isPrecision for the course name:
                    // a string resource in one case, a fixed literal in the other.
                    if (ClassNatureUtil.isPrecision(item.getName())) {
                        helper.setText(R.id.tv_teachers, getString(R.string.class_teacher) + "：" + teachers);
                    } else {
                        helper.setText(R.id.tv_teachers, "授课教师：" + teachers);
                    }
                } else {
                    helper.getView(R.id.tv_teachers).setVisibility(View.GONE);
                }
                String areaName = item.getAreaName();
                if (!TextUtils.isEmpty(areaName)) {
                    helper.setText(R.id.tv_location, ClassNatureUtil.changeAddress(areaName));
                    helper.setVisible(R.id.tv_location, true);
                } else {
                    helper.setVisible(R.id.tv_location, false);
                }
                // Type 2 rows only offer the cross-registration button, which rechecks the type
                // through gotoKuaBao before navigating.
                if (gsFollowPar.getType() == 2) {
                    helper.setVisible(R.id.ll_kuabao, true);
                    helper.setVisible(R.id.ll_classes, false);
                    helper.setOnClickListener(R.id.btn_2_kuabao, v -> gotoKuaBao(item));

                } else {
                    helper.setVisible(R.id.ll_kuabao, false);
                    helper.setVisible(R.id.ll_classes, true);
                    LinearLayout llClassContainer = helper.getView(R.id.ll_classes);
                    // The container is cleared before inflating because a reused row still holds
                    // the class views of the course it showed before; without this, class entries
                    // would pile up.
                    llClassContainer.removeAllViews();
                    for (int i = 0; i < item.getItems().size(); i++) {
                        GSShoppingDivClassItem classItem = item.getItems().get(i);
                        // Only classes not yet purchased get a view; purchased ones are skipped
                        // and not shown.
                        if (!classItem.isPurchased()) {
                            LayoutInflater inflater = getLayoutInflater();
                            View classView = XMLParseInstrumentation.inflate(inflater, R.layout.item_shopping_list_child2_class_red,
                                null);
                            CheckBox cb = (CheckBox) classView.findViewById(R.id.cb_class);
                            ConstraintLayout cl = (ConstraintLayout) classView.findViewById(R.id.constrain_con);
                            TextView tvClassName = (TextView) classView.findViewById(R.id.tv_class_name);
                            TextView tvClassTime = (TextView) classView.findViewById(R.id.tv_class_time);
                            TextView tvPrice = (TextView) classView.findViewById(R.id.tv_price);
                            TextView tvDisbleTips = (TextView) classView.findViewById(R.id.tv_disable_tips);
                            ClassNatureUtil.setSpTitle(tvClassName, item.getSemester(), classItem.getSection());
                            tvClassTime.setText(ClassNatureUtil.formatClassTime(classItem.getStartLessonNo(), classItem.getEndLessonNo()));
                            tvPrice.setText(AmountUtils.Companion.convert(classItem.getPrice()));
                            if (TextUtils.isEmpty(classItem.getDisabledTips())) {
                                tvDisbleTips.setVisibility(View.GONE);
                            } else {
                                tvDisbleTips.setVisibility(View.VISIBLE);
                                tvDisbleTips.setText(classItem.getDisabledTips());
                            }
                            // Every class view of a course takes the course-level checked flag, so
                            // all classes in one course show the same state.
                            cb.setChecked(item.isChecked());
                            Drawable drawable = classItem.isEnable()
                                ? context.getResources().getDrawable(R.drawable.cb_green)
                                : context.getResources().getDrawable(R.drawable.icon_checkbox_white);
                            cb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            // Clicks on a disabled class return before touching chooseNum or the
                            // course flag. By the time the listener runs, the checkbox has already
                            // toggled, so isChecked below is the new state.
                            cb.setOnClickListener(view -> {
                                if (!classItem.isEnable()) {
                                    return;
                                }
                                if (cb.isChecked()) {
                                    // chooseNum counts courses, not classes. With allNum 3 and
                                    // chooseNum 3, unchecking one course gives 2, which clears the
                                    // select-all box but leaves the button enabled.
                                    chooseNum++;
                                    Utils.sendBP("续报选班", null);
                                } else {
                                    chooseNum--;
                                }
                                cbAll.setChecked(chooseNum == allNum && chooseNum != 0);
                                btnOneKey.setEnabled(chooseNum == 0 ? false : true);
                                item.setChecked(cb.isChecked());
                                // Rebinding makes the sibling class checkboxes of the same course
                                // follow the flag that was just set.
                                notifyDataSetChanged();
                            });
                            llClassContainer.addView(classView);

                        }
                    }
                }
                // A row tap opens course detail with the course code and page type "4"; for type 2
                // the tap does nothing.
                helper.setOnClickListener(R.id.constrain_con, v -> {
                    if (gsFollowPar.getType() == 2) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("way", "续报");
                    Utils.sendBP("进入未购买课程详情", params);
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailActivity.class);
                    intent.putExtra(Constants.EXTR_COURSE_ID, item.getCode());
                    intent.putExtra(Constants.EXTR_PAGE_TYPE, "4");
                    startActivity(intent);
                });
            }
        };

        lvConcern.setAdapter(adapter);
        // Marquee scrolling on the notice text only runs while the view is selected.
        ScreenUtils.setBarPadding(context, mainLayout);
        tvClassTips.setSelected(true);//跑马灯
    }

    private void initData() {
        // The extra is read from the current intent on each resume, with false when it is absent.
        isListJump = getIntent().getBooleanExtra("pre", false);
        //加载续报数据
        getResubmitList();
    }

    /**
     * 加载续报列表
     */
    public void getResubmitList() {
        // The dialog is dismissed in every outcome: on success in dealResubmitListData, and on
        // failure here or in showLoadError.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/WebOrder/ReservableClasses", map,
            new GSOkHttpUtil.GSCallback() {
                @Override public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed here, and every view change is posted to handler
                    // inside dealResubmitListData.
                    String json = response.body().string();
                    dealResubmitListData(json);
                }

                @Override
                public void onFailed() {
                    // On a network failure the empty view is given the adapter's current count and
                    // a retry action that repeats this request, and the list and bottom bar are
                    // hidden.
                    handler.post(() -> {
                        dismissProgressDialog();
                        EmptyViewUtils.dealNoDataNet(context, conNoData, adapter.getCount(), view -> getResubmitList());
                        lvConcern.setVisibility(View.GONE);
                        flBottom.setVisibility(View.GONE);
                    });
                }
            });

    }

    private void dealResubmitListData(String json) {
        try {
            // A null parse result and any exception thrown while parsing both lead to
            // showLoadError.
            GSResultData<GSFollowPar> remoteData = GSRemoteDataUtil.parse(json, GSFollowPar.class);
            if (remoteData != null) {
                handler.post(() -> {
                    dismissProgressDialog();
                    // allNum is reset before the recount so that repeated loads do not add up.
                    allNum = 0;
                    gsFollowPar = remoteData.getGSData();
                    webList = gsFollowPar.getItems();

                    if (TextUtils.isEmpty(gsFollowPar.getNotice())) {
                        tvClassTips.setVisibility(View.GONE);
                    } else {
                        tvClassTips.setVisibility(View.VISIBLE);
                        tvClassTips.setText(gsFollowPar.getNotice());
                    }

                    // A course counts as selectable if any entry in its items has isEnable set,
                    // purchased entries included, and each selectable course starts checked.
                    // Example: enable flags [false,true], [false] and [true] give allNum 2, with
                    // the first and third courses checked.
                    for (int i = 0; i < webList.size(); i++) {
                        GSMyFollowCourse course = webList.get(i);
                        boolean hasEnable = false;
                        for (int j = 0; j < course.getItems().size(); j++) {
                            hasEnable = hasEnable || course.getItems().get(j).isEnable();
                        }
                        if (hasEnable) {
                            allNum++;
                            course.setChecked(true);
                        }
                    }
                    // Every selectable course starts selected, so the select-all box is checked
                    // whenever allNum is above zero.
                    chooseNum = allNum;
                    cbAll.setEnabled(allNum > 0 ? true : false);
                    Drawable drawable = allNum > 0 ? context.getResources().getDrawable(R.drawable.cb_green)
                        : context.getResources().getDrawable(R.drawable.icon_checkbox_white);
                    cbAll.setButtonDrawable(drawable);
                    cbAll.setChecked(chooseNum == allNum && chooseNum != 0);
                    // The one-key button is enabled only if at least one course can be selected;
                    // this also undoes any optimistic decrement made in add2ShoppingCar, because
                    // allNum is recounted from the server.
                    btnOneKey.setEnabled(allNum > 0 ? true : false);

                    // The bottom bar with select-all and the one-key button is hidden when the
                    // list is empty or when the type is 2.
                    flBottom.setVisibility(webList.size() < 1 || gsFollowPar.getType() == 2 ? View.GONE : View.VISIBLE);
                    lvConcern.setVisibility(webList.size() < 1 ? View.GONE : View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(webList);
                    // Full-width commas in the server tips become line breaks for the multi-line
                    // empty view.
                    String tips = gsFollowPar.getTips();
                    if (!TextUtils.isEmpty(tips)) {
                        tips = tips.replace("，", "\n");
                    }
                    // With a zero count the empty view shows the tips and a retry that reloads the
                    // list.
                    EmptyViewUtils.dealNoDataNet(context, conNoData, adapter.getCount(), "",
                        tips,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, ResubmitActivity.class);
                                getResubmitList();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                    // The shortcut label appears only for an empty list with tips, and its text
                    // depends on the type.
                    if (!TextUtils.isEmpty(tips) && webList.size() < 1) {
                        tvChooseClass.setVisibility(View.VISIBLE);
                        if (gsFollowPar.getType() == 2) {
                            tvChooseClass.setText("去跨报");
                        } else {
                            tvChooseClass.setText("去选课");
                        }
                    } else {
                        tvChooseClass.setVisibility(View.GONE);
                    }

                });
            } else {
                showLoadError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Gives the same visual result as onFailed in getResubmitList, for replies that arrive but
     * cannot be parsed.
     */
    private void showLoadError() {
        handler.post(() -> {
            dismissProgressDialog();
            EmptyViewUtils.dealNoDataNet(context, conNoData, adapter.getCount(), view -> getResubmitList());
            lvConcern.setVisibility(View.GONE);
            flBottom.setVisibility(View.GONE);
        });
    }

    /**
     * 去跨报
     */
    private void gotoKuaBao(GSMyFollowCourse item) {
        requestKuaBaoStatus(new GSOkHttpUtil.GSCallback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                try {
                    GSResultData<GSFollowPar> remoteData =
                        GSRemoteDataUtil.parse(response.body().string(), GSFollowPar.class);
                    if (remoteData != null) {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                gsFollowPar = remoteData.getGSData();
                                // A null item comes from the choose-class shortcut and opens
                                // search with only the "kb" type. A course item also passes its
                                // subject, area, grade and a search-history entry of type -2.
                                if (gsFollowPar.getType() == 2) {
                                    if (item != null) {
                                        Intent intent = new Intent(context, NewSearchCourseActivity.class);
                                        Bundle bundle = new Bundle();
                                        SearchHistoryItems historyItem = new SearchHistoryItems();
                                        historyItem.setType(-2);
                                        bundle.putSerializable("data", historyItem);
                                        intent.putExtras(bundle);
                                        intent.putExtra("type", "kb");
                                        intent.putExtra(Constants.EXTR_SUBJECT_ID, item.getSubject());
                                        intent.putExtra("dataArea", item.getAreaCode());
                                        intent.putExtra("dataAreaName", item.getAreaName());
                                        intent.putExtra(Constants.EXTR_GRADE_ID, item.getGrades());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, NewSearchCourseActivity.class);
                                        intent.putExtra("type", "kb");
                                        startActivity(intent);
                                    }

                                } else {
                                    ToastUtil.show(context, "跨报已结束，请前往选课页面选择班级报班");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed check does nothing visible: no toast, dialog or navigation.
            @Override public void onFailed() {

            }
        });
    }

    /**
     * 检查当前是否可以跨报
     */
    private void requestKuaBaoStatus(GSOkHttpUtil.GSCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/WebOrder/ReservableClasses", map, callback);
    }

    /**
     * 批量加入购物车
     */
    private void add2ShoppingCar() {
        Map<String, Object> map = new HashMap<>();
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        ArrayList<String> codes = new ArrayList<>();

        for (int i = 0; i < webList.size(); i++) {
            GSMyFollowCourse course = webList.get(i);
            if (course.isChecked()) {
                codes.add(course.getCode());
            }
        }
        int len = codes.size();
        // Nothing is sent when no course is checked; a toast asks the user to choose first.
        if (len < 1) {
            ToastUtil.show(context, "请先选择课程");
            return;
        }
        // allNum is lowered before the request and restored on failure. Example: allNum 3 with 2
        // checked gives 1, and a failed request brings it back to 3.
        allNum = allNum - len;

        map.put("ClassCodes", codes);
        map.put("Channel", "6");

        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/WebOrder/ReserveOriginal", map,
            new GSOkHttpUtil.GSCallback() {
                @Override public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    dealShoppingCar(json);
                }

                @Override public void onFailed() {
                    handler.post(() -> allNum = allNum + len);
                }
            });

    }

    /**
     * An allNum of 0 means every selectable course was submitted, so after 2 seconds the course
     * sheet screen opens. Otherwise the list reloads after 1 second to show what is left.
     */
    private void dealShoppingCar(String json) {
        try {
            GSResultData<Object> remoteData = GSRemoteDataUtil.parse(json, Object.class);
            if (remoteData != null) {
                handler.post(() -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("way", "续报加入购物车");
                    Utils.sendBP("选课单", params);
                    ToastUtil.show(context, "报名成功，请前往选课单页面进行缴费");
                    if (allNum == 0) {
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                Intent intent = new Intent(context, CourseSheet1Activity.class);
                                startActivity(intent);

                            }

                        }, 2000);
                    } else {
                        handler.postDelayed(() -> {
                            getResubmitList();
                        }, 1000);
                    }
                });
            } else {
                // An unparseable reply also reloads the list, which recounts allNum from the
                // server.
                handler.postDelayed(() -> {
                    getResubmitList();
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.btn_one_key, com.soldador.ui.R.id.iv_title_left, R.id.tv_choose_class})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case com.soldador.ui.R.id.iv_title_left:
                // When opened with the "pre" flag, the back button finishes the screen through
                // ActivityCollector. Otherwise it starts MainActivity without finishing this
                // screen.
                if (isListJump) {
                    ActivityCollector.getAppManager().finishActivity();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_choose_class:
                // Before the first successful load gsFollowPar is null, and the tap is ignored.
                if (gsFollowPar != null) {
                    if (gsFollowPar.getType() == 2) {
                        gotoKuaBao(null);
                    } else {
                        ARouter.getInstance().build("/app/chooseCourseList").navigation();
                    }
                }
                break;
            case R.id.btn_one_key:
                // ClickUtils.isNotRepeatClick filters rapid repeat taps on the button so that the
                // batch is not posted twice.
                if (ClickUtils.isNotRepeatClick(R.id.btn_one_key)) {
                    add2ShoppingCar();
                }
                break;
        }
    }

    /**
     * 全选/取消全选可选的课程
     */
    @OnClick(R.id.cb_all)
    public void onCheckClick(CheckBox cb) {
        if (allNum < 1) {
            return;
        }

        boolean isChecked = cb.isChecked();

        for (int i = 0; i < webList.size(); i++) {
            GSMyFollowCourse course = webList.get(i);
            boolean hasEnable = false;
            for (int j = 0; j < course.getItems().size(); j++) {
                hasEnable = hasEnable || course.getItems().get(j).isEnable();
            }
            if (hasEnable)
                course.setChecked(isChecked);
        }

        chooseNum = isChecked ? allNum : 0;
        adapter.clear();
        adapter.addAll(webList);
        btnOneKey.setEnabled(chooseNum > 0 ? true : false);
    }

    @Override
    public String pageName() {
        return "续报";
    }

}
