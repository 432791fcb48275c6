/*
 * Shows a paged list of entrance-diagnosis exam papers for the current student, filtered by the
 * subject and grade taken from the arguments bundle. Pull-to-refresh resets to page 1 and
 * load-more advances the page; both call requestListData, whose callback hands the response body
 * to dealPlateNote. dealPlateNote posts its view work to the handler, merges the new items into
 * plateNoteList without duplicates, and calls finishLoad, which ends the refresh or load-more
 * state by comparing plateIndex with plateTotalPage. These three fields are shared by every
 * callback, so the page arithmetic in each must stay consistent. Each row opens the paper's web
 * page through the router, and tv3 opens a chat carrying the grade name.
 */
package soldador.com.jion.studentapp.zhenduan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseFragment;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.NetworkTools;
import com.soldador.base.utils.qiyu.QiYvUtil;
import com.soldador.ui.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSZhenduan;
import soldador.com.jion.studentapp.bean.GSZhenduanPra;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import okhttp3.Call;
import okhttp3.Response;

public class SubjectZDFragment extends BaseFragment {


    @BindView(R.id.rf_layout)
    SmartRefreshLayout rf_layout;
    @BindView(com.zalnotra.R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(com.soldador.student.R.id.no_data_rl)
    RelativeLayout no_data_rl;
    @BindView(R.id.tv3)
    TextView tv3;

    /**
     * Built over plateNoteList, but dealPlateNote later reassigns that field to a new list, so the
     * adapter is refilled through clear and addAll instead of relying on the original list
     * reference.
     */
    CommonRecyclerAdapter<GSZhenduan> plateAdapter;
    private View mContainer = null;
    /**
     * 1-based number of the page last requested: reset to 1 on refresh, incremented before a
     * load-more request, and stepped back when a request fails.
     */
    int plateIndex = 1;
    /**
     * Total pages reported by the last parsed response; it starts at 1 so that finishLoad treats
     * page 1 as within range before any response arrives.
     */
    int plateTotalPage = 1;
    List<GSZhenduan> plateNoteList = new ArrayList<>();

    private String grade = "";
    private String gradeName = "";
    private String xueke = "";
    /**
     * Tip text shown above the first row only; an empty value hides the tip.
     */
    private String desc = "";

    ViewPager main_vp;

    public static SubjectZDFragment createInstance(ViewPager main_vp) {
        SubjectZDFragment fragment = new SubjectZDFragment();
        fragment.main_vp = main_vp;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is passed to ButterKnife.bind next, so every @BindView field stays
        // null until this line has run.
        mContainer = (ViewGroup) XMLParseInstrumentation.inflate(inflater, com.soldador.student.R.layout.fragment_my_zd, container, false);

        ButterKnife.bind(this, mContainer);
        // Must follow the binding because initView uses rf_layout and rv_list right away.
        initView();
        return mContainer;
    }

    private void initView() {

        rf_layout.setEnableRefresh(true);
        // Assigns a static field of ClassicsFooter, so the text is shared by the whole class
        // rather than set on this fragment's footer only.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了~";

        // Clears the list and restarts at page 1 before requesting, so dealPlateNote rebuilds the
        // list from scratch.
        rf_layout.setOnRefreshListener(refreshLayout -> {
            plateIndex = 1;
            plateNoteList.clear();
            // 加载数据
            requestListData();
        });
        // The page number is raised before the request; onFailed steps it back if the request
        // fails.
        rf_layout.setOnLoadMoreListener(refreshLayout -> {
            plateIndex++;
            requestListData();
        });

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        plateAdapter = new CommonRecyclerAdapter<GSZhenduan>(mContext,
                com.soldador.student.R.layout.item_all_zhenduan_list, plateNoteList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSZhenduan item, int position) {
                // The tip belongs to row 0 only; it is hidden explicitly in every other case
                // because recycled row views keep their previous visibility.
                if (position == 0 && !TextUtils.isEmpty(desc)) {
                    helper.setVisible(com.soldador.student.R.id.tip_ll, true);
                    helper.setText(R.id.tip_tv, desc);
                } else {
                    helper.setVisible(com.soldador.student.R.id.tip_ll, false);
                }
                TagTextView appointmentStartTimeTv = helper.getView(com.soldador.study.R.id.name_tv);
                String classTypeNames = "";
                Utils.setClassTag(appointmentStartTimeTv, null, item.getPaperWay(), item.getName());
                if (TextUtils.isEmpty(item.getApplyYearAndSemesterName())) {
                    helper.setVisible(com.soldador.student.R.id.zd_year_tv, false);
                } else {
                    helper.setVisible(com.soldador.student.R.id.zd_year_tv, true);
                    // Commas in the range name become the enumeration mark, e.g. "A,B" is shown as
                    // "适合范围：A、B的课程".
                    helper.setText(com.soldador.student.R.id.zd_year_tv, "适合范围：" + item.getApplyYearAndSemesterName().replace(",", "、") + "的课程");
                }
                if (item.getClassTypeList() == null || item.getClassTypeList().size() == 0) {
                    helper.setVisible(com.soldador.student.R.id.zd_type_tv, false);
                } else {
                    helper.setVisible(com.soldador.student.R.id.zd_type_tv, true);
                    // Joins the class-type names with 、 and no leading separator: names X, Y, Z
                    // give "X、Y、Z".
                    for (int i = 0; i < item.getClassTypeList().size(); i++) {
                        if (i != 0) {
                            classTypeNames = classTypeNames + "、" + item.getClassTypeList().get(i).getName();
                        } else {
                            classTypeNames = classTypeNames + item.getClassTypeList().get(i).getName();
                        }
                    }
                    helper.setText(com.soldador.student.R.id.zd_type_tv, "达标可报：" + classTypeNames);
                }
                // Appends the paper id to the exam page address and opens it in the web route.
                helper.setOnClickListener(com.soldador.student.R.id.zd_check_tv, v -> ARouter.getInstance().build("/web/GSWeb")
                        .withString("url", Constants.H5FileHttpStringNew + "examBefore.html?isMinApp=true&examId=" + item.getId())
                        .navigation());
            }
        };
        rv_list.setAdapter(plateAdapter);

        // Loads page 1 as soon as the view is built.
        requestListData();
    }

    /**
     * 请求诊断试卷列表
     */
    public void requestListData() {
        // Only non-empty subject and grade filters are sent; the page number comes from plateIndex
        // and the page size from a shared constant.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        map.put("purposesname", "入学诊断");
        if (!TextUtils.isEmpty(xueke)) {
            map.put("xueke", xueke);
        }
        if (!TextUtils.isEmpty(grade)) {
            map.put("grade", grade);
        }
        map.put("pageIndex", "" + plateIndex);
        map.put("pageSize", "" + Constants.PAGE_MAX_COUNT);
        GSOkHttpUtil.requestGET(Constants.GSHttpBase + "topicexam/api/V2/Papers/GetPapersList",
                map, new GSOkHttpUtil.GSCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the body on the callback's thread; dealPlateNote applies the
                        // result to views only through handler posts.
                        String string = response.body().string();
                        dealPlateNote(string);
                        // Posted after dealPlateNote's own post, so the dialog is dismissed after
                        // the list has been updated.
                        handler.post(() -> dismissProgressDialog());
                    }

                    @Override
                    public void onFailed() {
                        // Ends the refresh or load-more state, steps the page index back so a later
                        // load-more asks for the same page again, and shows the network error view,
                        // whose retry repeats the same page request.
                        handler.post(() -> {
                            dismissProgressDialog();
                            finishLoad();
                            // Example: a load-more from page 2 to 3 fails, so plateIndex drops
                            // back to 2 while failedIndex keeps 3 for the retry; page 1 is never
                            // stepped below 1.
                            final int failedIndex = plateIndex;
                            if (plateIndex > 1) {
                                plateIndex--;
                            }
                            EmptyViewUtils.dealNoDataNet(mContext,
                                    conNoData, plateNoteList.size(), "网络链接失败!", " ", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, SubjectZDFragment.class);
                                            plateIndex = failedIndex;
                                            requestListData();
                                            MethodInfo.onClickEventEnd();
                                        }
                                    });
                            // Keeps the no-data layout hidden while the network error view is on
                            // screen.
                            no_data_rl.setVisibility(View.GONE);
                        });
                    }
                });
    }

    /**
     * 处理返回数据
     */
    final void dealPlateNote(String result) {
        try {

            // A null parse result only ends the loading state; thrown exceptions are printed and
            // ignored.
            GSResultData<GSZhenduanPra> resultData = GSRemoteDataUtil.parse(result, GSZhenduanPra.class);
            if (resultData != null) {
                handler.post(() -> {
                    GSZhenduanPra gsData = resultData.getGSData();
                    // Must be set before finishLoad, which compares plateIndex against it.
                    plateTotalPage = gsData.getTotalPageCount();
                    finishLoad();
                    // Page 1 always starts from an empty list, which covers refreshUI and a retry
                    // after failure as well as pull-to-refresh.
                    if (plateIndex == 1) {
                        plateNoteList.clear();
                    }
                    // A page beyond the total leaves the list unchanged: with a total of 3 and
                    // plateIndex 4, nothing is merged and finishLoad reports no more data.
                    if (plateIndex <= plateTotalPage) {
                        plateAdapter.clear();
                        // Existing items stay first and new ones are appended; an item already
                        // present, by GSZhenduan's equals and hashCode, is not added again.
                        plateNoteList = removeDuplicate(plateNoteList, gsData.getItems());
                        plateAdapter.addAll(plateNoteList);
                    }
                    plateAdapter.notifyDataSetChanged();
                    EmptyViewUtils.dealNoDataNet(mContext,
                            conNoData, plateNoteList.size(), "网络链接失败!", " ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, SubjectZDFragment.class);
                                    requestListData();
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                    // The no-data layout appears only when connected and the list is empty;
                    // offline, the network view set up by dealNoDataNet is left alone.
                    if (NetworkTools.isConnected(mContext)) {
                        no_data_rl.setVisibility(plateNoteList.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        no_data_rl.setVisibility(View.GONE);
                    }
                });
            } else {
                handler.post(() -> finishLoad());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载完成
     */
    final void finishLoad() {
        // Within range, ends the refresh for page 1 or the load-more for later pages; past the
        // last page it also marks no more data. Example: an empty result gives a total of 0, so
        // page 1 finishes the refresh and then shows the no-more-data footer.
        if (plateIndex <= plateTotalPage) {
            if (plateIndex == 1) {
                rf_layout.finishRefresh();
            } else {
                rf_layout.finishLoadMore();
            }
        } else {
            if (plateIndex == 1) {
                rf_layout.finishRefresh();
            }
            rf_layout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Returns a new list in first-seen order, with list's items ahead of list2's; neither input is
     * changed.
     */
    public static List<GSZhenduan> removeDuplicate(List<GSZhenduan> list, List<GSZhenduan> list2) {

        Set<GSZhenduan> set = new LinkedHashSet<GSZhenduan>();
        set.addAll(list);
        set.addAll(list2);

        List<GSZhenduan> newList = new ArrayList<GSZhenduan>();
        newList.addAll(set);
        return newList;

    }

    /**
     * Does the same reset as pull-to-refresh; the hosting activity calls it on each resume.
     */
    public void refreshUI() {
        plateIndex = 1;
        plateNoteList.clear();
        // 加载数据
        requestListData();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (!TextUtils.isEmpty(args.getString("subject"))) {
            xueke = args.getString("subject");
        }
        if (!TextUtils.isEmpty(args.getString("grade"))) {
            grade = args.getString("grade");
        }
        if (!TextUtils.isEmpty(args.getString("gradeName"))) {
            gradeName = args.getString("gradeName");
        }
        if (!TextUtils.isEmpty(args.getString("desc"))) {
            desc = args.getString("desc");
        }
    }

    @OnClick({R.id.tv3})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv3) {
            // Passes gradeName, which stays empty unless setArguments supplied one.
            QiYvUtil.openChat("entranceDiagnosis", new Pair<>("browseGrade", gradeName));
        }
    }
}
