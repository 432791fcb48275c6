/*
 * Shows the current student's renewal list. On creation it binds views, builds a RecyclerView
 * adapter over plateNoteList and fetches the whole list from the reservedinfo endpoint. The
 * response is parsed in the network callback, and all view changes are posted through handler,
 * where the list is rebuilt and the tips, empty state and choose-class entry are updated. Each
 * row's label and bottom action depend on the item's status string, and rows with history expand a
 * nested ListView of records whose open state lives in each GSCourse's canSee flag. Taps report BI
 * click events and open detail, order or course-sheet screens; returning from a screen started
 * with request code 1 reloads the list.
 */
package soldador.com.jion.studentapp.mine.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.classic.adapter.CommonRecyclerAdapter;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSResultDataList;
import com.soldador.base.global.Variables;
import com.soldador.base.impl.BIServiceImpl;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.NetworkTools;
import com.soldador.ui.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.studentapp.bean.GSXuBaoListPar;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.studentapp.course.NewCourseListActivity;
import soldador.com.jion.studentapp.mine.order.NewNormalOrderDetailActivity;
import soldador.com.jion.studentapp.shopping.CourseSheet1Activity;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class XuBaoActivity extends BaseActivity {
    /**
     * Empty-state container handed to EmptyViewUtils.dealNoDataNet together with the current list
     * size and a retry listener that calls requestListData again.
     */
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(com.zalnotra.R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rf_layout)
    SmartRefreshLayout rf_layout;
    /**
     * Rows currently shown; reassigned to a fresh list on every successful load. Every click
     * handler reads items from it by adapter position, so its order must match what the adapter
     * holds.
     */
    List<GSCourse> plateNoteList = new ArrayList<>();
    CommonRecyclerAdapter<GSCourse> plateAdapter;
    /**
     * Entry to the course list; made visible only when a load succeeds while connected and the
     * list is empty, and hidden on failure.
     */
    @BindView(R.id.tv_choose_class)
    TextView tv_choose_class;
    /**
     * Shows the server's tips text and is hidden when that text is empty.
     */
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_xubao_list);
        // Binding must come after setContentView and before initView, because initView
        // dereferences the bound views and also starts the first request.
        ButterKnife.bind(this);
        initView();
        HashMap<String, String> map = new HashMap<>();
        map.put("pad", "mine_renew");
        map.put("aad", "GSJYXSD_135");
        // Reports the page view after initView has already started the first list request.
        BIServiceImpl.Companion.getInstance().collectPage(map);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("续报");
        // Pull-to-refresh is off; the layout is used only for its footer, which finishLoad marks
        // as having no more data.
        rf_layout.setEnableRefresh(false);
        // Assigns a static field, so the no-more-data footer text changes for every ClassicsFooter
        // in the app, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了~";
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        // Binds one renewal item per row. Because rows are recycled, the code below sets
        // visibility, adapters and listeners explicitly for each item instead of relying on layout
        // defaults.
        plateAdapter = new CommonRecyclerAdapter<GSCourse>(context, com.soldador.student.R.layout.item_xubao_list, plateNoteList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final GSCourse item, final int position) {
                // Builds the schedule line as begin date, dash, end date, then adds the class time
                // and lesson count segments only when those values are non-empty. For example,
                // with an empty class time and a lesson count of 12, the line is the two formatted
                // dates joined by a dash followed by ·共12讲.
                helper.setText(com.soldador.student.R.id.time_tv, DateUtils.formateDate(item.getBeginOn()) + "-" + DateUtils.formateDate(item.getEndOn()) + (TextUtils.isEmpty(item.getClassTime()) ? "" :
                        "·" + ClassNatureUtil.getClassTime(item.getName(),item.getClassTime())) + (TextUtils.isEmpty(item.getLessonNum()) ? "" : "·共" + item.getLessonNum() + "讲"));
                // Area is shown only for a non-empty area name when wayOfTeaching is "0" or "2".
                // The null check on wayOfTeaching comes first, so equals is never called on null.
                if (!TextUtils.isEmpty(item.getAreaName()) && item.getWayOfTeaching() != null &&
                        (item.getWayOfTeaching().equals("0")||item.getWayOfTeaching().equals("2"))) {
                    helper.setVisible(com.soldador.student.R.id.area_tv, true);
                    helper.setText(com.soldador.student.R.id.area_tv, item.getAreaName());
                } else {
                    helper.setVisible(com.soldador.student.R.id.area_tv, false);
                }
                if (!TextUtils.isEmpty(item.getTeacherNames())) {
                    helper.setVisible(com.soldador.student.R.id.teacher_tv, true);
                    // The teacher label prefix depends on ClassNatureUtil.isPrecision of the
                    // course name: either the class_teacher string resource or the fixed 授课
                    // prefix.
                    if (ClassNatureUtil.isPrecision(item.getName())){
                        helper.setText(com.soldador.student.R.id.teacher_tv, XuBaoActivity.this.getString(com.soldador.student.R.string.class_teacher)+"："+ item.getTeacherNames());
                    }else {
                        helper.setText(com.soldador.student.R.id.teacher_tv, "授课：" + item.getTeacherNames());
                    }
                } else {
                    helper.setVisible(com.soldador.student.R.id.teacher_tv, false);
                }
                // Tags the name view from semester, teaching way and name; the cast requires
                // name_tv to be a TagTextView in the item layout.
                Utils.setClassTag((TagTextView) helper.getView(com.soldador.study.R.id.name_tv), item.getSemester(), item.getWayOfTeaching(), item.getName());
                if (!TextUtils.isEmpty(item.getTimeTips())) {
                    helper.setVisible(com.soldador.student.R.id.end_time_tv, true);
                    helper.setText(com.soldador.student.R.id.end_time_tv, item.getTimeTips());
                } else {
                    helper.setVisible(com.soldador.student.R.id.end_time_tv, false);
                }
                // Clears any listener left on a recycled row. Statuses "1" to "3" attach a new one
                // below, while "0" and any other status leave the bottom area with no click
                // action.
                helper.setOnClickListener(com.soldador.student.R.id.bottom_ll, null);
                // The record area follows the item's canSee flag, so an expanded row stays
                // expanded after scrolling or a full rebind.
                helper.getView(com.soldador.student.R.id.record_ll).setVisibility(item.isCanSee() ? View.VISIBLE : View.GONE);
                // Nested adapter over the item's embedded records; it is attached below only when
                // that list has a non-null first entry.
                CommonAdapter recordAdapter = new CommonAdapter<GSCourse>(XuBaoActivity.this.context, com.soldador.student.R.layout.item_xubao_record_list, item.getRecords()) {
                    @Override
                    public void onUpdate(BaseAdapterHelper helper, GSCourse item, int position) {
                        // Picks the record text's left icon from status "1" or "2". Any other
                        // status, or an empty one, clears the icon so a recycled ListView row does
                        // not keep the previous icon.
                        if (!TextUtils.isEmpty(item.getStatus())) {
                            Drawable kuabao = XuBaoActivity.this.context.getResources().getDrawable(com.soldador.student.R.drawable.icon_tag_kuabao);
                            Drawable zhuan = XuBaoActivity.this.context.getResources().getDrawable(com.soldador.student.R.drawable.icon_tag_zhuan);
                            if (item.getStatus().equals("1")) {
                                ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(kuabao, null, null, null);
                            } else if (item.getStatus().equals("2")) {
                                ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(zhuan, null, null, null);
                            } else {
                                ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        } else {
                            ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        // Text and time are written only when present, so an empty value leaves
                        // whatever the view already holds.
                        if (!TextUtils.isEmpty(item.getInfoText())) {
                            helper.setText(com.soldador.student.R.id.content_tv, item.getInfoText());
                        }
                        if (item.getRecordTime() != null) {
                            helper.setText(com.soldador.student.R.id.time_tv, DateUtils.INSTANCE.formateDateHmNoYear(item.getRecordTime()));
                        }
                    }
                };
                // Setting a null adapter removes rows left over from the item this recycled view
                // showed before.
                if (item.getRecords() != null && item.getRecords().size() > 0 && item.getRecords().get(0) != null) {
                    ((ListView) helper.getView(com.soldador.student.R.id.record_list)).setAdapter(recordAdapter);
                } else {
                    ((ListView) helper.getView(com.soldador.student.R.id.record_list)).setAdapter(null);
                }
                // Status drives the row: "0" offers the renew button, "1" and "3" make the bottom
                // area toggle the record list, and "2" opens the order detail. An empty status
                // skips this whole block.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    helper.setVisible(R.id.xubao_status_tv, true);
                    switch (item.getStatus()) {
                        case "0":
                            helper.setText(R.id.xubao_status_tv, "未报");
                            helper.setTextColorRes(R.id.xubao_status_tv, com.soldador.student.R.color.new_orange);
                            // INVISIBLE rather than GONE hides the bottom area but keeps its space
                            // in the row layout.
                            helper.getView(com.soldador.student.R.id.bottom_ll).setVisibility(View.INVISIBLE);
                            helper.setVisible(com.soldador.student.R.id.go_xubao_btn, true);
                            break;
                        case "1":
                            helper.setText(R.id.xubao_status_tv, "已放弃");
                            helper.setTextColorRes(R.id.xubao_status_tv, R.color.text_color_sec);
                            helper.setText(com.soldador.student.R.id.bottom_tv, "查看记录");
                            helper.setVisible(com.soldador.student.R.id.bottom_ll, true);
                            helper.setVisible(com.soldador.student.R.id.go_xubao_btn, false);
                            helper.setOnClickListener(com.soldador.student.R.id.bottom_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onClickEventEnter and onClickEventEnd bracket each click
                                    // handler in this file; keep them paired if the handler body
                                    // changes.
                                    MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("pad", "mine_renew");
                                    map.put("aad", "GSJYXSD_139");
                                    Map map1 = new HashMap<>();
                                    map1.put("class_id",item.getCode());
                                    // The BI payload nests class_id as a JSON string under pp1.
                                    map.put("pp1",FastJsonInstrumentation.toJSONString(map1));
                                    BIServiceImpl.Companion.getInstance().collectClick(map);
                                    // canSee is read from plateNoteList by position at click time.
                                    // If it was open, the record area collapses and the arrow
                                    // points right; otherwise the area expands and the arrow
                                    // points down. Both branches flip the flag and use the helper
                                    // captured when the row was bound, with no network request.
                                    if (plateNoteList.get(position).isCanSee()) {
                                        plateNoteList.get(position).setCanSee(!plateNoteList.get(position).isCanSee());
                                        helper.getView(com.soldador.student.R.id.record_ll).setVisibility(plateNoteList.get(position).isCanSee() ? View.VISIBLE : View.GONE);
                                        Glide.with((Context) XuBaoActivity.this.context).load(com.soldador.study.R.drawable.ic_study_arrow_right).into((ImageView) helper.getView(com.soldador.student.R.id.arrow_iv));

                                    } else {
                                        plateNoteList.get(position).setCanSee(!plateNoteList.get(position).isCanSee());
                                        helper.getView(com.soldador.student.R.id.record_ll).setVisibility(plateNoteList.get(position).isCanSee() ? View.VISIBLE : View.GONE);
                                        Glide.with((Context) XuBaoActivity.this.context).load(com.soldador.study.R.drawable.ic_study_filter_arrow_down).into((ImageView) helper.getView(com.soldador.student.R.id.arrow_iv));
                                    }
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                            break;
                        case "2":
                            helper.setText(R.id.xubao_status_tv, "已续报");
                            helper.setTextColorRes(R.id.xubao_status_tv, com.soldador.map.R.color.main_color);
                            helper.setText(com.soldador.student.R.id.bottom_tv, "查看报名记录");
                            helper.setVisible(com.soldador.student.R.id.bottom_ll, true);
                            helper.setVisible(com.soldador.student.R.id.go_xubao_btn, false);
                            helper.setOnClickListener(com.soldador.student.R.id.bottom_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("pad", "mine_renew");
                                    map.put("aad", "GSJYXSD_138");
                                    Map map1 = new HashMap<>();
                                    map1.put("class_id",item.getCode());
                                    // refer separates this renewed case ("1") from the other-class
                                    // case below ("2"); both are sent with the same event id.
                                    map1.put("refer","1");
                                    map.put("pp1",FastJsonInstrumentation.toJSONString(map1));
                                    BIServiceImpl.Companion.getInstance().collectClick(map);
                                    Intent intent = new Intent();
                                    intent.setClass(XuBaoActivity.this, NewNormalOrderDetailActivity.class);
                                    intent.putExtra(Constants.EXTR_ORDER_ID,item.getOrderId() );
                                    // A negative request code means Android delivers no result, so
                                    // returning from the order detail does not reach
                                    // onActivityResult and does not reload the list.
                                    startActivityForResult(intent, -1);
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                            break;
                        case "3":
                            helper.setText(R.id.xubao_status_tv, "已报其他班");
                            helper.setTextColorRes(R.id.xubao_status_tv, com.soldador.map.R.color.main_color);
                            helper.setText(com.soldador.student.R.id.bottom_tv, "查看报名记录");
                            helper.setVisible(com.soldador.student.R.id.bottom_ll, true);
                            helper.setVisible(com.soldador.student.R.id.go_xubao_btn, false);
                            helper.setOnClickListener(com.soldador.student.R.id.bottom_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("pad", "mine_renew");
                                    map.put("aad", "GSJYXSD_138");
                                    Map map1 = new HashMap<>();
                                    map1.put("class_id",item.getCode());
                                    // Same event id as status "2", but with refer "2"; unlike that
                                    // case, the tap toggles the record list instead of opening an
                                    // order.
                                    map1.put("refer","2");
                                    map.put("pp1",FastJsonInstrumentation.toJSONString(map1));
                                    BIServiceImpl.Companion.getInstance().collectClick(map);
                                    // Same toggle as status "1": flips canSee, shows or hides
                                    // record_ll and swaps the arrow image.
                                    if (plateNoteList.get(position).isCanSee()) {
                                        plateNoteList.get(position).setCanSee(!plateNoteList.get(position).isCanSee());
                                        helper.getView(com.soldador.student.R.id.record_ll).setVisibility(plateNoteList.get(position).isCanSee() ? View.VISIBLE : View.GONE);
                                        Glide.with((Context) XuBaoActivity.this.context).load(com.soldador.study.R.drawable.ic_study_arrow_right).into((ImageView) helper.getView(com.soldador.student.R.id.arrow_iv));
                                    } else {
                                        plateNoteList.get(position).setCanSee(!plateNoteList.get(position).isCanSee());
                                        helper.getView(com.soldador.student.R.id.record_ll).setVisibility(plateNoteList.get(position).isCanSee() ? View.VISIBLE : View.GONE);
                                        Glide.with((Context) XuBaoActivity.this.context).load(com.soldador.study.R.drawable.ic_study_filter_arrow_down).into((ImageView) helper.getView(com.soldador.student.R.id.arrow_iv));
                                    }
                                    MethodInfo.onClickEventEnd();
                                }
                            });
                            break;
                    }
                }
                // Attached for every row, although only status "0" makes the button visible.
                // Request code 1 makes the return from the course sheet reload the list.
                helper.setOnClickListener(com.soldador.student.R.id.go_xubao_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pad", "mine_renew");
                        map.put("aad", "GSJYXSD_137");
                        Map map1 = new HashMap<>();
                        map1.put("class_id",item.getCode());
                        map.put("pp1",FastJsonInstrumentation.toJSONString(map1));
                        BIServiceImpl.Companion.getInstance().collectClick(map);
                        Intent intent = new Intent();
                        intent.setClass(XuBaoActivity.this.context, CourseSheet1Activity.class);
                        startActivityForResult(intent, 1);
                        MethodInfo.onClickEventEnd();
                    }
                });

            }
        };
        rv_list.setAdapter(plateAdapter);
        // Whole-row taps open the course detail for the item code at that position; request code 1
        // reloads the list on return.
        plateAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pad", "mine_renew");
                map.put("aad", "GSJYXSD_136");
                BIServiceImpl.Companion.getInstance().collectClick(map);
                Intent intent = new Intent(XuBaoActivity.this, CourseDetailActivity.class);
                intent.putExtra(Constants.EXTR_COURSE_ID, plateNoteList.get(position).getCode());
                startActivityForResult(intent, 1);
            }
        });
        // Starts the first load only after the adapter is attached, so dealPlateNote fills a ready
        // adapter.
        requestListData();
    }

    /**
     * 列表获取
     */
    public void requestListData() {
        // The dialog is dismissed in both callbacks. On success, the dismissal is posted after
        // dealPlateNote has posted its list update, so the handler runs the update first.
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        // The request is keyed by the current student's code from Variables, and the whole list
        // comes back in one call with no paging.
        param.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/weborder/reservedinfo", param, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here. dealPlateNote catches and prints parse errors, so a
                // malformed body leaves the old rows in place and still dismisses the dialog.
                String json = response.body().string();
                dealPlateNote(json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        finishLoad();
                        // Passes the current list size, so a failure after an earlier successful
                        // load is evaluated against the rows already shown. The retry listener
                        // simply calls requestListData again.
                        EmptyViewUtils.dealNoDataNet(context,conNoData,plateNoteList.size(),"网络链接失败!","暂无可续报的班级，请尝试选课报名", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                                requestListData();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                        tv_choose_class.setVisibility(View.GONE);
                    }
                });

            }
        });
    }

    /**
     * Parses the body as GSXuBaoListPar and posts every view change through handler. A null parse
     * result, or null data inside it, only ends the footer load. Exceptions during parsing are
     * caught and printed, and the current rows stay unchanged.
     */
    private void dealPlateNote(String json) {
        try {
            final GSResultData resultData = GSRemoteDataUtil.parse(json, GSXuBaoListPar.class);
            if (resultData != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast holds because parse was given GSXuBaoListPar.class.
                        GSXuBaoListPar resultDataList = (GSXuBaoListPar) resultData.getGSData();
                        if (resultDataList == null) {
                            finishLoad();
                            return;
                        }
                        if (TextUtils.isEmpty(resultDataList.getTips())){
                            tip_tv.setVisibility(View.GONE);
                        }else{
                            tip_tv.setVisibility(View.VISIBLE);
                            tip_tv.setText(resultDataList.getTips());
                        }
                        finishLoad();
                        // Both the backing list and the adapter are emptied before refilling.
                        // removeDuplicate therefore merges an empty list with the new items and
                        // acts purely as de-duplication; null items become an empty list.
                        plateNoteList.clear();
                        plateAdapter.clear();
                        List<GSCourse> list=removeDuplicate(plateNoteList,resultDataList.getItems() == null ? new ArrayList<GSCourse>() : resultDataList.getItems());
                        // The field now points to the new list, and addAll gives the adapter the
                        // same items in the same order, which keeps positions aligned for the
                        // click handlers.
                        plateNoteList=list;
                        plateAdapter.addAll(plateNoteList);
                        plateAdapter.notifyDataSetChanged();
                        // Runs after every successful load with the new size and the same retry
                        // action as the failure path.
                        EmptyViewUtils.dealNoDataNet(context,conNoData,plateNoteList.size(),"网络链接失败!","暂无可续报的班级，请尝试选课报名", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, XuBaoActivity.class);
                                requestListData();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                        // The choose-class entry appears only for an empty list while connected;
                        // when offline it stays hidden regardless of size.
                        if (NetworkTools.isConnected(context)){
                            tv_choose_class.setVisibility(plateNoteList.size()>0?View.GONE: View.VISIBLE);
                        }else {
                            tv_choose_class.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                finishLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends any footer loading and marks that no more data exists, because the whole list comes
     * from a single request.
     */
    private void finishLoad() {
        rf_layout.finishLoadMoreWithNoMoreData();
    }
    /**
     * Concatenates temp and then list2, dropping repeats through a LinkedHashSet. First
     * occurrences keep their order, and equality follows GSCourse's equals and hashCode; for
     * example, temp [A, B] and list2 [B, C] give [A, B, C]. Both arguments must be non-null,
     * because addAll throws on a null collection.
     */
    public static List<GSCourse> removeDuplicate(List<GSCourse> temp,List<GSCourse> list2 ) {
        List list = new ArrayList();
        Set set = new LinkedHashSet();
        set.addAll(temp);
        set.addAll(list2);
        list.addAll(set);
        return list;
    }
    /**
     * The back arrow closes the activity through ActivityCollector. The choose-class entry reports
     * a click and opens the course list with plain startActivity, so returning from it does not
     * reload.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_choose_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left: //返回
                ActivityCollector.getAppManager().finishActivity();
                break;
            case R.id.tv_choose_class:
                HashMap<String, String> map = new HashMap<>();
                map.put("pad", "mine_renew");
                map.put("aad", "GSJYXSD_140");
                BIServiceImpl.Companion.getInstance().collectClick(map);
                startActivity(new Intent(context, NewCourseListActivity.class));
                break;
        }
    }

    /**
     * 拉取续报记录列表
     */
    public void requestRecord(final int position, final ListView listView, final ImageView arrowImag) {
        // Fetches one item's records using the id from plateNoteList at position as preRegId.
        // listView and arrowImag are that row's views, passed through unchanged to dealRecord,
        // which updates them.
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("preRegId", plateNoteList.get(position).getId());
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/weborder/reserveditemrecords", param, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                dealRecord(json, position, listView, arrowImag);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Acts only when the parsed result is non-null and resultType is "0". It then installs a new
     * record adapter on listView, even for an empty list. When the first record is non-null, it
     * flips the row's canSee, shows or hides listView to match, sets the down arrow and rebinds
     * every row, so onUpdate recomputes record_ll from the new flag.
     */
    private void dealRecord(String json, final int position, final ListView listView, final ImageView arrowImag) {
        try {
            final GSResultDataList resultData = GSRemoteDataUtil.parseList(json, GSCourse.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultData != null && "0".equals(resultData.getResultType())) { // 请求成功
                        List<GSCourse> list = resultData.getListData();
                        // Uses the same row binding as the embedded record adapter in onUpdate:
                        // status "1" or "2" sets an icon, and any other status clears it.
                        CommonAdapter recordAdapter = new CommonAdapter<GSCourse>(XuBaoActivity.this.context, com.soldador.student.R.layout.item_xubao_record_list, list) {
                            @Override
                            public void onUpdate(BaseAdapterHelper helper, GSCourse item, int position) {
                                if (!TextUtils.isEmpty(item.getStatus())) {
                                    Drawable kuabao = XuBaoActivity.this.context.getResources().getDrawable(com.soldador.student.R.drawable.icon_tag_kuabao);
                                    Drawable zhuan = XuBaoActivity.this.context.getResources().getDrawable(com.soldador.student.R.drawable.icon_tag_zhuan);
                                    if (item.getStatus().equals("1")) {
                                        ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(kuabao, null, null, null);
                                    } else if (item.getStatus().equals("2")) {
                                        ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(zhuan, null, null, null);
                                    } else {
                                        ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    }
                                } else {
                                    ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                                if (!TextUtils.isEmpty(item.getInfoText())) {
                                    helper.setText(com.soldador.student.R.id.content_tv, item.getInfoText());
                                }
                                if (item.getRecordTime() != null) {
                                    helper.setText(com.soldador.student.R.id.time_tv, DateUtils.INSTANCE.formateDateHmNoYear(item.getRecordTime()));
                                }
                            }
                        };
                        listView.setAdapter(recordAdapter);
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            plateNoteList.get(position).setCanSee(!plateNoteList.get(position).isCanSee());
                            listView.setVisibility(plateNoteList.get(position).isCanSee() ? View.VISIBLE : View.GONE);
                            Glide.with((Context) context).load(com.soldador.study.R.drawable.ic_study_filter_arrow_down).into(arrowImag);
                            plateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores requestCode, resultCode and data, and reloads the list whenever a result arrives;
     * starts with code 1 from course detail and course sheet reach here, while the order detail
     * started with -1 does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestListData();
    }

    @Override
    public String pageName() {
        // Same text as the title bar set in initView.
        return "续报";
    }

}
