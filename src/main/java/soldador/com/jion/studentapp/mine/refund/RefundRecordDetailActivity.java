/*
 * Shows a student's refund records in a pull-to-refresh list, loaded by a GET request whose
 * response holds application groups that are flattened into one row list. Each row shows its
 * group's apply id only on the group's first row, then the class, refund way, amount and a
 * status-specific block. Tapping the status text or the arrow toggles an expandable section.
 * Toggling posts a MessageEvent carrying the section's measured height, and this activity,
 * registered on EventBus, receives it on the main thread and scrolls the list by that height. Load
 * results are posted through handler to refresh the adapter, the empty view and the refresh
 * indicator.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.entity.GSResultDataList;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.ListViewForScrollView;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSRefund;
import soldador.com.jion.studentapp.bean.GSRefundRecordPar;
import soldador.com.jion.studentapp.bean.MessageEvent;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundRecordDetailActivity extends BaseActivity {
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.course_ptrslv)
    PullToRefreshListView course_ptrslv;
    private CommonAdapter<GSRefund> refundListAdapter;
    /**
     * Flat row list rebuilt on each load; the section lookups index it by adapter position, so it
     * must keep the adapter's row order and size.
     */
    private List<GSRefund> refundList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_refund_rec_detail);
        ButterKnife.bind(this);
        initView();
        // Registered after initView; onDestroy unregisters, and until then onEventMainThread
        // receives the expand and collapse scroll events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("退款记录");
        iv_title_left.setVisibility(View.VISIBLE);
        // Only pull-down is enabled; both callbacks reload the whole list because the request has
        // no paging.
        course_ptrslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        course_ptrslv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getClassList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getClassList();
            }
        });
        // Row binder for refundList: it fills the header, class tag, code, refund way, amount and
        // status block, then wires the expand toggle.
        refundListAdapter = new CommonAdapter<GSRefund>(context, com.soldador.student.R.layout.item_refund_rec, refundList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSRefund item, int position) {
                // The apply id is shown only where this row is the first index holding the same
                // applyId object; e.g. rows A1, A2, B1 show it at positions 0 and 2.
                String section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    helper.getView(R.id.tv_applyId).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_applyId, "业务编码  " + item.getApplyId());
                } else {
                    helper.getView(R.id.tv_applyId).setVisibility(View.GONE);
                }
                Utils.setClassTag((TagTextView) helper.getView(com.soldador.study.R.id.name_tv), item.getSemester(), item.getWayOfTeaching(), item.getClassName());
                helper.setText(com.soldador.student.R.id.class_num_tv, "课程编号  " + item.getClassCode());
                // Cleared first so a recycled row never keeps an earlier row's refund way when
                // type is empty or neither "1" nor "2".
                helper.setText(com.soldador.student.R.id.refund_way_tv, "");
                if (!TextUtils.isEmpty(item.getType())) {
                    if (item.getType().equals("1")) {//原路返回
                        helper.setText(com.soldador.student.R.id.refund_way_tv, "退款方式  原路提取");
                    } else if (item.getType().equals("2")) {//账户余额
                        helper.setText(com.soldador.student.R.id.refund_way_tv, "退款方式  账户余额");
                    }
                }
                helper.setText(com.soldador.student.R.id.refund_price, AmountUtils.Companion.convert(item.getRebateAmount()));
                // A status other than "0", "1" or "2", or an empty one, leaves the status views as
                // they were last bound.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    switch (item.getStatus()) {
                        case "0"://待退款
                            helper.getView(com.soldador.student.R.id.content_tv).setVisibility(View.VISIBLE);
                            helper.getView(com.soldador.student.R.id.pay_way_list).setVisibility(View.GONE);
                            helper.setText(com.soldador.student.R.id.refund_status_tv, "待退款");
                            helper.setTextColor(com.soldador.student.R.id.refund_status_tv, Color.parseColor("#323A43"));
                            helper.setText(com.soldador.student.R.id.content_tv, "提交日期  " + DateUtils.INSTANCE.formateRefundTime(item.getCreatedOn()));
                            helper.setTextColor(com.soldador.student.R.id.content_tv, Color.parseColor("#323A43"));
                            ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            break;
                        case "2"://款已到账
                            helper.getView(com.soldador.student.R.id.content_tv).setVisibility(View.GONE);
                            helper.setText(com.soldador.student.R.id.refund_status_tv, "款已到账");
                            helper.setTextColor(com.soldador.student.R.id.refund_status_tv, Color.parseColor("#21CB65"));
                            // Credited entries come from getDetails; each gets a dated line with
                            // its account type in a nested list, and the list is hidden when there
                            // are none.
                            List<GSRefund> ds = item.getDetails();
                            if (ds != null && ds.size() > 0) {
                                helper.getView(com.soldador.student.R.id.pay_way_list).setVisibility(View.VISIBLE);
                                CommonAdapter adapter = new CommonAdapter<GSRefund>(RefundRecordDetailActivity.this.context, com.soldador.student.R.layout.item_refund_record_exp, ds) {
                                    @Override
                                    public void onUpdate(BaseAdapterHelper helper, GSRefund item, int position) {
                                        helper.setText(com.soldador.student.R.id.time_tv, "到账日期  " + DateUtils.INSTANCE.formateRefundTime(item.getCreatedOn()));
                                        helper.setText(com.soldador.student.R.id.pay_way_tv, item.getAcountType());
                                    }
                                };
                                ((ListViewForScrollView) helper.getView(com.soldador.student.R.id.pay_way_list)).setAdapter(adapter);
                            } else {
                                helper.getView(com.soldador.student.R.id.pay_way_list).setVisibility(View.GONE);
                            }
                            break;
                        case "1"://退款失败
                            helper.getView(com.soldador.student.R.id.content_tv).setVisibility(View.VISIBLE);
                            helper.getView(com.soldador.student.R.id.pay_way_list).setVisibility(View.GONE);
                            helper.setText(com.soldador.student.R.id.refund_status_tv, "退款失败");
                            helper.setTextColor(com.soldador.student.R.id.refund_status_tv, Color.parseColor("#FF5A4F"));
                            helper.setText(com.soldador.student.R.id.content_tv, item.getRebateFailedTips());
                            helper.setTextColor(com.soldador.student.R.id.content_tv, Color.parseColor("#FF5A4F"));
                            ((TextView) helper.getView(com.soldador.student.R.id.content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            break;
                    }
                }
                Glide.with((Context) RefundRecordDetailActivity.this.context).load(com.soldador.student.R.drawable.refund_down).into((ImageView) helper.getView(com.soldador.student.R.id.iv_down));
                // Every bind collapses the section and resets the arrow, so an expanded row comes
                // back collapsed when its view is rebound.
                helper.getView(com.soldador.student.R.id.exp_ll).setVisibility(View.GONE);
                View.OnClickListener onClickListener = v -> {
                    // The section's current visibility decides the direction: visible collapses it
                    // with the down arrow and an "up" event, hidden expands it with the up arrow
                    // and a "down" event.
                    if (helper.getView(com.soldador.student.R.id.exp_ll).getVisibility() == View.VISIBLE) {
                        helper.getView(com.soldador.student.R.id.exp_ll).setVisibility(View.GONE);
                        Glide.with((Context) RefundRecordDetailActivity.this.context).load(com.soldador.student.R.drawable.refund_down).into((ImageView) helper.getView(com.soldador.student.R.id.iv_down));
                        EventBus.getDefault().post(new MessageEvent("up", getViewHeight(helper.getView(com.soldador.student.R.id.exp_ll))));
                    } else {
                        helper.getView(com.soldador.student.R.id.exp_ll).setVisibility(View.VISIBLE);
                        Glide.with((Context) RefundRecordDetailActivity.this.context).load(com.soldador.student.R.drawable.refund_up).into((ImageView) helper.getView(com.soldador.student.R.id.iv_down));
                        EventBus.getDefault().post(new MessageEvent("down", getViewHeight(helper.getView(com.soldador.student.R.id.exp_ll))));
                    }
                };
                // The status text and the arrow share one toggle listener.
                helper.getView(com.soldador.student.R.id.refund_status_tv).setOnClickListener(onClickListener);
                helper.getView(com.soldador.student.R.id.iv_down).setOnClickListener(onClickListener);
            }
        };
        course_ptrslv.setAdapter(refundListAdapter);
        // The first load starts here, before onCreate registers with EventBus.
        getClassList();
    }

    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                ActivityCollector.getAppManager().finishActivity();
                break;
        }
    }

    public void getClassList() {
        HashMap<String, String> parameters = new HashMap<>();
        // studentCode is sent only when student info is present; otherwise the request goes
        // without it.
        if (Variables.getGsStudentInfo() != null) {
            parameters.put("studentCode", Variables.getGsStudentInfo().getCode());
        }

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/Rebate/Logs", parameters, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in the callback and handed on; dealClassListHttpData posts all
                // view work through handler.
                String responseBody = response.body().string();
                dealClassListHttpData(responseBody);
            }

            @Override
            public void onFailed() {
                showLoadError();
            }
        });
    }

    private void dealClassListHttpData(String responseBody) {
        try {
            // A null parse result is handled like a network failure.
            GSResultDataList bean = GSRemoteDataUtil.parseList(responseBody, GSRefundRecordPar.class);
            if (bean != null) {
                ArrayList<GSRefundRecordPar> list = (ArrayList<GSRefundRecordPar>) bean.getListData();
                // The list is captured before posting; course_ptrslv is null once unbind has
                // cleared the bindings, and then the posted work does nothing.
                handler.post(() -> {
                    if (course_ptrslv == null) {
                        return;
                    }
                    refundList.clear();
                    // Each group's items are appended in order and stamped with the group's
                    // applyId; e.g. groups A with 2 items and B with 1 give rows A1, A2, B1, with
                    // both A rows sharing one applyId object.
                    for (int i = 0; i < list.size(); i++) {
                        List<GSRefund> gsRefundList = list.get(i).getItems();
                        for (int j = 0; j < gsRefundList.size(); j++) {
                            GSRefund refund = gsRefundList.get(j);
                            refund.setApplyId(list.get(i).getApplyId());
                            refundList.add(refund);
                        }
                    }
                    refundListAdapter.clear();
                    refundListAdapter.addAll(refundList);
                    refundListAdapter.notifyDataSetChanged();
                    // Passes the row count so EmptyViewUtils can show the no-records message,
                    // whose click repeats the request.
                    EmptyViewUtils.dealNoDataNet(context, conNoData, refundListAdapter.getCount(), null, "当前暂无退款记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, RefundRecordDetailActivity.class);
                            getClassList();
                            MethodInfo.onClickEventEnd();
                        }
                    });
                    // Called on both the success and the failure paths, so the spinner started by
                    // a pull stops once the load ends.
                    course_ptrslv.onRefreshComplete();
                });
            } else {
                showLoadError();
            }
        } catch (Exception e) {
            // If parsing fails, the stack trace is printed, the refresh indicator is completed and
            // the error view is shown when the list has no rows.
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Shows the network-error empty view when the list has no rows, with a retry that repeats the
     * request, and completes the refresh indicator.
     */
    private void showLoadError() {
        handler.post(() -> {
            if (course_ptrslv == null) {
                return;
            }
            EmptyViewUtils.dealNoDataNet(context, conNoData, refundListAdapter.getCount(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RefundRecordDetailActivity.class);
                    getClassList();
                    MethodInfo.onClickEventEnd();
                }
            });
            course_ptrslv.onRefreshComplete();
        });
    }

    /**
     * Measures the view with both specs unspecified (0 encodes an UNSPECIFIED spec of size 0) and
     * returns the measured height; null yields 0.
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, 0);
        return view.getMeasuredHeight();
    }

    /**
     * EventBus delivers on the main thread; the scroll is posted to the list view so it runs after
     * the pending toggle layout, over 300 ms, scrolling down for "down" and back up by the same
     * amount for "up".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null && "down".equals(event.getMessage())) {
            course_ptrslv.getRefreshableView().post(() -> {
                course_ptrslv.getRefreshableView().smoothScrollBy(event.getScrollPx(), 300);
            });
        }
        if (event != null && "up".equals(event.getMessage())) {
            course_ptrslv.getRefreshableView().post(() -> {
                course_ptrslv.getRefreshableView().smoothScrollBy(-event.getScrollPx(), 300);
            });
        }
    }

    /**
     * Returns the first index whose applyId is the same object as section (a reference
     * comparison), or -1 when none matches.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < refundList.size(); i++) {
            if (refundList.get(i).getApplyId() == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Throws if position is outside refundList, so this relies on the adapter and refundList
     * having the same size.
     */
    public String getSectionForPosition(int position) {
        return refundList.get(position).getApplyId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String pageName() {
        return "返款记录";
    }
}
