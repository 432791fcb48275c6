/*
 * Full-screen popup where the user types a redeem code, picks one of two card modes and looks the
 * code up on the server. The complete button validates the input and sends a GET request to the
 * endpoint for the current mode. The response is parsed in dealData, and the view work is posted
 * through the supplied handler. On success the window closes and the parsed GSCoupon goes to the
 * listener; on failure the server message appears under the input. A listener and a handler must
 * both be set before showAsUp, otherwise the window dismisses instead of showing.
 */
package soldador.com.jion.studentapp.coupon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCoupon;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 兑换码兑换对话框
 */

public class ExchangeCouponsWindow extends PopupWindow {

    private BaseActivity mActivity;

    protected Handler handler;

    private ExchangeCouponsListener clickListener;

    /**
     * Starts true, so the coupon endpoint is used until exp_card is tapped; it is read again when
     * the response arrives, so toggling during a pending request changes the flag passed to the
     * listener.
     */
    private boolean isCutCard = true;

    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.shopping_panel)
    LinearLayout shoppingPanel;
    @BindView(R.id.coupon_et)
    EditText couponEdit;
    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.exp_card)
    TextView expCard;
    @BindView(R.id.cut_card)
    TextView cutCard;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.clear_phone)
    ImageView clearPhone;

    /**
     * Runnables that update views are posted to this handler, so it must run on the main looper; a
     * null handler makes showAsUp dismiss instead of showing.
     */
    public ExchangeCouponsWindow(BaseActivity mActivity, Handler handler) {
        this.mActivity = mActivity;
        this.handler = handler;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The root is null, so the size comes from the MATCH_PARENT width and height set on the
        // popup below.
        View view = XMLParseInstrumentation.inflate(inflater, R.layout.pop_exchange_coupons, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Transparent background, so the full-screen window shows the activity behind it outside
        // the panel.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setFocusable(true);

        // CUPCAKE is API level 3, so this check passes on every level from there up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setTouchable(true);
            setOutsideTouchable(true);
        }

        // Fills the @BindView fields; every method below that touches a view relies on this having
        // run in the constructor.
        ButterKnife.bind(this, view);
    }

    /**
     * Hides the keyboard, slides the panel out, then dismisses once the animation's duration has
     * passed, so the panel is not cut off mid-animation; it uses handler without a null check.
     */
    public void dismissDia() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);

        //加载动画
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);

        //开始动画
        shoppingPanel.startAnimation(animation);

        //延迟去掉popupWindow
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, animation.getDuration());
    }

    /**
     * v only supplies the window token; with MATCH_PARENT size and zero offsets, Gravity.BOTTOM
     * still covers the whole activity window.
     */
    public void showAsUp(View v) {
        if (handler != null && clickListener != null) {
            //加载动画
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);

            //开始动画
            shoppingPanel.startAnimation(animation);

            update();
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Tapping the dimmed background and the close icon both run the animated dismiss; cut_card and
     * exp_card act as a two-way toggle, each highlighting itself, greying the other and setting
     * isCutCard.
     */
    @OnClick({R.id.extr_background, R.id.close_iv, R.id.complete_btn, R.id.exp_card, R.id.cut_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.extr_background:
            case R.id.close_iv:
                dismissDia();
                break;
            case R.id.complete_btn:
                getCardInfo();
                break;
            case R.id.cut_card:
                cutCard.setTextColor(mActivity.getResources().getColor(R.color.white));
                cutCard.setBackgroundResource(R.drawable.exchange_checked_bg);

                expCard.setTextColor(mActivity.getResources().getColor(R.color.text_color_mid));
                expCard.setBackgroundResource(R.drawable.exchange_unchecked_bg);

                isCutCard = true;
                break;
            case R.id.exp_card:
                expCard.setTextColor(mActivity.getResources().getColor(R.color.white));
                expCard.setBackgroundResource(R.drawable.exchange_checked_bg);

                cutCard.setTextColor(mActivity.getResources().getColor(R.color.text_color_mid));
                cutCard.setBackgroundResource(R.drawable.exchange_unchecked_bg);

                isCutCard = false;
                break;
        }
    }

    /**
     * 查询兑换码对应的卡券信息
     */
    private void getCardInfo() {
        // Only a truly empty field is rejected here; text made only of spaces is still sent.
        if (TextUtils.isEmpty(couponEdit.getText().toString())) {
            errorTv.setVisibility(View.VISIBLE);
            errorTv.setText("请输入兑换码");
            return;
        }

        String url;
        Map<String, String> map = new HashMap<>();
        // The modes differ in both path and parameter name: typing ABC with isCutCard true
        // requests GSNewHttpString + "api/Coupon/RedeemCodeInfo" with redeemCode=ABC, and with it
        // false requests "api/CourseExpCard/CardInfo" with code=ABC.
        if (isCutCard) {
            url = Constants.GSNewHttpString + "api/Coupon/RedeemCodeInfo";
            map.put("redeemCode", couponEdit.getText().toString());
        } else {
            url = Constants.GSNewHttpString + "api/CourseExpCard/CardInfo";
            map.put("code", couponEdit.getText().toString());
        }
        GSOkHttpUtil.INSTANCE.requestGET(url, map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string once and handed on; dealData does the parsing and
                // the thread switch.
                String result = response.body().string();
                dealData(result);
            }

            @Override
            public void onFailed() {
                InMainUtil.showInMain("网络异常");
            }
        });
    }

    /**
     * A null parse result shows the network message, and parse exceptions are only printed, so a
     * malformed body gives the user no feedback and the window stays open.
     */
    private void dealData(String resultStr) {
        try {
            final GSResultData resultData = JSONObject.parseObject(resultStr, GSResultData.class);
            if (resultData != null) {
                // View changes and the listener call run inside this Runnable on the handler's
                // thread, outside the surrounding try.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // resultType "0" is the success path; its appendData holds the card
                        // details as a nested JSON string that is parsed a second time into
                        // GSCoupon.
                        if ("0".equals(resultData.getResultType())) {
                            errorTv.setVisibility(View.INVISIBLE);

                            resultData.setGSData(JSONObject.parseObject(resultData.getAppendData(), GSCoupon.class));
                            GSCoupon gsCoupon = (GSCoupon) resultData.getGSData();

                            // Without a listener a successful lookup only hides the error text and
                            // leaves the window open.
                            if (clickListener != null) {
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);

                                // This plain dismiss skips the slide-out animation; the code is
                                // read from the EditText after dismiss, and its binding is still
                                // in place then.
                                dismiss();
                                clickListener.exchangeCoupons(gsCoupon, isCutCard, couponEdit.getText().toString());
                            }
                        } else {
                            // Failure messages containing this phrase are dropped silently, and
                            // the error label keeps whatever state it had before.
                            if (resultData.getMessage().contains("找不到与请求")) {
                                return;
                            }

                            errorTv.setVisibility(View.VISIBLE);
                            errorTv.setText(resultData.getMessage());
                        }
                    }
                });
            } else {
                InMainUtil.showInMain("网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before showAsUp, which refuses to show the window while this is null.
     */
    public void setExchangeCouponsListener(ExchangeCouponsListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick(R.id.clear_phone)
    public void onViewClicked() {
        // Clearing the text fires the text watcher, so onCodeChange then hides the clear icon.
        couponEdit.setText("");
    }

    @OnTextChanged(R.id.coupon_et)
    void onCodeChange() {
        int length = couponEdit.getText().length();
        // The clear icon is shown only while there is text; it is GONE, not INVISIBLE, at length
        // zero.
        clearPhone.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }
}
