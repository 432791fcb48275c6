/*
 * Lets a student redeem a typed code as either a coupon or a course experience card, and lists
 * past redemptions in a pull-to-refresh list. The isCutCard flag, toggled by the two tab views,
 * picks the endpoint and parameter names for both the lookup and the redeem request. Pressing
 * complete looks the code up (getCardInfo then dealData) and shows its details in a confirm
 * dialog. Confirming posts the redemption (getCoupon then dealResult), which then reloads history
 * from page 1. History paging shares page_num and mData: pull-down resets to page 1, pull-up
 * increments, and dealLogData either replaces or appends, with UI work posted to handler.
 */
package soldador.com.jion.studentapp.coupon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCoupon;
import soldador.com.jion.studentapp.bean.WalletInfo;
import soldador.com.jion.studentapp.bean.WalletItemInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExchangeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(com.soldador.student.R.id.coupon_et)
    EditText couponEdit;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;

    @BindView(com.soldador.student.R.id.complete_btn)
    Button completeBtn;
    @BindView(com.soldador.student.R.id.pull_refresh_listview)
    PullToRefreshListView pullRefreshListview;
    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(com.soldador.student.R.id.exp_card)
    TextView expCard;
    @BindView(com.soldador.student.R.id.cut_card)
    TextView cutCard;
    /**
     * True selects the coupon endpoints and the cut_card tab styling; false selects the course
     * experience card endpoints. It starts true, so the coupon tab is the default.
     */
    private boolean isCutCard = true;
    /**
     * One-based page index sent as pageIndex. It is shared by both pull directions and by the
     * retry paths, which set it back to 1.
     */
    private int page_num = 1;
    /**
     * Holds every history row loaded so far; page 1 replaces its contents, later pages append, and
     * the whole list is handed to the adapter.
     */
    private ArrayList<WalletInfo> mData = new ArrayList<>();
    private ExchangeDetailAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole creation, including view binding and the
        // first history request.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_exchange);
        // Binding must come before initView, because initView uses the bound title, list and
        // empty-state views.
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        iv_title_left.setVisibility(View.VISIBLE);
        // BOTH enables pull-down and pull-up gestures, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh below.
        pullRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListview.setOnRefreshListener(this);
        tv_title_text.setText("兑换");
        iv_title_left.setVisibility(View.VISIBLE);
        mAdapter = new ExchangeDetailAdapter(context);
        pullRefreshListview.getRefreshableView().setAdapter(mAdapter);
        // The first history load runs with page_num still at its initial value of 1.
        initDatas();
    }

    private void initDatas() {
        Map<String, String> params = new HashMap<>();
        // Requires a current student in Variables; its code scopes the history query.
        params.put("studentCode", Variables.getGsStudentInfo().getCode());
        params.put("pageIndex", page_num + "");
        // Page size comes from the shared constant, so the server's totalPageCount is counted in
        // those units.
        params.put("pageSize", Constants.PAGE_MAX_COUNT + "");
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/Coupon/QueryCouponRedeemLogs", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultData = response.body().string();
                dealLogData(resultData);
            }

            @Override
            public void onFailed() {
                // On a failed request the empty-state view is shown with a count of 0, and its
                // retry action restarts from page 1 rather than repeating the current page.
                handler.post(() -> EmptyViewUtils.dealNoDataNet(context, conNoData, 0, v -> {
                    page_num = 1;
                    initDatas();
                }));
            }
        });
    }

    /**
     * 兑换记录数据处理
     */
    private void dealLogData(String resultData) {
        try {
            // Parsing happens before posting; only a non-null result reaches the UI. Any parse or
            // UI-setup exception is caught and printed, leaving the list as it was.
            GSResultData<WalletItemInfo> walletResultData = GSRemoteDataUtil.parse(resultData, WalletItemInfo.class);
            if (walletResultData != null) {
                handler.post(() -> {
                    WalletItemInfo walletItemInfo = walletResultData.getGSData();
                    if (walletItemInfo != null) {
                        ArrayList<WalletInfo> walletInfoList = walletItemInfo.getItems();
                        // Page 1 with no items shows the empty view and returns early, so
                        // updateData and its onRefreshComplete are skipped; showEmptyView stops
                        // the spinner itself.
                        if (page_num == 1) {
                            if (walletInfoList == null || walletInfoList.isEmpty()) {
                                showEmptyView();
                                return;
                            }
                            // When mData exists it is cleared and refilled rather than replaced,
                            // keeping the same list object the adapter was last given.
                            if (mData == null) {
                                mData = walletInfoList;
                            } else {
                                mData.clear();
                                mData.addAll(walletInfoList);
                            }
                            showListView();
                        } else if (page_num > 1) {
                            // Later pages only append when the list is non-empty and page_num does
                            // not exceed the reported total page count. Otherwise the refresh spinner
                            // is just stopped.
                            if (walletInfoList == null || walletItemInfo.getTotalPageCount() < page_num || walletInfoList.isEmpty()) {
                                // Example: page_num 3 with totalPageCount 2 only stops the
                                // spinner. page_num is not rolled back, so the next pull-up asks
                                // for page 4.
                                pullRefreshListview.onRefreshComplete();
                                return;
                            }
                            if (mData == null) {
                                mData = new ArrayList<>();
                            }
                            mData.addAll(walletInfoList);
                            showListView();
                        }
                        // Reached after a non-empty page 1 or an appended later page; both hand
                        // the full accumulated list to the adapter.
                        updateData(mData);
                    } else {
                        // A null data payload is treated like an empty first page, whatever the
                        // current page number.
                        showEmptyView();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据
     */
    public void updateData(ArrayList<WalletInfo> walletInfoList) {
        if (mAdapter != null) {
            // The empty-state helper gets the list size, so a non-empty list keeps the no-data
            // view away. Its retry reloads the current page_num without resetting it.
            mAdapter.updateData(walletInfoList);
            EmptyViewUtils.dealNoDataNet(context, conNoData, walletInfoList.size(), "网络链接失败！", "您现在还没有任何兑换啊！", v -> initDatas());
        }
        // Runs even when the adapter is null, so the spinner always stops here.
        pullRefreshListview.onRefreshComplete();
    }


    /**
     * 显示列表
     */
    public void showListView() {
        pullRefreshListview.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        if (pullRefreshListview != null) {
            pullRefreshListview.onRefreshComplete();
            // The list is hidden only when visible; the refresh spinner is stopped first, whatever
            // the visibility.
            if (pullRefreshListview.getVisibility() == View.VISIBLE) {
                pullRefreshListview.setVisibility(View.GONE);
            }
        }
        EmptyViewUtils.dealNoDataNet(context, conNoData, 0, "网络链接失败！", "您现在还没有任何兑换啊！", v -> initDatas());
    }

    @OnClick({R.id.iv_title_left, com.soldador.student.R.id.complete_btn, com.soldador.student.R.id.exp_card, com.soldador.student.R.id.cut_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.soldador.student.R.id.complete_btn:
                getCardInfo();
                break;
            case R.id.iv_title_left:
                // The soft keyboard is hidden before finishing, using whichever view has focus;
                // with no focused view it is left alone.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                ActivityCollector.getAppManager().finishActivity();
                break;
            case com.soldador.student.R.id.exp_card:
                // The two card tabs are mirror images: the tapped one gets white text on the
                // checked background, the other the mid text color on the unchecked one.
                expCard.setTextColor(getResources().getColor(com.soldador.web.R.color.white));
                expCard.setBackgroundResource(com.soldador.student.R.drawable.exchange_checked_bg);
                cutCard.setTextColor(getResources().getColor(R.color.text_color_mid));
                cutCard.setBackgroundResource(com.soldador.student.R.drawable.exchange_unchecked_bg);
                isCutCard = false;
                break;
            case com.soldador.student.R.id.cut_card:
                cutCard.setTextColor(getResources().getColor(com.soldador.web.R.color.white));
                cutCard.setBackgroundResource(com.soldador.student.R.drawable.exchange_checked_bg);
                expCard.setTextColor(getResources().getColor(R.color.text_color_mid));
                expCard.setBackgroundResource(com.soldador.student.R.drawable.exchange_unchecked_bg);
                isCutCard = true;
                break;
        }
    }

    private void getCardInfo() {
        // An empty code shows a prompt and sends nothing.
        if (TextUtils.isEmpty(couponEdit.getText().toString())) {
            ToastUtil.show(context, "请输入兑换码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url;
        // Coupon lookups send the code as redeemCode; experience card lookups use a different
        // endpoint and send it as code.
        if (isCutCard) {
            //获取兑换码对应的优惠券信息
            url = Constants.GSNewHttpString + "api/Coupon/RedeemCodeInfo";
            params.put("redeemCode", couponEdit.getText().toString());
        } else {
            url = Constants.GSNewHttpString + "api/CourseExpCard/CardInfo";
            params.put("code", couponEdit.getText().toString());
        }
        GSOkHttpUtil.requestGET(url, params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultData = response.body().string();
                dealData(resultData);
            }

            @Override
            public void onFailed() {
                // Lookup network failures show a generic message; no dialog opens.
                InMainUtil.showInMain("网络异常");
            }
        });
    }

    private void dealData(String resultData) {
        try {
            // The envelope is parsed first, and its appendData string is only parsed into GSCoupon
            // once resultType is "0".
            GSResultData<GSCoupon> result = JSONObject.parseObject(resultData, GSResultData.class);
            if (result != null) {
                handler.post(() -> {
                    if ("0".equals(result.getResultType())) {
                        result.setGSData(JSONObject.parseObject(result.getAppendData(), GSCoupon.class));
                        showCouponDialog(result.getGSData());
                    } else if (!result.getMessage().contains("找不到与请求")) {
                        ToastUtil.show(context, result.getMessage());
                    }

                });
            } else {
                InMainUtil.showInMain("网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCouponDialog(GSCoupon data) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView;
        // For any non-null inflater the check is false, so the dialog layout is inflated through
        // XMLParseInstrumentation.
        if (!(inflater instanceof LayoutInflater)) {
            dialogView = inflater.inflate(com.soldador.student.R.layout.dialog_exchange, null);
        } else {
            dialogView = XMLParseInstrumentation.inflate(inflater, com.soldador.student.R.layout.dialog_exchange, null);
        }
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView name = dialogView.findViewById(com.zalnotra.R.id.tv_title);
        TextView dates = dialogView.findViewById(com.soldador.student.R.id.tv_date);
        TextView minAmount = dialogView.findViewById(com.soldador.student.R.id.tv_coupon_describe);
        TextView minAmount2 = dialogView.findViewById(com.soldador.student.R.id.tv_coupon_describe2);
        TextView ioaPrice = dialogView.findViewById(com.soldador.student.R.id.tv_head_price);
        TextView percent = dialogView.findViewById(com.soldador.student.R.id.tv_head_cut);
        ConstraintLayout ll_head1 = dialogView.findViewById(com.soldador.student.R.id.ll_head1);
        ConstraintLayout ll_head2 = dialogView.findViewById(com.soldador.student.R.id.ll_head2);
        LinearLayout ll_head3 = dialogView.findViewById(com.soldador.student.R.id.ll_head3);
        LinearLayout ll_level = dialogView.findViewById(com.soldador.web.R.id.tv_name);
        name.setText(data.getName());
        // Name and validity range are filled for both card types; the coupon-only price and
        // threshold fields are set only in the isCutCard branch.
        dates.setText(DateUtils.INSTANCE.formateData(data.getStartOn(), data.getEndOn()));
        if (isCutCard) {
            dialogTitle.setText("是否确认兑换该优惠券？");
            // A minimum order amount that parses to 0 hides both threshold lines. Otherwise both
            // show the same text, and the money-off type below hides one of them. The amount must
            // be a parseable number or parseFloat throws.
            if (0f == Float.parseFloat(data.getMinimumOrderAmount())) {
                minAmount.setVisibility(View.GONE);
                minAmount2.setVisibility(View.GONE);
            } else {
                minAmount.setVisibility(View.VISIBLE);
                minAmount2.setVisibility(View.VISIBLE);
                minAmount.setText("满" + AmountUtils.Companion.convert(data.getMinimumOrderAmount()) + "元可用");
                minAmount2.setText("满" + AmountUtils.Companion.convert(data.getMinimumOrderAmount()) + "元可用");
            }
            // moneyOffType "1" shows the fixed-amount header with the first threshold line. Any
            // other value shows the discount header with the second line.
            if ("1".equals(data.getMoneyOffType())) {
                ll_head1.setVisibility(View.VISIBLE);
                ll_head2.setVisibility(View.GONE);
                minAmount2.setVisibility(View.GONE);
                ioaPrice.setText(AmountUtils.Companion.convert(data.getFixedAmount()));
            } else {
                ll_head1.setVisibility(View.GONE);
                ll_head2.setVisibility(View.VISIBLE);
                minAmount.setVisibility(View.GONE);
                // Example: a discount of "0.85" gives 0.85 * 100 / 10 = 8.5, which AmountUtils
                // then formats for the discount header.
                percent.setText(AmountUtils.Companion.convert(Float.parseFloat(data.getDiscount()) * 100 / 10));
            }
        } else {
            dialogTitle.setText("是否确认兑换该课程体验卡？");
            ll_head3.setVisibility(View.VISIBLE);
        }
        // Levels "1", "2" and "3" each pick a background; any other value keeps the layout's
        // default. The level must be non-null, as a switch on a null String throws.
        switch (data.getLevel()) {
            case "1":
                ll_level.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_g);
                break;
            case "2":
                ll_level.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_r);
                break;
            case "3":
                ll_level.setBackgroundResource(com.soldador.student.R.drawable.dialog_ex_y);
                break;
        }
        dialogView.findViewById(R.id.dialog_left_btn).setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, ExchangeActivity.class);
            dialog.dismiss();
            MethodInfo.onClickEventEnd();
        });
        // Confirming dismisses the dialog before sending the redemption, which reads the code from
        // the edit box again rather than from the looked-up data.
        dialogView.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, ExchangeActivity.class);
            dialog.dismiss();
            getCoupon();
            MethodInfo.onClickEventEnd();
        });
        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set after show(), at 80% of the display width; for example, a
        // 1080-pixel-wide display gives 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);

    }

    private void getCoupon() {
        if (TextUtils.isEmpty(couponEdit.getText().toString())) {
            ToastUtil.show(context, "请输入兑换码");
            return;
        }
        // Redeem parameters use capitalized keys (RedeemCode or Code, plus StudentCode), unlike
        // the lowercase keys of the lookup.
        Map<String, Object> params = new HashMap<>();
        String url;
        if (isCutCard) {
            //兑换优惠券
            url = Constants.GSNewHttpString + "api/Coupon/Redeem";
            params.put("RedeemCode", couponEdit.getText().toString());
        } else {
            url = Constants.GSNewHttpString + "api/CourseExpCard/Redeem";
            params.put("Code", couponEdit.getText().toString());
        }
        params.put("StudentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.INSTANCE.requestPOST(false, context, url, params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultData = response.body().string();
                dealResult(resultData);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void dealResult(String resultData) {
        try {
            // Reading is delayed by 1000 ms, and isCutCard is read when the delayed task runs, so
            // the success text follows the tab selected at that moment.
            GSResultData<String> result = JSONObject.parseObject(resultData, GSResultData.class);
            if (result != null) {
                // Handling waits 1000 ms. It then dismisses the progress dialog, reports the
                // outcome and reloads history from the first page.
                handler.postDelayed(() -> {
                    dismissProgressDialog();
                    if ("0".equals(result.getResultType())) {
                        // Only a successful redemption clears the code; on failure the user's
                        // input is kept for another try.
                        couponEdit.setText("");
                        if (isCutCard) {
                            InMainUtil.showInMain("优惠券兑换成功");
                        } else {
                            InMainUtil.showInMain("课程体验卡兑换成功");
                        }
                    } else if (!result.getMessage().contains("找不到与请求")) {
                        ToastUtil.show(context, result.getMessage());
                    }
                    //刷新数据
                    page_num = 1;
                    initDatas();
                }, 1000);
            } else {
                InMainUtil.showInMain("网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageName() {
        return "兑换优惠劵";
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_num = 1;
        initDatas();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page_num is incremented before the request, so a failed or empty later page still leaves
        // it advanced.
        page_num++;
        initDatas();
    }

    @OnClick(com.soldador.student.R.id.clear_phone)
    public void onViewClicked() {
        couponEdit.setText("");
    }

    @OnTextChanged(com.soldador.student.R.id.coupon_et)
    void onCodeChange() {
        int length = couponEdit.getText().length();
        // Uses the clearPhone binding declared below; the clear icon shows only while the code
        // field has text.
        clearPhone.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }

    @BindView(com.soldador.student.R.id.clear_phone)
    ImageView clearPhone;
}
