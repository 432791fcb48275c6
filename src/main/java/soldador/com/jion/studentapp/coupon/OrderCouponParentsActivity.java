/*
 * Shows the student's owned coupons from the shared price calculation in a tabbed pager and lets
 * the student redeem a coupon or course trial card by code. The header button opens
 * ExchangeCouponsWindow, whose listener calls showCouponDialog, and confirming there calls
 * getCoupon. dealResult stores the redeemed card in Constants.exchangeCard and calls getNewData,
 * which marks selections from Constants.checkList and calls calculatePriceNet. dealCalculateData
 * replaces Constants.gsCalcPrice and restarts the activity, so initView rebuilds the tabs and
 * reports whether the new card is usable. All of this state lives in static Constants fields, and
 * leaving through goBack restores checkList from lastCheckList.
 */
package soldador.com.jion.studentapp.coupon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.ui.R;
import com.soldador.ui.widget.PagerSlidingTabStrip;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCalcPrice;
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponOwn;
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponUsed;
import soldador.com.jion.studentapp.bean.GSCoupon;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCouponParentsActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.msg_detail_vp)
    ViewPager msgDetailVp;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;

    /**
     * Starts empty so the loops in initView and the adapter still work when no owned list exists;
     * otherwise it is replaced by the list inside Constants.gsCalcPrice itself, so flags set here
     * change those shared objects.
     */
    private List<GSCalcPriceCouponOwn> data = new ArrayList<>();

    private OrderCouponParentTabsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Brackets creation with the tracing agent's start and end calls so the whole onCreate,
        // including binding and initView, is measured.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_order_coupon);
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        iv_title_left.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("兑换");
        tv_title_text.setText("我的优惠券");
        // Each level is checked separately; if the price result, its used status or its owned list
        // is null, data stays the empty list and the tabs show nothing.
        if (Constants.gsCalcPrice != null) {
            if (Constants.gsCalcPrice.getCouponUsedStatus() != null) {
                if (Constants.gsCalcPrice.getCouponUsedStatus().getOwnedCoupons() != null) {
                    data = Constants.gsCalcPrice.getCouponUsedStatus().getOwnedCoupons();
                }
            }
        }
        // Resets the canSee flag on every owned coupon before the tabs receive the list.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCanSee(false);
        }
        // The adapter is only set when the pager has none; a restart from dealCalculateData builds
        // a new activity, so the refreshed list gets a new adapter there. The offscreen limit
        // keeps two pages on each side alive.
        if (msgDetailVp != null && msgDetailVp.getAdapter() == null) {
            mAdapter = new OrderCouponParentTabsAdapter(getSupportFragmentManager(), data);
            msgDetailVp.setOffscreenPageLimit(2);
            msgDetailVp.setAdapter(mAdapter);
            pagerTabstrip.setViewPager(msgDetailVp);
        }
        // After a redemption, dealResult has put the card in exchangeCard and the activity
        // restarted, so this finds that card in the refreshed list and tells the student whether
        // it applies to this order. For example, a discount card that matches no course in the
        // order gets the long message pointing to the unusable tab.
        if (Constants.exchangeCard != null) {
            if (!TextUtils.isEmpty(Constants.exchangeCard.getId())) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCouponId().equals(Constants.exchangeCard.getId())) {
                        if (data.get(i).isCanUsed()) {
                            if (Constants.exchangeCard.isCutCard()) {
                                InMainUtil.showInMain("优惠券兑换成功");
                            } else {
                                InMainUtil.showInMain("课程体验卡兑换成功");
                            }
                        } else {
                            if (Constants.exchangeCard.isCutCard()) {
                                InMainUtil.showInMainLong("您结算的课程中没有符合条件的课程\n可在【不可用】中查看已兑换的卡/券");
                            } else {
                                InMainUtil.showInMainLong("每订单仅限使用一张体验卡\n可在【不可用】中查看已兑换的体验卡");
                            }
                        }
                        // Replaces the stored card with a new GSCoupon once it has been announced,
                        // so a later initView does not report the same redemption again.
                        Constants.exchangeCard = new GSCoupon();
                    }
                }
            }
        }
    }

    @OnClick(R.id.iv_title_left)
    void onLeftClick() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack and is consumed by returning true, so checkList is
        // restored instead of the default back handling closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Drops any redeemed card and puts checkList back to lastCheckList, so coupon selections
        // changed on this screen are discarded, then closes the current activity through
        // ActivityCollector.
        Constants.exchangeCard = new GSCoupon();
        Constants.checkList.clear();
        Constants.checkList.addAll(Constants.lastCheckList);
        ActivityCollector.getAppManager().finishActivity();
    }

    @OnClick(R.id.tv_title_right)
    void onRightClick() {
        // Records an analytics event for opening the redeem popup before the window is shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "兑换优惠券弹窗");
        Utils.sendBP("优惠券", map);
        exchangeCouponsWindow = new ExchangeCouponsWindow(this, handler);
        // The window reports the looked-up coupon, whether it is a discount card, and the code the
        // student typed; these go straight into the confirmation dialog.
        exchangeCouponsWindow.setExchangeCouponsListener((coupon, isCutCard, cardNum) -> {
            showCouponDialog(coupon, isCutCard, cardNum);
        });
        exchangeCouponsWindow.showAsUp(tv_title_right);
    }

    private ExchangeCouponsWindow exchangeCouponsWindow = null;

    /**
     * Builds a confirmation dialog describing the coupon; nothing is redeemed unless the right
     * button is pressed.
     */
    private void showCouponDialog(GSCoupon coupon, boolean isCutCard, String cardNum) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        //加载弹窗布局
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView;
        if (!(layoutInflater instanceof LayoutInflater)) {
            dialogView = layoutInflater.inflate(com.soldador.student.R.layout.dialog_exchange, null);
        } else {
            dialogView = XMLParseInstrumentation.inflate(layoutInflater, com.soldador.student.R.layout.dialog_exchange, null);
        }
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView tv_title = dialogView.findViewById(com.zalnotra.R.id.tv_title);
        TextView tv_date = dialogView.findViewById(com.soldador.student.R.id.tv_date);
        TextView tv_coupon_describe = dialogView.findViewById(com.soldador.student.R.id.tv_coupon_describe);
        TextView tv_coupon_describe2 = dialogView.findViewById(com.soldador.student.R.id.tv_coupon_describe2);
        TextView tv_head_price = dialogView.findViewById(com.soldador.student.R.id.tv_head_price);
        TextView tv_head_cut = dialogView.findViewById(com.soldador.student.R.id.tv_head_cut);
        ConstraintLayout ll_head1 = dialogView.findViewById(com.soldador.student.R.id.ll_head1);
        ConstraintLayout ll_head2 = dialogView.findViewById(com.soldador.student.R.id.ll_head2);
        LinearLayout ll_head3 = dialogView.findViewById(com.soldador.student.R.id.ll_head3);
        LinearLayout tv_name = dialogView.findViewById(com.soldador.web.R.id.tv_name);

        tv_title.setText(coupon.getName());
        tv_date.setText(DateUtils.INSTANCE.formateData(coupon.getStartOn(), coupon.getEndOn()));
        if (isCutCard) {
            dialog_title.setText("是否确认兑换该优惠券？");
            // The minimum order amount arrives as a string and is parsed as a float; zero hides
            // both threshold lines, any other value fills both with the converted amount. A null
            // or non-numeric value makes parseFloat throw.
            if (0.0f == Float.parseFloat(coupon.getMinimumOrderAmount())) {
                tv_coupon_describe.setVisibility(View.GONE);
                tv_coupon_describe2.setVisibility(View.GONE);
            } else {
                tv_coupon_describe.setVisibility(View.VISIBLE);
                tv_coupon_describe2.setVisibility(View.VISIBLE);
                tv_coupon_describe.setText("满" + AmountUtils.Companion.convert(coupon.getMinimumOrderAmount()) + "元可用");
                tv_coupon_describe2.setText("满" + AmountUtils.Companion.convert(coupon.getMinimumOrderAmount()) + "元可用");
            }
            // A money-off type of "1" shows the fixed-amount header and keeps only the first
            // threshold line; any other type shows the discount header and keeps only the second.
            if ("1".equals(coupon.getMoneyOffType())) {
                ll_head1.setVisibility(View.VISIBLE);
                ll_head2.setVisibility(View.GONE);
                tv_coupon_describe2.setVisibility(View.GONE);
                tv_head_price.setText(AmountUtils.Companion.convert(coupon.getFixedAmount()));
            } else {
                ll_head1.setVisibility(View.GONE);
                ll_head2.setVisibility(View.VISIBLE);
                tv_coupon_describe.setVisibility(View.GONE);
                // The discount is scaled by ten before conversion; for example a discount of 0.85
                // becomes 0.85 * 100 / 10 = 8.5.
                tv_head_cut.setText(AmountUtils.Companion.convert((Float.parseFloat(coupon.getDiscount()) * 100 / 10)));
            }
        } else {
            dialog_title.setText("是否确认兑换该课程体验卡？");
            ll_head3.setVisibility(View.VISIBLE);
        }
        // The level picks the name strip's background; levels other than "1", "2" and "3" keep the
        // layout's own background.
        switch (coupon.getLevel()) {
            case "1":
                tv_name.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_g);
                break;
            case "2":
                tv_name.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_r);
                break;
            case "3":
                tv_name.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_y);
                break;
            default:
                break;
        }

        //左侧按钮
        dialogView.findViewById(R.id.dialog_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OrderCouponParentsActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
            }
        });
        //右侧按钮
        dialogView.findViewById(R.id.dialog_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OrderCouponParentsActivity.class);
                //确认兑换的点击事件
                dialog.dismiss();
                // The redeem request starts only after the dialog is dismissed, using the type and
                // code captured when the dialog was built.
                getCoupon(isCutCard, cardNum);
                MethodInfo.onClickEventEnd();
            }
        });

        dialog.setView(dialogView);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //显示对话框
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is set from the display after show(); on a 1080-pixel-wide screen the dialog
        // becomes 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Chooses the endpoint and the code's parameter name by card type: discount coupons send
     * RedeemCode to the coupon redeem path, trial cards send Code to the trial-card redeem path,
     * and both add the student's code.
     */
    private void getCoupon(boolean isCutCard, String cardNum) {
        Map<String, Object> parms = new HashMap<>();
        String url = "";
        if (isCutCard) {
            url = Constants.GSNewHttpString + "api/Coupon/Redeem";
            parms.put("RedeemCode", cardNum);
        } else {
            url = Constants.GSNewHttpString + "api/CourseExpCard/Redeem";
            parms.put("Code", cardNum);
        }
        parms.put("StudentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.INSTANCE.requestPOST(false, context, url, parms, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network callback thread; dealResult moves the UI work
                // onto the handler.
                String result = response.body().string();
                dealResult(result, isCutCard);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * A ResultType of "0" means success: AppendData is parsed as a GSCoupon, tagged with the card
     * type and stored for initView after the restart. Other results show the server message.
     * Either way the refresh runs 500 ms later on the handler. A parse exception shows a network
     * error and still refreshes, while a null parse result only shows the error.
     */
    private void dealResult(String result, boolean isCutCard) {
        try {
            GSResultData resultData = JSONObject.parseObject(result, GSResultData.class);
            if (resultData != null) {
                handler.postDelayed(() -> {
                    dismissProgressDialog();
                    if ("0".equals(resultData.getResultType())) {
                        resultData.setGSData(JSONObject.parseObject(resultData.getAppendData(), GSCoupon.class));
                        GSCoupon coupon = (GSCoupon) resultData.getGSData();
                        coupon.setCutCard(isCutCard);
                        Constants.exchangeCard = coupon;
                    } else {
                        // Messages containing this phrase are not shown to the student; all others
                        // are shown as a toast.
                        if (!resultData.getMessage().contains("找不到与请求")) {
                            ToastUtil.show(context, resultData.getMessage());
                        }
                    }
                    getNewData();
                }, 500);
            } else {
                InMainUtil.showInMain("网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            InMainUtil.showInMain("网络异常");
            handler.post(() -> {
                dismissProgressDialog();
                getNewData();
            });
        }
    }

    /**
     * Clears the selected flag on every owned coupon, then sets it again on each coupon whose id
     * appears in checkList, before asking the server for a new price. It reads
     * Constants.gsCalcPrice without a null check.
     */
    private void getNewData() {
        GSCalcPriceCouponUsed gsCalcPriceCouponUsed = Constants.gsCalcPrice.getCouponUsedStatus();
        for (int i = 0; i < gsCalcPriceCouponUsed.getOwnedCoupons().size(); i++) {
            gsCalcPriceCouponUsed.getOwnedCoupons().get(i).setSelected(false);
        }
        if (Constants.checkList.size() > 0) {
            for (int j = 0; j < Constants.checkList.size(); j++) {
                for (int i = 0; i < gsCalcPriceCouponUsed.getOwnedCoupons().size(); i++) {
                    GSCalcPriceCouponOwn own = gsCalcPriceCouponUsed.getOwnedCoupons().get(i);
                    if (own.getCouponId().equals(Constants.checkList.get(j))) {
                        own.setSelected(true);
                    }
                }
            }
        } else {
            for (int i = 0; i < gsCalcPriceCouponUsed.getOwnedCoupons().size(); i++) {
                gsCalcPriceCouponUsed.getOwnedCoupons().get(i).setSelected(false);
            }
        }
        calculatePriceNet();
    }

    /**
     * Sends the student's code, channel "6", the order items from Constants.caleParam and
     * ChoosedCoupon true; SelectedCouponIds is added only when checkList has entries, as a copy of
     * it.
     */
    private void calculatePriceNet() {
        Map<String, Object> params = new HashMap<>();
        params.put("StudentCode", Variables.getGsStudentInfo().getCode());
        params.put("Channel", "6");
        params.put("Items", Constants.caleParam);
        params.put("ChoosedCoupon", true);
        if (Constants.checkList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < Constants.checkList.size(); j++) {
                list.add(Constants.checkList.get(j));
            }
            params.put("SelectedCouponIds", list);
        }

        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Variables.server("https://gateway.school.example/order/api/v5/weborder/calcprice"), params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealCalculateData(result);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * On the main thread, a parsed result replaces the shared price calculation and the activity
     * finishes and restarts with its own intent, so initView rebuilds the tabs from the new owned
     * list. A null result leaves the screen unchanged.
     */
    private void dealCalculateData(String result) {
        try {
            GSResultData resultData = GSRemoteDataUtil.parse(result, GSCalcPrice.class);
            handler.post(() -> {
                if (resultData != null) {
                    Constants.gsCalcPrice = (GSCalcPrice) resultData.getGSData();
                    data = Constants.gsCalcPrice.getCouponUsedStatus().getOwnedCoupons();
                    finish();
                    startActivity(getIntent());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageName() {
        return "我的优惠劵";
    }
}
