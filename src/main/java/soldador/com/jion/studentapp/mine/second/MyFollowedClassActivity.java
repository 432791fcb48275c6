/*
 * Shows the student's followed classes in two lists: current items, which have an edit mode for
 * unfollowing several at once, and an invalid section that is cleared all at once.
 * getFollowedClassList fetches both groups on create, on every resume after the first, on
 * pull-down refresh and from the retry button. dealFollowedClassListData then refills the backing
 * lists and adapters on the handler. The title-right button flips isDelete, which the follow
 * adapter reads on every row bind to show checkboxes. chooseNum counts the checked rows and drives
 * the delete button label and the select-all box. Both unfollow paths post class codes to the
 * wishlist removal endpoint and update the screen 500 ms after a parsed reply.
 */
package soldador.com.jion.studentapp.mine.second;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshScrollView;
import com.soldador.ui.widget.ListViewForScrollView;
import com.soldador.ui.widget.TagTextView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSMyFollowCourse;
import soldador.com.jion.studentapp.bean.GSMyFollowWebGroup;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.main.MainActivity;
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
 * 我关注的班级
 */

public class MyFollowedClassActivity extends BaseActivity{
    @BindView(com.soldador.student.R.id.lv_clean)
    ListViewForScrollView lvClean;
    @BindView(R.id.tv_delete)
    TextView btnDelete;
    @BindView(R.id.tv_choose_all)
    CheckBox cbDeleteAll;
    @BindView(R.id.lv_use_data)
    ListView lvUseData;
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.sv_main_2)
    PullToRefreshScrollView scroll;
    @BindView(R.id.rl_main)
    ConstraintLayout mainLayout;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;

    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    @BindView(R.id.ll_delete_3)
    LinearLayout llDelete;
    @BindView(R.id.ll_invalid_section)
    LinearLayout invalidSectionLayout;


    /**
     * Backs followAdapter, which is refilled from it with clear and addAll. After an unfollow the
     * field is reassigned to the list of unchecked items, so code must read the field each time
     * rather than keep a reference to the list.
     */
    List<GSMyFollowCourse> followList = new ArrayList<>();
    CommonAdapter<GSMyFollowCourse> followAdapter;
    List<GSMyFollowCourse> invalidList = new ArrayList<>();
    CommonAdapter<GSMyFollowCourse> invalidAdapter;
    GSMyFollowWebGroup webData;
    /**
     * Read inside each row bind, so any change must be followed by notifyDataSetChanged for rows
     * to show or hide their checkboxes.
     */
    boolean isDelete = false; //所有的列表是否可以编辑(删除操作)
    /**
     * Number of checked items in followList, kept by hand rather than counted. Row clicks add or
     * subtract one, select-all sets it to the list size or 0, and a reload or an unfollow resets
     * it to 0.
     */
    int chooseNum = 0;
    /**
     * The first onResume only sets this flag, because onCreate has already started a fetch; every
     * later resume reloads.
     */
    boolean haveLoad = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_my_followed_class);
        ButterKnife.bind(this);
        // initView must run first because the response handling started by initData fills the
        // adapters created there.
        initView();
        initData();
        lvClean.setFocusable(false);
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title_text.setText("我的关注");
        tv_title_right.setText("编辑");
        // Rows are recycled, so every branch below sets visibility and content explicitly instead
        // of relying on the previous binding.
        followAdapter = new CommonAdapter<GSMyFollowCourse>(context, com.soldador.student.R.layout.item_course_follow, followList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSMyFollowCourse item, final int position) {
                TagTextView name_tv = (TagTextView)helper.getView(com.soldador.study.R.id.name_tv);
                Utils.setClassTag(name_tv, item.getSemester(), item.getWayOfTeaching(), item.getName());

                helper.setText(com.soldador.study.R.id.class_time_tv, item.getClassTime());
                ClassNatureUtil.setClassStatus((TextView)helper.getView(R.id.state_tv),item.getClassStatus());
                // A teaching way of "3" or "4" hides the address; any other value shows the
                // converted area name.
                if ("3".equals(item.getWayOfTeaching()) || "4".equals(item.getWayOfTeaching())){
                    helper.getView(com.soldador.study.R.id.class_address_tv).setVisibility(View.GONE);
                }else {
                    helper.getView(com.soldador.study.R.id.class_address_tv).setVisibility(View.VISIBLE);
                    helper.setText(com.soldador.study.R.id.class_address_tv, ClassNatureUtil.changeAddress(item.getAreaName()));
                }
                helper.setText(R.id.price_tv, AmountUtils.Companion.convert(item.getPrice()));

                TextView priceFake = (TextView) helper.getView(R.id.fake_price_tv);
                // The struck-through price appears only when the original price is non-empty and
                // strictly greater than the price. For example, original "199" and price "149"
                // shows it, while equal values hide it. isEmpty short-circuits, so an empty
                // original price is never parsed.
                if (TextUtils.isEmpty(item.getOriginalPrice())
                        || Float.parseFloat(item.getOriginalPrice()) <= Float.parseFloat(item.getPrice())) { // 划线价少于价格处理
                    priceFake.setVisibility(View.GONE);
                    helper.setVisible(com.soldador.student.R.id.fake_or, false);
                } else {
                    helper.setVisible(com.soldador.student.R.id.fake_or, true);
                    priceFake.setVisibility(View.VISIBLE);
                    priceFake.setText(AmountUtils.Companion.convert(item.getOriginalPrice()));
                    // setFlags replaces the paint's flags, leaving only strike-through and
                    // anti-aliasing.
                    priceFake.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

                // With no teachers the list becomes INVISIBLE, not GONE, so the row keeps its
                // height.
                if (item.getTeachers()!=null&&item.getTeachers().size()!=0) {
                    CommonRecyclerAdapter<TeacherEntity> teacherAdapter = TeacherAdapterFactory.createAdapter(MyFollowedClassActivity.this, item.getName(), item.getTeachers());
                    ((RecyclerView) helper.getView(R.id.rv_teachers)).setAdapter(teacherAdapter);
                    helper.getView(R.id.rv_teachers).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.rv_teachers).setVisibility(View.INVISIBLE);
                }
                // Tapping a row reports an event through Utils.sendBP, then opens the course
                // detail. It passes the class code, the transition flag, page type "1" and the
                // whole item serialized under the care-status key.
                helper.setOnClickListener(com.soldador.student.R.id.list_main, v -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("way", "我的关注");
                    Utils.sendBP("进入未购买课程详情", map);
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra(Constants.EXTR_COURSE_ID, item.getCode());
                    intent.putExtra(Constants.EXTR_IS_TRANS, true);
                    intent.putExtra(Constants.EXTR_PAGE_TYPE, "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.EXTR_CARE_STATUS, item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                // The checkbox and its spacer are shown only in edit mode.
                CheckBox cb_choose = ((CheckBox) helper.getView(com.soldador.student.R.id.cb_class));
                cb_choose.setVisibility(isDelete ? View.VISIBLE : View.GONE);
                helper.setVisible(com.soldador.student.R.id.cb_ocupy,isDelete);
                // This is a click listener, not a checked-change listener, so only user taps
                // change chooseNum. Example: with 3 items, checking two gives "取消关注(2)" with the
                // button selected; checking the third makes chooseNum equal the size, so
                // select-all turns on.
                cb_choose.setOnClickListener((v) -> {
                    item.setChecked(cb_choose.isChecked());
                    if (cb_choose.isChecked()) {
                        Utils.sendBP("关注选择班级", null);
                        chooseNum++;
                    } else {
                        chooseNum--;
                    }
                    btnDelete.setSelected(chooseNum > 0);
                    btnDelete.setText("取消关注(" + chooseNum + ")");
                    cbDeleteAll.setChecked(chooseNum == followList.size() && chooseNum != 0);
                });
                // Restores the recycled checkbox from the item's own flag. This call does not
                // trigger the click listener above, so the count is unaffected.
                cb_choose.setChecked(item.isChecked());
                    helper.setText(com.soldador.student.R.id.tv_hearts,item.getNumberOfFolowers()+"人已关注");

            }
        };
        lvUseData.setAdapter(followAdapter);

        // Invalid rows show only name, time, location and teachers, with no price, checkbox or tap
        // handling.
        invalidAdapter = new CommonAdapter<GSMyFollowCourse>(context, com.soldador.student.R.layout.item_inval_course_follow, invalidList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSMyFollowCourse item, int position) {
                TagTextView name_tv = (TagTextView)helper.getView(com.soldador.web.R.id.tv_name);
                Utils.setClassTag(name_tv, item.getSemester(),item.getWayOfTeaching(), item.getName());

                helper.setText(com.soldador.student.R.id.tv_open_time, item.getClassTime());
                helper.setText(com.soldador.student.R.id.tv_location, ClassNatureUtil.changeAddress(item.getAreaName()));

                if (item.getTeachers()!=null&&item.getTeachers().size()!=0) {
                    // Builds the teacher adapter over a fresh empty list, copies the item's
                    // teachers into it, then resets the adapter's contents to that copy with clear
                    // and addAll.
                    List<TeacherEntity> teacherList=new ArrayList<>();
                    CommonRecyclerAdapter<TeacherEntity> teacherAdapter = TeacherAdapterFactory.createAdapter(MyFollowedClassActivity.this,item.getName(),teacherList);
                    teacherList.addAll(item.getTeachers());
                    teacherAdapter.clear();
                    teacherAdapter.addAll(teacherList);
                    ((RecyclerView)helper.getView(com.soldador.student.R.id.gv_teachers)).setAdapter(teacherAdapter);
                    helper.getView(com.soldador.student.R.id.gv_teachers).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(com.soldador.student.R.id.gv_teachers).setVisibility(View.INVISIBLE);
                }
            }
        };
        lvClean.setAdapter(invalidAdapter);

        // Only pull-down is enabled, which is why the pull-up callback below does nothing.
        scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFollowedClassList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }



    private void initData() {
        getFollowedClassList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (haveLoad) {
            getFollowedClassList();
        } else {
            haveLoad = true;
        }

    }

    /**
     * Shows the progress dialog and requests the grouped list for the current student code. Both
     * callbacks post their UI work to handler. On failure, the empty view gets a retry listener
     * that calls this method again, and the scroll area is hidden.
     */
    public void getFollowedClassList(){
        showProgressDialog();
        Map<String,String> map = new HashMap<>();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V5/WebOrder/GroupedFollowedClasses", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing posts its own UI update first. Since both posts go to the same handler,
                // the list is refilled before the refresh is completed and the dialog dismissed.
                dealFollowedClassListData(response.body().string());
                handler.post(() -> {
                    scroll.onRefreshComplete();
                    dismissProgressDialog();
                });
            }

            @Override
            public void onFailed() {
                handler.post(() -> {
                    dismissProgressDialog();
                    // Passes a count of 0 together with the retry listener.
                    EmptyViewUtils.dealNoDataNetBtn(context, conNoData, 0, null, "您还没有关注课程～", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            getFollowedClassList();
                        }
                    });
                    // Reflects whatever followList still holds from an earlier successful load.
                    tv_title_right.setVisibility(followList.size()>0?View.VISIBLE:View.INVISIBLE);
                    scroll.setVisibility(View.GONE);
                    scroll.onRefreshComplete();
                });
            }
        });
    }

    /**
     * Parses the reply and, only when the result is non-null, posts the refill. A null result
     * changes nothing, and parse exceptions are printed and ignored.
     */
    void dealFollowedClassListData(String responseStr) {
        try {
            GSResultData<GSMyFollowWebGroup> result = GSRemoteDataUtil.parse(responseStr, GSMyFollowWebGroup.class);
            if (result != null) {
                handler.post(() -> {
                    webData = result.getGSData();
                    // Clears both lists and both adapters before adding, so a reload replaces the
                    // data rather than appending. Checked flags come from the new items, which is
                    // why chooseNum is reset to 0 below.
                    followList.clear();
                    invalidList.clear();
                    followAdapter.clear();
                    invalidAdapter.clear();
                    followList.addAll(webData.getItems());
                    invalidList.addAll(webData.getInvalidItems());
                    followAdapter.addAll(followList);
                    invalidAdapter.addAll(invalidList);
                    chooseNum = 0;
                    btnDelete.setSelected(false);
                    btnDelete.setSelected(chooseNum > 0);
                    btnDelete.setText("取消关注(" + chooseNum + ")");
                    // With chooseNum 0 this always unchecks select-all and sets the label to
                    // "取消关注(0)".
                    cbDeleteAll.setChecked(chooseNum == followList.size() && chooseNum != 0);

                    // This only hides the bottom bar; showing it again is left to the edit toggle.
                    if (followList.size() < 1) {
                        flBottom.setVisibility(View.GONE);
                    }
                    tv_title_right.setVisibility(followList.size()>0?View.VISIBLE:View.INVISIBLE);
                    invalidSectionLayout.setVisibility(invalidList.size()<1?View.GONE:View.VISIBLE);
                    lvClean.setVisibility(invalidList.size()<1?View.GONE:View.VISIBLE);
                    // The empty view and the scroll area both use the combined count. For example,
                    // 0 followed and 2 invalid gives a count of 2, so the scroll stays visible
                    // while the edit button goes invisible and the bottom bar is hidden.
                    EmptyViewUtils.dealNoDataNetBtn(context, conNoData, followAdapter.getCount()+invalidAdapter.getCount(), null, "您还没有关注课程～", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            getFollowedClassList();
                        }
                    });
                    scroll.setVisibility((followAdapter.getCount() + invalidAdapter.getCount())<1?View.GONE:View.VISIBLE);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the codes of checked followed items with channel "1". On a parsed reply it keeps only
     * the unchecked items. onFailed does nothing, so the selection and count stay as they were.
     */
    private void deleteSubjects() {
        Map<String,Object> map = new HashMap<>();
        map.put("StudentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        map.put("Channel", "1");

        ArrayList<String> cls = new ArrayList<>();
        List<GSMyFollowCourse> sublist = new ArrayList<>();
        // Splits the list before the request. For example, A checked, B unchecked, C checked gives
        // ClassCodes [A, C] and a survivor list of [B].
        for (int i = 0; i < followList.size(); i++) {
            GSMyFollowCourse item = followList.get(i);
            if (item.isChecked()) {
                cls.add(item.getCode());
            } else {
                sublist.add(item);
            }
        }
        map.put("ClassCodes", cls);
        GSOkHttpUtil.INSTANCE.requestPOST(true, Constants.GSNewHttpString + "api/V3/WebOrder/RemoveFromWishlist", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                try {
                    final GSResultData<Object> data = GSRemoteDataUtil.parse(responseStr, Object.class);
                    if (data != null) {
                        handler.postDelayed(() -> {
                            chooseNum = 0;
                            btnDelete.setSelected(chooseNum > 0);
                            btnDelete.setText("取消关注(" + chooseNum + ")");
                            // The adapter gets the survivor list and followList then points at it,
                            // so later select-all and delete passes see only the remaining items.
                            followAdapter.replaceAll(sublist);
                            followList = sublist;
                            EmptyViewUtils.dealNoDataNetBtn(context, conNoData, followAdapter.getCount()+invalidAdapter.getCount(), null, "您还没有关注课程～", new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    getFollowedClassList();
                                }
                            });
                            tv_title_right.setVisibility(followAdapter.getCount()>0?View.VISIBLE:View.INVISIBLE);
                            if (followAdapter.getCount() < 1) {
                                flBottom.setVisibility(View.GONE);
                            }
                            ToastUtil.show(context, "已取消关注");
                        },500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Sends the code of every invalid item regardless of any selection. An empty invalid list
     * still sends a request, with an empty ClassCodes list.
     */
    private void deleteOutDateSubjects() {
        Map<String,Object> map = new HashMap<>();
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        map.put("Channel", "1");

        ArrayList<String> cls = new ArrayList<>();
        for (int i = 0; i < invalidList.size(); i++) {
            GSMyFollowCourse item = invalidList.get(i);
            cls.add(item.getCode());
        }
        map.put("ClassCodes", cls);
        GSOkHttpUtil.INSTANCE.requestPOST(true, Constants.GSNewHttpString + "api/V3/WebOrder/RemoveFromWishlist", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                try {
                    final GSResultData<Object> data = GSRemoteDataUtil.parse(responseStr, Object.class);
                    if (data != null) {
                        handler.postDelayed(() -> {
                            // Clearing the adapter hides the invalid rows, and the section and
                            // list are then hidden.
                            invalidAdapter.clear();
                            invalidAdapter.notifyDataSetChanged();
                            invalidSectionLayout.setVisibility(View.GONE);
                            lvClean.setVisibility(View.GONE);
                            // After the clear, the count passed here is just the followed count.
                            EmptyViewUtils.dealNoDataNetBtn(context, conNoData,(followAdapter.getCount() + invalidAdapter.getCount()), null, "您还没有关注课程～", new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    getFollowedClassList();
                                }
                            });
                        },500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The back arrow starts MainActivity instead of finishing this screen. Delete is refused with
     * a toast while nothing is checked.
     */
    @OnClick({R.id.iv_title_left, com.soldador.student.R.id.tv_clean, R.id.tv_delete, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                break;
            case com.soldador.student.R.id.tv_clean:
                deleteOutDateSubjects();
                break;
            case R.id.tv_delete:
                if (chooseNum < 1) {
                    ToastUtil.show(context, "请先选择想要取消关注的课程");
                    return;
                }
                deleteSubjects();
                break;
            case R.id.tv_title_right:
                // The label and bottom bar are set from the old isDelete before it flips. For
                // example, false gives "完成" and a visible bar, then becomes true. Leaving edit
                // mode keeps the item flags and chooseNum, so the selections return when edit mode
                // is entered again.
                tv_title_right.setText(isDelete ? "编辑" : "完成");
                flBottom.setVisibility(isDelete?View.GONE:View.VISIBLE);
                isDelete = !isDelete;
                followAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.tv_choose_all})
    public void onCheckClick(CheckBox ccb) {
        boolean isCheck = ccb.isChecked();
        for (int i = 0; i < followList.size(); i++) {
            followList.get(i).setChecked(isCheck);
        }
        chooseNum = isCheck ? followList.size() : 0;
        btnDelete.setSelected(chooseNum > 0);
        btnDelete.setText("取消关注(" + chooseNum + ")");
        followAdapter.clear();
        followAdapter.addAll(followList);
    }

    @Override
    public String pageName() {
        return "我的关注";
    }
}
