/*
 * Shows a paged list of classes for one search (a teacher, a place, a keyword or free text) and
 * lets the user narrow it with four drop-down panels: subject, grade, place, and a more panel
 * holding term, date, time slot, teaching way, type and teacher. Each filter has a working
 * selection that its panel edits. Place and the more panel also have confirmed copies in fields
 * ending in Check, which their confirm buttons write; unconfirmed edits are dropped when the panel
 * is closed or reopened. The id strings such as gradeId and subjectId are what both server
 * requests send. getFilterData asks for the options still available under those ids and, unless
 * called for options only, also calls getClassList to reload results from page 1; dealData then
 * rebuilds most option lists with a leading 不限 entry and re-finds the selections by id. show and
 * hide open and close one panel at a time, and show refuses while an options request is pending or
 * before the lists are filled.
 */
package soldador.com.jion.studentapp.search;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSOption;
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
import com.soldador.ui.widget.ListViewForScrollView;
import com.soldador.ui.widget.MarqueeText;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import soldador.com.jion.application.Constants;
import soldador.com.jion.base.ModuleExtendsKt;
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
import soldador.com.jion.studentapp.bean.GSShopping;
import soldador.com.jion.studentapp.bean.GSSubjects2;
import soldador.com.jion.studentapp.bean.GSTerm;
import soldador.com.jion.studentapp.bean.SearchHistoryItems;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.course.PinyinComparator;
import soldador.com.jion.studentapp.course.TeacherPinyinComparator;
import soldador.com.jion.studentapp.main.MainActivity;
import soldador.com.jion.studentapp.service.resubmit.KuaBaoSearchActivity;
import soldador.com.jion.studentapp.shopping.CourseSheet1Activity;
import soldador.com.jion.util.TeacherAdapterFactory;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import q.rorbin.badgeview.QBadgeView;

/**
 * Screen state lives in three layers: the option lists from the last filter response, the working
 * selections edited in the panels, and the Check copies together with the id strings that every
 * request sends.
 */
public class NewSearchCourseActivity extends BaseActivity {
    /**
     * Panel positions stored in filterPosition and lastFilterPosition and switched on by show,
     * hide and the arrow helpers; -1 means no panel.
     */
    public static final int POSITION_SUBJECT = 0;
    public static final int POSITION_FILTER = 1;
    public static final int POSITION_GRADE = 2;
    public static final int POSITION_SCHOOL = 3;

    /**
     * Result list with pull-to-refresh at both ends; headerView sits at its top and is re-added
     * after each load.
     */
    @BindView(R.id.course_ptrslv)
    PullToRefreshListView course_ptrslv;

    @BindView(R.id.header_edit)
    TextView headerEdit;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_title_kb)
    LinearLayout ll_title_kb;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.header_sheet)
    LinearLayout header_sheet;
    @BindView(R.id.header_sheet_kb)
    LinearLayout header_sheet_kb;

    /**
     * top bar
     */
    @BindView(R.id.topBar)
    LinearLayout topBar;
    @BindView(R.id.tsText)
    MarqueeText tsText;

    /**
     * 筛选view
     */
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.iv_subject_arrow)
    ImageView ivSubjectArrow;
    @BindView(R.id.ll_subject)
    RelativeLayout llSubject;

    @BindView(R.id.ll_school)
    RelativeLayout llSchool;
    @BindView(R.id.tv_school_title)
    TextView tvSchoolTitle;
    @BindView(R.id.iv_school_arrow)
    ImageView ivSchoolArrow;

    @BindView(R.id.ll_grade)
    RelativeLayout llGrade;
    @BindView(R.id.tv_grade_title)
    TextView tvGradeTitle;
    @BindView(R.id.iv_grade_arrow)
    ImageView ivGradeArrow;

    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.iv_filter_arrow)
    ImageView ivFilterArrow;
    @BindView(R.id.teacher_ll)
    LinearLayout teacherLl;
    @BindView(R.id.teacher_title_tv)
    TextView teacherTitleTv;

    /**
     * More-filter panel; it slides in sideways, while the subject, grade and place panels slide
     * down from above.
     */
    @BindView(R.id.ll_content_filter_view)
    LinearLayout llContentFilterView;

    @BindView(R.id.ll_content_list_view)
    LinearLayout llContentListView;

    @BindView(R.id.ll_content_school_list_view)
    LinearLayout llContentSchoolListView;

    @BindView(R.id.ll_content_list_view_top)
    RelativeLayout llContentTopListView;

    /**
     * subject
     */
    @BindView(R.id.lv_right)
    GridViewForScrollView lvRight;
    private NewSubjectAdapter subjectAdapter;

    /**
     * choose school list item
     */
    @BindView(R.id.gv_school)
    RecyclerView gvSchool;
    private CommonRecyclerAdapter<GSAreas2> chooseSchoolListAdapter;

    /**
     * filter view
     */
    @BindView(R.id.filter_term_fl)
    TagFlowLayout filterTermFl;

    @BindView(R.id.filter_date_fl)
    TagFlowLayout filterDateFl;

    @BindView(R.id.filter_time_fl)
    TagFlowLayout filterTimeFl;
    @BindView(R.id.filter_way_fl)
    TagFlowLayout filterWayFl;
    @BindView(R.id.filter_type_fl)
    TagFlowLayout filterTypeFl;

    @BindView(R.id.type_filter_tv)
    TextView filterTypeTv;
    @BindView(R.id.way_filter_tv)
    TextView filterWayTv;

    @BindView(R.id.filter_clear_btn)
    TextView filterClearBtn;
    @BindView(R.id.filter_check_btn)
    TextView filterCheckBtn;

    /**
     * Mask shown behind the subject, grade and place panels; tapping it resets the place title to
     * the confirmed count and closes the panel.
     */
    @BindView(R.id.view_mask_bg)
    View viewMaskBg;
    /**
     * Mask shown with the more panel; tapping it restores the more-panel choices from their
     * confirmed copies before closing.
     */
    @BindView(R.id.view_mask_bg_top)
    RelativeLayout viewMaskBgTop;

    @BindView(R.id.lv_left_top)
    ListViewForScrollView lvLeftTop;
    private CommonAdapter<GSGradeList> gradeListAdapter;

    @BindView(R.id.lv_left_school)
    ListView lvLeftSchool;
    @BindView(R.id.lv_right_school)
    ListView lvRightSchool;
    private NewSchoolLeftAdapter schoolAdapter;
    private NewSchoolRightAdapter schoolItemAdapter;

    @BindView(R.id.more_ll_title)
    RelativeLayout more_title;
    @BindView(R.id.more_iv_title_left)
    ImageView moreClose;

    @BindView(R.id.hv_school_ll)
    LinearLayout chooseSchoolLl;

    /**
     * Confirm bar of the place panel; it is hidden for a place search, where a tap on an area
     * confirms at once.
     */
    @BindView(R.id.confirm_linear)
    LinearLayout confirmLinear;
    @BindView(R.id.clear_btn)
    TextView clearBtn;
    @BindView(R.id.check_btn)
    TextView checkBtn;


    /**
     * Tab tapped last; hide sets it back to -1.
     */
    private int filterPosition = -1;
    /**
     * Panel that is open or was opened last. show reads it to decide which unconfirmed edits to
     * drop and which arrow to turn down, hide reads it to pick the slide-out; it is -1 after hide.
     */
    private int lastFilterPosition = -1;
    /**
     * Distance the last opened panel moved: its measured height, or its width for the more panel.
     * hide reuses it for the slide-out.
     */
    private int panelHeight;
    private boolean isShowing = false;
    /**
     * The "type" intent extra. "kb" switches the title bar, the search screen, the cart badge
     * target, the course page type and adds kuabao=true to requests; "web" and "kb" both make back
     * only finish.
     */
    private String fromType = "";

    /**
     * 数据
     */
    private List<GSSubjects2> filterSubjectData = new ArrayList<>();
    private List<GSRegionalism2> filterSchoolData = new ArrayList<>();
    private List<GSGradeList> filterGradeData = new ArrayList<>();
    private List<GSTerm> filterTermData = new ArrayList<>();
    private List<FilterEntity> filterDateData = new ArrayList<>();
    private List<FilterEntity> filterTimeData = new ArrayList<>();
    private List<FilterEntity> filterWayData = new ArrayList<>();
    private List<FilterEntity> filterTypeData = new ArrayList<>();
    private List<TeacherEntity> filterTeacherData = new ArrayList<>();

    //已选地点列表
    private List<GSAreas2> chooseSchoolList = new ArrayList<>();
    /**
     * 当前选中的
     */
    private GSSubjects2 selectedSubjectEntity;
    //选中的年级，用来回写选中
    private GSGradeList selectedGradeEntity;
    //选中的年级，点击过后要显示的值
    private GSGradeList selectedGradeEntityTemp;
    //选中的年级，用来回写选中
    private GSGrade selectedGradeItemEntity;
    /**
     * Working region shown as selected on the left side of the place panel.
     */
    private GSRegionalism2 selectedSchoolEntity;
    //选中的地点
    private List<GSAreas2> selectSchool;
    //选中的地点后返回的数据
    private List<GSAreas2> selectedSchoolItemEntity;
    /**
     * Confirmed copies of the three place fields above. selectedSchoolItemEntityCheck supplies
     * areaCodes for both requests, and selectSchoolCheck drives the place tab's title and color.
     */
    private GSRegionalism2 selectedSchoolEntityCheck;
    private List<GSAreas2> selectedSchoolItemEntityCheck;
    private List<GSAreas2> selectSchoolCheck;
    private GSTerm selectedTermEntity;
    private FilterEntity selectedDateEntity;
    private FilterEntity selectedTimeEntity;
    private FilterEntity selectedWayEntity;
    private FilterEntity selectedTypeEntity;
    private TeacherEntity selectedTeacherEntity;
    /**
     * Confirmed copies of the more-panel choices, written by setFilterCheck and read back by
     * resetFilter.
     */
    private GSTerm selectedTermEntityCheck;
    private FilterEntity selectedDateEntityCheck;
    private FilterEntity selectedTimeEntityCheck;
    private FilterEntity selectedWayEntityCheck;
    private FilterEntity selectedTypeEntityCheck;
    private TeacherEntity selectedTeacherEntityCheck;
    /**
     * Query ids sent by getFilterData and getClassList; an empty string means that filter is left
     * out of the request.
     */
    private String gradeId = "";
    private String subjectId = "";
    private String yearId = "";
    private String semesterId = "";
    private String dateId = "";
    private String timeId = "";
    private String wayId = "";
    private String typeId = "";
    private String teacherId = "";
    /**
     * xueBu and classTypeCode are taken only from the intent in onCreate and neither reset method
     * touches them, so they apply to every request for the life of the screen.
     */
    private String xueBu = "";
    private String classTypeCode = "";
    //记录是否发送了bp
    private boolean isSendBp = false;
    /**
     * Badge on the cart button, numbered from the cart count response.
     */
    private QBadgeView point;
    /**
     * 接口相关
     */
    private String keyword = "";
    /**
     * Search type from the data extra: "0" makes the keyword a teacher code, "1" a place code, "2"
     * a keyword, and an empty type searches the display text.
     */
    private String type = "";
    private List<GSCourse> classList = new ArrayList<>();
    /**
     * Page asked for next; 1 means a reload from the top.
     */
    private int pageIndex = 1;
    private String pageSize = "20";//分页
    /**
     * When true, the next class-list response replaces the rows instead of appending to them.
     */
    boolean needClear = false;

    private CommonAdapter<GSCourse> classListAdapter;

    /**
     * List header holding the teacher card, the place card and the no-data view; it is removed and
     * added again around every result.
     */
    private View headerView;
    /**
     * True while a filter-options request is pending; show ignores tab taps meanwhile.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTraceActivity and endTraceActivity bracket the whole of onCreate.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search_list_new);
        ButterKnife.bind(this);

        // The place lists must exist before any request: resetAllStatus, resetActivity,
        // getFilterData and the place panel call clear, addAll or size on them without checking
        // for null.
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
        // Each extra below presets one query id before the first request. Presets that belong to
        // the more panel (year, semester, type, way) color the more tab at once, before any option
        // list exists.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ClassTypeCode"))) {
            classTypeCode = getIntent().getStringExtra("ClassTypeCode");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("ClassYear"))) {
            yearId = getIntent().getStringExtra("ClassYear");
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("Semester"))) {
            semesterId = getIntent().getStringExtra("Semester");
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }

        // The user's grade is the default; a non-empty Grade extra overrides it and highlights the
        // grade tab.
        if (Utils.getUserGrade(userInfo) != null) {
            gradeId = Utils.getUserGrade(userInfo).getValue();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Grade"))) {
            gradeId = getIntent().getStringExtra("Grade");
            tvGradeTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivGradeArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("XueKe"))) {
            subjectId = getIntent().getStringExtra("XueKe");
            tvSubjectTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
            typeId = getIntent().getStringExtra("Type");
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("Way"))) {
            wayId = getIntent().getStringExtra("Way");
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("xueBu"))) {
            xueBu = getIntent().getStringExtra("xueBu");
        }

        // The data extra decides what the search is for; without it the screen loads with only the
        // preset filters and an empty keyword.
        final SearchHistoryItems data = (SearchHistoryItems) getIntent().getExtras().getSerializable("data");
        fromType = getIntent().getStringExtra("type");
        if (data != null) {
            if (TextUtils.isEmpty(data.getDisplay())) {
                headerEdit.setText("");
                headerEdit.setHint("搜索老师/课程");
            } else {
                headerEdit.setText(data.getDisplay());
            }
            // The type is turned into a string and switched on: "0" puts the keyword into
            // teacherId, "2" sends it as keyword, and any unknown type clears type and searches
            // the display text.
            type = data.getType() + "";
            switch (type) {
                case "0":
                    teacherId = data.getKeyword();
                    break;
                case "1":
                    // A place search whose display text contains 校外 is sent as a plain text search
                    // with an empty type instead.
                    if (data.getDisplay().contains("校外")) {
                        type = "";
                        keyword = data.getDisplay();
                    } else {
                        // Otherwise the place code becomes the only confirmed place, so requests
                        // send it as areaCodes. The chips row, the confirm bar and the chips are
                        // hidden because for type "1" a tap in the place panel confirms by itself.
                        selectedSchoolItemEntityCheck = new ArrayList<>();
                        GSAreas2 selectedSchoolEntity = new GSAreas2();
                        selectedSchoolEntity.setCode(data.getKeyword());
                        selectedSchoolItemEntityCheck.add(selectedSchoolEntity);

                        chooseSchoolLl.setVisibility(View.GONE);
                        confirmLinear.setVisibility(View.GONE);
                        gvSchool.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    keyword = data.getKeyword();
                    break;
                default:
                    type = "";
                    keyword = data.getDisplay();
                    break;
            }
        }
        // initView fires the first request through getFilterData, so every id and the search type
        // are set above before it runs; initList then creates classListAdapter, which the
        // class-list response fills.
        initView();
        initListener();
        initList();
        // With no global option loaded the notice text is empty, which hides the top bar.
        GSOption gsOption = Variables.getGsOption();
        String offlineToOnlineNotification = gsOption != null ? gsOption.getOfflineToOnlineNotification() : "";
        initEvents(offlineToOnlineNotification);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * An empty message hides the bar; otherwise the message goes into the marquee with a run of
     * trailing spaces appended.
     */
    private void initEvents(String alertMessage) {
        if (TextUtils.isEmpty(alertMessage)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            tsText.setText(alertMessage + "               ");
        }
    }

    /**
     * Handles a new search delivered to this running screen. Only Grade and data are read; without
     * data, gradeId may change but no request is made.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.isEmpty(intent.getStringExtra("Grade"))) {
            gradeId = intent.getStringExtra("Grade");
        }
        final SearchHistoryItems data = (SearchHistoryItems) intent.getExtras().getSerializable("data");
        if (data != null) {
            // resetActivity drops every option list and selection and reloads gradeId from the
            // global student info, so the new search starts with no filters; keyword is cleared
            // because only some types set it below.
            resetActivity();
            keyword = "";
            // From now on class-list requests send returnHitFields=true, and dealClassListHttpData
            // reports the returned hit fields.
            isSendBp = true;
            if (TextUtils.isEmpty(data.getDisplay())) {
                headerEdit.setText("");
                headerEdit.setHint("搜索老师/课程");
            } else {
                headerEdit.setText(data.getDisplay());
            }
            type = data.getType() + "";
            // The chips row, confirm bar and chips are shown first because an earlier place search
            // may have hidden them; the type "1" case hides them again.
            chooseSchoolLl.setVisibility(View.VISIBLE);
            confirmLinear.setVisibility(View.VISIBLE);
            gvSchool.setVisibility(View.VISIBLE);
            switch (type) {
                case "0":
                    teacherId = data.getKeyword();
                    break;
                case "1":
                    if (data.getDisplay().contains("校外")) {
                        type = "";
                        keyword = data.getDisplay();
                    } else {
                        selectedSchoolItemEntityCheck = new ArrayList<>();
                        GSAreas2 selectedSchoolEntity = new GSAreas2();
                        selectedSchoolEntity.setCode(data.getKeyword());
                        selectedSchoolItemEntityCheck.add(selectedSchoolEntity);

                        confirmLinear.setVisibility(View.GONE);
                        chooseSchoolLl.setVisibility(View.GONE);
                        gvSchool.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    keyword = data.getKeyword();
                    break;
                default:
                    type = "";
                    keyword = data.getDisplay();
                    break;
            }
            // The list jumps back to the top, then options and results reload; isFormatGrade=true
            // makes dealData confirm the more-panel choices it re-finds.
            if (course_ptrslv.getRefreshableView() != null) {
                course_ptrslv.getRefreshableView().setSelection(0);
            }
            getFilterData(false, true);
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Creates the cart badge, hides all panels and masks, prepares the list header and fires
        // the first request. The "kb" source shows its own title bar and hides the normal back
        // icon and cart button.
        super.initView();
        point = new QBadgeView(context);
        viewMaskBg.setVisibility(View.GONE);
        viewMaskBgTop.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
        llContentSchoolListView.setVisibility(View.GONE);
        llContentTopListView.setVisibility(View.GONE);
        // The header is later added with addHeaderView, so it carries AbsListView layout params;
        // it is inflated against the list without being attached.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView = getLayoutInflater().inflate(R.layout.header_search_list, course_ptrslv, false);
        headerView.setLayoutParams(lp);
        // First load of both results and options; isFormatGrade=true lets dealData confirm the
        // more-panel choices matching ids taken from the intent.
        getFilterData(false, true);

        if ("kb".equals(fromType)) {
            ll_title_kb.setVisibility(View.VISIBLE);
            iv_title_left.setVisibility(View.GONE);
            header_sheet.setVisibility(View.GONE);
        } else {
            ll_title_kb.setVisibility(View.GONE);
            iv_title_left.setVisibility(View.VISIBLE);
            header_sheet.setVisibility(View.VISIBLE);
        }

        // ScreenUtils.setBarMargin is applied to both the normal title bar and the more panel's
        // title bar.
        ScreenUtils.setBarMargin(context, ll_title);
        ScreenUtils.setBarMargin(context, more_title);
    }

    /**
     * 界面监听
     */
    private void initListener() {
        // Each panel's touch listener returns true, consuming every touch on its background so
        // nothing falls through to the result list underneath.
        llContentListView.setOnTouchListener((v, event) -> true);
        llContentSchoolListView.setOnTouchListener((v, event) -> true);
        llContentTopListView.setOnTouchListener((v, event) -> true);
    }

    private void initList() {
        // Both pull directions are on. Pull-down reloads page 1 and replaces the rows; pull-up
        // asks for the next page and appends. needClear and pageIndex are read when the response
        // is handled, not stored with the request.
        course_ptrslv.setMode(PullToRefreshBase.Mode.BOTH);
        course_ptrslv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                needClear = true;
                pageIndex = 1;
                getClassList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                needClear = false;
                pageIndex++;
                getClassList();
            }
        });

        // Binds one class row; classList backs the adapter and changes only through the adapter's
        // clear and addAll.
        classListAdapter = new CommonAdapter<GSCourse>(context, R.layout.item_course_list_new, classList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final GSCourse entity, final int position) {
                TagTextView nameTv = helper.getView(R.id.name_tv);
                Utils.setClassTag(nameTv, entity.getSemester(), entity.getWayOfTeaching(), entity.getName());
                String classTime = entity.getClassTime();
                if (TextUtils.isEmpty(classTime)) {
                    helper.getView(R.id.class_time_tv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.class_time_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.class_time_tv, classTime);
                }
                // Teaching ways "3" and "4" hide the address line; every other way shows the area
                // name after ClassNatureUtil.changeAddress.
                if ("3".equals(entity.getWayOfTeaching()) || "4".equals(entity.getWayOfTeaching())) {
                    helper.getView(R.id.class_address_tv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.class_address_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.class_address_tv,
                            ClassNatureUtil.changeAddress(entity.getAreaName()));
                }

                // The price string goes through AmountUtils.Companion.convert before it is shown.
                helper.setText(R.id.class_price_tv, AmountUtils.Companion.convert(entity.getPrice()) + "");

                TextView class_fk_price_tv = helper.getView(R.id.class_fk_price_tv);
                String originalPrice = entity.getOriginalPrice();
                // The struck-through original price appears only when it is non-empty and strictly
                // above the price: original "199" with price "149" shows it, "149" with "149"
                // hides it. Both strings go through Float.parseFloat.
                if (!TextUtils.isEmpty(originalPrice) && !(Float.parseFloat(originalPrice) <= Float.parseFloat(entity.getPrice()))) {
                    helper.setVisible(R.id.fake_or, true);
                    class_fk_price_tv.setVisibility(View.VISIBLE);
                    class_fk_price_tv.setText(AmountUtils.Companion.convert(entity.getOriginalPrice()) + "");
                    class_fk_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    class_fk_price_tv.setVisibility(View.GONE);
                    helper.setVisible(R.id.fake_or, false);
                }

                // With no teachers the row becomes INVISIBLE, not GONE, so it keeps its space in
                // the layout.
                if (entity.getTeachers() == null || entity.getTeachers().size() == 0) {
                    helper.getView(R.id.flll).setVisibility(View.INVISIBLE);
                } else {
                    List<TeacherEntity> teacherEntities = new ArrayList<>();
                    // A new teacher adapter is made on each bind through TeacherAdapterFactory and
                    // filled with this class's teachers.
                    CommonRecyclerAdapter<TeacherEntity> teacherAdapter = TeacherAdapterFactory.createAdapter(NewSearchCourseActivity.this, entity.getName(), teacherEntities);
                    teacherEntities.addAll(entity.getTeachers());
                    teacherAdapter.clear();
                    teacherAdapter.addAll(teacherEntities);
                    RecyclerView flll = helper.getView(R.id.flll);
                    flll.setAdapter(teacherAdapter);
                    helper.getView(R.id.flll).setVisibility(View.VISIBLE);
                }

                // A tap sends three sendBP events and opens CourseDetailActivity with the class
                // code; the page type is "5" for the "kb" source and "0" otherwise. Request code 1
                // lands in the else branch of onActivityResult, which reloads page 1.
                helper.setOnClickListener(R.id.list_main, v -> {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("way", "选课课程列表");
                    Utils.sendBP("进入未购买课程详情", map);
                    Utils.sendBP("选择班级", null);
                    Utils.sendBP("班级详情", null);
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra(Constants.EXTR_COURSE_ID, entity.getCode());
                    if ("kb".equals(fromType)) {
                        intent.putExtra(Constants.EXTR_PAGE_TYPE, "5");
                    } else {
                        intent.putExtra(Constants.EXTR_PAGE_TYPE, "0");
                    }
                    startActivityForResult(intent, 1);
                });
            }
        };
        course_ptrslv.setAdapter(classListAdapter);

        /**
         * 已选地点列表
         */
        chooseSchoolListAdapter = new CommonRecyclerAdapter<GSAreas2>(context,
                R.layout.item_choose_school_list_new, chooseSchoolList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final GSAreas2 itemModel, final int position) {
                helper.setText(R.id.school_tv, itemModel.getName());
                // Tapping a chip removes one chosen place from the working selection. selectSchool
                // holds the region-area display copies and selectedSchoolItemEntity the source
                // areas at the same indexes, so both drop the same position. The confirmed lists
                // stay as they are until a confirm.
                helper.setOnClickListener(R.id.ll_con, view -> {
                    selectSchool.remove(position);
                    if (selectSchool != null && selectSchool.size() != 0) {
                        tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                    } else {
                        tvSchoolTitle.setText("地点");
                    }
                    selectedSchoolItemEntity.remove(position);
                    if (selectSchool == null || selectSchool.size() == 0) {
                        gvSchool.setVisibility(View.INVISIBLE);
                    }
                    // The chips are rebuilt from selectSchool and the right-hand area list
                    // receives the new selection so its marks follow.
                    chooseSchoolList.clear();
                    chooseSchoolList.addAll(selectSchool);
                    chooseSchoolListAdapter.clear();
                    chooseSchoolListAdapter.addAll(chooseSchoolList);
                    schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                });
            }
        };
        // A horizontal LinearLayoutManager makes the chosen places scroll as a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置为横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        gvSchool.setLayoutManager(layoutManager);
        gvSchool.setAdapter(chooseSchoolListAdapter);

    }

    /**
     * One handler for the title bars, the four tabs, both masks and the panel buttons. Tabs open
     * panels, confirm buttons write the Check copies and reload, and close or mask taps drop
     * unconfirmed choices.
     */
    @OnClick({R.id.header_sheet_kb, R.id.header_sheet, R.id.header_edit, 2131362480,
            R.id.teacher_ll, R.id.filter_clear_btn, R.id.filter_check_btn, R.id.ll_filter,
            R.id.iv_title_left, R.id.iv_title_left_kb, R.id.ll_subject, R.id.ll_grade, R.id.ll_school,
            R.id.more_iv_title_left, R.id.view_mask_bg, R.id.view_mask_bg_top, R.id.clear_btn, R.id.check_btn})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Clearing places resets the working selection to the first region with nothing
            // chosen, then runs the confirm steps of the next case.
            case R.id.clear_btn:
                clearSchool();
                // 清空地点后继续按确认处理
            case R.id.check_btn:
                // Confirming copies the working region, source areas and display copies into new
                // Check objects, so later edits in the panel cannot reach the lists that requests
                // read.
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
                // resetSchool only rewrites the tab title from the confirmed count; two confirmed
                // places give 已选2地点.
                if (lastFilterPosition == POSITION_SCHOOL) {
                    resetSchool();
                }
                // An empty confirmed list goes through clearSchool and is copied again, so both
                // the working and the confirmed region point at the first region.
                if (selectedSchoolItemEntityCheck == null || selectedSchoolItemEntityCheck.size() == 0) {
                    clearSchool();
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
                // The place filter takes effect here: the panel closes and both options and
                // results reload from page 1.
                Utils.sendBP("班级筛选-地点", null);
                hide();
                getFilterData(false, false);
                break;
            // Same steps as tapping the search box, including the collectClick keys, but the
            // search screen receives an empty string as data; the current gradeId goes along as
            // Grade.
            case 2131362480:
                // 以空关键词重新打开搜索页
                BIServiceImpl.Companion.getInstance().collectClick(new HashMap<String, String>() {{
                    put("pad", "search");
                    put("aad", "GSJYXSD_76");
                }});
                // The "kb" source opens KuaBaoSearchActivity, any other source SearchingActivity.
                if ("kb".equals(fromType)) {
                    intent.setClass(context, KuaBaoSearchActivity.class);
                } else {
                    intent.setClass(context, SearchingActivity.class);
                }
                intent.putExtra("data", "");
                intent.putExtra("Grade", gradeId);
                startActivity(intent);
                break;
            // setFilterCheck copies the six working choices into their Check copies and ids but
            // returns without change if any of them is null; the panel still closes and everything
            // reloads.
            case R.id.filter_check_btn:
                setFilterCheck();
                hide();
                getFilterData(false, false);
                break;
            // Clearing the more panel sets each working choice to the first entry of its list and
            // refreshes the options only; the panel stays open and nothing is confirmed.
            case R.id.filter_clear_btn:
                clearFilter();
                break;
            case R.id.header_edit:
                BIServiceImpl.Companion.getInstance().collectClick(new HashMap<String, String>() {{
                    put("pad", "search");
                    put("aad", "GSJYXSD_76");
                }});
                if ("kb".equals(fromType)) {
                    intent.setClass(context, KuaBaoSearchActivity.class);
                } else {
                    intent.setClass(context, SearchingActivity.class);
                }
                // The current header text is passed back as data, unlike the empty-data case
                // above.
                intent.putExtra("data", headerEdit.getText());
                intent.putExtra("Grade", gradeId);
                startActivity(intent);
                break;
            case R.id.header_sheet:
            case R.id.header_sheet_kb:
                HashMap<String, String> map = new HashMap<>(1);
                map.put("way", "搜索列表");
                Utils.sendBP("选课单", map);
                // The sendBP event goes out before the login check, so it is sent even when
                // isLogin("7") returns false and the course sheet does not open.
                if (!isLogin("7")) {
                    break;
                }
                intent = new Intent(context, CourseSheet1Activity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_title_left:
            case R.id.iv_title_left_kb:
                go2main();
                break;
            // Each tab records its position and calls show, which closes the panel instead when
            // that tab is already open.
            case R.id.ll_filter:
                filterPosition = POSITION_FILTER;
                show(filterPosition);
                break;
            case R.id.ll_grade:
                filterPosition = POSITION_GRADE;
                show(filterPosition);
                break;
            case R.id.ll_school:
                filterPosition = POSITION_SCHOOL;
                show(filterPosition);
                break;
            case R.id.ll_subject:
                filterPosition = POSITION_SUBJECT;
                show(filterPosition);
                break;
            // Closing the more panel without confirming restores its working choices, teacher
            // included, from the Check copies before hiding.
            case R.id.more_iv_title_left:
            case R.id.view_mask_bg_top:
                if (lastFilterPosition == POSITION_FILTER) {
                    resetFilter(false);
                }
                hide();
                break;
            // The full teacher list and the current teacherId go to ChooseTeacherActivity; its
            // result returns under REQUEST_CODE_CT and sets only the working teacher.
            case R.id.teacher_ll:
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.EXTR_ALL_TEACHER, (Serializable) filterTeacherData);
                intent = new Intent(this, ChooseTeacherActivity.class);
                intent.putExtras(bundle);
                intent.putExtra(Constants.EXTR_CHOOSE_TEACHER, teacherId);
                startActivityForResult(intent, Constants.REQUEST_CODE_CT);
                break;
            case R.id.view_mask_bg:
                if (lastFilterPosition == POSITION_SCHOOL) {
                    resetSchool();
                }
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the working more-panel choices into new Check objects, moves their values into the
     * query ids and sends one sendBP event per field. It is all or nothing: a null among the six
     * working choices returns before anything changes.
     */
    private void setFilterCheck() {
        if (selectedTypeEntity == null || selectedTermEntity == null
                || selectedDateEntity == null || selectedTimeEntity == null
                || selectedWayEntity == null || selectedTeacherEntity == null) {
            return;
        }

        // Year and semester both come from the one term entry, so confirming a term sets yearId
        // and semesterId together.
        selectedTermEntityCheck = new GSTerm();
        selectedTermEntityCheck.setDesc(selectedTermEntity.getDesc());
        selectedTermEntityCheck.setSemester(selectedTermEntity.getSemester());
        selectedTermEntityCheck.setYear(selectedTermEntity.getYear());
        yearId = selectedTermEntityCheck.getYear();
        semesterId = selectedTermEntityCheck.getSemester();

        HashMap<String, String> item1 = new HashMap<>(1);
        item1.put("semesterId", semesterId);
        Utils.sendBP("班级筛选-学期", item1);

        selectedDateEntityCheck = new FilterEntity();
        selectedDateEntityCheck.setValue(selectedDateEntity.getValue());
        selectedDateEntityCheck.setName(selectedDateEntity.getName());
        dateId = selectedDateEntityCheck.getValue();

        HashMap<String, String> item2 = new HashMap<>(1);
        item2.put("dateId", dateId);
        Utils.sendBP("班级筛选-上课日期", item2);

        selectedTimeEntityCheck = new FilterEntity();
        selectedTimeEntityCheck.setValue(selectedTimeEntity.getValue());
        selectedTimeEntityCheck.setName(selectedTimeEntity.getName());
        timeId = selectedTimeEntityCheck.getValue();

        HashMap<String, String> item3 = new HashMap<>(1);
        item3.put("timeId", timeId);
        Utils.sendBP("班级筛选-上课时段", item3);

        selectedWayEntityCheck = new FilterEntity();
        selectedWayEntityCheck.setValue(selectedWayEntity.getValue());
        selectedWayEntityCheck.setName(selectedWayEntity.getName());
        wayId = selectedWayEntityCheck.getValue();

        HashMap<String, String> item4 = new HashMap<>(1);
        item4.put("wayId", wayId);
        Utils.sendBP("班级筛选-授课方式", item4);

        selectedTypeEntityCheck = new FilterEntity();
        selectedTypeEntityCheck.setValue(selectedTypeEntity.getValue());
        selectedTypeEntityCheck.setName(selectedTypeEntity.getName());
        typeId = selectedTypeEntityCheck.getValue();

        HashMap<String, String> item5 = new HashMap<>(1);
        item5.put("typeId", typeId);
        Utils.sendBP("班级筛选-类型", item5);

        // The teacher is copied last, and the teacher row's title follows the confirmed name.
        selectedTeacherEntityCheck = new TeacherEntity();
        selectedTeacherEntityCheck.setCode(selectedTeacherEntity.getCode());
        selectedTeacherEntityCheck.setName(selectedTeacherEntity.getName());
        setTeacherTitle(selectedTeacherEntityCheck.getName());
        teacherId = selectedTeacherEntityCheck.getCode();

        HashMap<String, String> item6 = new HashMap<>(1);
        item6.put("teacherId", teacherId);
        Utils.sendBP("班级筛选-授课老师", item6);
    }

    /**
     * Back runs go2main, and the key event is still passed on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From the "web" or "kb" source only finishActivity on ActivityCollector's manager is called;
     * from any other source MainActivity is started first.
     */
    private void go2main() {
        if ("web".equals(fromType) || "kb".equals(fromType)) {
            ActivityCollector.getAppManager().finishActivity();
        } else {
            startActivity(new Intent(context, MainActivity.class));
            ActivityCollector.getAppManager().finishActivity();
        }
    }

    /**
     * A new NewSubjectAdapter is made on every open, with the current gradeId and the subject list
     * from the last full dealData.
     */
    private void setSubjectAdapter() {
        lvRight.setVisibility(View.VISIBLE);
        subjectAdapter = new NewSubjectAdapter(this, gradeId, filterSubjectData);
        lvRight.setAdapter(subjectAdapter);

        subjectAdapter.setSelectedEntity(selectedSubjectEntity);
        // A subject choice applies at once, with no confirm step: the id is set, the tab title
        // follows (不限 shows the plain 学科), the panel closes and everything reloads from page 1.
        lvRight.setOnItemClickListener((parent, view1, position, id) -> {
            selectedSubjectEntity = filterSubjectData.get(position);
            subjectAdapter.setSelectedEntity(selectedSubjectEntity);
            subjectId = selectedSubjectEntity.getSubject();
            if (selectedSubjectEntity.getName().contains("不限")) {
                tvSubjectTitle.setText("学科");
            } else {
                tvSubjectTitle.setText(selectedSubjectEntity.getName());
                tvSubjectTitle.setText(selectedSubjectEntity.getName());
            }

            HashMap<String, String> item = new HashMap<>(1);
            item.put("subjectId", subjectId);
            Utils.sendBP("班级筛选-学科", item);

            hide();
            getFilterData(false, false);
        });
    }

    /**
     * Maps gradeId to a school level: empty gives 初中, a value up to 6 gives 小学 and anything higher
     * 初中, so "-1" gives 小学 and "7" gives 初中. A non-numeric gradeId makes Integer.parseInt throw.
     */
    private String isPrimarySchool() {
        if (TextUtils.isEmpty(gradeId)) {
            return "初中";
        }
        return Integer.parseInt(gradeId) <= 6 ? "小学" : "初中";
    }

    /**
     * Binds the five tag rows of the more panel to the option lists from the last dealData. Each
     * row's setSelected reads the working choice, so dealData or resetFilter must have set it
     * before the panel is drawn. A tag tap changes only the working choice and its id, then
     * refreshes only the options with getFilterData(true, false); results wait for the confirm
     * button.
     */
    private void setFilterAdapter() {
        // 学期
        LayoutInflater mInflater = LayoutInflater.from(this);
        filterTermFl.setAdapter(new TagAdapter<GSTerm>(filterTermData) {
            @Override
            public View getView(FlowLayout parent, int position, GSTerm entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new,
                        filterTermFl, false);
                tv.setText(entity.getDesc());
                return tv;
            }

            // A term counts as selected only when both its year and its semester equal the working
            // term's.
            @Override
            public boolean setSelected(int position, GSTerm entity) {
                return entity.getYear().equals(selectedTermEntity.getYear())
                        && entity.getSemester().equals(selectedTermEntity.getSemester());
            }
        });
        filterTermFl.setOnTagClickListener((view, position, parent) -> {
            selectedTermEntity = filterTermData.get(position);

            yearId = selectedTermEntity.getYear();
            semesterId = selectedTermEntity.getSemester();
            getFilterData(true, false);
            return true;
        });

        //时间
        filterDateFl.setAdapter(new TagAdapter<FilterEntity>(filterDateData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new,
                        filterDateFl, false);
                // Date labels get three spaces on each side; the other rows show the plain name.
                String semesterNamestr = "   " + entity.getName() + "   ";
                tv.setText(semesterNamestr);
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedDateEntity.getValue());
            }
        });
        filterDateFl.setOnTagClickListener((view, position, parent) -> {
            selectedDateEntity = filterDateData.get(position);
            dateId = selectedDateEntity.getValue();
            getFilterData(true, false);
            return true;
        });

        //时段
        filterTimeFl.setAdapter(new TagAdapter<FilterEntity>(filterTimeData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new,
                        filterTimeFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedTimeEntity.getValue());
            }
        });
        filterTimeFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedTimeEntity = filterTimeData.get(position);
                timeId = selectedTimeEntity.getValue();
                getFilterData(true, false);
                return true;
            }
        });

        //方式
        filterWayFl.setAdapter(new TagAdapter<FilterEntity>(filterWayData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new,
                        filterWayFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedWayEntity.getValue());
            }
        });
        filterWayFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedWayEntity = filterWayData.get(position);
                wayId = selectedWayEntity.getValue();
                getFilterData(true, false);
                return true;
            }
        });

        //类型
        filterTypeFl.setAdapter(new TagAdapter<FilterEntity>(filterTypeData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_new,
                        filterTypeFl, false);
                tv.setText(entity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                return entity.getValue().equals(selectedTypeEntity.getValue());
            }
        });
        filterTypeFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedTypeEntity = filterTypeData.get(position);
                typeId = selectedTypeEntity.getValue();
                getFilterData(true, false);
                return true;
            }
        });

        // The teacher row is not a tag list: it shows the working teacher's name, or 不限 with an
        // empty teacherId when no teacher is chosen.
        if (selectedTeacherEntity == null) {
            setTeacherTitle("不限");
            teacherId = "";
        } else {
            setTeacherTitle(selectedTeacherEntity.getName());
            teacherId = selectedTeacherEntity.getCode();
        }
    }

    /**
     * Builds the grade panel: one row per level group from filterGradeData, each with a grid of
     * its grades. filterGradeData must be non-empty, because an unset group falls back to its
     * first entry.
     */
    private void setGradeAdapter() {
        if (selectedGradeEntity == null) {
            selectedGradeEntity = filterGradeData.get(0);
        }

        // initializeGradeList holds the same group objects as filterGradeData in the same order,
        // so a row's position also indexes filterGradeData inside the click handler.
        List<GSGradeList> initializeGradeList = new ArrayList<>();
        gradeListAdapter = new CommonAdapter<GSGradeList>(context, R.layout.item_grade_list_new, initializeGradeList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final GSGradeList entity, final int position) {
                helper.setText(R.id.tv_item_user, entity.getKey());
                List<GSGrade> grades = new ArrayList<>();
                // A new grid adapter is made on every row bind; each grade's isSelected flag, set
                // in the loop further down, picks its text color and background.
                CommonAdapter<GSGrade> chooseGradeAdapter = new CommonAdapter<GSGrade>(context, R.layout.item_sub_grad_gv, grades) {
                    @Override
                    public void onUpdate(BaseAdapterHelper helper, GSGrade entity, int position) {
                        helper.setText(R.id.tv_item_user, entity.getName());

                        if (entity.isSelected()) {
                            ((TextView) helper.getView(R.id.tv_item_user)).setTextColor(mContext.getResources().getColor(R.color.main_color));
                            helper.getView(R.id.tv_item_user).setBackgroundResource(R.drawable.gv_item_se_bg);
                        } else {
                            ((TextView) helper.getView(R.id.tv_item_user)).setTextColor(mContext.getResources().getColor(R.color.text_color_black));
                            helper.getView(R.id.tv_item_user).setBackgroundResource(R.drawable.gv_item_def_bg);
                        }
                    }
                };
                if (entity.getGrades() != null && entity.getGrades().size() != 0) {
                    grades.clear();
                    grades.addAll(entity.getGrades());
                    chooseGradeAdapter.clear();
                    chooseGradeAdapter.addAll(grades);
                    GridViewForScrollView gridView = helper.getView(R.id.gv_grade);
                    gridView.setAdapter(chooseGradeAdapter);
                    helper.getView(R.id.gv_grade).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.gv_grade).setVisibility(View.GONE);
                }
                // The grid's click listener is set even when the grid is hidden for an empty
                // group.
                GridViewForScrollView gridView = helper.getView(R.id.gv_grade);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // onItemClickEnter and onItemClickEnd are paired; each exit path of this
                        // handler calls onItemClickEnd.
                        MethodInfo.onItemClickEnter(adapterView, i, NewSearchCourseActivity.class);
                        // position is the outer group row and i the tapped cell inside it; with
                        // all three junior grades present, the second cell of the 初中 row gives
                        // gradeId "8" and the title 初二.
                        selectedGradeEntityTemp = filterGradeData.get(position);
                        selectedGradeEntity = selectedGradeEntityTemp;

                        if (selectedGradeEntity == null) {
                            MethodInfo.onItemClickEnd();
                            return;
                        }
                        selectedGradeItemEntity = selectedGradeEntity.getGrades().get(i);
                        gradeId = selectedGradeItemEntity.getValue();
                        tvGradeTitle.setText(selectedGradeItemEntity.getName());

                        HashMap<String, String> item = new HashMap<>(1);
                        item.put("gradeId", gradeId);
                        Utils.sendBP("班级筛选-年级", item);

                        // Every other filter is cleared because its options depend on the grade;
                        // resetAllStatus also hides the panel and sends an options-only request,
                        // and the full reload follows.
                        resetAllStatus();

                        getFilterData(false, false);
                        MethodInfo.onItemClickEnd();
                    }
                });

            }
        };
        if (filterGradeData != null && filterGradeData.size() != 0) {
            initializeGradeList.clear();
            initializeGradeList.addAll(filterGradeData);

            /*如果列表项已经被选中*/
            for (GSGradeList gradeList : initializeGradeList) {
                for (GSGrade grades : gradeList.getGrades()) {
                    // Marks exactly the grades whose value equals the selected grade's; the flags
                    // sit on the shared GSGrade objects, so they change inside filterGradeData
                    // too.
                    if (selectedGradeItemEntity != null && grades.getValue().equals(selectedGradeItemEntity.getValue())) {
                        grades.setSelected(true);
                    } else {
                        grades.setSelected(false);
                    }
                }
            }
            // With no groups at all the grade panel is hidden instead of shown empty.
            gradeListAdapter.clear();
            gradeListAdapter.addAll(initializeGradeList);
            lvLeftTop.setAdapter(gradeListAdapter);

            llContentTopListView.setVisibility(View.VISIBLE);
            lvLeftTop.setVisibility(View.VISIBLE);
        } else {
            llContentTopListView.setVisibility(View.GONE);
            lvLeftTop.setVisibility(View.GONE);
        }
    }

    /**
     * 重置所有筛选状态
     */
    public void resetAllStatus() {
        // Clears every filter except the grade, for a grade change. The search target is kept: the
        // teacher when type is "0", the place when type is "1". It ends with resetFilter(true),
        // which sets the more-panel choices to 不限 because their Check copies are null by then and
        // sends an options-only request, then hides the panel.
        subjectId = "";
        selectedSubjectEntity = null;
        yearId = "";
        semesterId = "";
        dateId = "";
        timeId = "";
        wayId = "";
        typeId = "";
        if (!type.equals("0")) {
            teacherId = "";
            selectedTeacherEntity = null;
            selectedTeacherEntityCheck = null;
        }

        if (!type.equals("1")) {
            selectSchool.clear();
            selectedSchoolEntity = new GSRegionalism2();
            selectedSchoolItemEntity.clear();

            selectSchoolCheck.clear();
            selectedSchoolEntityCheck = new GSRegionalism2();
            selectedSchoolItemEntityCheck.clear();
            resetSchool();
        }

        selectedTermEntity = null;
        selectedTermEntityCheck = null;
        selectedDateEntity = null;
        selectedDateEntityCheck = null;
        selectedTimeEntity = null;
        selectedTimeEntityCheck = null;
        selectedWayEntity = null;
        selectedWayEntityCheck = null;
        selectedTypeEntity = null;
        selectedTypeEntityCheck = null;
        resetFilter(true);
        tvSubjectTitle.setText("学科");
        hide();
    }

    /**
     * Resets everything for a new search from onNewIntent: option lists become new empty lists,
     * gradeId comes from the global student info (empty when it has none), and every working and
     * confirmed filter goes back to none. Unlike resetAllStatus, teacher and place are cleared
     * whatever the type.
     */
    public void resetActivity() {
        filterSubjectData = new ArrayList<>();
        filterSchoolData = new ArrayList<>();
        filterTermData = new ArrayList<>();
        filterDateData = new ArrayList<>();
        filterTimeData = new ArrayList<>();
        filterWayData = new ArrayList<>();
        filterTeacherData = new ArrayList<>();
        filterTypeData = new ArrayList<>();

        if (Variables.INSTANCE.getGsStudentInfo() != null && Variables.INSTANCE.getGsStudentInfo().getGrade() != null) {
            gradeId = Variables.INSTANCE.getGsStudentInfo().getGrade();
        } else {
            gradeId = "";
        }

        subjectId = "";
        selectedSubjectEntity = null;
        yearId = "";
        semesterId = "";
        dateId = "";
        timeId = "";
        wayId = "";
        typeId = "";
        teacherId = "";
        selectedTeacherEntity = null;
        selectedTeacherEntityCheck = null;

        selectSchool.clear();
        selectedSchoolEntity = new GSRegionalism2();
        selectedSchoolItemEntity.clear();

        selectSchoolCheck.clear();
        selectedSchoolEntityCheck = new GSRegionalism2();
        selectedSchoolItemEntityCheck.clear();
        resetSchool();

        selectedTermEntity = null;
        selectedTermEntityCheck = null;
        selectedDateEntity = null;
        selectedDateEntityCheck = null;
        selectedTimeEntity = null;
        selectedTimeEntityCheck = null;
        selectedWayEntity = null;
        selectedWayEntityCheck = null;
        selectedTypeEntity = null;
        selectedTypeEntityCheck = null;
        resetFilter(true);
        tvSubjectTitle.setText("学科");
        hide();
    }

    /**
     * Fills the two place lists: regions on the left, the working region's areas on the right.
     * Without a working region that has areas it starts on the first region; an empty region list
     * returns before any listener is set.
     */
    private void setSchoolAdapter() {
        lvLeftSchool.setVisibility(View.VISIBLE);
        lvRightSchool.setVisibility(View.VISIBLE);
        schoolAdapter = new NewSchoolLeftAdapter(this, filterSchoolData);
        lvLeftSchool.setAdapter(schoolAdapter);
        if (selectedSchoolEntity == null || selectedSchoolEntity.getAreas() == null) {
            if (null == filterSchoolData || filterSchoolData.size() == 0) {
                return;
            }
            selectedSchoolEntity = filterSchoolData.get(0);
        }

        schoolAdapter.setSelectedEntity(selectedSchoolEntity);

        // Tapping a region only swaps the right-hand list and keeps the chosen areas, so places
        // can be picked from several regions.
        lvLeftSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(parent, position, NewSearchCourseActivity.class);
                selectedSchoolEntity = filterSchoolData.get(position);

                schoolAdapter.setSelectedEntity(selectedSchoolEntity);

                schoolItemAdapter = new NewSchoolRightAdapter(context, selectedSchoolEntity.getAreas());
                lvRightSchool.setAdapter(schoolItemAdapter);
                schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);

                MethodInfo.onItemClickEnd();
            }
        });
        // The right-hand list starts on the working region's areas with the chosen areas marked.
        schoolItemAdapter = new NewSchoolRightAdapter(context, selectedSchoolEntity.getAreas());
        lvRightSchool.setAdapter(schoolItemAdapter);
        schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);

        lvRightSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(parent, position, NewSearchCourseActivity.class);
                if (selectedSchoolEntity != null && selectedSchoolEntity.getAreas() != null) {
                    // The 不限地点 entry clears all chosen places; any other area is added unless an
                    // area with the same code is already chosen.
                    if (!selectedSchoolEntity.getAreas().get(position).getName().equals("不限地点")) {
                        boolean isSelected = false;
                        for (int i = 0; i < selectedSchoolItemEntity.size(); i++) {
                            if (selectedSchoolItemEntity.get(i).getCode().equals(selectedSchoolEntity.getAreas().get(position).getCode())) {
                                isSelected = true;
                            }
                        }

                        if (!isSelected) {
                            // At most three places: with three chosen the size check shows the
                            // message and adds nothing, with two the third is added.
                            if (selectedSchoolItemEntity.size() > 2) {
                                InMainUtil.showInMain(context, handler, "您最多可选择3个地点");
                            } else {
                                // The display copy is named region-area; the source area is
                                // appended to selectedSchoolItemEntity at the same index. The
                                // local variable shadows the field, hence the
                                // NewSearchCourseActivity.this qualifiers.
                                GSAreas2 selectedSchoolEntity = new GSAreas2();
                                selectedSchoolEntity.setCode(NewSearchCourseActivity.this.selectedSchoolEntity.getAreas().get(position).getCode());
                                selectedSchoolEntity.setName(NewSearchCourseActivity.this.selectedSchoolEntity.getRegionalism() + "-" + NewSearchCourseActivity.this.selectedSchoolEntity.getAreas().get(position).getName());
                                selectedSchoolEntity.setSelected(NewSearchCourseActivity.this.selectedSchoolEntity.getAreas().get(position).isSelected());
                                selectSchool.add(selectedSchoolEntity);
                                if (selectSchool == null || selectSchool.size() == 0) {
                                    tvSchoolTitle.setText("地点");
                                } else {
                                    tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                                }
                                selectedSchoolItemEntity.add(NewSearchCourseActivity.this.selectedSchoolEntity.getAreas().get(position));
                                schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                            }
                        }

                        // For a place search, whose confirm bar is hidden, a tap confirms at once:
                        // the working state is copied into the Check copies, the panel closes and
                        // everything reloads.
                        if (type.equals("1")) {
                            if (selectedSchoolEntity == null) {
                                MethodInfo.onItemClickEnd();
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

                            if (lastFilterPosition==NewSearchCourseActivity.POSITION_SCHOOL){
                                resetSchool();
                            }
                            hide();
                            getFilterData(false, false);
                        }
                    } else {
                        selectSchool.clear();
                        if (selectSchool == null || selectSchool.size() == 0) {
                            tvSchoolTitle.setText("地点");
                        } else {
                            tvSchoolTitle.setText("已选" + selectSchool.size() + "地点");
                        }
                        selectedSchoolItemEntity.clear();
                        schoolItemAdapter.setSelectedEntity(selectedSchoolItemEntity);
                    }
                    // The chips row shows only when places are chosen and the search is not type
                    // "1"; INVISIBLE keeps its height.
                    if (selectSchool != null && selectSchool.size() != 0 && !type.equals("1")) {
                        gvSchool.setVisibility(View.VISIBLE);
                        chooseSchoolList.clear();
                        chooseSchoolList.addAll(selectSchool);
                        chooseSchoolListAdapter.clear();
                        chooseSchoolListAdapter.addAll(chooseSchoolList);
                    } else {
                        gvSchool.setVisibility(View.INVISIBLE);
                    }
                }
                MethodInfo.onItemClickEnd();
            }
        });

        //显示当前已选的地点
        if (selectSchool != null && selectSchool.size() != 0 && !type.equals("1")) {
            gvSchool.setVisibility(View.VISIBLE);
            chooseSchoolList.clear();
            chooseSchoolList.addAll(selectSchool);
            chooseSchoolListAdapter.clear();
            chooseSchoolListAdapter.addAll(chooseSchoolList);
        } else {
            gvSchool.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the working place selection to the first region with nothing chosen and empties the
     * chips. It needs a non-empty filterSchoolData and the adapters that setSchoolAdapter creates.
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
     * Points each working more-panel choice at the first entry of its list, the 不限 entry dealData
     * puts first, and refreshes options only. The teacher stays as it is for a teacher search.
     * Each list must be non-empty.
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
        if (!type.equals("0")) {
            selectedTeacherEntity = filterTeacherData.get(0);
            setTeacherTitle(selectedTeacherEntity.getName());
            teacherId = selectedTeacherEntity.getCode();
        }
        getFilterData(true, false);
    }

    /**
     * 显示筛选列表
     */
    public void show(int position) {
        // Opens the panel for position, ignoring the tap while an options request is pending.
        // Unconfirmed edits from the last panel are dropped first: the place title returns to the
        // confirmed count, and the more panel's choices return to their Check copies, which also
        // sends an options-only request.
        if (isLoading){
            return;
        }
        if (lastFilterPosition==NewSearchCourseActivity.POSITION_SCHOOL){
            resetSchool();
        }
        if (lastFilterPosition==NewSearchCourseActivity.POSITION_FILTER){
            resetFilter(false);
        }
        // Tapping the tab of the open panel closes it.
        if (isShowing && lastFilterPosition == position) {
            hide();
            return;
        }
        setChooseTv();
        // Nothing opens until dealData has filled these lists. After it has run they are non-empty
        // because most get a leading 不限 entry; only the region list can stay empty, for a place
        // search, and then no panel opens.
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
        if (!isShowing) {
            isShowing = true;
        }
        // The new tab's arrow turns up and the previous tab's turns down; only the subject and
        // place arrows animate.
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);
        lastFilterPosition = position;
        switch (position) {
            case POSITION_SUBJECT:
                viewMaskBg.setVisibility(View.VISIBLE);
                viewMaskBgTop.setVisibility(View.GONE);

                llContentListView.setVisibility(View.VISIBLE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.GONE);
                llContentTopListView.setVisibility(View.GONE);
                tvSubjectTitle.setTextColor(getResources().getColor(R.color.main_color));
                ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                setSubjectAdapter();
                // The panel's size is known only after layout, so the slide-in waits for the next
                // global layout, removes its listener so it runs once, and stores the height for
                // hide.
                llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentListView.getHeight();
                        ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
            case POSITION_GRADE:
                viewMaskBg.setVisibility(View.VISIBLE);
                viewMaskBgTop.setVisibility(View.GONE);

                llContentListView.setVisibility(View.GONE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.GONE);
                llContentTopListView.setVisibility(View.VISIBLE);
                tvGradeTitle.setTextColor(getResources().getColor(R.color.main_color));
                ivGradeArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                llContentTopListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentTopListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentTopListView.getHeight();
                        ObjectAnimator.ofFloat(llContentTopListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
                setGradeAdapter();
                break;
            case POSITION_SCHOOL:
                // The place panel always opens on the confirmed selection: new working copies are
                // made from the Check copies, so edits cannot touch the confirmed lists until a
                // confirm copies them back.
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
                tvSchoolTitle.setTextColor(getResources().getColor(R.color.main_color));
                ivSchoolArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                setSchoolAdapter();
                llContentSchoolListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentSchoolListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentSchoolListView.getHeight();
                        ObjectAnimator.ofFloat(llContentSchoolListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
            case POSITION_FILTER:
                // The more panel uses the top mask and slides in from the right by its measured
                // width.
                Utils.sendBP("班级筛选-" + "更多筛选", null);

                viewMaskBg.setVisibility(View.GONE);
                viewMaskBgTop.setVisibility(View.VISIBLE);
                llContentListView.setVisibility(View.GONE);
                llContentSchoolListView.setVisibility(View.GONE);
                llContentFilterView.setVisibility(View.VISIBLE);
                llContentTopListView.setVisibility(View.GONE);
                tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
                ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
                setFilterAdapter();
                llContentFilterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llContentFilterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        panelHeight = llContentFilterView.getWidth();
                        ObjectAnimator.ofFloat(llContentFilterView, "translationX", panelHeight, 0).setDuration(200).start();
                    }
                });
                break;
        }
    }

    /**
     * Closes whatever panel is open and sets both positions to -1. setChooseTv first recolors the
     * tabs from the selections, and all panels and masks go GONE before the slide-out of the last
     * panel starts.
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
        //根据不同筛选项，收起也不同
        switch (lastFilterPosition) {
            // Each slide-out reuses the panelHeight stored by the last show, which for the more
            // panel is a width moved along X.
            case POSITION_SUBJECT:
                //收起条件列表
                ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
                break;
            case POSITION_GRADE:
                //收起条件列表
                ObjectAnimator.ofFloat(llContentTopListView, "translationY", 0, -panelHeight).setDuration(200).start();
                break;
            case POSITION_SCHOOL:
                //收起条件列表
                ObjectAnimator.ofFloat(llContentSchoolListView, "translationY", 0, -panelHeight).setDuration(200).start();
                break;
            case POSITION_FILTER:
                //收起条件列表
                ObjectAnimator.ofFloat(llContentFilterView, "translationX", 0, panelHeight).setDuration(200).start();
                break;
        }
        filterPosition = -1;
        lastFilterPosition = -1;
    }

    /**
     * Only POSITION_SUBJECT and POSITION_SCHOOL have arrow animations; grade, the more panel and
     * -1 do nothing here and in rotateArrowDown.
     */
    private void rotateArrowUp(int position) {
        switch (position) {
            case POSITION_SUBJECT:
                rotateArrowUpAnimation(ivSubjectArrow);
                break;
            case POSITION_SCHOOL:
                rotateArrowUpAnimation(ivSchoolArrow);
                break;
        }
    }

    private void rotateArrowDown(int position) {
        switch (position) {
            case POSITION_SUBJECT:
                rotateArrowDownAnimation(ivSubjectArrow);
                break;
            case POSITION_SCHOOL:
                rotateArrowDownAnimation(ivSchoolArrow);
                break;
        }
    }

    /**
     * 筛选箭头向上动画
     */
    public static void rotateArrowUpAnimation(ImageView iv_arrow) {
        // Spins the icon half a turn about its center, from -180 to 0 degrees over 200 ms;
        // setFillAfter keeps the last frame. Both arrow animations end at 0 degrees and differ
        // only in spin direction.
        if (null == iv_arrow) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        iv_arrow.startAnimation(animation);
    }

    /**
     * 筛选箭头向下动画
     */
    public static void rotateArrowDownAnimation(ImageView iv_arrow) {
        if (null == iv_arrow) {
            return;
        }
        // Starts at +180 instead of -180, so the spin runs the other way.
        RotateAnimation animation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        iv_arrow.startAnimation(animation);
    }

    /**
     * 数据处理
     */
    private void formateGradeData(ArrayList<String> data) {
        // Groups the given grade values into four levels: "-2" to "0" in 学前班, "1" to "6" in 小学,
        // "7" to "9" in 初中, "10" to "12" in 高中. Unknown values are skipped and empty groups left
        // out. Unlike getGradeData it takes the list as a parameter and leaves the global option
        // alone.
        filterGradeData = new ArrayList<>();
        GSGradeList gsChooseGradeModel1 = new GSGradeList();
        List<GSGrade> gsGrades1 = new ArrayList<>();
        GSGradeList gsChooseGradeModel2 = new GSGradeList();
        List<GSGrade> gsGrades2 = new ArrayList<>();
        GSGradeList gsChooseGradeModel3 = new GSGradeList();
        List<GSGrade> gsGrades3 = new ArrayList<>();
        GSGradeList gsChooseGradeModel4 = new GSGradeList();
        List<GSGrade> gsGrades4 = new ArrayList<>();

        for (String grade :
                data) {
            switch (grade) {
                case "-2":
                    gsGrades1.add(new GSGrade("-2", "小班"));
                    break;
                case "-1":
                    gsGrades1.add(new GSGrade("-1", "中班"));
                    break;
                case "0":
                    gsGrades1.add(new GSGrade("0", "大班"));
                    break;
                case "1":
                    gsGrades2.add(new GSGrade("1", "一年级"));
                    break;
                case "2":
                    gsGrades2.add(new GSGrade("2", "二年级"));
                    break;
                case "3":
                    gsGrades2.add(new GSGrade("3", "三年级"));
                    break;
                case "4":
                    gsGrades2.add(new GSGrade("4", "四年级"));
                    break;
                case "5":
                    gsGrades2.add(new GSGrade("5", "五年级"));
                    break;
                case "6":
                    gsGrades2.add(new GSGrade("6", "六年级"));
                    break;
                case "7":
                    gsGrades3.add(new GSGrade("7", "初一"));
                    break;
                case "8":
                    gsGrades3.add(new GSGrade("8", "初二"));
                    break;
                case "9":
                    gsGrades3.add(new GSGrade("9", "初三"));
                    break;
                case "10":
                    gsGrades4.add(new GSGrade("10", "高一"));
                    break;
                case "11":
                    gsGrades4.add(new GSGrade("11", "高二"));
                    break;
                case "12":
                    gsGrades4.add(new GSGrade("12", "高三"));
                    break;
            }
        }
        // Groups are added in fixed level order whatever the input order; within a group, grades
        // keep the input order.
        if (gsGrades1.size() != 0) {
            gsChooseGradeModel1.setKey("学前班");
            gsChooseGradeModel1.setGrades(gsGrades1);
            filterGradeData.add(gsChooseGradeModel1);
        }
        if (gsGrades2.size() != 0) {
            gsChooseGradeModel2.setKey("小学");
            gsChooseGradeModel2.setGrades(gsGrades2);
            filterGradeData.add(gsChooseGradeModel2);
        }
        if (gsGrades3.size() != 0) {
            gsChooseGradeModel3.setKey("初中");
            gsChooseGradeModel3.setGrades(gsGrades3);
            filterGradeData.add(gsChooseGradeModel3);
        }
        if (gsGrades4.size() != 0) {
            gsChooseGradeModel4.setKey("高中");
            gsChooseGradeModel4.setGrades(gsGrades4);
            filterGradeData.add(gsChooseGradeModel4);
        }

        // Selects the group and grade whose value equals gradeId and puts its name on the grade
        // tab; gradeId "8" picks 初中 and 初二. With no match the previous selection and title remain.
        for (int i = 0; i < filterGradeData.size(); i++) {
            for (int j = 0; j < filterGradeData.get(i).getGrades().size(); j++) {
                if (filterGradeData.get(i).getGrades().get(j).getValue().equals(gradeId)) {
                    selectedGradeEntity = filterGradeData.get(i);
                    selectedGradeEntityTemp = filterGradeData.get(i);
                    selectedGradeItemEntity = filterGradeData.get(i).getGrades().get(j);
                    if (!filterGradeData.get(i).getGrades().get(j).getValue().equals("")) {
                        tvGradeTitle.setText(filterGradeData.get(i).getGrades().get(j).getName());
                    } else {
                        tvGradeTitle.setText("年级");
                    }

                }
            }
        }
    }

    /**
     * Builds filterGradeData from the global option's grade list. With no option or an empty list,
     * grades "1" to "12" are first written into the global option, creating a GSOption if needed,
     * so later reads see that list.
     */
    private void getGradeData() {
        filterGradeData = new ArrayList<>();
        GSGradeList gsChooseGradeModel1 = new GSGradeList();
        List<GSGrade> gsGrades1 = new ArrayList<>();
        GSGradeList gsChooseGradeModel2 = new GSGradeList();
        List<GSGrade> gsGrades2 = new ArrayList<>();
        GSGradeList gsChooseGradeModel3 = new GSGradeList();
        List<GSGrade> gsGrades3 = new ArrayList<>();
        GSGradeList gsChooseGradeModel4 = new GSGradeList();
        List<GSGrade> gsGrades4 = new ArrayList<>();

        if (Variables.getGsOption() == null || Variables.getGsOption().getGrades() == null
                || Variables.getGsOption().getGrades().size() == 0) {
            ArrayList<String> data = new ArrayList<>();
            data.add("1");
            data.add("2");
            data.add("3");
            data.add("4");
            data.add("5");
            data.add("6");
            data.add("7");
            data.add("8");
            data.add("9");
            data.add("10");
            data.add("11");
            data.add("12");
            if (Variables.getGsOption() == null) {
                Variables.setGsOption(new GSOption());
            }
            Variables.getGsOption().setGrades(data);
        }

        // Each grade value becomes a GSGrade in one of four level groups; values outside "-2" to
        // "12" are dropped.
        for (String grade : Variables.getGsOption().getGrades()) {
            switch (grade) {
                case "-2":
                    gsGrades1.add(new GSGrade("-2", "小班"));
                    break;
                case "-1":
                    gsGrades1.add(new GSGrade("-1", "中班"));
                    break;
                case "0":
                    gsGrades1.add(new GSGrade("0", "大班"));
                    break;
                case "1":
                    gsGrades2.add(new GSGrade("1", "一年级"));
                    break;
                case "2":
                    gsGrades2.add(new GSGrade("2", "二年级"));
                    break;
                case "3":
                    gsGrades2.add(new GSGrade("3", "三年级"));
                    break;
                case "4":
                    gsGrades2.add(new GSGrade("4", "四年级"));
                    break;
                case "5":
                    gsGrades2.add(new GSGrade("5", "五年级"));
                    break;
                case "6":
                    gsGrades2.add(new GSGrade("6", "六年级"));
                    break;
                case "7":
                    gsGrades3.add(new GSGrade("7", "初一"));
                    break;
                case "8":
                    gsGrades3.add(new GSGrade("8", "初二"));
                    break;
                case "9":
                    gsGrades3.add(new GSGrade("9", "初三"));
                    break;
                case "10":
                    gsGrades4.add(new GSGrade("10", "高一"));
                    break;
                case "11":
                    gsGrades4.add(new GSGrade("11", "高二"));
                    break;
                case "12":
                    gsGrades4.add(new GSGrade("12", "高三"));
                    break;
            }
        }
        if (gsGrades1.size() != 0) {
            gsChooseGradeModel1.setKey("学前班");
            gsChooseGradeModel1.setGrades(gsGrades1);
            filterGradeData.add(gsChooseGradeModel1);
        }
        if (gsGrades2.size() != 0) {
            gsChooseGradeModel2.setKey("小学");
            gsChooseGradeModel2.setGrades(gsGrades2);
            filterGradeData.add(gsChooseGradeModel2);
        }
        if (gsGrades3.size() != 0) {
            gsChooseGradeModel3.setKey("初中");
            gsChooseGradeModel3.setGrades(gsGrades3);
            filterGradeData.add(gsChooseGradeModel3);
        }
        if (gsGrades4.size() != 0) {
            gsChooseGradeModel4.setKey("高中");
            gsChooseGradeModel4.setGrades(gsGrades4);
            filterGradeData.add(gsChooseGradeModel4);
        }

        // Restores the grade selection and tab title from gradeId, the same way as
        // formateGradeData.
        for (int i = 0; i < filterGradeData.size(); i++) {
            for (int j = 0; j < filterGradeData.get(i).getGrades().size(); j++) {
                if (filterGradeData.get(i).getGrades().get(j).getValue().equals(gradeId)) {
                    selectedGradeEntity = filterGradeData.get(i);
                    selectedGradeEntityTemp = filterGradeData.get(i);
                    selectedGradeItemEntity = filterGradeData.get(i).getGrades().get(j);
                    if (!filterGradeData.get(i).getGrades().get(j).getValue().equals("")) {
                        tvGradeTitle.setText(filterGradeData.get(i).getGrades().get(j).getName());
                    } else {
                        tvGradeTitle.setText("年级");
                    }

                }
            }
        }
    }

    /**
     * 获取筛选条件的数据
     */
    private void getFilterData(boolean isClassList, boolean isFormatGrade) {
        // Starts a filter-options request; isLoading blocks show until dealData or onFailed clears
        // it. Paging is set back to page 1 with replacement. With isClassList false the results
        // reload at once through getClassList; with true only options are requested and a progress
        // dialog covers the wait.
        isLoading = true;
        needClear = true;
        pageIndex = 1;
        if (!isClassList) {
            getClassList();
        } else {
            showProgressDialog();
        }
        // Only non-empty ids are sent; getClassList applies the same rules, so both requests carry
        // the same filters.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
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
        // The date filter only goes with a semester: an empty semesterId clears dateId here, so
        // semester "" with dateId "3" sends neither.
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
        // classTypeCode is sent alone as classTypeCodes, read back from a one-element array.
        if (!TextUtils.isEmpty(classTypeCode)) {
            String[] classType = {classTypeCode};
            params.put("classTypeCodes", classType[0]);
        }
        // Confirmed place codes are joined with "&", so codes A, B and C give "A&B&C"; the working
        // selection is never sent.
        if (selectedSchoolItemEntityCheck.size() > 0) {
            StringBuilder schoolIdBuf = new StringBuilder();
            for (int i = 0; i < selectedSchoolItemEntityCheck.size(); i++) {
                if (i != 0) {
                    schoolIdBuf.append("&");
                }
                schoolIdBuf.append(selectedSchoolItemEntityCheck.get(i).getCode());
            }
            params.put("areaCodes", schoolIdBuf.toString());
        }
        if ("kb".equals(fromType)) {
            params.put("kuabao", "true");
        }

        // The response body goes to dealData, and the progress dialog is dismissed on both
        // outcomes whether or not one was shown.
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/Class/FilterFromKeyword", params,
                new GSOkHttpUtil.GSCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        dealData(responseData, isClassList, isFormatGrade);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed() {
                        // On failure only isLoading is cleared; the option lists keep their
                        // previous contents.
                        isLoading = false;
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Parses the options response and rebuilds the lists through the handler. With isClassList
     * false the grade, subject and place lists are rebuilt too; term, date, time, way, type and
     * teacher lists are rebuilt in both modes, and a choice with no matching id keeps its old
     * object. isLoading is cleared at the end of the posted block, on a null parse and on an
     * exception.
     */
    private void dealData(final String responseData, boolean isClassList, boolean isFormatGrade) {
        GSResultData<GSCourseFilter> data;
        try {
            data = GSRemoteDataUtil.parse(responseData, GSCourseFilter.class);
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GSCourseFilter gsCourseFilter = data.getGSData();
                        if (!isClassList) {
                            getGradeData();

                            filterSubjectData = gsCourseFilter.getSubjects();
                            if (filterSubjectData == null) {
                                filterSubjectData = new ArrayList<>();
                            }
                            // 不限 has an empty subject code and goes first, matching an empty
                            // subjectId; its name is not written to the tab, which resetAllStatus
                            // sets to 学科.
                            GSSubjects2 filterSubjectAll = new GSSubjects2();
                            filterSubjectAll.setName("不限");
                            filterSubjectAll.setSubject("");
                            filterSubjectData.add(0, filterSubjectAll);
                            for (int i = 0; i < filterSubjectData.size(); i++) {
                                if (filterSubjectData.get(i).getSubject().equals(subjectId)) {
                                    selectedSubjectEntity = filterSubjectData.get(i);
                                    if (!filterSubjectData.get(i).getSubject().equals("")) {
                                        tvSubjectTitle.setText(filterSubjectData.get(i).getName());
                                    }
                                }
                            }

                            filterSchoolData = gsCourseFilter.getAreas();

                            if (filterSchoolData == null) {
                                filterSchoolData = new ArrayList<>();
                            }
                            if (type.equals("1")) {
                                GSRegionalism2 region = new GSRegionalism2();
                                List<GSAreas2> selectedSchoolItemEntityCache = new ArrayList<>();
                                List<GSAreas2> selectSchoolCache = new ArrayList<>();
                                // For a place search the single confirmed code is looked up in all
                                // regions; the matching region becomes the working region and its
                                // area the only chosen place, with a region-area display copy. If
                                // the code occurs more than once, every match is added and the
                                // last match's region wins.
                                if (selectedSchoolItemEntityCheck != null && selectedSchoolItemEntityCheck.size() > 0) {
                                    for (int i = 0; i < filterSchoolData.size(); i++) {
                                        for (int j = 0; j < filterSchoolData.get(i).getAreas().size(); j++) {
                                            if (filterSchoolData.get(i).getAreas().get(j).getCode().equals(selectedSchoolItemEntityCheck.get(0).getCode())) {
                                                GSAreas2 area = new GSAreas2();
                                                area.setCode(filterSchoolData.get(i).getAreas().get(j).getCode());
                                                area.setName(filterSchoolData.get(i).getRegionalism() + "-" + filterSchoolData.get(i).getAreas().get(j).getName());
                                                area.setSelected(filterSchoolData.get(i).getAreas().get(j).isSelected());
                                                selectSchoolCache.add(area);
                                                selectedSchoolItemEntityCache.add(filterSchoolData.get(i).getAreas().get(j));
                                                region = filterSchoolData.get(i);
                                            }
                                        }
                                    }


                                    selectedSchoolEntity.setSelected(region.isSelected());
                                    selectedSchoolEntity.setRegionalism(region.getRegionalism());
                                    selectedSchoolEntity.setAreas(region.getAreas());
                                    selectedSchoolItemEntity.clear();
                                    selectSchool.clear();
                                    selectedSchoolItemEntity.addAll(selectedSchoolItemEntityCache);
                                    selectSchool.addAll(selectSchoolCache);
                                }
                                // The result is confirmed straight away, so for type "1" the
                                // working and Check copies agree after each full load; the title
                                // reads 已选1地点 when the code was found and 地点 when it was not.
                                selectedSchoolEntityCheck = new GSRegionalism2();
                                selectedSchoolEntityCheck.setAreas(selectedSchoolEntity.getAreas());
                                selectedSchoolEntityCheck.setRegionalism(selectedSchoolEntity.getRegionalism());
                                selectedSchoolEntityCheck.setSelected(selectedSchoolEntity.isSelected());

                                selectedSchoolItemEntityCheck = new ArrayList<>();
                                selectedSchoolItemEntityCheck.addAll(selectedSchoolItemEntity);

                                selectSchoolCheck = new ArrayList<>();
                                selectSchoolCheck.addAll(selectSchool);
                                if (selectSchoolCheck == null || selectSchoolCheck.size() == 0) {
                                    tvSchoolTitle.setText("地点");
                                } else {
                                    tvSchoolTitle.setText("已选" + selectSchoolCheck.size() + "地点");
                                }
                            } else {
                                // Other searches get a leading 不限地点 region holding one area with
                                // an empty code and the name 不限地点, which the place panel treats as
                                // clear-all.
                                GSRegionalism2 region = new GSRegionalism2();
                                region.setRegionalism("不限地点");
                                List<GSAreas2> anyPlaceAreas = new ArrayList<>();
                                GSAreas2 anyPlaceArea = new GSAreas2();
                                anyPlaceArea.setCode("");
                                anyPlaceArea.setName("不限地点");
                                anyPlaceAreas.add(anyPlaceArea);
                                region.setAreas(anyPlaceAreas);
                                filterSchoolData.add(0, region);

                                // The working region is replaced by an empty one and the working
                                // places are re-found by area name in the new lists; a name found
                                // in two regions is added twice. Only the working lists change
                                // here, not the confirmed codes that requests send.
                                selectedSchoolEntity = new GSRegionalism2();
                                List<GSAreas2> selectedSchoolItemEntityCache = new ArrayList<>();
                                List<GSAreas2> selectSchoolCache = new ArrayList<>();
                                for (int i = 0; i < selectedSchoolItemEntity.size(); i++) {
                                    for (int j = 0; j < filterSchoolData.size(); j++) {
                                        for (int k = 0; k < filterSchoolData.get(j).getAreas().size(); k++) {
                                            if (filterSchoolData.get(j).getAreas().get(k).getName().equals(selectedSchoolItemEntity.get(i).getName())) {
                                                GSAreas2 tempArea = new GSAreas2();
                                                tempArea.setCode(filterSchoolData.get(j).getAreas().get(k).getCode());
                                                tempArea.setName(filterSchoolData.get(j).getRegionalism() + "-" + filterSchoolData.get(j).getAreas().get(k).getName());
                                                tempArea.setSelected(filterSchoolData.get(j).getAreas().get(k).isSelected());
                                                selectSchoolCache.add(tempArea);

                                                selectedSchoolItemEntityCache.add(filterSchoolData.get(j).getAreas().get(k));
                                            }
                                        }
                                    }
                                }
                                selectedSchoolItemEntity.clear();
                                selectSchool.clear();
                                selectedSchoolItemEntity.addAll(selectedSchoolItemEntityCache);
                                selectSchool.addAll(selectSchoolCache);
                            }
                        }

                        filterTermData = gsCourseFilter.getPeriods();
                        if (filterTermData == null) {
                            filterTermData = new ArrayList<>();
                        }
                        GSTerm filterTermAll = new GSTerm();
                        filterTermAll.setSemester("");
                        filterTermAll.setYear("");
                        filterTermAll.setDesc("不限");
                        filterTermData.add(0, filterTermAll);
                        // A term matches only when both year and semester equal the current ids;
                        // empty ids match the 不限 entry.
                        for (int i = 0; i < filterTermData.size(); i++) {
                            if (filterTermData.get(i).getYear().equals(yearId) && filterTermData.get(i).getSemester().equals(semesterId)) {
                                selectedTermEntity = filterTermData.get(i);
                            }
                        }

                        filterDateData = gsCourseFilter.getDates();
                        if (filterDateData == null) {
                            filterDateData = new ArrayList<>();
                        }
                        FilterEntity filterDateAll = new FilterEntity();
                        filterDateAll.setName("不限");
                        filterDateAll.setValue("");
                        filterDateData.add(0, filterDateAll);
                        for (int i = 0; i < filterDateData.size(); i++) {
                            if (filterDateData.get(i).getValue().equals(dateId)) {
                                selectedDateEntity = filterDateData.get(i);
                            }
                        }

                        filterTimeData = gsCourseFilter.getTimeFrames();
                        if (filterTimeData == null) {
                            filterTimeData = new ArrayList<>();
                        }
                        FilterEntity filterTimeAll = new FilterEntity();
                        filterTimeAll.setName("不限");
                        filterTimeAll.setValue("");
                        filterTimeData.add(0, filterTimeAll);

                        for (int i = 0; i < filterTimeData.size(); i++) {
                            if (filterTimeData.get(i).getValue().equals(timeId)) {
                                selectedTimeEntity = filterTimeData.get(i);
                            }
                        }

                        filterWayData = gsCourseFilter.getWayOfTeachings();
                        if (filterWayData == null) {
                            filterWayData = new ArrayList<>();
                        }
                        FilterEntity filterWayAll = new FilterEntity();
                        filterWayAll.setName("不限");
                        filterWayAll.setValue("");
                        filterWayData.add(0, filterWayAll);
                        for (int i = 0; i < filterWayData.size(); i++) {
                            if (filterWayData.get(i).getValue().equals(wayId)) {
                                selectedWayEntity = filterWayData.get(i);
                            }
                        }

                        filterTypeData = gsCourseFilter.getTermTypes();
                        if (filterTypeData == null) {
                            filterTypeData = new ArrayList<>();
                        }
                        FilterEntity filterTypeAll = new FilterEntity();
                        filterTypeAll.setName("不限");
                        filterTypeAll.setValue("");
                        filterTypeData.add(0, filterTypeAll);
                        for (int i = 0; i < filterTypeData.size(); i++) {
                            if (filterTypeData.get(i).getValue().equals(typeId)) {
                                selectedTypeEntity = filterTypeData.get(i);
                            }
                        }

                        filterTeacherData = gsCourseFilter.getTeachers();
                        if (filterTeacherData == null) {
                            filterTeacherData = new ArrayList<>();
                        }
                        // Teachers get their sort letters and are sorted before any 不限 entry is
                        // inserted, so 不限 stays first.
                        generatorPinYinIndex(filterTeacherData);
                        // For a teacher search 不限 is added only to an empty list, and the matching
                        // teacher becomes both the working and the confirmed choice, since
                        // teacherId is the search target.
                        if (type.equals("0")) {
                            if (filterTeacherData == null || filterTeacherData.size() == 0) {
                                TeacherEntity teacherEntity = new TeacherEntity();
                                teacherEntity.setName("不限");
                                teacherEntity.setCode("");
                                teacherEntity.setNameQuanPin("#");
                                teacherEntity.setSort_letter("#");

                                filterTeacherData.add(0, teacherEntity);
                                selectedTeacherEntity = filterTeacherData.get(0);
                            }

                            for (int i = 0; i < filterTeacherData.size(); i++) {
                                if (filterTeacherData.get(i).getCode().equals(teacherId)) {
                                    selectedTeacherEntity = filterTeacherData.get(i);
                                    selectedTeacherEntityCheck = filterTeacherData.get(i);
                                }
                            }

                        } else {
                            TeacherEntity teacherEntity = new TeacherEntity();
                            teacherEntity.setName("不限");
                            teacherEntity.setCode("");
                            teacherEntity.setNameQuanPin("#");
                            teacherEntity.setSort_letter("#");

                            filterTeacherData.add(0, teacherEntity);

                            for (int i = 0; i < filterTeacherData.size(); i++) {
                                if (filterTeacherData.get(i).getCode().equals(teacherId)) {
                                    selectedTeacherEntity = filterTeacherData.get(i);
                                }
                            }
                        }
                        // On a first load or a new search the choices re-found above are confirmed
                        // at once, so ids preset from the intent count as applied; if any of the
                        // six is still null, setFilterCheck confirms none.
                        if (isFormatGrade) {
                            setFilterCheck();
                        }
                        // The tags are rebound even while the more panel is closed, so its next
                        // open shows the new lists.
                        setFilterAdapter();
                        setChooseTv();
                        isLoading=false;
                    }
                });
            } else {
                isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * Loads one page of classes with the current ids and refreshes the cart badge on every call;
     * studentCode is read from the global student info and sent with every request.
     */
    public void getClassList() {
        getShopCartNum();
        Map<String, String> params = new HashMap<>();
        Variables variables = Variables.INSTANCE;
        params.put("studentCode", variables.getGsStudentInfo().getCode());
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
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
        if (!TextUtils.isEmpty(classTypeCode)) {
            String[] classType = {classTypeCode};
            params.put("classTypeCodes", classType[0]);
        }

        if (selectedSchoolItemEntityCheck.size() > 0) {
            StringBuilder schoolIdBuf = new StringBuilder();
            for (int i = 0; i < selectedSchoolItemEntityCheck.size(); i++) {
                if (i != 0) {
                    schoolIdBuf.append("&");
                }
                schoolIdBuf.append(selectedSchoolItemEntityCheck.get(i).getCode());
            }
            params.put("areaCodes", schoolIdBuf.toString());
        }
        // pageSize is fixed at "20"; pageIndex is what the caller set, 1 for a reload or the next
        // page for a pull-up.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize);
        // returnHitFields is "true" only after onNewIntent has set isSendBp.
        params.put("returnHitFields", isSendBp + "");
        if ("kb".equals(fromType)) {
            params.put("kuabao", "true");
        }
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/v4/Class/QueryClassByKeyword", params,
                new GSOkHttpUtil.GSCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        dealClassListHttpData(responseData);
                    }

                    @Override
                    public void onFailed() {
                        // A failed load shows the header's no-data view with 网络连接失败！ and picture
                        // level 1, hides both cards and empties the list. The header is removed
                        // before being added again so the list holds one copy.
                        NewSearchCourseActivity.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ListView listView = course_ptrslv.getRefreshableView();
                                listView.removeHeaderView(headerView);
                                headerView.findViewById(R.id.teacher_ll).setVisibility(View.GONE);
                                headerView.findViewById(R.id.school_ll).setVisibility(View.GONE);
                                headerView.findViewById(R.id.top_shadow).setVisibility(View.GONE);

                                headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                                ((TextView) headerView.findViewById(R.id.tv_level_tips)).setText("网络连接失败！");
                                ((LevelListDrawable) ((ImageView) headerView.findViewById(R.id.iv_level_pic)).getDrawable()).setLevel(1);
                                classListAdapter.clear();
                                classListAdapter.notifyDataSetChanged();
                                listView.addHeaderView(headerView);
                                course_ptrslv.onRefreshComplete();
                            }
                        });
                    }
                });
    }

    /**
     * Applies a page of classes through the handler. needClear picks between replacing and
     * appending, and a page number past getTotalPageCount adds nothing: with 3 pages, pulling up
     * to page 4 leaves the rows as they are. The header is then rebuilt for the search type.
     */
    private void dealClassListHttpData(String responseData) {
        final GSResultData<GSCourseListGran> data;
        try {
            data = GSRemoteDataUtil.parse(responseData,
                    GSCourseListGran.class);
            if (data != null) {
                GSCourseListGran gsCourseListGran = data.getGSData();
                GSCourseListPar gsCourseListPar = gsCourseListGran.getItems();
                List<GSCourse> CourseList = gsCourseListPar.getItems();
                List<String> hitFields = gsCourseListGran.getHitFields();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (course_ptrslv == null) {
                            return;
                        }
                        ListView listView = course_ptrslv.getRefreshableView();
                        TeacherEntity teacher = gsCourseListGran.getTeacher();
                        GSAreas2 area = gsCourseListGran.getArea();
                        listView.removeHeaderView(headerView);
                        if (needClear)
                            classListAdapter.clear();
                        if (pageIndex <= gsCourseListPar.getTotalPageCount()) {
                            classListAdapter.addAll(CourseList);
                            classListAdapter.notifyDataSetChanged();
                        }
                        // An empty list after the merge shows the no-data view with picture level
                        // 0 and a hint to try another keyword.
                        if (classListAdapter.getCount() < 1) {
                            headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                            ((TextView) headerView.findViewById(R.id.tv_level_tips)).setText("没有找到相关课程，换个关键词试试吧");
                            ((LevelListDrawable) ((ImageView) headerView.findViewById(R.id.iv_level_pic)).getDrawable()).setLevel(0);
                        } else {
                            headerView.findViewById(R.id.no_data).setVisibility(View.GONE);
                        }

                        // The header card follows the search type: a teacher card for "0", a place
                        // card for "1", neither otherwise; each card is hidden when the response
                        // carries no teacher or area.
                        switch (type) {
                            case "0":
                                if (teacher == null) {
                                    headerView.findViewById(R.id.teacher_ll).setVisibility(View.GONE);
                                    headerView.findViewById(R.id.top_shadow).setVisibility(View.GONE);
                                    headerView.findViewById(R.id.school_ll).setVisibility(View.GONE);
                                } else {
                                    headerView.findViewById(R.id.teacher_ll).setVisibility(View.VISIBLE);
                                    headerView.findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
                                    headerView.findViewById(R.id.school_ll).setVisibility(View.GONE);

                                    ImageView teacherIv = headerView.findViewById(R.id.teacher_iv);
                                    ModuleExtendsKt.setProfilePic(teacherIv,context,teacher.getAvatar());
                                    TextView teacherNameTv = headerView.findViewById(R.id.teacher_name_tv);
                                    teacherNameTv.setText(teacher.getName());
                                    TextView teacherDesTv = headerView.findViewById(R.id.teacher_des_tv);
                                    teacherDesTv.setText(teacher.getIntro());
                                    // A name containing 特派 hides the arrow, and the click handler
                                    // checks the same text, so such a card opens nothing.
                                    if (teacher.getName().contains("特派")) {
                                        headerView.findViewById(R.id.jump_arrow).setVisibility(View.INVISIBLE);
                                    } else {
                                        headerView.findViewById(R.id.jump_arrow).setVisibility(View.VISIBLE);
                                    }
                                    headerView.findViewById(R.id.teacher_ll).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens TeacherDetailActivity with a new TeacherEntity
                                            // holding only the code and name, page type "1".
                                            if (!teacher.getName().contains("特派")) {
                                                TeacherEntity teacherEntity = new TeacherEntity();
                                                teacherEntity.setCode(teacher.getCode());
                                                teacherEntity.setName(teacher.getName());
                                                Intent intent = new Intent(context, TeacherDetailActivity.class);
                                                intent.putExtra(Constants.EXTR_CHOOSE_TEACHER, teacherEntity);
                                                intent.putExtra(Constants.EXTR_PAGE_TYPE, "1");
                                                startActivity(intent);
                                                Utils.sendBP("选择老师来自搜索列表", null);
                                            }
                                        }
                                    });
                                }
                                break;
                            case "1":
                                if (area == null) {
                                    headerView.findViewById(R.id.teacher_ll).setVisibility(View.GONE);
                                    headerView.findViewById(R.id.top_shadow).setVisibility(View.GONE);
                                    headerView.findViewById(R.id.school_ll).setVisibility(View.GONE);
                                } else {
                                    headerView.findViewById(R.id.teacher_ll).setVisibility(View.GONE);
                                    headerView.findViewById(R.id.school_ll).setVisibility(View.VISIBLE);
                                    headerView.findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);

                                    TextView school_name_tv = headerView.findViewById(R.id.tv_item_name);
                                    school_name_tv.setText(area.getName());
                                    TextView school_address_tv = headerView.findViewById(R.id.tv_item_address);
                                    school_address_tv.setText(area.getAddress());
                                    TextView school_phone_tv = headerView.findViewById(R.id.tv_item_phone);
                                    school_phone_tv.setText(area.getTEL());
                                    headerView.findViewById(R.id.school_ll).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Collects each photo's getPhoto string and opens
                                            // PhotoViewActivity with them under "photos".
                                            Intent photoIntent = new Intent(context, PhotoViewActivity.class);
                                            List<String> photos = new ArrayList<>();
                                            for (int i = 0; i < area.getPhotos().size(); i++) {
                                                photos.add(area.getPhotos().get(i).getPhoto());
                                            }
                                            photoIntent.putStringArrayListExtra("photos", (ArrayList<String>) photos);
                                            startActivity(photoIntent);
                                            Utils.sendBP("赠送课程来自区域标签", null);
                                        }
                                    });
                                }
                                break;
                            default:
                                headerView.findViewById(R.id.teacher_ll).setVisibility(View.GONE);
                                headerView.findViewById(R.id.top_shadow).setVisibility(View.GONE);
                                headerView.findViewById(R.id.school_ll).setVisibility(View.GONE);
                                break;
                        }

                        listView.addHeaderView(headerView);
                        course_ptrslv.onRefreshComplete();
                        // Every hit field is put under the one key "words"; a HashMap keeps one
                        // value per key, so the event carries the last hit field.
                        if (isSendBp) {
                            if (hitFields != null && hitFields.size() > 0) {
                                HashMap<String, String> map = new HashMap<>();
                                for (int i = 0; i < hitFields.size(); i++) {
                                    map.put("words", hitFields.get(i));
                                }
                                Utils.sendBP("搜索命中字段", map);
                            }
                        }
                    }
                });
            } else {
                // A null parse or a parse error still stops the refresh indicator.
                handler.post(() -> course_ptrslv.onRefreshComplete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> course_ptrslv.onRefreshComplete());
        }
    }

    /**
     * Sets the place tab title from the confirmed places only: none gives 地点, two give 已选2地点.
     */
    private void resetSchool() {
        if (selectSchoolCheck != null && selectSchoolCheck.size() != 0) {
            tvSchoolTitle.setText("已选" + selectSchoolCheck.size() + "地点");
        } else {
            tvSchoolTitle.setText("地点");
        }
    }

    /**
     * 将更多筛选恢复为已确认的选项
     */
    private void resetFilter(boolean skipTeacher) {
        // Restores the working more-panel choices from the Check copies, or to 不限 with empty
        // values where a copy is null, moves them into the ids and sends an options-only request.
        // New objects are made each time so working and confirmed choices never share one. With
        // skipTeacher the teacher choice, teacherId and the teacher row stay as they are.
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

        selectedDateEntity = new FilterEntity();
        if (selectedDateEntityCheck == null) {
            selectedDateEntity.setValue("");
            selectedDateEntity.setName("不限");
        } else {
            selectedDateEntity.setValue(selectedDateEntityCheck.getValue());
            selectedDateEntity.setName(selectedDateEntityCheck.getName());
        }
        dateId = selectedDateEntity.getValue();

        selectedTimeEntity = new FilterEntity();
        if (selectedTimeEntityCheck == null) {
            selectedTimeEntity.setValue("");
            selectedTimeEntity.setName("不限");
        } else {
            selectedTimeEntity.setValue(selectedTimeEntityCheck.getValue());
            selectedTimeEntity.setName(selectedTimeEntityCheck.getName());
        }
        timeId = selectedTimeEntity.getValue();

        selectedWayEntity = new FilterEntity();
        if (selectedWayEntityCheck == null) {
            selectedWayEntity.setValue("");
            selectedWayEntity.setName("不限");
        } else {
            selectedWayEntity.setValue(selectedWayEntityCheck.getValue());
            selectedWayEntity.setName(selectedWayEntityCheck.getName());
        }
        wayId = selectedWayEntity.getValue();

        selectedTypeEntity = new FilterEntity();
        if (selectedTypeEntityCheck == null) {
            selectedTypeEntity.setValue("");
            selectedTypeEntity.setName("不限");
        } else {
            selectedTypeEntity.setValue(selectedTypeEntityCheck.getValue());
            selectedTypeEntity.setName(selectedTypeEntityCheck.getName());
        }
        typeId = selectedTypeEntity.getValue();

        if (!skipTeacher) {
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
        // A confirmed teacher choice sets only the working teacher and its id, then refreshes
        // options; it filters results only after the more panel's confirm. A RESULT_OK teacher
        // result without extras does nothing.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                selectedTeacherEntity = (TeacherEntity) extras.getSerializable(Constants.EXTR_CHOOSE_TEACHER);
                setTeacherTitle(selectedTeacherEntity.getName());
                teacherId = selectedTeacherEntity.getCode();
                getFilterData(true, false);
            }
        } else {
            // Every other return, including from course details and the course sheet under request
            // code 1, reloads the list from page 1.
            needClear = true;
            pageIndex = 1;
            getClassList();
        }
    }

    /**
     * 根据老师名字的首字母对老师进行排序
     */
    private void generatorPinYinIndex(List<TeacherEntity> datam) {
        // Gives each teacher a sort letter from the uppercased first character of nameQuanPin:
        // "zhang" gives "Z", "3x" gives "#". An empty nameQuanPin is first replaced by "#".
        if (datam == null) {
            return;
        }
        for (int i = 0; i < datam.size(); i++) {
            TeacherEntity teacherEntity = datam.get(i);
            String nameQuanPin = teacherEntity.getNameQuanPin();
            if (TextUtils.isEmpty(nameQuanPin)) {
                teacherEntity.setSort_letter("#");
                teacherEntity.setNameQuanPin("#");
                nameQuanPin = "#";
            }
            String pinyin = nameQuanPin.substring(0, 1).toUpperCase();
            if (pinyin.matches("[A-Z]")) {
                teacherEntity.setSort_letter(pinyin.toUpperCase());
            } else {
                teacherEntity.setSort_letter("#");
            }
        }

        // Collections.sort is stable, so teachers that TeacherPinyinComparator ranks equal keep
        // the order the first sort gave them.
        Collections.sort(datam, new PinyinComparator());
        // 按老师的名称进行排序
        Collections.sort(datam, new TeacherPinyinComparator());
    }

    /**
     * Shows the teacher name in the teacher row; 不限 gets the first color and any other name the
     * second.
     */
    private void setTeacherTitle(String value) {
        teacherTitleTv.setText(value);
        if (value.equals("不限")) {
            teacherTitleTv.setTextColor(Color.parseColor("#999999"));
        } else {
            teacherTitleTv.setTextColor(Color.parseColor("#6ABD79"));
        }
    }

    //根据最终选择的筛选项设置颜色
    private void setChooseTv() {
        // Highlights each tab whose filter is set. The place tab reads the confirmed places,
        // subject and grade read the working choices, and the more tab lights up for a term with a
        // year or any non-empty date, time, way, type or teacher code. Unset tabs go back to black
        // with their default icon.
        if (selectSchoolCheck != null && selectSchoolCheck.size() != 0) {
            tvSchoolTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivSchoolArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        } else {
            tvSchoolTitle.setTextColor(getResources().getColor(R.color.text_color_black));
            ivSchoolArrow.setImageResource(R.drawable.filter_down_new);
        }
        if (selectedSubjectEntity != null && !TextUtils.isEmpty(selectedSubjectEntity.getSubject())) {
            tvSubjectTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivSubjectArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        } else {
            tvSubjectTitle.setTextColor(getResources().getColor(R.color.text_color_black));
            ivSubjectArrow.setImageResource(R.drawable.filter_down_new);
        }
        if (selectedGradeEntityTemp != null && !TextUtils.isEmpty(selectedGradeEntityTemp.getKey())) {
            tvGradeTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivGradeArrow.setImageResource(R.drawable.ic_filter_arrow_down);
        } else {
            tvGradeTitle.setTextColor(getResources().getColor(R.color.text_color_black));
            ivGradeArrow.setImageResource(R.drawable.filter_down_new);
        }
        if (selectedTermEntity != null && !TextUtils.isEmpty(selectedTermEntity.getYear())) {
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        } else if ((selectedDateEntity != null && !TextUtils.isEmpty(selectedDateEntity.getValue())) || (selectedTimeEntity != null && !TextUtils.isEmpty(selectedTimeEntity.getValue())) || (selectedWayEntity != null && !TextUtils.isEmpty(selectedWayEntity.getValue()))
                || (selectedTypeEntity != null && !TextUtils.isEmpty(selectedTypeEntity.getValue()))
                || (selectedTeacherEntity != null && !TextUtils.isEmpty(selectedTeacherEntity.getCode()))) {
            tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
            ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
        } else {
            tvFilterTitle.setTextColor(getResources().getColor(R.color.text_color_black));
            ivFilterArrow.setImageResource(R.drawable.filter_default);
        }
    }

    /**
     * Fetches the cart item count for the badge; with an empty student code nothing is requested,
     * and a failed request is ignored.
     */
    private void getShopCartNum() {
        if (TextUtils.isEmpty(Variables.getGsStudentInfo().getCode())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("studentCode", Variables.getGsStudentInfo().getCode());

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V3/WebOrder/ShoppingCartItemsCount", params,
                new GSOkHttpUtil.GSCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        dealShoppingCarData(responseData);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    private void dealShoppingCarData(String responseData) {
        GSResultData<GSShopping> data;
        final GSShopping gsShopping;
        try {
            data = GSRemoteDataUtil.parse(responseData,
                    GSShopping.class);
            if (data != null) {
                gsShopping = data.getGSData();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The badge is configured on every response; Integer.parseInt throws for a
                        // non-numeric count, and the catch below takes the exception.
                        point.setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setBadgeNumber(Integer.parseInt(gsShopping.getCount()))
                                .setGravityOffset(11f, 4f, true)
                                .setBadgeTextSize(10f, true)
                                .setBadgePadding(5f, true)
                                .setBadgeBackground(context.getResources().getDrawable(R.drawable.point_bg))
                                .setShowShadow(false);

                        // The badge attaches to the "kb" cart button or the normal one, and a
                        // count of "0" hides it.
                        if ("kb".equals(fromType)) {
                            if (!gsShopping.getCount().equals("0")) {
                                point.bindTarget(header_sheet_kb);
                            } else {
                                point.hide(false);
                            }
                        } else {
                            if (!gsShopping.getCount().equals("0")) {
                                point.bindTarget(header_sheet);
                            } else {
                                point.hide(false);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page title handed to the base class.
     */
    @Override
    public String pageName() {
        return "搜索老师/课程";
    }
}
