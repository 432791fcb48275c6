/*
 * Shows the classes eligible for a price-difference refund in a pull-to-refresh list, lets the
 * user tick classes, totals the selected rebate amounts and opens ChooseRefundWayActivity with the
 * ticked items as JSON. The fragment loads no data itself. The host activity, required by onAttach
 * to implement OnFragmentInteractionListener, is asked to reload on pull-down or on a tap of the
 * empty view. It sends results back through updateData or dealHttpFailed. Check and detail state
 * live on each GSComingIntoEffectItems item, and the select-all box, submit button and total are
 * recomputed from those flags.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.mvc.BaseFragment;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSComingIntoEffectItems;
import soldador.com.jion.studentapp.bean.PopTxtEntity;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.studentapp.mine.second.PopCommonTxtNoBtnWindow;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作差额退款
 */
public class RefundClassFragment extends BaseFragment {

    /**
     * Only pull-down from the start is enabled, and a pull-down only asks the host to reload.
     */
    @BindView(R.id.lv_data)
    PullToRefreshListView lvData;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.cb_submit_all)
    CheckBox cbSubmitAll;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.cl_submit)
    ConstraintLayout clSubmit;
    /**
     * This id comes from the shared UI module's R, not from the student app's R.
     */
    @BindView(com.soldador.ui.R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.tv_choose_class)
    TextView tvChooseClass;

    // 适配器
    private CommonAdapter<GSComingIntoEffectItems> adapter = null;

    // 主页面布局
    private View mContainer = null;

    /**
     * Set in onAttach and cleared in onDetach; the reload callbacks call it without a null check.
     */
    private OnFragmentInteractionListener mListener;

    public RefundClassFragment() {
        // Required empty public constructor
    }

    public static RefundClassFragment newInstance() {
        return new RefundClassFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 防止View重复添加
        if (mContainer == null) {
            // The view is inflated once and reused on later calls; the else branch detaches it
            // from its old parent first, because a view cannot be added to a second parent.
            mContainer = XMLParseInstrumentation.inflate(inflater, R.layout.fragment_refund_class, container, false);
        } else if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }

        // 绑定
        ButterKnife.bind(this, mContainer);
        // Runs on every onCreateView, so a new empty adapter replaces the old one and the list
        // stays empty until updateData is called again.
        initView();

        return mContainer;
    }

    private void initView() {

        // 初始化adapter
        adapter = new CommonAdapter<GSComingIntoEffectItems>(mContext, R.layout.item_refund_class) {

            @Override
            public void onUpdate(final BaseAdapterHelper helper, final GSComingIntoEffectItems item, int position) {

                // 班级名称
                TagTextView nameTv = helper.getView(com.soldador.study.R.id.name_tv);
                Utils.setClassTag(nameTv, item.getSemester(), item.getWayOfTeaching(), item.getClassName());

                // 班级时间，可能为空
                helper.setText(R.id.tv_class_time, item.getClassTime());

                // 教师，可能为空
                List<TeacherEntity> teacherEntityList = item.getTeachers();
                // The teacher line is hidden when the list is null or empty.
                if (teacherEntityList == null || item.getTeachers().size() == 0) {
                    helper.setVisible(R.id.tv_teachers, false);
                } else {
                    helper.setVisible(R.id.tv_teachers, true);
                    // Names are joined with "、" and no separator comes before the first, so
                    // teachers A and B give "A、B".
                    String teachers = "";

                    for (int i = 0; i < item.getTeachers().size(); i++) {
                        if (i != 0) {
                            teachers += "、" + item.getTeachers().get(i).getName();
                        } else {
                            teachers += item.getTeachers().get(i).getName();
                        }
                    }
                    // The label is the class_teacher string resource when
                    // ClassNatureUtil.isPrecision accepts the class name, and the literal "授课教师"
                    // otherwise.
                    if (ClassNatureUtil.isPrecision(item.getClassName())) {
                        helper.setText(R.id.tv_teachers, getString(R.string.class_teacher) + "：" + teachers);
                    } else {
                        helper.setText(R.id.tv_teachers, "授课教师：" + teachers);
                    }

                }

                // 差额和明细
                helper.setText(R.id.tv_price, "" + item.getRebateAmount());
                // Visibility is restored from the item on every bind, so a recycled row shows its
                // own expanded or collapsed state.
                helper.setVisible(R.id.con_detail, item.isShowDetail());
                helper.setText(R.id.tv_real_pay, "¥" + item.getPaymentAmount());
                helper.setText(R.id.tv_off_line_spend, "¥" + item.getOfflineAmount());
                helper.setText(R.id.tv_on_line_spend, "¥" + item.getOnlineAmount());
                // Tapping the price toggles the detail panel, and the flag is stored on the item
                // so the state outlives row recycling.
                helper.setOnClickListener(R.id.tv_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The agent's enter and end calls bracket the handler body.
                        MethodInfo.onClickEventEnter(view, RefundClassFragment.class);
                        // 查看明细
                        item.setShowDetail(!item.isShowDetail());
                        helper.setVisible(R.id.con_detail, item.isShowDetail());
                        MethodInfo.onClickEventEnd();
                    }
                });

                // 处理checkbox
                helper.setVisible(R.id.cb_check, true);
                // The checkbox is set from the item on each bind because ListView reuses row
                // views.
                helper.setChecked(R.id.cb_check, item.isChecked());
                // The handler flips the item's flag instead of reading the checkbox, mirrors it
                // onto the box, then recomputes the totals.
                helper.setOnClickListener(R.id.cb_check, view -> {
                    item.setChecked(!item.isChecked());
                    helper.setChecked(R.id.cb_check, item.isChecked());
                    updateCbAll();
                });

            }
        };

        // 下拉刷新数据
        lvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter goes on the inner ListView returned by getRefreshableView.
        lvData.getRefreshableView().setAdapter(adapter);
        // The host's reload finishes by calling updateData or dealHttpFailed, and both of these
        // stop the refresh spinner.
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 重新获取数据
                mListener.onFragmentInteraction();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        // 不显示背景
        conNoData.setBackgroundColor(Color.parseColor("#00000000"));

    }

    /**
     * 更新全选状态
     */
    private void updateCbAll() {
        // Counts the checked items and sums their rebate amounts. For rebates 100, 50 and 20 with
        // the first two checked, the count is 2 and the total 150, so select-all is cleared,
        // submit is selected and "150" is shown.
        int countChecked = 0;
        int countPrice = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            GSComingIntoEffectItems gsComingIntoEffectItems = adapter.getItem(i);
            if (gsComingIntoEffectItems.isChecked()) {
                countChecked++;
                countPrice += gsComingIntoEffectItems.getRebateAmount();
            }
        }
        // Select-all is checked only when every item is checked.
        cbSubmitAll.setChecked(countChecked == adapter.getCount());
        // The selected state of submit serves as its enabled flag: the tv_submit branch of
        // onViewClicked acts only when it is set.
        tvSubmit.setSelected(countChecked > 0);
        tvPriceAll.setText("" + countPrice);
    }

    /**
     * 获取数据失败
     */
    public void dealHttpFailed() {
        // The guard covers a result that arrives while the fragment has no context or bound views.
        if (conNoData == null || mContext == null || tvChooseClass == null) {
            // The host can deliver a failure when this fragment has no context or bound views, and
            // then there is nothing to update.
            return;
        }
        // Ends the pull-to-refresh animation started by a pull-down.
        lvData.onRefreshComplete();

        // The empty view's retry tap asks the host to reload.
        EmptyViewUtils.dealNoDataNet(mContext, conNoData, 0, "", "当前暂无差额退款的班级",
                // 重新获取数据
                view -> mListener.onFragmentInteraction());
        conNoData.setVisibility(View.VISIBLE);
        // On failure the add-class link stays hidden, while an empty result in updateData shows
        // it.
        tvChooseClass.setVisibility(View.GONE);
        lvData.setVisibility(View.GONE);
        clSubmit.setVisibility(View.GONE);
    }

    /**
     * 更新数据
     *
     * @param data 数据
     */
    public void updateData(List<GSComingIntoEffectItems> data) {
        // The adapter is null until onCreateView has run initView, so data that arrives earlier is
        // dropped.
        if (adapter == null) {
            return;
        }
        lvData.onRefreshComplete();

        adapter.clear();
        // The data list must not be null, because both addAll and data.size() are called on it.
        adapter.addAll(data);

        if (data.size() > 0) {
            conNoData.setVisibility(View.GONE);
            tvChooseClass.setVisibility(View.GONE);
            lvData.setVisibility(View.VISIBLE);
            clSubmit.setVisibility(View.VISIBLE);
            // New items carry their own checked flags, so the total and the button states are
            // rebuilt from them.
            updateCbAll();

        } else {
            EmptyViewUtils.dealNoDataNet(mContext, conNoData, 0, "", "当前暂无差额退款的班级",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, RefundClassFragment.class);
                            // 重新获取数据
                            mListener.onFragmentInteraction();
                            MethodInfo.onClickEventEnd();
                        }
                    });
            conNoData.setVisibility(View.VISIBLE);
            // An empty result shows the link that opens the class list so the user can add a
            // class.
            tvChooseClass.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.GONE);
            clSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves four views, and each click arrives through the binding's debouncing
     * listener.
     */
    @OnClick({R.id.cb_submit_all, R.id.tv_submit, R.id.tv_choose_class, R.id.tv_rule_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.cb_submit_all:
                // 点击全选
                boolean checked = ((CheckBox) view).isChecked();
                int countChecked = 0;
                int countPrice = 0;

                for (int i = 0; i < adapter.getCount(); i++) {
                    GSComingIntoEffectItems gsComingIntoEffectItems = adapter.getItem(i);
                    // Every item takes the select-all state, and notifyDataSetChanged below
                    // rebinds the visible rows so their boxes match.
                    gsComingIntoEffectItems.setChecked(checked);
                    adapter.set(i, gsComingIntoEffectItems);
                    if (gsComingIntoEffectItems.isChecked()) {
                        countChecked++;
                        countPrice += gsComingIntoEffectItems.getRebateAmount();
                    }
                }
                adapter.notifyDataSetChanged();
                // With an empty list the count of 0 equals getCount(), so select-all stays
                // checked.
                cbSubmitAll.setChecked(countChecked == adapter.getCount());
                tvSubmit.setSelected(countChecked > 0);
                tvPriceAll.setText("" + countPrice);
                break;

            case R.id.tv_submit:
                // 提交
                if (tvSubmit.isSelected()) {
                    // Collects the checked items in list order.
                    List<GSComingIntoEffectItems> changeCourseList = new ArrayList<>();

                    for (int i = 0; i < adapter.getCount(); i++) {
                        GSComingIntoEffectItems gsComingIntoEffectItems = adapter.getItem(i);
                        if (gsComingIntoEffectItems.isChecked()) {
                            changeCourseList.add(gsComingIntoEffectItems);
                        }
                    }

                    Intent intent = new Intent(mContext, ChooseRefundWayActivity.class);
                    // The receiving activity reads the selection as a JSON string under the "data"
                    // key.
                    intent.putExtra("data", FastJsonInstrumentation.toJSONString(changeCourseList));
                    startActivity(intent);
                }
                break;

            case R.id.tv_choose_class:
                // 添加班级
                startActivity(new Intent().setClassName(mContext, "soldador.com.jion.studentapp.course.NewCourseListActivity"));
                break;

            case R.id.tv_rule_note:
                PopTxtEntity popTxtEntity = new PopTxtEntity();
                popTxtEntity.setTitle("差额计算规则说明");
                // Shows the three formulas for the unit price of offline classes, the unit price
                // of online classes and the refunded difference.
                popTxtEntity.setContent("• 线下课实缴单价=线下实缴费/线下总课时\n" +
                        "• 线上课实缴单价=线上定价x线下实缴费用/线下的原价总价\n" +
                        "• 所退差价=实缴费用-线下课课时已消耗的学费-线上课时已消耗的学费");
                // Casts mContext to BaseActivity, so the host must be one; the popup is anchored
                // above the submit bar.
                new PopCommonTxtNoBtnWindow((BaseActivity) mContext, popTxtEntity).showAsUp(clSubmit);
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to reload the refundable classes.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
