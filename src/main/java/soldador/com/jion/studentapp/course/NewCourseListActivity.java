/*
 * Shows a paged, pull-to-refresh list of classes and lets the user narrow it with four drop-down
 * panels (subject, more filters, grade, location) and a teacher picker. onCreate seeds the filter
 * ids from Intent extras. getFilterData sends those ids to the options endpoint and, when called
 * with filter false, also restarts the class query at page 1 through getClassList. dealData
 * rebuilds every option list on the UI thread, puts a "不限" entry first and re-selects the entries
 * whose values match the current ids; dealClassListHttpData then replaces or extends the list
 * rows. Location and more-filter choices are kept twice, as a working selection and a committed
 * "Check" copy; show, hide and the confirm buttons copy between the two, and isLoading makes
 * show() ignore taps while an options request is running.
 */
package soldador.com.jion.studentapp.course;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.impl.BIServiceImpl;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.GridViewForScrollView;
import com.soldador.ui.widget.MarqueeText;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.adapter.NewSchoolLeftAdapter;
import soldador.com.jion.studentapp.adapter.NewSchoolRightAdapter;
import soldador.com.jion.studentapp.adapter.NewSubjectAdapter;
import soldador.com.jion.studentapp.bean.FilterEntity;
import soldador.com.jion.studentapp.bean.GSAreas2;
import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.studentapp.bean.GSCourseFilter;
import soldador.com.jion.studentapp.bean.GSCourseListGran;
import soldador.com.jion.studentapp.bean.GSCourseListPar;
import soldador.com.jion.studentapp.bean.GSGrade;
import soldador.com.jion.studentapp.bean.GSGradeList;
import soldador.com.jion.studentapp.bean.GSRegionalism2;
import soldador.com.jion.studentapp.bean.GSSubjects2;
import soldador.com.jion.studentapp.bean.GSTerm;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.search.ChooseTeacherActivity;
import soldador.com.jion.util.TeacherAdapterFactory;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses context, handler, userInfo, the progress dialog, showToast and page logging from
 * BaseActivity. Every BindView field is null until ButterKnife.bind runs in onCreate, so no view
 * may be touched before that call.
 */
public class NewCourseListActivity extends BaseActivity {

    /**
     * Pulling down reloads page 1 and pulling up asks for the next page. The shared headerView is
     * taken off and put back as a list header on every response, so it is attached only once.
     */
    @BindView(R.id.course_ptrslv)
    PullToRefreshListView course_ptrslv;//列表控件

    @BindView(R.id.ll_school)
    LinearLayout llSchool;//学校
    //校区范厉
    @BindView(R.id.lv_right_school)
    ListView lvRightSchool;
    /**
     * Lists the regions from filterSchoolData. After dealData the first region is always the
     * synthetic "不限地点" one.
     */
    @BindView(R.id.lv_left_school)
    ListView lvLeftSchool;
    /**
     * The location panel. show() slides it down from minus its measured height to 0.
     */
    @BindView(R.id.ll_content_school_list_view)
    LinearLayout llContentSchoolListView;
    @BindView(R.id.tv_school_title)
    TextView tvSchoolTitle;
    /**
     * Only the location and subject arrows are rotated by rotateArrowUp and rotateArrowDown.
     */
    @BindView(R.id.iv_school_arrow)
    ImageView ivSchoolArrow;

    @BindView(R.id.ll_subject)
    LinearLayout llSubject;//学科
    //学科范厉
    @BindView(R.id.lv_right)
    GridViewForScrollView lvRight;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.iv_subject_arrow)
    ImageView ivSubjectArrow;

    //更多筛选范厉
    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.iv_filter_arrow)
    ImageView ivFilterArrow;
    /**
     * The more-filters panel. show() slides it in from the right over its own width.
     */
    @BindView(R.id.ll_content_filter_view)
    LinearLayout llContentFilterView;
    /**
     * Commits every working more-filter tag through setFilterCheck, closes the panel and reloads
     * options and list.
     */
    @BindView(R.id.filter_check_btn)
    TextView filterCheckBtn;
    /**
     * Resets every more-filter group to its first entry ("不限") without committing anything.
     */
    @BindView(R.id.filter_clear_btn)
    TextView filterClearBtn;
    //期数
    @BindView(R.id.filter_term_fl)
    TagFlowLayout filterTermFl;
    //日期
    @BindView(R.id.filter_date_fl)
    TagFlowLayout filterDateFl;
    //时段
    @BindView(R.id.filter_time_fl)
    TagFlowLayout filterTimeFl;
    //授课方式
    @BindView(R.id.filter_way_fl)
    TagFlowLayout filterWayFl;
    @BindView(R.id.way_filter_tv)
    TextView filterWayTv;
    //期类型
    @BindView(R.id.filter_type_fl)
    TagFlowLayout filterTypeFl;
    @BindView(R.id.type_filter_tv)
    TextView filterTypeTv;
    //难度
    @BindView(R.id.filter_level_fl)
    TagFlowLayout filterLevelFl;
    @BindView(R.id.level_filter_tv)
    TextView filterLevelTv;

    /**
     * Hidden when the isShowGrade extra is false or when CoveredClassCodes is set.
     */
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;//年级
    //年级范厉
    @BindView(R.id.lv_left_top)
    ListView lvLeftTop;
    @BindView(R.id.grade_close_iv)
    ImageView gradeCloseIv;

    /**
     * onViewClicked handles this id as the location confirm step, and clear_btn falls through into
     * the same case.
     */
    @BindView(R.id.check_btn)
    TextView checkBtn;//年级确定

    /**
     * Dim layer under the subject and location panels. Tapping it closes the panel, and for
     * location it restores the tab title from the committed picks.
     */
    @BindView(R.id.view_mask_bg)
    View viewMaskBg;//阴影

    /**
     * Mask used with the grade and more-filter panels. Tapping it reverts uncommitted filter tags
     * before closing.
     */
    @BindView(R.id.view_mask_bg_top)
    RelativeLayout viewMaskBgTop;

    /**
     * The grade panel. It fades in by alpha instead of sliding.
     */
    @BindView(R.id.ll_content_list_view_top)
    RelativeLayout llContentTopListView;
    //筛选
    @BindView(R.id.ll_content_list_view)
    LinearLayout llContentListView;
    @BindView(R.id.tv_grade_title)
    TextView tvGradeTitle;

    @BindView(R.id.iv_grade_arrow)
    ImageView ivGradeArrow;

    @BindView(R.id.ll_title)
    RelativeLayout ll_title;

    /**
     * Closes the more-filter panel and discards any tags chosen since the last confirm.
     */
    @BindView(R.id.more_iv_title_left)
    ImageView moreClose;
    @BindView(R.id.more_ll_title)
    RelativeLayout more_title;

    /**
     * Notice bar. It is shown only when the showTip extra is true and the notice text is
     * non-empty.
     */
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.ts_text)
    MarqueeText tsText;

    //课程列表
    private CommonAdapter<GSCourse> classListAdapter;
    /**
     * Rebuilt with a fresh backing list each time the grade panel opens.
     */
    private CommonAdapter<GSGradeList> gradeListAdapter;
    /**
     * Horizontal chips for the picked locations, filled from chooseSchoolList. Tapping a chip
     * removes that pick by its position.
     */
    private CommonRecyclerAdapter<GSAreas2> chooseSchoolListAdapter;

    private NewSchoolLeftAdapter schoolAdapter;
    private NewSchoolRightAdapter schoolItemAdapter;
    private NewSubjectAdapter subjectAdapter;
    //更多筛选
    public static final int POSITION_SUBJECT = 0;
    public static final int POSITION_FILTER = 1;
    public static final int POSITION_GRADE = 2;
    public static final int POSITION_SCHOOL = 3;
    /**
     * Panel requested by the latest tab click; hide() sets it back to -1.
     */
    private int filterPosition = -1;
    /**
     * Measured when a panel is laid out, so it is 0 until a panel has opened once. For the
     * more-filter panel it holds the width, not the height. hide() uses the last stored value for
     * its exit animation.
     */
    private int panelHeight;
    /**
     * Panel that is open now, or -1. Before another panel opens, show() uses it to drop the
     * uncommitted state of the old one.
     */
    private int lastFilterPosition = -1;
    private boolean isShowing = false;

    /**
     * Subject taps take effect at once, so there is no committed copy. setChooseTv reads this
     * field directly.
     */
    private GSSubjects2 selectedSubjectEntity;
    /**
     * Server subjects with a "不限" entry whose subject code is empty inserted at index 0.
     */
    private List<GSSubjects2> filterSubjectData = new ArrayList<>();
    //地点
    private GSRegionalism2 selectedSchoolEntity;//地点
    /**
     * Committed region, written only by the location confirm path or read from the Intent extras.
     */
    private GSRegionalism2 selectedSchoolEntityCheck;//地点
    /**
     * Regions from the server with a synthetic "不限地点" region at index 0. That region holds a
     * single area with an empty code.
     */
    private List<GSRegionalism2> filterSchoolData = new ArrayList<>();//地点
    //年级
    private List<GSGradeList> filterGradeData = new ArrayList<>();
    /**
     * Group that holds the current grade. setGradeAdapter falls back to the first group when it is
     * null.
     */
    private GSGradeList selectedGradeEntity;
    private GSGradeList selectedGradeEntityTemp;
    /**
     * The grade whose value equals gradeId. It drives the selected flags in the grade grid and the
     * gradeText log field.
     */
    private GSGrade selectedGradeItemEntity;
    //期数
    private GSTerm selectedTermEntity;
    private GSTerm selectedTermEntityCheck;
    /**
     * Filled from the server periods only when a subject is chosen. Otherwise it holds just the
     * "不限" term.
     */
    private List<GSTerm> filterTermData = new ArrayList<>();
    //日期
    private FilterEntity selectedDateEntity;
    private FilterEntity selectedDateEntityCheck;
    private List<FilterEntity> filterDateData = new ArrayList<>();
    //时段
    private FilterEntity selectedTimeEntity;
    private FilterEntity selectedTimeEntityCheck;
    private List<FilterEntity> filterTimeData = new ArrayList<>();
    //授课方式
    private FilterEntity selectedWayEntity;
    private FilterEntity selectedWayEntityCheck;
    private List<FilterEntity> filterWayData = new ArrayList<>();
    //期类型
    private FilterEntity selectedTypeEntity;
    private FilterEntity selectedTypeEntityCheck;
    private List<FilterEntity> filterTypeData = new ArrayList<>();
    //难度
    private FilterEntity selectedLevelEntity;
    private FilterEntity selectedLevelEntityCheck;
    private List<FilterEntity> filterLevelData = new ArrayList<>();
    //教师
    @BindView(R.id.teacher_ll)
    LinearLayout teacherLl;
    @BindView(R.id.teacher_title_tv)
    TextView teacherTitleTv;
    private TeacherEntity selectedTeacherEntity;
    private TeacherEntity selectedTeacherEntityCheck;
    /**
     * Sorted by pinyin letter with "不限" put first, and passed whole to ChooseTeacherActivity.
     */
    private List<TeacherEntity> filterTeacherData = new ArrayList<>();

    //地点范厉
    @BindView(R.id.clear_btn)
    TextView clearBtn;//校区重选
    @BindView(R.id.check_btn_not)
    LinearLayout confirmLinear;//校区确定
    /**
     * Row of picked-location chips. It is INVISIBLE, keeping its space, when nothing is picked.
     */
    @BindView(R.id.gv_school)
    RecyclerView gvSchool;
    @BindView(R.id.hv_school_ll)
    LinearLayout chooseSchoolLl;

    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Display copies of the picked areas, named "region-area". Entry i always matches entry i of
     * selectedSchoolItemEntity, because both lists are filled and emptied together.
     */
    private List<GSAreas2> selectSchool;
    private List<GSAreas2> selectSchoolCheck;
    /**
     * The original area objects for the picks, used for highlighting in the right list. No more
     * than three are allowed.
     */
    private List<GSAreas2> selectedSchoolItemEntity;//子地点
    /**
     * Committed picks. Their codes become the areaCodes parameter of both requests.
     */
    private List<GSAreas2> selectedSchoolItemEntityCheck;//子地点
    /**
     * Adapter-side copy of selectSchool; it is refilled from selectSchool after each change.
     */
    private List<GSAreas2> chooseSchoolList = new ArrayList<>();//自己选得地点

    /**
     * Each id below is sent as a query parameter only when non-empty, so "" means the filter is
     * left out of both requests.
     */
    private String gradeId = "";//年级ID
    private String subjectId = "";//学科ID
    /**
     * Year half of the term filter; it is set together with semesterId from a GSTerm.
     */
    private String yearId = "";//透传年份
    private String semesterId = "";//期数
    /**
     * Sent only when semesterId is non-empty; both requests clear it otherwise.
     */
    private String dateId = "";//日期
    private String timeId = "";//时段
    private String wayId = "";//授课方式
    private String typeId = "";//期类型
    private String difficulty = "";//难度
    private String teacherId = "";//老师ID
    private String xueBu = "";//xueBu
    private String classTypeCode = "";//classTypeCode
    private String couponId = "";//优惠券
    /**
     * Read from the Intent together with Type. When true, Type "0" or "1" also sets the title.
     */
    private boolean isType = false;//整列是不是包含type，默认不包含
    /**
     * When set, the screen searches for similar classes: several filter controls are hidden, and
     * the first course whose code equals this value is removed from each page of results.
     */
    private String CoveredClassCodes = "";//同类班级code
    private List<GSCourse> classList = new ArrayList<>();//班级列表数据

    /**
     * Starts at 1. Each pull-up adds one before the request; each full reload sets it back to 1.
     */
    private int pageIndex = 1;//页码
    private String pageSize = "20";//每页显示数条数
    /**
     * When true, the next class-list response replaces the rows instead of appending to them.
     */
    boolean needClear = false;//是否需要清除数据
    /**
     * isLoading blocks show() until the options request has finished.
     */
    private boolean isLoading = false;// 筛选接口是否加载中

    /**
     * Inflated once in initView. It shows the empty or network-error state and is re-added as a
     * header after every response.
     */
    private View headerView;
    private String eventName = "";
    private String typeName = "";
    /**
     * Sent as classCodes on both requests when an Intent extra provides it.
     */
    private String classCodes = "";//查询指定的多个班
    /**
     * When true, both logging payloads also carry the referral fields from Constants; when false,
     * onCreate clears those fields.
     */
    private boolean isAmc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the trace that the matching endTraceActivity call at the end of onCreate closes.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_new);
        ButterKnife.bind(this);
        // These lists are created before anything else because getFilterData, dealData and show
        // read them without null checks.
        if (selectedSchoolEntity == null) {
            selectedSchoolEntity = new GSRegionalism2();
        }
        if (selectedSchoolItemEntity == null) {
            selectedSchoolItemEntity = new ArrayList<>();
        }
        if (selectSchool == null) {
            selectSchool = new ArrayList<>();
        }
        if (selectedSchoolItemEntityCheck == null) {
            selectedSchoolItemEntityCheck = new ArrayList<>();
        }
        if (selectSchoolCheck == null) {
            selectSchoolCheck = new ArrayList<>();
        }
        // The committed location comes from the extras only when all three extras are present and
        // both lists are non-empty; otherwise the screen starts with no location.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("selectedSchoolEntityCheck") != null &&
                    getIntent().getExtras().getSerializable("selectedSchoolItemEntityCheck") != null &&
                    ((ArrayList<GSAreas2>) getIntent().getExtras().getSerializable("selectedSchoolItemEntityCheck")).size() > 0 &&
                    getIntent().getExtras().getSerializable("selectSchoolCheck") != null &&
                    ((ArrayList<GSAreas2>) getIntent().getExtras().getSerializable("selectSchoolCheck")).size() > 0) {
                // Only the Check copies are restored here. show() copies them into the working
                // fields when the location panel opens.
                selectedSchoolEntityCheck = (GSRegionalism2) getIntent().getExtras().getSerializable("selectedSchoolEntityCheck");
                selectedSchoolItemEntityCheck = new ArrayList<>();
                selectedSchoolItemEntityCheck.addAll((ArrayList<GSAreas2>) getIntent().getExtras().getSerializable("selectedSchoolItemEntityCheck"));
                selectSchoolCheck = new ArrayList<>();
                selectSchoolCheck.addAll((ArrayList<GSAreas2>) getIntent().getExtras().getSerializable("selectSchoolCheck"));
                // Sets the tab title from the restored count; for example, two areas give "已选2地点".
                resetSchool();
            }
        }
        // Each extra below replaces its default only when it is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ClassTypeCode"))) {
            classTypeCode = getIntent().getStringExtra("ClassTypeCode");
        }
        // A preset year, semester, type or way colours the more-filter tab as active straight
        // away. setChooseTv recomputes the colour after options load.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ClassYear"))) {
            yearId = getIntent().getStringExtra("ClassYear");
            tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Semester"))) {
            semesterId = getIntent().getStringExtra("Semester");
            tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("XueKe"))) {
            subjectId = getIntent().getStringExtra("XueKe"); //选中的学科
            tvSubjectTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        }
        // isType matters only when Type is present. Type values other than "0" and "1" leave the
        // title unchanged.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
            typeId = getIntent().getStringExtra("Type");
            isType = getIntent().getBooleanExtra("isType", false);
            if (isType) {
                switch (typeId) {
                    case "0"://短期
                        titleTv.setText("短期班");
                        break;
                    case "1"://长期
                        titleTv.setText("长期班");
                        break;

                }
            }
            tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }
        // Grade tab visibility defaults to shown when the extra is missing.
        boolean showGrade = getIntent().getBooleanExtra("isShowGrade", true);
        if (showGrade) {
            llGrade.setVisibility(View.VISIBLE);
        } else {
            llGrade.setVisibility(View.GONE);
        }
        // Similar-class mode hides the subject, grade, type, level and way controls. It also skips
        // the user's default grade, so gradeId stays "" unless the Grade extra sets it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("CoveredClassCodes"))) {
            CoveredClassCodes = getIntent().getStringExtra("CoveredClassCodes");
            titleTv.setText("查找同类班级");
            llSubject.setVisibility(View.GONE);
            llGrade.setVisibility(View.GONE);
            filterTypeTv.setVisibility(View.GONE);
            filterLevelFl.setVisibility(View.GONE);
            filterLevelTv.setVisibility(View.GONE);
            filterTypeFl.setVisibility(View.GONE);
            filterWayTv.setVisibility(View.GONE);
            filterWayFl.setVisibility(View.GONE);
        } else {
            // The user's grade is the default grade filter, and it is used only outside
            // similar-class mode.
            if (Utils.getUserGrade(userInfo) != null) {
                gradeId = Utils.getUserGrade(userInfo).getValue();//默认用户年级ID
            }
        }
        // Later title extras override earlier ones: "title" wins over ClassTypeName, which wins
        // over the Type and similar-class titles.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ClassTypeName"))) {
            titleTv.setText(getIntent().getStringExtra("ClassTypeName"));
        }
        // "all" clears any default grade, so no grade parameter is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Grade"))) {
            if (getIntent().getStringExtra("Grade").equals("all")) {
                gradeId = "";
            } else {
                gradeId = getIntent().getStringExtra("Grade");//默认用户年级ID
            }
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("Way"))) {
            wayId = getIntent().getStringExtra("Way");
            tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("xueBu"))) {
            xueBu = getIntent().getStringExtra("xueBu");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("TeacherCode"))) {
            teacherId = getIntent().getStringExtra("TeacherCode");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleTv.setText(getIntent().getStringExtra("title"));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("classCodes"))) {
            classCodes = getIntent().getStringExtra("classCodes");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("couponId"))) {
            couponId = getIntent().getStringExtra("couponId");
        }
        // initView starts the first options and class requests. Their responses arrive through
        // posted callbacks that use the adapters initList creates right after.
        initView();
        initListener();
        initList();

        boolean needEvent = getIntent().getBooleanExtra("showTip", false);
        if (needEvent) {
            // A missing option object gives an empty notice, which initEvents turns into a hidden
            // bar.
            initEvents(Variables.getGsOption() == null ? "" : Variables.getGsOption().getOfflineToOnlineNotification());
        }

        // Sends one display event keyed by the typeName extra. typeName may be null when only
        // eventName is supplied.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("eventName"))) {
            eventName = getIntent().getStringExtra("eventName");
            typeName = getIntent().getStringExtra("typeName");
            HashMap<String, String> map = new HashMap<>();
            map.put(typeName, "课程列表_展示");
            Utils.sendBP(eventName, map);
        }


        isAmc = getIntent().getBooleanExtra("amc", false);
        // Page-view log built from the ids as they stand after the extras are read. difficulty and
        // timeId are still "" at this point.
        HashMap<String, String> bpMap = new HashMap<>();
        bpMap.put("pad", "course_list");
        bpMap.put("aad", "GSJYXSD_49");
        HashMap<String, String> pp = new HashMap<>();
        pp.put("subject", subjectId);
        pp.put("stu_type", wayId);
        pp.put("term", semesterId);
        pp.put("class_type", typeId);
        pp.put("level", difficulty);
        pp.put("time", timeId);
        // The committed location list is serialized to JSON; it is an empty list "[]" when none
        // was passed in.
        pp.put("locale", JSONObject.toJSONString(selectSchoolCheck));
        pp.put("teacher_name", teacherId);

        // Without the amc flag, the shared referral fields are cleared so later screens do not
        // report a stale referral.
        if (isAmc) {
            pp.put("refer", Constants.bp_ac_place);
            pp.put("act_id", Constants.bp_ac_id);
        } else {
            Constants.bp_ac_id = "";
            Constants.bp_ac_place = "";
        }

        String pvParams = JSONObject.toJSONString(pp);

        bpMap.put("pp1", pvParams);
        BIServiceImpl.Companion.getInstance().collectPage(bpMap);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Returns "初中" when gradeId is empty. Otherwise gradeId must be an integer string: values up
     * to 6 give "小学" and higher values give "初中", so "-2" gives 小学 and "7" gives 初中. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private String isPrimarySchool() {
        //小学
        if (TextUtils.isEmpty(gradeId)) {
            return "初中";
        } else {
            if (Integer.parseInt(gradeId) <= 6) {
                return "小学";
            } else {
                return "初中";
            }
        }
    }

    /**
     * Hides the bar for empty text; otherwise shows it with a run of spaces appended to the
     * marquee text.
     */
    private void initEvents(String content) {
        if (TextUtils.isEmpty(content)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            tsText.setText(content + "               ");
        }
    }

    /**
     * Hides every panel and mask so the screen opens on the plain list. The header is inflated
     * against the list without attaching it, so it can be added as a list header later.
     */
    @Override
    protected void initView() {
        viewMaskBg.setVisibility(View.GONE);
        viewMaskBgTop.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
        llContentSchoolListView.setVisibility(View.GONE);
        llContentTopListView.setVisibility(View.GONE);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerView = getLayoutInflater().inflate(R.layout.header_search_list, course_ptrslv, false);
        headerView.setLayoutParams(params);
        // filter false also loads page 1 of the classes. isFirst makes dealData commit the matched
        // selections through setFilterCheck, so the Check copies exist from the start.
        getFilterData(false, true);
        ScreenUtils.setBarMargin(context, ll_title);
        ScreenUtils.setBarMargin(context, more_title);
    }

    /**
     * Each panel returns true for every touch, consuming it so taps inside a panel never reach the
     * list underneath.
     */
    private void initListener() {
        llContentListView.setOnTouchListener((v, event) -> true);
        llContentSchoolListView.setOnTouchListener((v, event) -> true);
        llContentTopListView.setOnTouchListener((v, event) -> true);
    }

    private void initList() {
        // BOTH turns on pull-down (reload) and pull-up (next page).
        course_ptrslv.setMode(PullToRefreshBase.Mode.BOTH);
        course_ptrslv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {//下拉
                needClear = true;
                pageIndex = 1;
                getClassList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {//上拉
                // No total-page check is made here; dealClassListHttpData adds rows only while
                // pageIndex is at most the server's total page count.
                needClear = false;
                pageIndex++;
                getClassList();
            }
        });
        classListAdapter = new CommonAdapter<GSCourse>(this, R.layout.item_course_list_new, classList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final GSCourse item, int position) {
                // The name tag is built from the semester, the way of teaching and the class name.
                Utils.setClassTag((TagTextView) helper.getView(R.id.name_tv), item.getSemester(), item.getWayOfTeaching(), item.getName());
                if (TextUtils.isEmpty(item.getClassTime())) {
                    helper.getView(R.id.class_time_tv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.class_time_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.class_time_tv, item.getClassTime());
                }
                ClassNatureUtil.setClassStatus((TextView) helper.getView(R.id.item_class_status), item.getClassStatus());
                // The address is shown for every way of teaching except "3" and "4".
                if (!"3".equals(item.getWayOfTeaching()) && !"4".equals(item.getWayOfTeaching())) {
                    helper.getView(R.id.class_address_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.class_address_tv, ClassNatureUtil.changeAddress(item.getAreaName()));
                } else {
                    helper.getView(R.id.class_address_tv).setVisibility(View.GONE);
                }
                AmountUtils.Companion instance = AmountUtils.Companion;
                helper.setText(R.id.class_price_tv, instance.convert(item.getPrice()));

                TextView oldPriceTextView = (TextView) helper.getView(R.id.class_old_price_tv);
                // The old price is shown struck through only when it is present and strictly
                // greater than the price. Original "120" with price "99" shows it; "99" with "99"
                // hides it. Both strings go through Float.parseFloat, so a non-numeric value
                // throws.
                if (!TextUtils.isEmpty(item.getOriginalPrice()) && (!(Float.parseFloat(item.getOriginalPrice()) <= Float.parseFloat(item.getPrice())))) {
                    helper.setVisible(R.id.fake_or, true);
                    oldPriceTextView.setVisibility(View.VISIBLE);
                    oldPriceTextView.setText(instance.convert(item.getOriginalPrice()));
                    oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    oldPriceTextView.setVisibility(View.GONE);
                    helper.setVisible(R.id.fake_or, false);
                }


                // INVISIBLE keeps the teacher row's space, so rows keep the same height with or
                // without teachers.
                if (item.getTeachers() == null || item.getTeachers().size() == 0) {
                    //没老师时不显示
                    helper.getView(R.id.rv_teacher).setVisibility(View.INVISIBLE);//不显示老师
                } else {
                    // A new teacher adapter is created on every row binding and filled from this
                    // course's teachers.
                    List<TeacherEntity> teacherEntityList = new ArrayList<TeacherEntity>();
                    final CommonRecyclerAdapter<TeacherEntity> adapter = TeacherAdapterFactory.createAdapter(NewCourseListActivity.this.context, item.getName(), teacherEntityList);
                    teacherEntityList.addAll(item.getTeachers());
                    adapter.clear();
                    adapter.addAll(teacherEntityList);
                    ((RecyclerView) helper.getView(R.id.rv_teacher)).setAdapter(adapter);
                    helper.getView(R.id.rv_teacher).setVisibility(View.VISIBLE);
                }
                // Logs the click, then opens the detail route with request code 1.
                // onActivityResult handles the result for that code.
                helper.setOnClickListener(R.id.list_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //课程详情
                        HashMap<String, String> map = new HashMap<>();
                        map.put("way", "选课课程列表");
                        HashMap<String, String> bpMap = new HashMap<>();
                        bpMap.put("pad", "course_list");
                        bpMap.put("aad", "GSJYXSD_50");
                        HashMap<String, String> pp = new HashMap<>();
                        pp.put("class_id", item.getCode());

                        if (isAmc) {
                            pp.put("refer", Constants.bp_ac_place);
                            pp.put("act_id", Constants.bp_ac_id);
                        }

                        String pvParams = JSONObject.toJSONString(pp);

                        bpMap.put("pp1", pvParams);
                        BIServiceImpl.Companion.getInstance().collectClick(bpMap);
                        // EXTR_PAGE_TYPE is always "0" here, and the amc flag is passed on.
                        Postcard postcard = ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, item.getCode()).withString(Constants.EXTR_PAGE_TYPE, "0").withBoolean("amc", isAmc);
                        // In similar-class mode the code is forwarded so the detail screen can
                        // return a new one.
                        if (!TextUtils.isEmpty(CoveredClassCodes)) {
                            postcard.withString("CoveredClassCodes", CoveredClassCodes);
                        }
                        postcard.navigation(NewCourseListActivity.this, 1);
                    }
                });
            }
        };
        course_ptrslv.setAdapter(classListAdapter);
        // A chip tap removes index position from both selectSchool and selectedSchoolItemEntity.
        // This works because both lists hold the same picks in the same order.
        chooseSchoolListAdapter = new CommonRecyclerAdapter<GSAreas2>(context, R.layout.item_choose_school_list_new, chooseSchoolList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSAreas2 item, final int position) {
                helper.setText(R.id.school_tv, item.getName());
                helper.setOnClickListener(R.id.ll_con, v -> {
                    selectSchool.remove(position);
                    // Updates the tab title right away, for example "已选1地点" after removing one of
                    // two picks.
                    if (selectSchool == null || selectSchool.size() == 0) {
                        tvSchoolTitle.setText("地点");
                    } else {
                        tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                    }
                    selectedSchoolItemEntity.remove(position);

                    if (selectSchool == null || selectSchool.size() == 0) {
                        gvSchool.setVisibility(View.INVISIBLE);
                    }
                    // The chip list is refilled from selectSchool, so the removed chip disappears
                    // and the positions of the remaining chips shift down.
                    chooseSchoolList.clear();
                    chooseSchoolList.addAll(selectSchool);
                    chooseSchoolListAdapter.clear();
                    chooseSchoolListAdapter.addAll(chooseSchoolList);

                    // Clears the removed area's highlight in the right list. This uses
                    // schoolItemAdapter, which setSchoolAdapter creates when the location panel
                    // opens.
                    schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Chips are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvSchool.setLayoutManager(linearLayoutManager);
        gvSchool.setAdapter(chooseSchoolListAdapter);
    }

    @OnClick({R.id.ll_grade, R.id.iv_title_left, R.id.ll_filter, R.id.ll_school, R.id.grade_close_iv, R.id.teacher_ll,
            R.id.ll_subject, R.id.check_btn, R.id.clear_btn, R.id.more_iv_title_left, R.id.view_mask_bg, R.id.view_mask_bg_top, R.id.filter_clear_btn, R.id.filter_check_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //左上角返回按钮
            case R.id.iv_title_left:
                go2main();
                break;
            // These three controls close the grade or more-filter panel. When the filter panel is
            // open, resetFilter(false) first reverts the uncommitted tags and refetches options.
            case R.id.grade_close_iv:
            case R.id.more_iv_title_left:
            case R.id.view_mask_bg_top:
                if (lastFilterPosition == POSITION_FILTER) {
                    resetFilter(false);
                }
                hide();
                break;
            //学科
            case R.id.ll_subject:
                // show() toggles: tapping the tab of the panel already open closes it.
                filterPosition = POSITION_SUBJECT;
                show(filterPosition);
                break;
            //地点
            case R.id.ll_school:
                filterPosition = POSITION_SCHOOL;
                show(filterPosition);
                break;
            //更多筛选
            case R.id.ll_filter:
                filterPosition = POSITION_FILTER;
                show(filterPosition);
                break;
            //年级
            case R.id.ll_grade:
                filterPosition = POSITION_GRADE;
                show(filterPosition);
                break;
            // Passes the full teacher list and the current teacherId. The chosen teacher comes
            // back in onActivityResult under REQUEST_CODE_CT.
            case R.id.teacher_ll:
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.EXTR_ALL_TEACHER, (Serializable) filterTeacherData);
                Intent intent = new Intent(NewCourseListActivity.this, ChooseTeacherActivity.class);
                intent.putExtras(bundle);
                intent.putExtra(Constants.EXTR_CHOOSE_TEACHER, teacherId);
                startActivityForResult(intent, Constants.REQUEST_CODE_CT);
                break;
            //授课地点范厉
            case R.id.clear_btn:
                clearSchool();
                // 重选后继续执行确定的逻辑
            case R.id.check_btn:
                //设置备份
                if (selectedSchoolEntity == null) {
                    return;
                }
                selectedSchoolEntityCheck = new GSRegionalism2();
                selectedSchoolEntityCheck.setAreas(selectedSchoolEntity.getAreas());
                selectedSchoolEntityCheck.setRegionalism(selectedSchoolEntity.getRegionalism());
                selectedSchoolEntityCheck.setSelected(selectedSchoolEntity.isSelected());
                selectedSchoolItemEntityCheck = new ArrayList<>();
                selectedSchoolItemEntityCheck.addAll(selectedSchoolItemEntity);
                selectSchoolCheck = new ArrayList<>();
                selectSchoolCheck.addAll(selectSchool);
                // Refreshes the tab title from the committed count.
                if (lastFilterPosition == POSITION_SCHOOL) {
                    resetSchool();
                }
                // With no committed picks, for example after choosing "不限地点", the working state is
                // cleared back to the first region and the commit is repeated so the Check copies
                // match the cleared state.
                if (selectedSchoolItemEntityCheck == null || selectedSchoolItemEntityCheck.size() == 0) {

                    clearSchool();
                    //设置备份
                    if (selectedSchoolEntity == null) {
                        return;
                    }
                    selectedSchoolEntityCheck = new GSRegionalism2();
                    selectedSchoolEntityCheck.setAreas(selectedSchoolEntity.getAreas());
                    selectedSchoolEntityCheck.setRegionalism(selectedSchoolEntity.getRegionalism());
                    selectedSchoolEntityCheck.setSelected(selectedSchoolEntity.isSelected());
                    selectedSchoolItemEntityCheck = new ArrayList<>();
                    selectedSchoolItemEntityCheck.addAll(selectedSchoolItemEntity);
                    selectSchoolCheck = new ArrayList<>();
                    selectSchoolCheck.addAll(selectSchool);
                    if (lastFilterPosition == POSITION_SCHOOL) {
                        resetSchool();
                    }
                }
                // Logs, closes the panel, then does a full reload: options plus page 1 with the
                // new areaCodes.
                Utils.sendBP("班级筛选-地点", null);
                hide();
                getFilterData(false, false);
                break;
            case R.id.filter_clear_btn:
                // Only the working tags change here; the list is unaffected until filter_check_btn
                // is tapped.
                clearFilter();
                break;
            case R.id.filter_check_btn:
                // Commits the tags, closes the panel and does a full reload with the committed
                // ids.
                setFilterCheck();
                hide();
                getFilterData(false, false);
                break;
            case R.id.view_mask_bg:
                // Restores the location title from the committed picks. The working picks are
                // rebuilt from the Check copies the next time the panel opens.
                if (lastFilterPosition == POSITION_SCHOOL) {
                    resetSchool();
                }
                hide();
                break;
        }
    }

    /**
     * 更多筛选选择成功
     */
    private void setFilterCheck() {
        // Commits nothing while any working selection is still null, which is the case until
        // dealData has matched every id to an entry.
        if (selectedLevelEntity == null || selectedTypeEntity == null || selectedTermEntity == null || selectedDateEntity == null || selectedTimeEntity == null || selectedWayEntity == null
                || selectedTeacherEntity == null) {
            return;
        }
        //更多筛选
        //期数
        selectedTermEntityCheck = new GSTerm();
        selectedTermEntityCheck.setDesc(selectedTermEntity.getDesc());
        selectedTermEntityCheck.setSemester(selectedTermEntity.getSemester());
        selectedTermEntityCheck.setYear(selectedTermEntity.getYear());
        // year and semester come from the committed term; "不限" gives "" for both.
        yearId = selectedTermEntityCheck.getYear();
        semesterId = selectedTermEntityCheck.getSemester();
        HashMap<String, String> map = new HashMap<>();
        map.put("semesterId", semesterId);
        Utils.sendBP("班级筛选-学期", map);
        //日期
        selectedDateEntityCheck = new FilterEntity();
        selectedDateEntityCheck.setValue(selectedDateEntity.getValue());
        selectedDateEntityCheck.setName(selectedDateEntity.getName());
        dateId = selectedDateEntityCheck.getValue();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("dateId", dateId);
        Utils.sendBP("班级筛选-上课日期", map1);
        //时段
        selectedTimeEntityCheck = new FilterEntity();
        selectedTimeEntityCheck.setValue(selectedTimeEntity.getValue());
        selectedTimeEntityCheck.setName(selectedTimeEntity.getName());
        timeId = selectedTimeEntityCheck.getValue();
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("timeId", timeId);
        Utils.sendBP("班级筛选-上课时段", map2);
        //授课方式
        selectedWayEntityCheck = new FilterEntity();
        selectedWayEntityCheck.setValue(selectedWayEntity.getValue());
        selectedWayEntityCheck.setName(selectedWayEntity.getName());
        wayId = selectedWayEntityCheck.getValue();
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("wayId", wayId);
        Utils.sendBP("班级筛选-授课方式", map3);
        //期类型
        selectedTypeEntityCheck = new FilterEntity();
        selectedTypeEntityCheck.setValue(selectedTypeEntity.getValue());
        selectedTypeEntityCheck.setName(selectedTypeEntity.getName());
        typeId = selectedTypeEntityCheck.getValue();
        HashMap<String, String> map4 = new HashMap<>();
        map4.put("typeId", typeId);
        Utils.sendBP("班级筛选-类型", map4);
        //难度
        selectedLevelEntityCheck = new FilterEntity();
        selectedLevelEntityCheck.setValue(selectedLevelEntity.getValue());
        selectedLevelEntityCheck.setName(selectedLevelEntity.getName());
        // Difficulty is committed like the other groups but, unlike them, sends no log event.
        difficulty = selectedLevelEntityCheck.getValue();
        //老师
        selectedTeacherEntityCheck = new TeacherEntity();
        selectedTeacherEntityCheck.setCode(selectedTeacherEntity.getCode());
        selectedTeacherEntityCheck.setName(selectedTeacherEntity.getName());
        // The teacher tab shows the committed name and turns grey when it is "不限".
        setTeacherTitle(selectedTeacherEntityCheck.getName());
        teacherId = selectedTeacherEntityCheck.getCode();
        HashMap<String, String> map5 = new HashMap<>();
        map5.put("teacherId", teacherId);
        Utils.sendBP("班级筛选-授课老师", map5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs go2main, and the key is still passed on to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                go2main();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //回首页
    private void go2main() {
        if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
            this.startActivity(new Intent(context, MainActivity.class));
        }
        ActivityCollector.getAppManager().finishActivity();
    }

    /**
     * 填充学科数据范厉
     */
    private void setSubjectAdapter() {
        lvRight.setVisibility(View.VISIBLE);
        subjectAdapter = new NewSubjectAdapter(this, gradeId, filterSubjectData);
        lvRight.setAdapter(subjectAdapter);
        subjectAdapter.setSelectedEntity(selectedSubjectEntity);
        // A tap applies the subject at once: it sets subjectId, sets the tab title ("学科" for any
        // name containing "不限"), logs, closes the panel and does a full reload.
        lvRight.setOnItemClickListener((parent, view, position, id) -> {
            selectedSubjectEntity = filterSubjectData.get(position);
            subjectAdapter.setSelectedEntity(selectedSubjectEntity);
            subjectId = selectedSubjectEntity.getSubject();
            if (selectedSubjectEntity.getName().contains("不限")) {
                tvSubjectTitle.setText("学科");
            } else {
                tvSubjectTitle.setText(selectedSubjectEntity.getName());
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("subjectId", subjectId);
            Utils.sendBP("班级筛选-学科", map);
            hide();
            getFilterData(false, false);
        });
    }

    /**
     * 填充更多筛选的数据适配器
     */
    private void setFilterAdapter() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        //期数
        filterTermFl.setAdapter(new TagAdapter<GSTerm>(filterTermData) {
            @Override
            public View getView(FlowLayout parent, int position, GSTerm entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterTermFl, false);
                tv.setText(entity.getDesc());
                return tv;
            }

            // Pre-selects the tag equal to the working term; a term matches only when both year
            // and semester are equal.
            @Override
            public boolean setSelected(int position, GSTerm gsD) {
                return gsD.getYear().equals(selectedTermEntity.getYear()) && gsD.getSemester().equals(selectedTermEntity.getSemester());
            }
        });
        // Returning true consumes the tap. Refetching with filter true lets the choice in one
        // group narrow the others without reloading the list.
        filterTermFl.setOnTagClickListener((v, position, parent) -> {
            selectedTermEntity = filterTermData.get(position);
            yearId = selectedTermEntity.getYear();
            semesterId = selectedTermEntity.getSemester();
            getFilterData(true, false);
            return true;
        });

        //日期
        filterDateFl.setAdapter(new TagAdapter<FilterEntity>(filterDateData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterDateFl, false);
                // Date tags are padded with three spaces on each side.
                tv.setText("   " + entity.getName() + "   ");
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedDateEntity.getValue());
            }
        });
        filterDateFl.setOnTagClickListener((v, position, parent) -> {
            selectedDateEntity = filterDateData.get(position);
            dateId = selectedDateEntity.getValue();
            getFilterData(true, false);
            return true;
        });

        //时段
        filterTimeFl.setAdapter(new TagAdapter<FilterEntity>(filterTimeData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterTimeFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedTimeEntity.getValue());
            }
        });
        filterTimeFl.setOnTagClickListener((v, position, parent) -> {
            selectedTimeEntity = filterTimeData.get(position);
            timeId = selectedTimeEntity.getValue();
            getFilterData(true, false);
            return true;
        });

        //授课方式
        filterWayFl.setAdapter(new TagAdapter<FilterEntity>(filterWayData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterWayFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedWayEntity.getValue());
            }
        });
        filterWayFl.setOnTagClickListener((v, position, parent) -> {
            selectedWayEntity = filterWayData.get(position);
            wayId = selectedWayEntity.getValue();
            getFilterData(true, false);
            return true;
        });
        //期类型
        filterTypeFl.setAdapter(new TagAdapter<FilterEntity>(filterTypeData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterTypeFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedTypeEntity.getValue());
            }
        });
        filterTypeFl.setOnTagClickListener((v, position, parent) -> {
            selectedTypeEntity = filterTypeData.get(position);
            typeId = selectedTypeEntity.getValue();
            getFilterData(true, false);
            return true;
        });

        //难度
        filterLevelFl.setAdapter(new TagAdapter<FilterEntity>(filterLevelData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new, filterLevelFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedLevelEntity.getValue());
            }
        });
        filterLevelFl.setOnTagClickListener((v, position, parent) -> {
            selectedLevelEntity = filterLevelData.get(position);
            difficulty = selectedLevelEntity.getValue();
            getFilterData(true, false);
            return true;
        });

        // Keeps the teacher tab and teacherId in line with the working teacher. With no teacher
        // yet, the tab shows "不限" and teacherId is cleared.
        if (selectedTeacherEntity == null) {
            setTeacherTitle("不限");
            teacherId = "";
        } else {
            setTeacherTitle(selectedTeacherEntity.getName());
            teacherId = selectedTeacherEntity.getCode();
        }

    }

    /**
     * 填充年级数据适配器
     */
    private void setGradeAdapter() {
        if (selectedGradeEntity == null) {
            if (filterGradeData == null || filterGradeData.size() == 0) {
                return;
            }
            selectedGradeEntity = filterGradeData.get(0);
        }
        // The adapter gets its own list, which is refilled from filterGradeData further down.
        List<GSGradeList> filterGradeDataList = new ArrayList<GSGradeList>();
        // One row per group with the group key as its label, and a grid of that group's grades
        // inside each row.
        gradeListAdapter = new CommonAdapter<GSGradeList>(context, R.layout.item_grade_list_new, filterGradeDataList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSGradeList item, final int position) {
                helper.setText(R.id.tv_item_user, item.getKey());
                List<GSGrade> gradeList = new ArrayList<>();
                // The inner grid adapter is created on every row binding and shows each grade's
                // selected flag.
                final CommonAdapter<GSGrade> adapter = new CommonAdapter<GSGrade>(NewCourseListActivity.this.context, R.layout.item_sub_grad_gv, gradeList) {
                    @Override
                    public void onUpdate(BaseAdapterHelper helper, GSGrade item, int position) {
                        helper.setText(R.id.tv_item_user, item.getName());
                        helper.getView(R.id.tv_item_user).setSelected(item.isSelected());
                    }
                };
                if (item.getGrades() == null || item.getGrades().size() == 0) {
                    helper.getView(R.id.gv_grade).setVisibility(View.GONE);
                } else {
                    gradeList.clear();
                    gradeList.addAll(item.getGrades());
                    adapter.clear();
                    adapter.addAll(gradeList);
                    ((GridViewForScrollView) helper.getView(R.id.gv_grade)).setAdapter(adapter);
                    helper.getView(R.id.gv_grade).setVisibility(View.VISIBLE);
                }
                ((GridViewForScrollView) helper.getView(R.id.gv_grade)).setOnItemClickListener((parent, view, itemPosition, id) -> {
                    // position is the group row and itemPosition the grid cell. For example, the
                    // third cell of the second group selects that group and its third grade.
                    selectedGradeEntityTemp = filterGradeData.get(position);
                    selectedGradeEntity = selectedGradeEntityTemp;
                    if (selectedGradeEntity == null) {
                        return;
                    }
                    selectedGradeItemEntity = selectedGradeEntity.getGrades().get(itemPosition);
                    // The grade applies at once: gradeId, tab title, log, close, then a full
                    // reload. Grade has no confirm step.
                    gradeId = selectedGradeItemEntity.getValue();
                    tvGradeTitle.setText(selectedGradeItemEntity.getName());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("gradeId", gradeId);
                    Utils.sendBP("班级筛选-年级", map);
                    hide();
                    getFilterData(false, false);
                });
            }
        };
        // With no groups, the panel stays hidden even though show() made it visible.
        if (filterGradeData == null || filterGradeData.size() == 0) {
            llContentTopListView.setVisibility(View.GONE);
            lvLeftTop.setVisibility(View.GONE);
        } else {
            filterGradeDataList.clear();
            filterGradeDataList.addAll(filterGradeData);
            // Marks only the grade whose value equals the current grade item; all flags are false
            // when there is none.
            for (GSGradeList item : filterGradeDataList) {
                for (GSGrade grade : item.getGrades()) {
                    grade.setSelected(selectedGradeItemEntity != null && grade.getValue().equals(selectedGradeItemEntity.getValue()));
                }
            }
            gradeListAdapter.clear();
            gradeListAdapter.addAll(filterGradeDataList);
            lvLeftTop.setAdapter(gradeListAdapter);
            llContentTopListView.setVisibility(View.VISIBLE);
            lvLeftTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充地点数据范厉
     */
    private void setSchoolAdapter() {
        //地点范厉
        lvLeftSchool.setVisibility(View.VISIBLE);
        lvRightSchool.setVisibility(View.VISIBLE);
        schoolAdapter = new NewSchoolLeftAdapter(this, filterSchoolData);
        lvLeftSchool.setAdapter(schoolAdapter);
        // With no working region or no areas, the first region is chosen, which after dealData is
        // "不限地点". It returns early only when there are no regions at all.
        if (selectedSchoolEntity == null || selectedSchoolEntity.getAreas() == null) {
            if (filterSchoolData == null || filterSchoolData.size() == 0) {
                return;
            }
            selectedSchoolEntity = filterSchoolData.get(0);
        }
        schoolAdapter.setSelectedEntity(selectedSchoolEntity);
        // Switching region rebuilds the right list, and areas already picked in any region stay
        // highlighted.
        lvLeftSchool.setOnItemClickListener((parent, view, position, id) -> {
            selectedSchoolEntity = filterSchoolData.get(position);
            schoolAdapter.setSelectedEntity(selectedSchoolEntity);
            schoolItemAdapter = new NewSchoolRightAdapter(context, selectedSchoolEntity.getAreas());
            lvRightSchool.setAdapter(schoolItemAdapter);
            schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
        });
        schoolItemAdapter = new NewSchoolRightAdapter(context, selectedSchoolEntity.getAreas());
        lvRightSchool.setAdapter(schoolItemAdapter);
        schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);

        lvRightSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedSchoolEntity == null || selectedSchoolEntity.getAreas() == null) {
                    return;
                }
                // Tapping the "不限地点" area clears every pick.
                if (selectedSchoolEntity.getAreas().get(position).getName().equals("不限地点")) {
                    selectSchool.clear();
                    if (selectSchool == null || selectSchool.size() == 0) {
                        tvSchoolTitle.setText("地点");
                    } else {
                        tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                    }
                    selectedSchoolItemEntity.clear();
                    schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                } else {
                    // Picks are matched by area code. Tapping an area already picked does nothing
                    // here; picks are removed through the chips.
                    boolean isExist = false;
                    for (int i = 0; i < selectedSchoolItemEntity.size(); i++) {
                        if (selectedSchoolItemEntity.get(i).getCode().equals(selectedSchoolEntity.getAreas().get(position).getCode())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        // size above 2 means three picks already exist, so a fourth is refused
                        // with a message. For example, picks A, B and C followed by D shows the
                        // toast and adds nothing.
                        if (selectedSchoolItemEntity.size() > 2) {
                            InMainUtil.showInMain(context, handler, "您最多可选择3个地点");
                        } else {
                            //还原地点选中
                            GSAreas2 areas = new GSAreas2();
                            areas.setCode(selectedSchoolEntity.getAreas().get(position).getCode());
                            areas.setName(selectedSchoolEntity.getRegionalism() + "-" + selectedSchoolEntity.getAreas().get(position).getName());
                            areas.setSelected(selectedSchoolEntity.getAreas().get(position).isSelected());
                            selectSchool.add(areas);
                            //还原地点完毕
                            if (selectSchool == null || selectSchool.size() == 0) {
                                tvSchoolTitle.setText("地点");
                            } else {
                                tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                            }
                            selectedSchoolItemEntity.add(selectedSchoolEntity.getAreas().get(position));
                            schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                        }
                    }
                }
                // The chip row is refreshed after every tap and hidden when no pick is left.
                if (selectSchool == null || selectSchool.size() == 0) {
                    gvSchool.setVisibility(View.INVISIBLE);
                } else {
                    gvSchool.setVisibility(View.VISIBLE);
                    chooseSchoolList.clear();
                    chooseSchoolList.addAll(selectSchool);
                    chooseSchoolListAdapter.clear();
                    chooseSchoolListAdapter.addAll(chooseSchoolList);
                }
            }
        });
        // Puts the chip row in the right state as soon as the panel opens.
        if (selectSchool == null || selectSchool.size() == 0) {
            gvSchool.setVisibility(View.INVISIBLE);
        } else {
            gvSchool.setVisibility(View.VISIBLE);
            chooseSchoolList.clear();
            chooseSchoolList.addAll(selectSchool);
            chooseSchoolListAdapter.clear();
            chooseSchoolListAdapter.addAll(chooseSchoolList);
        }
    }

    /**
     * Resets the working location to the first region (the "不限地点" one after dealData), clears
     * every pick and scrolls both lists to the top. It reads filterSchoolData.get(0) and
     * schoolAdapter directly, so it expects setSchoolAdapter to have run.
     */
    public void clearSchool() {
        selectedSchoolEntity = filterSchoolData.get(0);
        schoolAdapter.setSelectedEntity(selectedSchoolEntity);
        lvLeftSchool.setSelection(0);
        schoolItemAdapter = new NewSchoolRightAdapter(context, selectedSchoolEntity.getAreas());
        lvRightSchool.setAdapter(schoolItemAdapter);
        selectSchool.clear();
        if (selectSchool == null || selectSchool.size() == 0) {
            tvSchoolTitle.setText("地点");
        } else {
            tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
        }
        selectedSchoolItemEntity.clear();
        schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
        lvRightSchool.setSelection(0);
        gvSchool.setVisibility(View.INVISIBLE);
        if (chooseSchoolListAdapter != null) {
            chooseSchoolList.clear();
            chooseSchoolList.addAll(selectSchool);
            chooseSchoolListAdapter.clear();
            chooseSchoolListAdapter.addAll(chooseSchoolList);
        }
    }


    /**
     * Picks index 0 of every list, which dealData makes the "不限" entry, updates the teacher tab,
     * and refreshes only the options.
     */
    public void clearFilter() {
        selectedTermEntity = filterTermData.get(0);
        yearId = selectedTermEntity.getYear();
        semesterId = selectedTermEntity.getSemester();

        selectedDateEntity = filterDateData.get(0);
        dateId = selectedDateEntity.getValue();

        selectedTimeEntity = filterTimeData.get(0);
        timeId = selectedTimeEntity.getValue();

        selectedWayEntity = filterWayData.get(0);
        wayId = selectedWayEntity.getValue();

        selectedTypeEntity = filterTypeData.get(0);
        typeId = selectedTypeEntity.getValue();

        selectedLevelEntity = filterLevelData.get(0);
        difficulty = selectedLevelEntity.getValue();

        selectedTeacherEntity = filterTeacherData.get(0);
        setTeacherTitle(selectedTeacherEntity.getName());
        teacherId = selectedTeacherEntity.getCode();
        getFilterData(true, false);
    }

    /**
     * Opens the panel for position or, when it is already open, closes it.
     */
    public void show(int position) {
        // Taps are ignored while an options request is running, so panels never open on half-built
        // lists.
        if (this.isLoading) {
            return;
        }
        // Leaving the location panel restores its title from the committed picks. Leaving the
        // filter panel reverts the uncommitted tags and refetches options.
        if (lastFilterPosition == POSITION_SCHOOL) {//地址
            resetSchool();
        }
        if (lastFilterPosition == POSITION_FILTER) {//更多筛选
            resetFilter(false);
        }
        if (isShowing) {
            //关闭筛选框
            if (lastFilterPosition == position) {
                hide();
                return;
            }
        }
        setChooseTv();
        // The panel opens only when all six option lists are non-empty. After a successful
        // dealData each list holds at least its "不限" entry, so before the first good options
        // response every tap is ignored.
        if (filterTeacherData == null || filterTeacherData.size() == 0) {
            return;
        }
        if (filterTimeData == null || filterTimeData.size() == 0) {
            return;
        }
        if (filterDateData == null || filterDateData.size() == 0) {
            return;
        }
        if (filterSubjectData == null || filterSubjectData.size() == 0) {
            return;
        }
        if (filterTermData == null || filterTermData.size() == 0) {
            return;
        }
        if (filterSchoolData == null || filterSchoolData.size() == 0) {
            return;
        }
        isShowing = true;
        //箭头旋转
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);
        lastFilterPosition = position;
        switch (position) {
            case POSITION_SUBJECT://学科
                viewMaskBg.setVisibility(View.VISIBLE);
                viewMaskBgTop.setVisibility(View.GONE);
                llContentListView.setVisibility(View.VISIBLE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.GONE);
                llContentTopListView.setVisibility(View.GONE);
                tvSubjectTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
                ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                //加适配器
                setSubjectAdapter();
                //动画
                llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentListView.getHeight();
                        ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
            case POSITION_FILTER://筛选
                Utils.sendBP("班级筛选-更多筛选", null);
                viewMaskBg.setVisibility(View.GONE);
                viewMaskBgTop.setVisibility(View.VISIBLE);
                llContentListView.setVisibility(View.GONE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.VISIBLE);
                llContentTopListView.setVisibility(View.GONE);
                tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
                ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
                //加适配器
                setFilterAdapter();
                llContentFilterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentFilterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The width is kept in panelHeight, and the panel slides in from the right
                        // over that distance.
                        panelHeight = llContentFilterView.getWidth();
                        ObjectAnimator.ofFloat(llContentFilterView, "translationX", panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
            case POSITION_GRADE://年级
                viewMaskBg.setVisibility(View.GONE);
                viewMaskBgTop.setVisibility(View.VISIBLE);
                llContentListView.setVisibility(View.GONE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.GONE);
                llContentTopListView.setVisibility(View.VISIBLE);
                llContentTopListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentTopListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Grade fades in from 0 to 1 over 100 ms.
                        ObjectAnimator.ofFloat(llContentTopListView, "alpha", 0, 1).setDuration(100).start();
                    }
                });
                //加适配器
                setGradeAdapter();
                break;
            case POSITION_SCHOOL://地点
                //设置备份
                selectedSchoolEntity = new GSRegionalism2();
                if (selectedSchoolEntityCheck != null && selectedSchoolEntityCheck.getAreas() != null) {
                    selectedSchoolEntity.setAreas(selectedSchoolEntityCheck.getAreas());
                    selectedSchoolEntity.setRegionalism(selectedSchoolEntityCheck.getRegionalism());
                    selectedSchoolEntity.setSelected(selectedSchoolEntityCheck.isSelected());
                }
                selectedSchoolItemEntity = new ArrayList<>();
                selectedSchoolItemEntity.addAll(selectedSchoolItemEntityCheck);
                selectSchool = new ArrayList<>();
                selectSchool.addAll(selectSchoolCheck);

                viewMaskBg.setVisibility(View.VISIBLE);
                viewMaskBgTop.setVisibility(View.GONE);
                llContentListView.setVisibility(View.GONE);
                llContentSchoolListView.setVisibility(View.VISIBLE);
                llContentFilterView.setVisibility(View.GONE);
                llContentTopListView.setVisibility(View.GONE);
                tvSchoolTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
                ivSchoolArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                //加适配器
                setSchoolAdapter();
                //动画
                llContentSchoolListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentSchoolListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentSchoolListView.getHeight();
                        ObjectAnimator.ofFloat(llContentSchoolListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
        }
    }

    /**
     * Closes whichever panel is open, recolours the tabs and rotates both tracked arrows down.
     */
    public void hide() {
        setChooseTv();
        isShowing = false;
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);
        viewMaskBg.setVisibility(View.GONE);
        viewMaskBgTop.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
        llContentSchoolListView.setVisibility(View.GONE);
        llContentFilterView.setVisibility(View.GONE);
        llContentTopListView.setVisibility(View.GONE);
        // Each exit animator moves its panel to the closed offset (or alpha 0) that show() starts
        // from when it opens the panel again.
        switch (lastFilterPosition) {
            case POSITION_SUBJECT://学科
                ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
                break;
            case POSITION_FILTER://筛选
                ObjectAnimator.ofFloat(llContentFilterView, "translationX", 0, panelHeight).setDuration(200).start();
                break;
            case POSITION_GRADE://年级
                ObjectAnimator.ofFloat(llContentTopListView, "alpha", 1, 0).setDuration(100).start();
                break;
            case POSITION_SCHOOL://地点
                ObjectAnimator.ofFloat(llContentSchoolListView, "translationY", 0, -panelHeight).setDuration(200).start();
                break;
        }
        // Both positions go back to -1, so the next show() has no old panel to revert.
        filterPosition = -1;
        lastFilterPosition = -1;
    }


    /**
     * 箭头旋转
     *
     * @param elementType
     */
    private void rotateArrowUp(int elementType) {
        switch (elementType) {
            case POSITION_SCHOOL://地址
                rotateArrowUpAnimation(ivSchoolArrow);
                break;
            case POSITION_SUBJECT://学科
                rotateArrowUpAnimation(ivSubjectArrow);
                break;
        }
    }

    private void rotateArrowDown(int elementType) {
        switch (elementType) {
            case POSITION_SCHOOL://地址
                rotateArrowDownAnimation(ivSchoolArrow);
                break;
            case POSITION_SUBJECT://学科
                rotateArrowDownAnimation(ivSubjectArrow);
                break;
        }
    }

    public static void rotateArrowUpAnimation(ImageView ivArrow) {
        if (ivArrow == null) {
            return;
        }
        // Rotates from -180 to 0 degrees around the icon's centre over 200 ms. fillAfter keeps the
        // final state after the animation ends.
        RotateAnimation mRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(200);
        mRotateAnimation.setFillAfter(true);
        ivArrow.startAnimation(mRotateAnimation);
    }

    public static void rotateArrowDownAnimation(ImageView ivArrow) {
        if (ivArrow == null) {
            return;
        }
        // Mirrors the up animation, starting at 180 instead of -180, so it turns the opposite way
        // and also ends at 0.
        RotateAnimation mRotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(200);
        mRotateAnimation.setFillAfter(true);
        ivArrow.startAnimation(mRotateAnimation);
    }


    /**
     * Groups grade codes into four bands in fixed order: -2 to 0 preschool, 1 to 6 primary, 7 to 9
     * junior, 10 to 12 senior. Codes outside these are dropped, and empty bands are left out.
     * Within a band the server order is kept, so ["3","7","1"] gives 小学 [三年级, 一年级] then 初中 [初一].
     */
    private void formateGradeData(ArrayList<String> grades) {
        filterGradeData = new ArrayList<>();
        GSGradeList gradeGroup1 = new GSGradeList();
        List<GSGrade> grades1 = new ArrayList<>();
        GSGradeList gradeGroup2 = new GSGradeList();
        List<GSGrade> grades2 = new ArrayList<>();
        GSGradeList gradeGroup3 = new GSGradeList();
        List<GSGrade> grades3 = new ArrayList<>();
        GSGradeList gradeGroup4 = new GSGradeList();
        List<GSGrade> grades4 = new ArrayList<>();
        for (String item : grades) {
            switch (item) {
                case "-2":
                    grades1.add(new GSGrade("-2", "小班"));
                    break;
                case "-1":
                    grades1.add(new GSGrade("-1", "中班"));
                    break;
                case "0":
                    grades1.add(new GSGrade("0", "大班"));
                    break;
                case "1":
                    grades2.add(new GSGrade("1", "一年级"));
                    break;
                case "2":
                    grades2.add(new GSGrade("2", "二年级"));
                    break;
                case "3":
                    grades2.add(new GSGrade("3", "三年级"));
                    break;
                case "4":
                    grades2.add(new GSGrade("4", "四年级"));
                    break;
                case "5":
                    grades2.add(new GSGrade("5", "五年级"));
                    break;
                case "6":
                    grades2.add(new GSGrade("6", "六年级"));
                    break;
                case "7":
                    grades3.add(new GSGrade("7", "初一"));
                    break;
                case "8":
                    grades3.add(new GSGrade("8", "初二"));
                    break;
                case "9":
                    grades3.add(new GSGrade("9", "初三"));
                    break;
                case "10":
                    grades4.add(new GSGrade("10", "高一"));
                    break;
                case "11":
                    grades4.add(new GSGrade("11", "高二"));
                    break;
                case "12":
                    grades4.add(new GSGrade("12", "高三"));
                    break;
            }
        }
        if (grades1.size() != 0) {
            gradeGroup1.setKey("学前班");
            gradeGroup1.setGrades(grades1);
            filterGradeData.add(gradeGroup1);
        }
        if (grades2.size() != 0) {
            gradeGroup2.setKey("小学");
            gradeGroup2.setGrades(grades2);
            filterGradeData.add(gradeGroup2);
        }
        if (grades3.size() != 0) {
            gradeGroup3.setKey("初中");
            gradeGroup3.setGrades(grades3);
            filterGradeData.add(gradeGroup3);
        }
        if (grades4.size() != 0) {
            gradeGroup4.setKey("高中");
            gradeGroup4.setGrades(grades4);
            filterGradeData.add(gradeGroup4);
        }

        // A xueBu of "9" replaces everything with a single preschool group holding all three
        // preschool grades, whatever the server returned.
        if (!TextUtils.isEmpty(xueBu)) {
            if (xueBu.equals("9")) {
                filterGradeData = new ArrayList<>();
                GSGradeList gradeGroupxueban = new GSGradeList();
                List<GSGrade> gradesxueban = new ArrayList<>();

                gradesxueban.add(new GSGrade("-2", "小班"));
                gradesxueban.add(new GSGrade("-1", "中班"));
                gradesxueban.add(new GSGrade("0", "大班"));
                if (gradesxueban.size() != 0) {
                    gradeGroupxueban.setKey("学前班");
                    gradeGroupxueban.setGrades(gradesxueban);
                    filterGradeData.add(gradeGroupxueban);
                }
            }
        }
        // Selects the group and grade whose value equals gradeId and puts the grade name in the
        // tab. When nothing matches, the previous selection and title stay as they were.
        for (int i = 0; i < filterGradeData.size(); i++) {
            for (int j = 0; j < filterGradeData.get(i).getGrades().size(); j++) {
                if (filterGradeData.get(i).getGrades().get(j).getValue().equals(gradeId)) {
                    //选中状态
                    selectedGradeEntity = filterGradeData.get(i);
                    selectedGradeEntityTemp = filterGradeData.get(i);
                    selectedGradeItemEntity = filterGradeData.get(i).getGrades().get(j);
                    if (filterGradeData.get(i).getGrades().get(j).getValue().equals("")) {
                        tvGradeTitle.setText("年级");
                    } else {
                        tvGradeTitle.setText(filterGradeData.get(i).getGrades().get(j).getName());
                    }
                }
            }
        }
    }

    /**
     * 班级筛选项
     */
    private void getFilterData(boolean filter, boolean isFirst) {
        // Cleared in onFailed, when parsing gives no result, or at the end of the posted UI update
        // in dealData.
        isLoading = true;
        //默认查询第一页
        // A full reload restarts paging. The next result replaces the list instead of
        // appending to it.
        if (!filter) {
            needClear = true;
            pageIndex = 1;
            getClassList();
        }
        showProgressDialog();
        Map<String, String> requestParam = new HashMap<String, String>();
        // The student code is always sent here.
        requestParam.put("studentCode", Variables.getGsStudentInfo().getCode());
        if (!TextUtils.isEmpty(couponId)) {
            requestParam.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(gradeId)) {
            requestParam.put("grade", gradeId);
        }
        if (!TextUtils.isEmpty(classCodes)) {
            requestParam.put("classCodes", classCodes);
        }
        if (!TextUtils.isEmpty(subjectId)) {
            requestParam.put("subject", subjectId);
        }
        if (!TextUtils.isEmpty(yearId)) {
            requestParam.put("year", yearId);
        }
        if (!TextUtils.isEmpty(timeId)) {
            requestParam.put("periodOfTime", timeId);
        }
        if (!TextUtils.isEmpty(wayId)) {
            requestParam.put("way", wayId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            requestParam.put("termType", typeId);
        }
        if (!TextUtils.isEmpty(difficulty)) {
            requestParam.put("difficulty", difficulty);
        }
        // The date filter counts only together with a semester: without one, dateId is cleared
        // before it is read.
        if (!TextUtils.isEmpty(semesterId)) {
            requestParam.put("semester", semesterId);
        } else {
            dateId = "";
        }
        if (!TextUtils.isEmpty(dateId)) {
            requestParam.put("timeQuanTum", dateId);
        }
        if (!TextUtils.isEmpty(teacherId)) {
            requestParam.put("teacherCode", teacherId);
        }
        if (!TextUtils.isEmpty(xueBu)) {
            requestParam.put("xueBu", xueBu);
        }
        if (!TextUtils.isEmpty(classTypeCode)) {
            requestParam.put("classTypeCodes", classTypeCode);
        }
        // Committed area codes are joined with "&"; codes A1 and B2 give "A1&B2".
        if (selectedSchoolItemEntityCheck.size() > 0) {
            StringBuilder areas = new StringBuilder();
            for (int i = 0; i < selectedSchoolItemEntityCheck.size(); i++) {
                if (i != 0) {
                    areas.append("&");
                }
                areas.append(selectedSchoolItemEntityCheck.get(i).getCode());
            }
            requestParam.put("areaCodes", areas.toString());
        }
        // Log payload holding display names, not ids. selectedSchool is added only on API 24 and
        // up, because it uses streams, and it lists each pick's address.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gradeText", selectedGradeItemEntity == null ? "" : selectedGradeItemEntity.getName());
        jsonObject.put("subjectText", selectedSubjectEntity == null ? "" : selectedSubjectEntity.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (selectSchool != null) {
                jsonObject.put("selectedSchool", Arrays.toString(selectSchool.stream().map(new Function<GSAreas2, String>() {
                    @Override
                    public String apply(GSAreas2 gsAreas2) {
                        return gsAreas2.getAddress();
                    }
                }).toArray(new IntFunction<String[]>() {
                    @Override
                    public String[] apply(int value) {
                        return new String[value];
                    }
                })));
            } else
                jsonObject.put("selectedSchool", "不限");
        }
        jsonObject.put("termTypeDesc", selectedTermEntity == null ? "" : selectedTermEntity.getDesc());
        jsonObject.put("timeQuanTumDesc", selectedDateEntity == null ? "" : selectedDateEntity.getName());
        jsonObject.put("periodOfTimeDesc", selectedTimeEntity == null ? "" : selectedTimeEntity.getName());
        jsonObject.put("teacherName", selectedTeacherEntity == null ? "" : selectedTeacherEntity.getName());
        jsonObject.put("periodsDesc", "不限");
        collectPageLog("class_list_filter", new Pair("selectFilter", JSONObject.toJSONString(jsonObject)));
        String url = Constants.GSNewHttpString + "api/V4/Class/FilterFromKeyword";
        // The response body is read on the callback and handed to dealData, which posts its UI
        // work through handler.
        GSOkHttpUtil.requestGET(url, requestParam, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String phoneResult = response.body().string();
                dealData(phoneResult, filter, isFirst);
                dismissProgressDialog();
            }

            @Override
            public void onFailed() {
                isLoading = false;
                dismissProgressDialog();
            }
        });
    }


    private void dealData(String data, boolean filter, boolean isFirst) {
        try {
            // A null parse result ends loading without changing any list.
            final GSResultData resultData = GSRemoteDataUtil.parse(data, GSCourseFilter.class);
            if (resultData == null) {
                isLoading = false;
                return;
            }
            // All list and view updates run through handler because the option lists back views.
            handler.post(() -> {
                GSCourseFilter courseFilter = (GSCourseFilter) resultData.getGSData();
                // Grade, subject and location lists are rebuilt only on a full reload; option-only
                // refreshes keep them.
                if (!filter) {
                    if (courseFilter.getGrades() != null) {
                        formateGradeData(courseFilter.getGrades());
                    }
                    filterSubjectData = courseFilter.getSubjects();
                    if (filterSubjectData == null) {
                        filterSubjectData = new ArrayList<>();
                    }
                    GSSubjects2 subjectDataAllEntity = new GSSubjects2();
                    subjectDataAllEntity.setName("不限");
                    subjectDataAllEntity.setSubject("");
                    // "不限" has an empty subject code, so it matches an empty subjectId and becomes
                    // the selection when no subject is set.
                    filterSubjectData.add(0, subjectDataAllEntity);
                    for (int i = 0; i < filterSubjectData.size(); i++) {
                        if (filterSubjectData.get(i).getSubject().equals(subjectId)) {
                            //选中状态
                            selectedSubjectEntity = filterSubjectData.get(i);
                            if (!filterSubjectData.get(i).getSubject().equals("")) {
                                tvSubjectTitle.setText(filterSubjectData.get(i).getName());
                            }
                        }
                    }
                    filterSchoolData = courseFilter.getAreas();
                    if (filterSchoolData == null) {
                        filterSchoolData = new ArrayList<>();
                    }
                    // The synthetic first region holds one area with an empty code, which
                    // setSchoolAdapter uses to clear all picks.
                    GSRegionalism2 gsRegionalismAllEntity = new GSRegionalism2();
                    gsRegionalismAllEntity.setRegionalism("不限地点");
                    List<GSAreas2> areasAllEntityList = new ArrayList<>();
                    GSAreas2 areasAllEntity = new GSAreas2();
                    areasAllEntity.setCode("");
                    areasAllEntity.setName("不限地点");
                    areasAllEntityList.add(areasAllEntity);
                    gsRegionalismAllEntity.setAreas(areasAllEntityList);
                    filterSchoolData.add(0, gsRegionalismAllEntity);
                    // The working region is reset to an empty object with null areas, so
                    // setSchoolAdapter later falls back to the first region.
                    selectedSchoolEntity = new GSRegionalism2();
                    List<GSAreas2> selectedSchoolEntities = new ArrayList<>();
                    List<GSAreas2> selectedSchoolItemEntities = new ArrayList<>();
                    // Previous picks are matched again by area name against the new regions,
                    // rebuilding both lists in step. Picks that are no longer offered are dropped,
                    // and a name found in two regions is added twice; a pick "X" found in region R
                    // becomes the chip "R-X".
                    for (int k = 0; k < selectedSchoolItemEntity.size(); k++) {
                        for (int i = 0; i < filterSchoolData.size(); i++) {
                            //选择的名称一样，选中了
                            for (int j = 0; j < filterSchoolData.get(i).getAreas().size(); j++) {
                                if (filterSchoolData.get(i).getAreas().get(j).getName().equals(selectedSchoolItemEntity.get(k).getName())) {
                                    //还原地点选中
                                    GSAreas2 areas = new GSAreas2();
                                    areas.setCode(filterSchoolData.get(i).getAreas().get(j).getCode());
                                    areas.setName(filterSchoolData.get(i).getRegionalism() + "-" + filterSchoolData.get(i).getAreas().get(j).getName());
                                    areas.setSelected(filterSchoolData.get(i).getAreas().get(j).isSelected());
                                    selectedSchoolItemEntities.add(areas);

                                    //还原地点完毕
                                    selectedSchoolEntities.add(filterSchoolData.get(i).getAreas().get(j));
                                }
                            }
                        }
                    }
                    selectedSchoolItemEntity.clear();
                    selectSchool.clear();
                    selectedSchoolItemEntity.addAll(selectedSchoolEntities);
                    selectSchool.addAll(selectedSchoolItemEntities);
                }
                // The term list is cleared and refilled from the server periods only when a
                // subject is set; otherwise it holds just "不限".
                filterTermData.clear();
                if (!TextUtils.isEmpty(subjectId)) {
                    filterTermData = courseFilter.getPeriods();
                }

                if (filterTermData == null) {
                    filterTermData = new ArrayList<>();
                }
                GSTerm termAllEntity = new GSTerm();
                termAllEntity.setSemester("");
                termAllEntity.setYear("");
                termAllEntity.setDesc("不限");

                filterTermData.add(0, termAllEntity);
                // A term matches only when both year and semester equal the current ids, so "不限"
                // matches when both are "".
                for (int i = 0; i < filterTermData.size(); i++) {
                    if (filterTermData.get(i).getYear().equals(yearId) && filterTermData.get(i).getSemester().equals(semesterId)) {
                        //选中状态
                        selectedTermEntity = filterTermData.get(i);
                    }
                }
                filterDateData = courseFilter.getDates();
                if (filterDateData == null) {
                    filterDateData = new ArrayList<>();
                }
                FilterEntity dateAllEntity = new FilterEntity();
                dateAllEntity.setName("不限");
                dateAllEntity.setValue("");
                filterDateData.add(0, dateAllEntity);
                for (int i = 0; i < filterDateData.size(); i++) {
                    if (filterDateData.get(i).getValue().equals(dateId)) {
                        //选中状态
                        selectedDateEntity = filterDateData.get(i);
                    }
                }
                filterTimeData = courseFilter.getTimeFrames();
                if (filterTimeData == null) {
                    filterTimeData = new ArrayList<>();
                }
                FilterEntity timeAllEntity = new FilterEntity();
                timeAllEntity.setName("不限");
                timeAllEntity.setValue("");
                filterTimeData.add(0, timeAllEntity);
                for (int i = 0; i < filterTimeData.size(); i++) {
                    if (filterTimeData.get(i).getValue().equals(timeId)) {
                        //选中状态
                        selectedTimeEntity = filterTimeData.get(i);
                    }
                }
                filterWayData = courseFilter.getWayOfTeachings();
                if (filterWayData == null) {
                    filterWayData = new ArrayList<>();
                }
                FilterEntity wayAllEntity = new FilterEntity();
                wayAllEntity.setName("不限");
                wayAllEntity.setValue("");
                filterWayData.add(0, wayAllEntity);
                for (int i = 0; i < filterWayData.size(); i++) {
                    if (filterWayData.get(i).getValue().equals(wayId)) {
                        //选中状态
                        selectedWayEntity = filterWayData.get(i);
                    }
                }
                filterTypeData = courseFilter.getTermTypes();
                if (filterTypeData == null) {
                    filterTypeData = new ArrayList<>();
                }
                FilterEntity typeAllEntity = new FilterEntity();
                typeAllEntity.setName("不限");
                typeAllEntity.setValue("");
                filterTypeData.add(0, typeAllEntity);
                for (int i = 0; i < filterTypeData.size(); i++) {
                    if (filterTypeData.get(i).getValue().equals(typeId)) {
                        //选中状态
                        selectedTypeEntity = filterTypeData.get(i);
                    }
                }
                filterLevelData = courseFilter.getDifficultyList();
                if (filterLevelData == null) {
                    filterLevelData = new ArrayList<>();
                }
                FilterEntity levelAllEntity = new FilterEntity();
                levelAllEntity.setName("不限");
                levelAllEntity.setValue("");
                filterLevelData.add(0, levelAllEntity);
                for (int i = 0; i < filterLevelData.size(); i++) {
                    // Levels with an empty name get the literal string "null" as both name and
                    // value, and are then displayed and compared as "null".
                    if (TextUtils.isEmpty(filterLevelData.get(i).getName())) {
                        filterLevelData.get(i).setName("null");
                        filterLevelData.get(i).setValue("null");
                    }
                    if (filterLevelData.get(i).getValue().equals(difficulty)) {
                        //选中状态
                        selectedLevelEntity = filterLevelData.get(i);
                    }
                }

                // Teachers are sorted first, and "不限" is inserted afterwards so it stays at index
                // 0.
                filterTeacherData = courseFilter.getTeachers();
                if (filterTeacherData == null) {
                    filterTeacherData = new ArrayList<>();
                }
                //首字母
                generatorPinYinIndex(filterTeacherData);
                TeacherEntity levelAllTeacherEntity = new TeacherEntity();
                levelAllTeacherEntity.setName("不限");
                levelAllTeacherEntity.setCode("");
                levelAllTeacherEntity.setNameQuanPin("#");
                levelAllTeacherEntity.setSort_letter("#");
                filterTeacherData.add(0, levelAllTeacherEntity);
                for (int i = 0; i < filterTeacherData.size(); i++) {
                    if (filterTeacherData.get(i).getCode().equals(teacherId)) {
                        //选中状态
                        selectedTeacherEntity = filterTeacherData.get(i);
                    }
                }
                // On the first load, the matched selections are committed so every Check copy
                // exists.
                if (isFirst) {
                    setFilterCheck();
                }
                // Rebinds the tags to the new lists and recolours the tabs before loading is
                // marked finished.
                setFilterAdapter();
                setChooseTv();
                // On success, isLoading is cleared here, after a parsed response has been applied
                // on the UI thread; show() ignores taps while it is true.
                isLoading = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * 课程列表请求
     *
     */
    public void getClassList() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        if (Variables.getGsStudentInfo() != null) {
            //带学号的接口添加学号字段
            params.put("studentCode", Variables.getGsStudentInfo().getCode());
        }
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(gradeId)) {
            params.put("grade", gradeId);
        }
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subject", subjectId);
        }
        if (!TextUtils.isEmpty(yearId)) {
            params.put("year", yearId);
        }
        if (!TextUtils.isEmpty(timeId)) {
            params.put("periodOfTime", timeId);
        }
        if (!TextUtils.isEmpty(wayId)) {
            params.put("way", wayId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            params.put("termType", typeId);
        }
        if (!TextUtils.isEmpty(difficulty)) {
            params.put("difficulty", difficulty);
        }
        if (!TextUtils.isEmpty(semesterId)) {
            params.put("semester", semesterId);
        } else {
            dateId = "";
        }
        if (!TextUtils.isEmpty(dateId)) {
            params.put("timeQuanTum", dateId);
        }
        if (!TextUtils.isEmpty(teacherId)) {
            params.put("teacherCode", teacherId);
        }
        if (!TextUtils.isEmpty(xueBu)) {
            params.put("xueBu", xueBu);
        }
        if (!TextUtils.isEmpty(classCodes)) {
            params.put("classCodes", classCodes);
        }
        if (!TextUtils.isEmpty(classTypeCode)) {
            params.put("classTypeCodes", classTypeCode);
        }

        if (selectedSchoolItemEntityCheck.size() > 0) {
            StringBuilder areas = new StringBuilder();
            for (int i = 0; i < selectedSchoolItemEntityCheck.size(); i++) {
                if (i != 0) {
                    areas.append("&");
                }
                areas.append(selectedSchoolItemEntityCheck.get(i).getCode());
            }
            params.put("areaCodes", areas.toString());//传code
        }

        // pageIndex is sent as a string and pageSize as its fixed "20".
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize);
        String url = Constants.GSNewHttpString + "api/v4/Class/QueryClassByKeyword";
        GSOkHttpUtil.requestGET(url, params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String phoneResult = response.body().string();
                dealClassListHttpData(phoneResult);
            }

            @Override
            public void onFailed() {
                // On failure, the header switches to a network error with a retry button, the rows
                // are cleared, and the pull-to-refresh is completed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ListView listView = course_ptrslv.getRefreshableView();
                        // The header is removed before it is reconfigured and re-added, so the
                        // list never holds two copies of it.
                        listView.removeHeaderView(headerView);
                        headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.no_data_rl).setVisibility(View.GONE);
                        headerView.findViewById(R.id.tv_level_tips).setVisibility(View.VISIBLE);
                        ((TextView) headerView.findViewById(R.id.tv_level_tips)).setText("网络未连接，请检查网络设置");
                        ((LevelListDrawable) ((ImageView) headerView.findViewById(R.id.iv_level_pic)).getDrawable()).setLevel(1);
                        classListAdapter.clear();
                        classListAdapter.notifyDataSetChanged();
                        listView.addHeaderView(headerView);
                        course_ptrslv.onRefreshComplete();
                        // Retry reloads page 1 and replaces the rows.
                        headerView.findViewById(R.id.tv_refresh_btn).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.tv_refresh_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                needClear = true;
                                pageIndex = 1;
                                getClassList();
                            }
                        });
                    }
                });
            }
        });
    }

    private void dealClassListHttpData(String data) {
        try {
            final GSResultData resultData = GSRemoteDataUtil.parse(data, GSCourseListGran.class);
            if (resultData == null) {
                // A null parse result shows a toast and stops the refresh spinner.
                handler.post(this::finishClassListLoading);
                return;
            }
            // Results are unwrapped off the UI thread; only the final list and page count are used
            // inside the post.
            GSCourseListGran listGran = (GSCourseListGran) resultData.getGSData();
            final GSCourseListPar listPar = listGran.getItems();
            final List<GSCourse> courseListResults = listPar.getItems();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    // The view may be gone if the response arrives after the screen was torn down.
                    if (course_ptrslv == null) {
                        return;
                    }
                    ListView listView = course_ptrslv.getRefreshableView();
                    listView.removeHeaderView(headerView);
                    if (needClear) {
                        classListAdapter.clear();
                    }
                    // Pages past the total are ignored. With 3 total pages, a pull-up to page 4
                    // adds nothing but still completes the refresh, and pageIndex stays at 4.
                    if (pageIndex <= listPar.getTotalPageCount()) {
                        // Removes the first course whose code equals CoveredClassCodes; the break
                        // ends the loop right after the removal.
                        if (!TextUtils.isEmpty(CoveredClassCodes)) {
                            for (GSCourse c : courseListResults) {
                                if (c.getCode().equals(CoveredClassCodes)) {
                                    courseListResults.remove(c);
                                    break;
                                }
                            }
                        }
                        classListAdapter.addAll(courseListResults);
                        classListAdapter.notifyDataSetChanged();
                    }
                    // With no rows, the header shows the empty state. In coupon mode it shows a
                    // panel whose button finishes the screen; otherwise it shows a hint to change
                    // the filters.
                    if (classListAdapter.getCount() < 1) {
                        headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(couponId)) {
                            headerView.findViewById(R.id.no_data_rl).setVisibility(View.VISIBLE);
                            headerView.findViewById(R.id.tv_level_tips).setVisibility(View.GONE);
                            headerView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        } else {
                            headerView.findViewById(R.id.no_data_rl).setVisibility(View.GONE);
                            headerView.findViewById(R.id.tv_level_tips).setVisibility(View.VISIBLE);
                            ((TextView) headerView.findViewById(R.id.tv_level_tips)).setText("暂无结果，请换个条件搜索");
                        }
                        ((LevelListDrawable) ((ImageView) headerView.findViewById(R.id.iv_level_pic)).getDrawable()).setLevel(2);
                        headerView.findViewById(R.id.tv_refresh_btn).setVisibility(View.GONE);
                    } else {
                        headerView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    }
                    // The header is re-added after every response, with or without data, and the
                    // refresh spinner is stopped.
                    listView.addHeaderView(headerView);
                    course_ptrslv.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(this::finishClassListLoading);
        }
    }

    /**
     * Shared error path for a failed parse of the class list.
     */
    private void finishClassListLoading() {
        // showToast also closes the progress dialog.
        showToast("网络异常");
        if (course_ptrslv != null) {
            course_ptrslv.onRefreshComplete();
        }
    }

    /**
     * Updates only the location tab title from the committed count; show() restores the working
     * lists the next time the panel opens.
     */
    private void resetSchool() {
        //地点范厉
        if (selectSchoolCheck == null || selectSchoolCheck.size() == 0) {
            tvSchoolTitle.setText("地点");
        } else {
            tvSchoolTitle.setText("已选" + selectSchoolCheck.size() + "地点");
        }
    }

    /**
     * Copies each committed filter into a new working object, or uses an empty "不限" entry when
     * nothing was committed, resets the matching ids, then refreshes only the options. With
     * isChooseTeacher true the working teacher would be kept; both calls in this class pass false.
     */
    private void resetFilter(boolean isChooseTeacher) {
        //更多筛选
        //期数
        selectedTermEntity = new GSTerm();
        if (selectedTermEntityCheck == null) {
            selectedTermEntity.setSemester("");
            selectedTermEntity.setYear("");
            selectedTermEntity.setDesc("不限");
        } else {
            selectedTermEntity.setSemester(selectedTermEntityCheck.getSemester());
            selectedTermEntity.setYear(selectedTermEntityCheck.getYear());
            selectedTermEntity.setDesc(selectedTermEntityCheck.getDesc());
        }
        yearId = selectedTermEntity.getYear();
        semesterId = selectedTermEntity.getSemester();
        //日期
        selectedDateEntity = new FilterEntity();
        if (selectedDateEntityCheck == null) {
            selectedDateEntity.setValue("");
            selectedDateEntity.setName("不限");
        } else {
            selectedDateEntity.setValue(selectedDateEntityCheck.getValue());
            selectedDateEntity.setName(selectedDateEntityCheck.getName());
        }
        dateId = selectedDateEntity.getValue();
        //时段
        selectedTimeEntity = new FilterEntity();
        if (selectedTimeEntityCheck == null) {
            selectedTimeEntity.setValue("");
            selectedTimeEntity.setName("不限");
        } else {
            selectedTimeEntity.setValue(selectedTimeEntityCheck.getValue());
            selectedTimeEntity.setName(selectedTimeEntityCheck.getName());
        }
        timeId = selectedTimeEntity.getValue();
        //授课方式
        selectedWayEntity = new FilterEntity();
        if (selectedWayEntityCheck == null) {
            selectedWayEntity.setValue("");
            selectedWayEntity.setName("不限");
        } else {
            selectedWayEntity.setValue(selectedWayEntityCheck.getValue());
            selectedWayEntity.setName(selectedWayEntityCheck.getName());
        }
        wayId = selectedWayEntity.getValue();
        //期类型
        selectedTypeEntity = new FilterEntity();
        if (selectedTypeEntityCheck == null) {
            selectedTypeEntity.setValue("");
            selectedTypeEntity.setName("不限");
        } else {
            selectedTypeEntity.setValue(selectedTypeEntityCheck.getValue());
            selectedTypeEntity.setName(selectedTypeEntityCheck.getName());
        }
        typeId = selectedTypeEntity.getValue();
        //难度
        selectedLevelEntity = new FilterEntity();
        if (selectedLevelEntityCheck == null) {
            selectedLevelEntity.setValue("");
            selectedLevelEntity.setName("不限");
        } else {
            selectedLevelEntity.setValue(selectedLevelEntityCheck.getValue());
            selectedLevelEntity.setName(selectedLevelEntityCheck.getName());
        }
        difficulty = selectedLevelEntity.getValue();
        if (!isChooseTeacher) {
            //老师
            selectedTeacherEntity = new TeacherEntity();
            if (selectedTeacherEntityCheck == null) {
                selectedTeacherEntity.setCode("");
                selectedTeacherEntity.setName("不限");
                selectedTeacherEntity.setNameQuanPin("#");
                selectedTeacherEntity.setSort_letter("#");
            } else {
                selectedTeacherEntity.setCode(selectedTeacherEntityCheck.getCode());
                selectedTeacherEntity.setName(selectedTeacherEntityCheck.getName());
                selectedTeacherEntity.setNameQuanPin(selectedTeacherEntityCheck.getNameQuanPin());
                selectedTeacherEntity.setSort_letter(selectedTeacherEntityCheck.getSort_letter());
            }
            setTeacherTitle(selectedTeacherEntity.getName());
            teacherId = selectedTeacherEntity.getCode();
        }

        getFilterData(true, false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A teacher from the picker becomes the working teacher and refreshes the options; it is
        // committed only by the filter confirm button.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CT) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //先置状态
                selectedTeacherEntity = (TeacherEntity) bundle.getSerializable(Constants.EXTR_CHOOSE_TEACHER);
                setTeacherTitle(selectedTeacherEntity.getName());
                teacherId = selectedTeacherEntity.getCode();
                getFilterData(true, false);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            String couponClassCode = data.getStringExtra("CoveredClassCodes");
            if (!TextUtils.isEmpty(couponClassCode)) {
                CoveredClassCodes = couponClassCode;
                needClear = true;
                pageIndex = 1;
                getClassList();
            } else {
                go2main();
            }
        } else {
            // Every other result, including a cancelled one, reloads page 1.
            needClear = true;
            pageIndex = 1;
            getClassList();
        }
    }

    /**
     * 根据拼音标记首字母，然后进行首字母排序
     *
     */
    private void generatorPinYinIndex(List<TeacherEntity> teachers) {
        if (teachers == null) {
            return;
        }
        //标记字母
        for (int i = 0; i < teachers.size(); i++) {
            TeacherEntity item = teachers.get(i);
            String pinyin = item.getNameQuanPin();
            if (TextUtils.isEmpty(pinyin)) {
                item.setSort_letter("#");
                item.setNameQuanPin("#");
                pinyin = "#";
            }
            String first = pinyin.substring(0, 1).toUpperCase();
            //如果是英文的话，就取第一个字母
            if (first.matches("[A-Z]")) {
                item.setSort_letter(first.toUpperCase());
            } else {
                //如果不是，就直接写#
                item.setSort_letter("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(teachers, new PinyinComparator());
        Collections.sort(teachers, new TeacherPinyinComparator());
    }

    /**
     * 设置老师标题
     *
     */
    private void setTeacherTitle(String title) {
        teacherTitleTv.setText(title);
        if (title.equals("不限")) {
            teacherTitleTv.setTextColor(getCompatColor(com.soldador.ui.R.color.text_color_degrey));
        } else {
            teacherTitleTv.setTextColor(getCompatColor(com.soldador.map.R.color.main_color));
        }
    }

    /**
     * Colours each tab by state: location by the committed picks, subject by the working subject
     * (applied at once), and more-filters by the working tags. The filters tab stays plain only
     * when every group, teacher included, is empty; the term counts as set when its year is
     * non-empty.
     */
    private void setChooseTv() {
        //地点
        if (selectSchoolCheck != null && selectSchoolCheck.size() != 0) {
            tvSchoolTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivSchoolArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        } else {
            tvSchoolTitle.setTextColor(getResources().getColor(com.zalnotra.R.color.text_color_black));
            ivSchoolArrow.setImageResource(R.drawable.filter_down_new);
        }
        //学科
        if (selectedSubjectEntity != null && !TextUtils.isEmpty(selectedSubjectEntity.getSubject())) {
            tvSubjectTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        } else {
            tvSubjectTitle.setTextColor(getResources().getColor(com.zalnotra.R.color.text_color_black));
            ivSubjectArrow.setImageResource(R.drawable.filter_down_new);
        }
        //更多筛选
        if ((selectedTermEntity == null || TextUtils.isEmpty(selectedTermEntity.getYear()))
                && (selectedDateEntity == null || TextUtils.isEmpty(selectedDateEntity.getValue()))
                && (selectedTimeEntity == null || TextUtils.isEmpty(selectedTimeEntity.getValue()))
                && (selectedWayEntity == null || TextUtils.isEmpty(selectedWayEntity.getValue()))
                && (selectedTypeEntity == null || TextUtils.isEmpty(selectedTypeEntity.getValue()))
                && (selectedLevelEntity == null || TextUtils.isEmpty(selectedLevelEntity.getValue()))
                && (selectedTeacherEntity == null || TextUtils.isEmpty(selectedTeacherEntity.getCode()))) {
            tvFilterTitle.setTextColor(getResources().getColor(com.zalnotra.R.color.text_color_black));
            ivFilterArrow.setImageResource(R.drawable.filter_default);
        } else {
            tvFilterTitle.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }
    }

    /**
     * Page name reported by the base activity's logging.
     */
    @Override
    public String pageName() {
        return "新课程列表";
    }
}
