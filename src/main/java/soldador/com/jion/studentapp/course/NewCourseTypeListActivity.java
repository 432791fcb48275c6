/*
 * Shows a paged list of class types for the term type passed in the launching intent, with a
 * slide-in panel of three tag filters: term, teaching way and subject. onCreate reads the grade,
 * type, year and semester. initView then calls getFilterData(false), which reloads page 1 of the
 * list through getClassList and also fetches the filter options that dealData turns into the three
 * tag lists. Tapping a tag changes only the working selection and refetches options. The confirm
 * button copies the working selection into snapshot fields, and resetFilter restores those
 * snapshots when the panel is dismissed without confirming. Network callbacks post their UI work
 * to handler, and isLoading blocks opening the panel while options are being fetched.
 */
package soldador.com.jion.studentapp.course;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.GSLog;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.MarqueeText;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.FilterEntity;
import soldador.com.jion.studentapp.bean.GSCourseFilter;
import soldador.com.jion.studentapp.bean.GSCourseType;
import soldador.com.jion.studentapp.bean.GSCourseTypeListPar;
import soldador.com.jion.studentapp.bean.GSSubjects2;
import soldador.com.jion.studentapp.bean.GSTerm;
import soldador.com.jion.util.TeacherAdapterFactory;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps two copies of each filter choice. The selected*Entity fields follow taps inside the open
 * panel, while the selected*EntityCheck fields hold the last confirmed choice, so an unconfirmed
 * edit can be rolled back.
 */
public class NewCourseTypeListActivity extends BaseActivity {

    /**
     * The only panel position that show and hide handle; filterPosition and lastFilterPosition use
     * -1 to mean that no panel is open.
     */
    public static final int POSITION_FILTER = 1;
    /**
     * 筛选一 返回数据
     */

    private GSTerm selectedTermEntityCheck;
    /**
     * This field and the term snapshot above are new objects built by the confirm button in
     * onViewClicked. They stay null until the first confirmation, and until then resetFilter falls
     * back to an empty-keyed "不限" choice.
     */
    private FilterEntity selectedWayEntityCheck;
    private GSSubjects2 selectedSubjectEntityCheck;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.ll_head_layout)
    LinearLayout filterLl;
    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.iv_filter_arrow)
    ImageView ivFilterArrow;
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(R.id.more_ll_title)
    RelativeLayout more_title;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.view_mask_bg_top)
    RelativeLayout viewMaskBgTop;
    /**
     * Pull-to-refresh list whose inner ListView carries headerView as the placeholder for the
     * no-data and no-network messages.
     */
    @BindView(R.id.course_ptrslv)
    PullToRefreshListView course_ptrslv;
    /**
     * Filter panel that show makes visible and slides in horizontally, and that hide sets to GONE.
     */
    @BindView(R.id.ll_content_filter_view)
    LinearLayout llContentFilterView;

    @BindView(R.id.filter_term_fl)
    TagFlowLayout filterTermFl;
    @BindView(R.id.filter_way_fl)
    TagFlowLayout filterWayFl;
    @BindView(R.id.filter_subject_fl)
    TagFlowLayout filterSubjectFl;
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.ts_text)
    MarqueeText tsText;


    // State
    private int filterPosition = -1;
    /**
     * Position of the open panel, or -1. show compares it with the requested position to toggle
     * the panel closed, and onViewClicked checks it to decide whether an unconfirmed selection
     * must be rolled back.
     */
    private int lastFilterPosition = -1;
    private boolean isShowing = false;
    /**
     * Measured width of the filter panel, stored on the first layout after opening and reused as
     * the translation distance in hide.
     */
    private int panelHeight;

    /**
     * Option lists that dealData replaces wholesale, each with an empty-keyed "不限" entry at index
     * 0. The selected entities either point into these lists or, after resetFilter, are fresh
     * objects whose keys match an entry.
     */
    private List<GSTerm> filterTermData = new ArrayList<>();
    private GSTerm selectedTermEntity;//筛选一的已选实体
    private List<FilterEntity> filterWayData = new ArrayList<>();
    private FilterEntity selectedWayEntity;//筛选二的已选实体
    private List<GSSubjects2> filterSubjectData = new ArrayList<>();
    private GSSubjects2 selectedSubjectEntity;//筛选三的已选实体

    /**
     * Query keys sent to both endpoints; an empty string means the parameter is left out. gradeId
     * comes from the user profile, and the others come from the intent and the filter panel.
     */
    private String gradeId = "";
    private String subjectId = "";
    private String yearId = "";
    private String semesterId = "";
    private String wayId = "";
    private String typeId = "";
    /**
     * Backing list handed to classListAdapter; rows are cleared and appended through the adapter.
     */
    private List<GSCourseType> classList = new ArrayList<>();

    /**
     * 1-based page number. A pull-up increments it, and every full refresh sets it back to 1
     * before getClassList reads it.
     */
    private int pageIndex = 1;
    private String pageSize = "20";
    private View headerView;
    private CommonAdapter<GSCourseType> classListAdapter;
    /**
     * When true, the next successful list response replaces the rows; when false, it appends them.
     */
    boolean needClear = false;
    /**
     * Set at the start of getFilterData and cleared on the handler once options are applied or the
     * request fails; show ignores taps while it is set.
     */
    private boolean isLoading = false;
    /**
     * Copied from the intent. Together with typeId it picks the title and the filter header
     * visibility, and it is forwarded to the next screen.
     */
    private boolean isType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is started here and ended on both exits of onCreate, including the early
        // return.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_type_list_new);
        ButterKnife.bind(this);
        // A missing grade leaves gradeId empty, so neither request sends a grade parameter.
        if (Utils.getUserGrade(userInfo) != null) {
            this.gradeId = Utils.getUserGrade(userInfo).getValue();
        }

        // Without a Type extra this method shows a toast and returns before any view or list
        // setup, so nothing is loaded; it does not finish the activity.
        if (TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
            showToast("数据缺失请重试");
            ActivityInfo.endTraceActivity(this.getClass().getName());
            return;
        }
        typeId = getIntent().getStringExtra("Type");
        // Optional year and semester extras preselect the term, so the first options and list
        // requests are already narrowed by them.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("year"))) {
            yearId = getIntent().getStringExtra("year");
            GSLog.d("BaseActivity", "yearId:" + yearId);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("semester"))) {
            semesterId = getIntent().getStringExtra("semester");
        }

        isType = getIntent().getBooleanExtra("isType", false);

        // Order matters: initView already starts the first list request, whose reply is applied
        // through handler and uses classListAdapter, which initList creates next.
        initView();
        initList();
        // The scrolling banner is set up only when the caller passes showTip. A missing global
        // option or empty notification text hides the bar; otherwise the bar is shown with the
        // text followed by padding spaces.
        if (getIntent().getBooleanExtra("showTip", false))
            initEvents(Variables.getGsOption() == null ? "" : Variables.getGsOption().getOfflineToOnlineNotification());
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initEvents(String message) {
        if (TextUtils.isEmpty(message)) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            tsText.setText(message + "               ");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        viewMaskBgTop.setVisibility(View.GONE);
        // The header is inflated once and reused. The list code removes it and adds it back around
        // each update to show or hide the placeholder message.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = getLayoutInflater();
        // getLayoutInflater returns a LayoutInflater, so for any non-null inflater the instanceof
        // test is true and inflation goes through XMLParseInstrumentation.
        headerView = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.header_search_list, course_ptrslv, false) : XMLParseInstrumentation.inflate((LayoutInflater) inflater, R.layout.header_search_list, course_ptrslv, false);
        headerView.setLayoutParams(headerLayoutParams);
        // This runs only when isType is set. Type "0" gets the short-class title with the filter
        // header shown, and "1" gets the long-term title with the header hidden; any other value
        // keeps the layout defaults.
        if (!TextUtils.isEmpty(typeId) && isType) {
            switch (typeId) {
                case "0":
                    title_tv.setText("短期班");
                    filterLl.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    title_tv.setText("长期班");
                    filterLl.setVisibility(View.GONE);
                    break;
            }
        }
        // Passing false makes getFilterData also load page 1 of the list, replacing any rows.
        getFilterData(false);
        com.soldador.base.utils.ScreenUtils.setBarMargin(context, ll_title);
        com.soldador.base.utils.ScreenUtils.setBarMargin(context, more_title);
    }

    private void initList() {
        // BOTH enables pull-down, which restarts at page 1 and replaces the rows, and pull-up,
        // which fetches the next page and appends it.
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

        // Each row shows a tagged title, the minimum fee and teacher avatars. A tap opens
        // NewCourseListActivity with extras chosen by typeId.
        classListAdapter = new CommonAdapter<GSCourseType>(context, R.layout.item_course_type_list_new, classList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSCourseType item, int position) {
                Utils.setClassTag((TagTextView) helper.getView(R.id.name_tv), item.getSemester(), item.getWayOfTeaching(), item.getName());
                helper.setText(R.id.price_tv, AmountUtils.Companion.convert(item.getMinimumFee()));//最低学费

                helper.getView(R.id.fit_stu_tv).setVisibility(View.GONE);
                // With no avatars the strip is made INVISIBLE, which keeps its layout space;
                // otherwise a new adapter is built on every bind and set on the row's
                // RecyclerView.
                if (item.getTeacherAvatars() == null || item.getTeacherAvatars().size() == 0) {
                    helper.getView(R.id.recyclerview_teacher).setVisibility(View.INVISIBLE);
                } else {
                    CommonRecyclerAdapter<String> adapter = TeacherAdapterFactory.createAdapter(NewCourseTypeListActivity.this, item.getTeacherAvatars(), null);
                    ((RecyclerView) helper.getView(R.id.recyclerview_teacher)).setAdapter(adapter);
                    helper.getView(R.id.recyclerview_teacher).setVisibility(View.VISIBLE);
                }
                helper.setOnClickListener(R.id.list_main, v -> {
                    Intent intent = new Intent(context, NewCourseListActivity.class);
                    intent.putExtra("isShowGrade", false);
                    // This value is overwritten with true in both type branches. Only for a typeId
                    // other than "0" or "1" does the activity's own isType reach the next screen,
                    // and in that case no class code is sent.
                    intent.putExtra("isType", isType);
                    intent.putExtra("showTip", true);

                    switch (typeId) {
                        case "0":
                            Utils.sendBP("列表页短期班班型卡片", null);
                            intent.putExtra("ClassTypeCode", item.getCode());
                            // For short classes the next screen's Type is the item's long-term
                            // type, while long-term rows always pass "1"; only short classes also
                            // send teaching way and class-type name.
                            intent.putExtra("Type", item.getLongTermType());
                            intent.putExtra("isType", true);
                            intent.putExtra("XueKe", item.getSubject());
                            intent.putExtra("Semester", item.getSemester());
                            intent.putExtra("ClassYear", item.getYear());
                            intent.putExtra("Way", item.getWayOfTeaching());
                            intent.putExtra("ClassTypeName", item.getName());
                            break;
                        case "1":
                            Utils.sendBP("列表页长期班聚合卡片", null);
                            intent.putExtra("ClassTypeCode", item.getCode());
                            intent.putExtra("Type", "1");
                            intent.putExtra("isType", true);
                            intent.putExtra("XueKe", item.getSubject());
                            intent.putExtra("Semester", item.getSemester());
                            intent.putExtra("ClassYear", item.getYear());
                            break;
                    }
                    NewCourseTypeListActivity.this.startActivity(intent);
                });
            }
        };
        course_ptrslv.setAdapter(classListAdapter);
    }

    @OnClick({R.id.view_mask_bg_top, R.id.iv_title_left, R.id.filter_clear_btn, R.id.filter_check_btn, R.id.ll_filter, R.id.more_iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the mask or the panel's back arrow closes without confirming. If the panel
            // was open, resetFilter first restores the last confirmed choice and refetches
            // options; the header title is then rebuilt from the selection.
            case R.id.view_mask_bg_top:
            case R.id.more_iv_title_left:
                if (lastFilterPosition == 1) {
                    resetFilter();
                }
                setChooseTv();
                hide();
                break;
            case R.id.iv_title_left:
                go2main();
                break;
            // Clear switches every selection to its "不限" entry and refetches options but keeps the
            // panel open; the list is not reloaded until confirm.
            case R.id.filter_clear_btn:
                clearFilter();
                break;
            case R.id.filter_check_btn:
                // Confirm needs all three selections; if any is null it does nothing and the panel
                // stays open.
                if (selectedTermEntity == null || selectedWayEntity == null || selectedSubjectEntity == null) {
                    break;
                }
                // The snapshots are new objects with copied fields, so replacing the option lists
                // in dealData leaves them unchanged. The confirmed year and semester also become
                // the query keys.
                selectedTermEntityCheck = new GSTerm();
                selectedTermEntityCheck.setDesc(selectedTermEntity.getDesc());
                selectedTermEntityCheck.setSemester(selectedTermEntity.getSemester());
                selectedTermEntityCheck.setYear(selectedTermEntity.getYear());
                yearId = selectedTermEntityCheck.getYear();
                semesterId = selectedTermEntityCheck.getSemester();
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("semesterId", semesterId);
                // One analytics event is sent per filter dimension, carrying the confirmed key.
                Utils.sendBP("班型筛选-学期", hashMap1);


                selectedWayEntityCheck = new FilterEntity();
                selectedWayEntityCheck.setValue(selectedWayEntity.getValue());
                selectedWayEntityCheck.setName(selectedWayEntity.getName());
                wayId = selectedWayEntityCheck.getValue();
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("wayId", wayId);
                Utils.sendBP("班型筛选-授课方式", hashMap2);


                selectedSubjectEntityCheck = new GSSubjects2();
                selectedSubjectEntityCheck.setSubject(selectedSubjectEntity.getSubject());
                selectedSubjectEntityCheck.setName(selectedSubjectEntity.getName());
                subjectId = selectedSubjectEntityCheck.getSubject();
                HashMap<String, String> hashMap3 = new HashMap<>();
                hashMap3.put("subjectId", subjectId);
                Utils.sendBP("班型筛选-学科", hashMap3);

                setChooseTv();
                hide();
                // Passing false reloads page 1 of the list with the confirmed keys, and also
                // refetches the options.
                getFilterData(false);
                break;
            case R.id.ll_filter:
                // The header button opens the single filter position; show toggles the panel
                // closed if it is already open.
                filterPosition = POSITION_FILTER;
                show(filterPosition);
                break;

        }
    }

    /**
     * Closing is delegated to the shared ActivityCollector rather than calling finish here.
     */
    private void go2main() {
        ActivityCollector.getAppManager().finishActivity();
    }

    //设置筛选的Adapter
    private void setFilterAdapter() {
        // Rebuilt whenever the panel opens or options arrive, because dealData replaces the list
        // objects that the previous adapters were built on.
        final LayoutInflater mInflater = LayoutInflater.from(this);
        filterTermFl.setAdapter(new TagAdapter<GSTerm>(filterTermData) {
            @Override
            public View getView(FlowLayout parent, int position, GSTerm entity) {
                View view = !(mInflater instanceof LayoutInflater) ? mInflater.inflate(R.layout.item_filter_new, filterTermFl, false) : XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_filter_new, filterTermFl, false);
                TextView tagTextView = ((TextView) view);
                tagTextView.setText(entity.getDesc());
                return tagTextView;
            }

            @Override
            public boolean setSelected(int position, GSTerm entity) {
                // The term is matched by year and semester rather than by object identity, so a
                // fresh object from resetFilter still highlights its tag. The "不限" entry has empty
                // keys, so this test never highlights it.
                return entity != null && (NewCourseTypeListActivity.this.selectedTermEntity != null) && !TextUtils.isEmpty(entity.getYear()) && !TextUtils.isEmpty(entity.getSemester()) && entity.getYear().equals(NewCourseTypeListActivity.this.selectedTermEntity.getYear()) && entity.getSemester().equals(NewCourseTypeListActivity.this.selectedTermEntity.getSemester());
            }
        });

        // A tap changes the working selection and keys, then refetches options with true, which
        // leaves the class list as it is.
        filterTermFl.setOnTagClickListener((view, position, parent) -> {
            NewCourseTypeListActivity.this.selectedTermEntity = filterTermData.get(position);
            yearId = selectedTermEntity.getYear();
            semesterId = selectedTermEntity.getSemester();
            getFilterData(true);
            return true;
        });

        filterWayFl.setAdapter(new TagAdapter<FilterEntity>(filterWayData) {
            @Override
            public View getView(FlowLayout parent, int position, FilterEntity entity) {
                View view = !(mInflater instanceof LayoutInflater) ? mInflater.inflate(R.layout.item_filter_new, filterWayFl, false) : XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_filter_new, filterWayFl, false);
                TextView tagTextView = ((TextView) view);
                tagTextView.setText(entity.getName());
                return tagTextView;
            }

            @Override
            public boolean setSelected(int position, FilterEntity entity) {
                // Way and subject are matched by value alone, so their empty-keyed "不限" entries
                // are highlighted when selected; these tests read the selected entity without a
                // null check.
                return entity.getValue().equals(NewCourseTypeListActivity.this.selectedWayEntity.getValue());
            }
        });
        filterWayFl.setOnTagClickListener((view, position, parent) -> {
            NewCourseTypeListActivity.this.selectedWayEntity = filterWayData.get(position);
            wayId = selectedWayEntity.getValue();
            getFilterData(true);
            return true;
        });
        filterSubjectFl.setAdapter(new TagAdapter<GSSubjects2>(filterSubjectData) {
            @Override
            public View getView(FlowLayout parent, int position, GSSubjects2 entity) {
                View view = !(mInflater instanceof LayoutInflater) ? mInflater.inflate(R.layout.item_filter_new, filterSubjectFl, false) : XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_filter_new, filterSubjectFl, false);
                TextView tagTextView = ((TextView) view);
                tagTextView.setText(entity.getName());
                return tagTextView;
            }

            @Override
            public boolean setSelected(int position, GSSubjects2 entity) {
                return entity.getSubject().equals(NewCourseTypeListActivity.this.selectedSubjectEntity.getSubject());
            }
        });
        filterSubjectFl.setOnTagClickListener((view, position, parent) -> {
            NewCourseTypeListActivity.this.selectedSubjectEntity = filterSubjectData.get(position);
            subjectId = selectedSubjectEntity.getSubject();
            getFilterData(true);
            return true;
        });
    }


    /**
     * Grades up to 6 map to "小学", while higher grades and an empty grade map to "初中". For example,
     * "6" gives "小学" and "7" gives "初中". A non-numeric grade makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String isPrimarySchool() {
        if (TextUtils.isEmpty(gradeId)) {
            return "初中";
        }
        int intGrade = Integer.parseInt(gradeId);
        if (intGrade <= 6) {
            return "小学";
        } else {
            return "初中";
        }
    }

    /**
     * 清空filter
     */
    public void clearFilter() {
        // Index 0 of each list is the "不限" entry that dealData inserts, so clearing leaves all
        // keys empty. Precondition: options have been loaded, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        selectedTermEntity = filterTermData.get(0);
        yearId = selectedTermEntity.getYear();
        semesterId = selectedTermEntity.getSemester();


        selectedWayEntity = filterWayData.get(0);
        wayId = selectedWayEntity.getValue();


        selectedSubjectEntity = filterSubjectData.get(0);
        subjectId = selectedSubjectEntity.getSubject();

        getFilterData(true);
    }


    /**
     * 打开过滤器
     *
     * @param position
     */
    public void show(int position) {
        // While options are loading, an open request is dropped rather than queued.
        if (isLoading) {
            return;
        }
        // If the panel is already open, the working selection is rolled back first. The check
        // below then closes the panel, because isShowing is true and the same position is
        // requested again.
        if (lastFilterPosition == POSITION_FILTER) {
            resetFilter();
        }
        if (!isShowing || lastFilterPosition != position) {
            // With no options yet, for example after a failed options request, the panel is not
            // opened.
            if (filterTermData == null || filterTermData.size() == 0) {
                return;
            }
            isShowing = true;
            lastFilterPosition = position;
            switch (position) {
                case POSITION_FILTER:
                    Utils.sendBP("短期班班型筛选按钮", null);
                    viewMaskBgTop.setVisibility(View.VISIBLE);
                    llContentFilterView.setVisibility(View.VISIBLE);
                    tvFilterTitle.setTextColor(getResources().getColor(R.color.main_color));
                    ivFilterArrow.setImageResource(R.drawable.ic_filter_arrow_up);
                    setFilterAdapter();
                    // The slide-in waits for layout so the panel has a real width. It starts one
                    // width to the right and animates translationX to 0 over 200 ms; the listener
                    // removes itself, so it fires once per opening.
                    llContentFilterView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    llContentFilterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    panelHeight = llContentFilterView.getWidth();
                                    ObjectAnimator.ofFloat(llContentFilterView, "translationX", panelHeight, 0).setDuration(200).start();
                                }
                            });
                    break;
            }
        } else {
            hide();
        }
    }

    /**
     * 关闭过滤器
     */
    public void hide() {
        // Both positions are reset to -1 so that the next show opens the panel rather than
        // toggling it, and no rollback is triggered.
        isShowing = false;
        viewMaskBgTop.setVisibility(View.GONE);
        llContentFilterView.setVisibility(View.GONE);
        switch (lastFilterPosition) {
            case POSITION_FILTER:
                ObjectAnimator.ofFloat(llContentFilterView, "translationX", 0, panelHeight).setDuration(200).start();
                break;
        }
        filterPosition = -1;
        lastFilterPosition = -1;
    }

    private void getFilterData(boolean isFromFilter) {
        // A filter-options request that also reloads the class list resets paging, so that load
        // starts on page 1 and replaces the rows.
        isLoading = true;
        if (!isFromFilter) {
            needClear = true;
            pageIndex = 1;
            getClassList();
        }
        // Parameters mirror the current keys and leave out the empty ones. For example, after only
        // a term is chosen the request carries grade, year, semester, termType,
        // fromHomePageShortClass, and studentCode if a student code is set.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(gradeId)) {
            params.put("grade", gradeId);
        }

        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subject", subjectId);
        }

        if (!TextUtils.isEmpty(yearId)) {
            params.put("year", yearId);
        }

        if (!TextUtils.isEmpty(wayId)) {
            params.put("wayOfTeaching", wayId);
        }

        if (!TextUtils.isEmpty(typeId)) {
            params.put("termType", typeId);
        }

        if (!TextUtils.isEmpty(semesterId)) {
            params.put("semester", semesterId);
        }

        if (com.soldador.base.global.Variables.getGsStudentInfo() != null) {
            if (!TextUtils.isEmpty(com.soldador.base.global.Variables.getGsStudentInfo().getCode()))
                params.put("studentCode", com.soldador.base.global.Variables.getGsStudentInfo().getCode());
        }

        // typeId starts as an empty string and is set only from a non-empty extra, so equals runs
        // on a non-null value; only "0" marks the request as coming from the short-class entry.
        if (typeId.equals("0"))
            params.put("fromHomePageShortClass", "true");
        else
            params.put("fromHomePageShortClass", "false");

        String url = Constants.GSNewHttpString + "api/30/Class/ClassTypeAggregationFilter";
        GSOkHttpUtil.requestGET(url, params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                dealData(responseString);
                dismissProgressDialog();
            }

            @Override
            public void onFailed() {
                dismissProgressDialog();
                // On failure only isLoading is reset, and the previous option lists stay in place.
                handler.post(() -> isLoading = false);
            }
        });
    }

    /**
     * The body is parsed on the calling thread. All three lists and selections are then replaced
     * inside one runnable posted to handler.
     */
    private void dealData(String responseString) {

        try {
            GSResultData resultData = GSRemoteDataUtil.parse(responseString, GSCourseFilter.class);
            if (resultData != null) {
                handler.post(() -> {
                    GSCourseFilter filter = (GSCourseFilter) resultData.getGSData();
                    filterTermData = filter.getPeriods();
                    if (filterTermData == null) {
                        filterTermData = new ArrayList<>();
                    }
                    GSTerm term = new GSTerm();
                    term.setSemester("");
                    term.setYear("");
                    term.setDesc("不限");
                    // Each list gets an empty-keyed "不限" entry at index 0. clearFilter picks this
                    // entry, and the matching loop selects it when the current key is empty.
                    filterTermData.add(0, term);
                    // The selection is re-pointed at the entry whose year and semester equal the
                    // current keys. If several match, the last one wins; if none match, the
                    // previous selection object is kept. For example, yearId "" and semesterId ""
                    // select the "不限" entry.
                    for (int i = 0; i < filterTermData.size(); i++) {
                        if (filterTermData.get(i).getYear().equals(yearId) && filterTermData.get(i).getSemester().equals(semesterId)) {
                            selectedTermEntity = filterTermData.get(i);
                        }
                    }
                    filterWayData = filter.getWayOfTeachings();
                    if (filterWayData == null) {
                        filterWayData = new ArrayList<>();
                    }
                    FilterEntity way = new FilterEntity();
                    way.setName("不限");
                    way.setValue("");
                    filterWayData.add(0, way);
                    // Same rule as for terms, matched on value alone: wayId "" selects the "不限"
                    // entry.
                    for (int i = 0; i < filterWayData.size(); i++) {
                        if (filterWayData.get(i).getValue().equals(wayId)) {
                            selectedWayEntity = filterWayData.get(i);
                        }
                    }
                    filterSubjectData = filter.getSubjects();
                    if (filterSubjectData == null) {
                        filterSubjectData = new ArrayList<>();
                    }
                    GSSubjects2 subjects = new GSSubjects2();
                    subjects.setName("不限");
                    subjects.setSubject("");
                    filterSubjectData.add(0, subjects);
                    // Same rule, matched on the subject key; an empty subjectId selects the "不限"
                    // entry.
                    for (int i = 0; i < filterSubjectData.size(); i++) {
                        if (filterSubjectData.get(i).getSubject().equals(subjectId)) {
                            selectedSubjectEntity = filterSubjectData.get(i);
                        }
                    }
                    // The adapters are rebuilt because the three lists above are new objects.
                    setFilterAdapter();
                    // Cleared here on success; a failed request or a parse error clears it too.
                    isLoading = false;
                });
            } else {
                handler.post(() -> isLoading = false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> isLoading = false);
        }
    }

    /**
     * Type "0" queries ClassTypes with every non-empty filter key plus the student code. Type "1"
     * queries ZhuxianAggregations with only grade, paging, year and semester, so the subject and
     * way filters do not affect it.
     */
    public void getClassList() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(gradeId)) {
            params.put("grade", gradeId);
        }
        // pageIndex is read here when the request is built, so the page number is fixed for this
        // request.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", pageSize);
        String url = "";

        if (typeId.equals("0")) {
            if (!TextUtils.isEmpty(subjectId)) {
                params.put("subject", subjectId);
            }

            if (!TextUtils.isEmpty(yearId)) {
                params.put("year", yearId);
            }

            if (!TextUtils.isEmpty(wayId)) {
                params.put("wayOfTeaching", wayId);
            }

            if (!TextUtils.isEmpty(typeId)) {
                params.put("termType", typeId);
            }
            if (!TextUtils.isEmpty(semesterId)) {
                params.put("semester", semesterId);
            }
            if (com.soldador.base.global.Variables.getGsStudentInfo() != null) {
                if (!TextUtils.isEmpty(com.soldador.base.global.Variables.getGsStudentInfo().getCode()))
                    params.put("studentCode", com.soldador.base.global.Variables.getGsStudentInfo().getCode());
            }
            params.put("fromHomePageShortClass", "true");
            Utils.sendBP("短期班班型列表页", null);
            url = Constants.GSNewHttpString + "api/30/Class/ClassTypes";
        } else if (typeId.equals("1")) {
            if (!TextUtils.isEmpty(yearId)) {
                params.put("year", yearId);
            }
            if (!TextUtils.isEmpty(semesterId)) {
                params.put("semester", semesterId);
            }
            Utils.sendBP("长期班列表页", null);
            url = Constants.GSNewHttpString + "api/30/Class/ZhuxianAggregations";
        }

        GSOkHttpUtil.requestGET(url, params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                dealClassListHttpData(responseString);
            }

            @Override
            public void onFailed() {
                // On failure the rows are emptied and the header shows the no-network message at
                // drawable level 1. A retry button reloads page 1 with replacement.
                handler.post(() -> {
                    dismissProgressDialog();
                    ListView lv = (ListView) course_ptrslv.getRefreshableView();
                    lv.removeHeaderView(headerView);
                    headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    TextView tv = (TextView) headerView.findViewById(R.id.tv_level_tips);
                    tv.setText("网络未连接，请检查网络设置");
                    ImageView iv = (ImageView) headerView.findViewById(R.id.iv_level_pic);
                    LevelListDrawable drawable = (LevelListDrawable) iv.getDrawable();
                    drawable.setLevel(1);
                    classListAdapter.clear();
                    classListAdapter.notifyDataSetChanged();
                    lv.addHeaderView(headerView);
                    course_ptrslv.onRefreshComplete();
                    headerView.findViewById(R.id.tv_refresh_btn).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.tv_refresh_btn).setOnClickListener(v -> {
                        needClear = true;
                        pageIndex = 1;
                        getClassList();
                    });
                });
            }
        });

    }

    /**
     * The payload and its items are read before posting. The runnable then clears the rows when
     * needClear is set, and appends only while pageIndex is within getTotalPageCount. For example,
     * with 3 pages a pull-up to page 4 appends nothing and keeps the current rows.
     */
    private void dealClassListHttpData(String responseString) {

        try {
            GSResultData resultData = GSRemoteDataUtil.parse(responseString, GSCourseTypeListPar.class);
            if (resultData != null) {
                GSCourseTypeListPar classTypePar = (GSCourseTypeListPar) resultData.getGSData();
                List<GSCourseType> classTypeList = classTypePar.getItems();
                handler.post(() -> {
                    dismissProgressDialog();
                    // The update is skipped when the list binding is null, and nothing else on the
                    // screen is changed.
                    if (course_ptrslv == null) {
                        return;
                    }
                    ListView lv = course_ptrslv.getRefreshableView();
                    lv.removeHeaderView(headerView);
                    if (needClear)
                        classListAdapter.clear();
                    if (pageIndex <= classTypePar.getTotalPageCount()) {
                        classListAdapter.addAll(classTypeList);
                        classListAdapter.notifyDataSetChanged();
                    }
                    // If the adapter is empty after the update, the header shows the no-results
                    // message at drawable level 2 and hides the retry button; otherwise the
                    // placeholder inside the header is hidden.
                    if (classListAdapter.getCount() < 1) {
                        headerView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        TextView tv = (TextView) headerView.findViewById(R.id.tv_level_tips);
                        tv.setText("没有找到相关课程，换个关键词试试吧");
                        ImageView iv = (ImageView) headerView.findViewById(R.id.iv_level_pic);
                        LevelListDrawable drawable = (LevelListDrawable) iv.getDrawable();
                        drawable.setLevel(2);
                        headerView.findViewById(R.id.tv_refresh_btn).setVisibility(View.GONE);//没有找到相关课程，按钮不显示
                    } else {
                        headerView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    }
                    lv.addHeaderView(headerView);
                    course_ptrslv.onRefreshComplete();
                });
            } else {
                // A null parse result and an exception take the same path: a toast, and the pull
                // indicator is stopped.
                handler.post(this::finishClassListLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(this::finishClassListLoading);
        }
    }

    private void finishClassListLoading() {
        // showToast also closes the progress dialog.
        showToast("网络异常");
        // Stopping the indicator lets the user pull again after an error; the null check covers a
        // missing binding.
        if (course_ptrslv != null) course_ptrslv.onRefreshComplete();
    }


    /**
     * 重置过滤器
     */
    private void resetFilter() {
        // Builds fresh selection objects from the confirmed snapshots, or from the empty "不限"
        // choice when nothing has been confirmed yet. It then re-derives the keys and refetches
        // options without reloading the list. Because the tag adapters compare keys, the matching
        // tags light up even though these objects are not in the option lists.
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

        selectedWayEntity = new FilterEntity();
        if (selectedWayEntityCheck == null) {
            selectedWayEntity.setValue("");
            selectedWayEntity.setName("不限");
        } else {
            selectedWayEntity.setValue(selectedWayEntityCheck.getValue());
            selectedWayEntity.setName(selectedWayEntityCheck.getName());
        }
        wayId = selectedWayEntity.getValue();

        selectedSubjectEntity = new GSSubjects2();
        if (selectedSubjectEntityCheck == null) {
            selectedSubjectEntity.setSubject("");
            selectedSubjectEntity.setName("不限");
        } else {
            selectedSubjectEntity.setSubject(selectedSubjectEntityCheck.getSubject());
            selectedSubjectEntity.setName(selectedSubjectEntityCheck.getName());
        }
        subjectId = selectedSubjectEntity.getSubject();
        getFilterData(true);
    }


    /**
     * 设置筛选按钮标题，颜色
     */
    private void setChooseTv() {
        // The nested ifs show the default title only when all three selections are null or have
        // empty keys.
        if (selectedSubjectEntity == null || TextUtils.isEmpty(selectedSubjectEntity.getSubject()))
            if (selectedTermEntity == null || TextUtils.isEmpty(selectedTermEntity.getYear()))
                if (selectedWayEntity == null || TextUtils.isEmpty(selectedWayEntity.getValue())) {
                    tvSubjectTitle.setText("学科 · 学期 · 授课方式");
                    tvSubjectTitle.setBackgroundResource(com.zalnotra.R.color.transparent);
                    tvSubjectTitle.setTextColor(Color.parseColor("#989EA6"));
                    tvFilterTitle.setTextColor(Color.parseColor("#323A43"));
                    ivFilterArrow.setImageResource(R.drawable.filter_default);
                    return;
                }


        // Precondition: when at least one selection has a key, all three selections must be
        // non-null, because each one is read below.
        List<String> list = new ArrayList<String>();
        // Names are joined in the order subject, term, way with " · " between them. For example, a
        // chosen subject and way with no term give "subject · way", and a single choice gives just
        // its name.
        if (!TextUtils.isEmpty(selectedSubjectEntity.getSubject())) list.add(selectedSubjectEntity.getName());
        if (!TextUtils.isEmpty(selectedTermEntity.getYear())) list.add(selectedTermEntity.getDesc());
        if (!TextUtils.isEmpty(selectedWayEntity.getValue())) list.add(selectedWayEntity.getName());
        String[] arr = list.toArray(new String[list.size()]);
        String title = "";

        for (int i = 0; i < arr.length; i++) {
            if (i < arr.length - 1) {
                title = title + arr[i] + " · ";
            } else {
                title = title + arr[i];
            }
        }

        tvSubjectTitle.setText(title);
        tvSubjectTitle.setBackgroundResource(R.drawable.school_item_right_bg_un);
        tvSubjectTitle.setTextColor(Color.parseColor("#616568"));
        tvFilterTitle.setTextColor(getCompatColor(R.color.main_color));
        ivFilterArrow.setImageResource(R.drawable.ic_filter_tag);
    }

    /**
     * A returning result of any request or result code reloads page 1 and replaces the rows; the
     * filter options are not refetched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        needClear = true;
        pageIndex = 1;
        getClassList();
    }

    /**
     * Name reported to BaseActivity for this screen.
     */
    @Override
    public String pageName() {
        return "班型列表";
    }


}
