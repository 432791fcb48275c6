/*
 * Shows a list of GSCalcPriceCouponOwn coupons for an order, either the usable ones (type "0") or
 * the unusable ones (type "1"), and hands the user's selection back to the calling activity.
 * Selection state is shared through static Constants lists. initView marks items checked from
 * Constants.checkList and, for the usable list, rebuilds Constants.copCardList and expCardList
 * from the checked items. The btn_use click writes the checked ids back to checkList and finishes
 * the activity with RESULT_OK. The root view is inflated once and reused, and the fragment listens
 * on the default EventBus for "scrollY" events to scroll its list.
 */
package soldador.com.jion.studentapp.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.mvc.BaseFragment;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponOwn;
import soldador.com.jion.studentapp.bean.MessageEvent;
import soldador.com.jion.studentapp.shopping.CourseOrder2Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCouponFragment extends BaseFragment {
    @BindView(R.id.pullRefresh_listview)
    protected ListView pullRefreshListview;
    @BindView(com.soldador.ui.R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.btn_use)
    Button btnUse;
    @BindView(R.id.nouse_tv)
    TextView nouseTv;

    private List<GSCalcPriceCouponOwn> mData = new ArrayList<>();
    private OrderCouponListAdapter customAdapter = null;
    private View mContainer = null;
    private String type = "";//0可用，1不可用

    /**
     * Copies data into mData rather than keeping the caller's list. type picks usable ("0") or
     * unusable ("1") mode; any other value shows neither the submit bar nor the note.
     */
    public static OrderCouponFragment createInstance(List<GSCalcPriceCouponOwn> data, String type) {
        OrderCouponFragment fragment = new OrderCouponFragment();
        fragment.mData.addAll(data);
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. A reused view is first removed from its
        // old parent, since Android refuses to add a view that already has one.
        if (mContainer == null) {
            mContainer = XMLParseInstrumentation.inflate(inflater, R.layout.fragment_order_coupon_list, null);
        } else {
            if ((ViewGroup)mContainer.getParent() != null) {
                ((ViewGroup)mContainer.getParent()).removeView(mContainer);
            }
        }
        // Rebinding each time points the fields at mContainer's views again. initView then
        // rebuilds the adapter from mData, so check marks are recomputed from Constants on each
        // call.
        ButterKnife.bind(this, mContainer);
        llSubmit.setVisibility("0".equals(type) && mData.size() > 0 ? View.VISIBLE : View.GONE);
        nouseTv.setVisibility("1".equals(type) && mData.size() > 0 ? View.VISIBLE : View.GONE);
        initView();
        // onCreateView can run more than once per fragment, and EventBus rejects registering the
        // same subscriber twice, hence this check. Unregistering waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mContainer;
    }

    private void initView() {
        conNoData.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // With no saved selection, every item starts unchecked, and the usable list also resets
        // both conflict lists.
        if (Constants.checkList == null || Constants.checkList.size() <= 0) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setIs_Checked(false);
            }
            if (type.equals("0")) {
                Constants.copCardList = new ArrayList<>();
                Constants.expCardList = new ArrayList<>();
            }
        } else {
            // isCop becomes true if any saved id contains "ExpCard". In that case every usable
            // level-"3" item is checked as well, besides the items whose ids were saved.
            boolean isCop = false;
            for (int i = 0; i < Constants.checkList.size(); i++) {
                if (Constants.checkList.get(i).contains("ExpCard")) {
                    isCop = true;
                }
            }

            if (isCop) {
                for (int i = 0; i < mData.size(); i++) {
                    // A matching item may be hit by several j values, which only sets the same
                    // flag again.
                    for (int j = 0; j < Constants.checkList.size(); j++) {
                        if ((mData.get(i).getCouponId().equals(Constants.checkList.get(j)) || mData.get(i).getLevel().equals("3"))
                                && mData.get(i).isCanUsed()) {
                            mData.get(i).setIs_Checked(true);
                        }
                    }
                }
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    for (int j = 0; j < Constants.checkList.size(); j++) {
                        if (mData.get(i).getCouponId().equals(Constants.checkList.get(j)) && mData.get(i).isCanUsed()) {
                            mData.get(i).setIs_Checked(true);
                        }
                    }
                }
            }

            // For the usable list, the conflict lists are rebuilt from the checked items. A
            // checked level-"3" item puts its conflicted ids in copCardList. Any other checked
            // item puts the id of a level-"3" item that conflicts with it in expCardList. Every hit
            // is added to the list.
            if (type.equals("0")) {
                Constants.copCardList = new ArrayList<>();
                Constants.expCardList = new ArrayList<>();
                // 判断选中中代金卡和体验卡的有效性
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isIs_Checked()) {
                        if (mData.get(i).getLevel().equals("3")) {
                            Constants.copCardList.addAll(mData.get(i).getConflictedCouponIds());
                            continue;
                        }
                        for (int j = 0; j < mData.size(); j++) {
                            if (mData.get(j).getLevel().equals("3") && mData.get(j).getConflictedCouponIds().contains(mData.get(i).getCouponId())) {
                                Constants.expCardList.add(mData.get(j).getCouponId());
                            }
                        }
                    }
                }
            }

        }

        customAdapter = new OrderCouponListAdapter(mContext, mData);
        pullRefreshListview.setAdapter(customAdapter);
        initDatas();
    }

    private void initDatas() {
        setView(mData);
    }

    public void setView(List<GSCalcPriceCouponOwn> list) {
        if (list == null || list.size() == 0) {
            pullRefreshListview.setVisibility(View.GONE);
        } else {
            pullRefreshListview.setVisibility(View.VISIBLE);
        }
        // The empty-state view is driven by customAdapter.getCount(), so initView must have
        // created the adapter before this runs.
        EmptyViewUtils.dealNoDataNet(mContext, conNoData, customAdapter.getCount(), null, "您还没有优惠券哦~", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            String msg = event.getMessage();
            if ("scrollY".equals(msg)) {
                // The scroll is posted to the list so it runs after the current main-thread work,
                // such as laying out the row that just expanded. 500 is the scroll duration in
                // milliseconds.
                pullRefreshListview.post(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshListview.smoothScrollBy((int) (event.getScrollPx()), 500);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_use)
    public void onViewClicked() {
        // Replaces, rather than appends to, the saved selection with the ids checked now. The next
        // initView, on this fragment or a new one, reads it back.
        Constants.checkList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isIs_Checked()) {
                Constants.checkList.add(mData.get(i).getCouponId());
            }
        }
        // The result intent carries no extras, so the caller must read the choice from
        // Constants.checkList. mContext must be a BaseActivity, or the cast throws.
        Intent intent = new Intent(mContext, CourseOrder2Activity.class);
        ((BaseActivity)mContext).setResult(Activity.RESULT_OK, intent);
        ((BaseActivity)mContext).finish();
    }

}
