/*
 * Lets a student choose how a rebate across one or more classes is paid back, either returned by
 * the original route or credited to balance, and submits that choice to the server. initView
 * parses the class list passed in the intent, sums the rebate amounts and gathers offline payment
 * methods. onViewClicked records the chosen way and validates it before submitData posts the
 * request. When the original route is chosen and some class was paid offline, a PopRefundWindow
 * first collects bank details, and the user then submits again. A successful response opens
 * RefundSuccessActivity with the refunded amount and the chosen way.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.StrokeTextView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSComingIntoEffectItems;
import soldador.com.jion.studentapp.bean.GSRefund;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseRefundWayActivity extends BaseActivity {

    @BindView(R.id.xieyi_cb)
    CheckBox xieyiCb;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.balance_cb)
    CheckBox balanceCb;
    @BindView(R.id.balance_ll)
    LinearLayout balanceLl;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.submit_btn)
    StrokeTextView submitBtn;
    @BindView(R.id.back_cb)
    CheckBox backCb;
    @BindView(R.id.back_exp_rl)
    RelativeLayout backExpRl;
    @BindView(R.id.back_price)
    TextView backPrice;
    @BindView(R.id.balance_price)
    TextView balancePrice;
    @BindView(R.id.main_sv)
    ScrollView mainSv;
    @BindView(R.id.right_1)
    TextView userName;
    @BindView(R.id.right_2)
    TextView bankId;
    @BindView(R.id.right_3)
    TextView bankName;
    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;

    /**
     * Set when any class in the list has offline payments; it makes bank details required for the
     * original-route refund.
     */
    boolean isNeedBank = false;

    List<GSComingIntoEffectItems> orgList;   //机构列表
    ArrayList<String> classList = new ArrayList<>();  //需要退费的班级

    private int RefundAmount = 0; //总额
    private String BankOfDeposit = "";  //开户行
    private String CardHolder = ""; //持卡人
    private String CreditCardNo = ""; //银行卡号
    /**
     * "1" means return by the original route and "2" means credit to balance; it stays empty until
     * the user picks one, and an empty value blocks submission.
     */
    private String chooseWay = "";
    private PopRefundWindow popRefundWindow = null;
    List<String> nameList;
    List<String> payWayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_refund_way);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("选择退款方式(2选1)");
        // The "data" extra is a JSON array of GSComingIntoEffectItems; when it is missing or empty
        // a message is shown and the totals stay at 0.
        String datas = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(datas)) {
            InMainUtil.showInMain(context, handler, "数据获取失败请重试");
            return;
        }

        orgList = JSON.parseArray(datas, GSComingIntoEffectItems.class);

        classList = new ArrayList<>();
        classList.clear();
        nameList = new ArrayList<>();
        nameList.clear();
        payWayList = new ArrayList<>();
        payWayList.clear();

        // Each item adds its card code to classList and its rebate to RefundAmount; for example,
        // two items with rebates 100 and 50 give a total of 150, shown in both price labels. Only
        // items with offline payments add their class name and payment methods, which feed the
        // bank-details popup.
        for (int i = 0; i < orgList.size(); i++) {
            GSComingIntoEffectItems item = orgList.get(i);
            if (item.getOfflinePayments() != null && item.getOfflinePayments().size() > 0) {
                isNeedBank = true;
                for (int p = 0; p < item.getOfflinePayments().size(); p++) {
                    payWayList.add(item.getOfflinePayments().get(p));
                }

                nameList.add(item.getClassName());
            }
            classList.add(item.getCardCode());
            RefundAmount += item.getRebateAmount();
        }

        balancePrice.setText(RefundAmount + "");
        backPrice.setText(RefundAmount + "");
    }

    @Override
    public String pageName() {
        return "差额退款成功";
    }

    @OnClick({com.soldador.ui.R.id.iv_title_left, R.id.balance_ll, R.id.back_ll, R.id.submit_btn, R.id.xieyi_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.soldador.ui.R.id.iv_title_left:
                ActivityCollector.getAppManager().finishActivity();
                break;
            // The two ways exclude each other: selecting one row unchecks the other box, and these
            // setChecked calls also fire the checked-change handlers below.
            case R.id.back_ll:
                balanceCb.setChecked(false);
                backCb.setChecked(true);
                chooseWay = "1";
                break;
            case R.id.balance_ll:
                balanceCb.setChecked(true);
                backCb.setChecked(false);
                chooseWay = "2";
                break;
            case R.id.submit_btn:
                // Checks run in order: agreement accepted, then a way chosen, then bank details
                // where needed; each failure shows a message and stops.
                if (!xieyiCb.isChecked()) {
                    InMainUtil.showInMain(context, handler, "请先阅读《转在线差额退款须知》");
                    return;
                }

                if (TextUtils.isEmpty(chooseWay)) {
                    InMainUtil.showInMain(context, handler, "请先选择一种退款方式");
                    return;
                }

                if (backCb.isChecked()) {
                    //如果选择原路退回
                    if (isNeedBank) {
                        // Bank details are asked for while any of the three is still empty; once
                        // all are set, the stored ones are sent.
                        if (TextUtils.isEmpty(BankOfDeposit) || TextUtils.isEmpty(CardHolder) || TextUtils.isEmpty(CreditCardNo)) {
                            popRefundWindow = new PopRefundWindow(ChooseRefundWayActivity.this, handler, nameList, payWayList);
                            // The listener only stores and displays the entered details and does
                            // not submit, so the user must press submit again, which then passes
                            // this check and calls submitData.
                            popRefundWindow.setPopListener((bankDeposit, cardHolder, creditCardNo) -> {
                                BankOfDeposit = bankDeposit;
                                CardHolder = cardHolder;
                                // Spaces are removed from the stored card number, but the masked
                                // display below uses the entered text with its spaces.
                                CreditCardNo = creditCardNo.replace(" ", "");
                                backExpRl.setVisibility(View.VISIBLE);
                                userName.setText(plusXing(cardHolder, 1));
                                // A formatted number such as "1234 5678 9012 3456 789" (23
                                // characters) keeps its first 4 characters and everything from
                                // index 20, showing "1234 **** **** **** 789"; a 19-character
                                // "1234 5678 9012 3456" takes the else branch and shows "1234 ****
                                // **** 3456".
                                if (creditCardNo.length() > 20) {
                                    bankId.setText(creditCardNo.substring(0, 4) + " **** **** **** " + creditCardNo.substring(20));
                                } else {
                                    bankId.setText(creditCardNo.substring(0, 4) + " **** **** " + creditCardNo.substring(15));
                                }
                                bankName.setText(bankDeposit);
                            });
                            popRefundWindow.showAsUp(submitBtn);
                        } else {
                            //调用请求
                            submitData();
                        }
                    } else {
                        //调用请求
                        submitData();
                    }
                } else {
                    //调用请求
                    submitData();
                }


                break;
            case R.id.xieyi_tv:
                // Opens the refund agreement page in the in-app web screen.
                ARouter.getInstance().build("/web/GSWeb")
                        .withString("url", Constants.H5FileHttpStringNew + "onlineRefund.html")
                        .navigation();
                break;
        }
    }

    /**
     * The submit button looks active only when the agreement is accepted and at least one way is
     * checked. Each handler receives its own box's new state and uses that value instead of
     * reading the box. Clicks are still handled while the button is inactive, because
     * onViewClicked repeats these checks itself.
     */
    @OnCheckedChanged(R.id.xieyi_cb)
    public void onCheckedChagnedXY(boolean value) {
        submitBtn.setActivated(value && (balanceCb.isChecked() || backCb.isChecked()));
    }

    @OnCheckedChanged(R.id.balance_cb)
    public void onCheckedChagnedBL(boolean value) {
        submitBtn.setActivated(xieyiCb.isChecked() && (value || backCb.isChecked()));
    }

    @OnCheckedChanged(R.id.back_cb)
    public void onCheckedChagnedBK(boolean value) {
        submitBtn.setActivated((value || balanceCb.isChecked()) && xieyiCb.isChecked());
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // CardCodes carries every class from the intent, and Type carries chooseWay.
        Map<String, Object> map = new HashMap<>();
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        map.put("Channel", "1");
        map.put("CardCodes", classList);
        map.put("Type", chooseWay);
        // Bank fields are sent only for the original-route way when some class was paid offline; a
        // balance refund never includes them.
        if (backCb.isChecked() && isNeedBank) {
            map.put("BankOfDeposit", BankOfDeposit);
            map.put("CardHolder", CardHolder);
            map.put("CreditCardNo", CreditCardNo);
        }
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/Rebate/ApplyRebate", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread; dealData then posts the screen change
                // to the handler.
                String result = response.body().string();
                dealData(result);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 解析内容
     */
    private void dealData(String result) {
        try {
            GSResultData gsResultData = GSRemoteDataUtil.parse(result, GSRefund.class);
            // Starting the next activity and finishing this one happen on the handler's thread; a
            // null parse result leaves the screen open with nothing shown.
            handler.post(() -> {
                if (gsResultData != null) {
                    GSRefund refund = ((GSRefund) gsResultData.getGSData());
                    Intent intent = new Intent(context, RefundSuccessActivity.class);
                    intent.putExtra("amount", refund.getRebatedAmount());
                    intent.putExtra("way", chooseWay);
                    startActivity(intent);
                    finish();
                }
            });

        } catch (Exception e) {
            // A parse exception is logged and reported to the user as a failed data fetch.
            e.printStackTrace();
            InMainUtil.showInMain(context, handler, "数据获取失败请重试");
        }
    }

    /**
     * Keeps the first frontLen characters and replaces each remaining one with "*", so "abcd" with
     * frontLen 1 becomes "a***".
     */
    private String plusXing(String str, int frontLen) {
        //str:给定字符串；frontLen:前面保留位数
        String xing = "";
        int len = str.length() - frontLen;
        for (int i = 0; i < len; i++) {
            xing += "*";
        }
        return str.substring(0, frontLen) + xing;
    }
}
