/*
 * Shows a full-screen bottom sheet where the user picks one of two purchase options, a left one
 * and an "all" one, each with a price and a count, and then confirms. The caller passes the four
 * display strings in the constructor, registers an OnlinePopListener through setPopListener, and
 * then calls showAsUp. If the listener or any of those strings is missing, showAsUp dismisses
 * instead of showing. The selection is kept in the type field as "0" for left, "1" for all, or
 * empty for none, and the confirm button hands it to the listener. Closing slides the panel out
 * and dismisses once the animation's duration has passed on the supplied Handler.
 */
package soldador.com.jion.studentapp.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.InMainUtil;
import com.soldador.student.R;

import soldador.com.jion.inter.OnlinePopListener;
import soldador.com.jion.util.Utils;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class PopOnlineClassWindow extends PopupWindow {

    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;
    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.price_left)
    TextView priceLeftTv;
    @BindView(R.id.price_all)
    TextView priceAllTv;
    @BindView(R.id.left_num)
    TextView leftNumTv;
    @BindView(R.id.all_num)
    TextView allNumTv;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.all_iv)
    ImageView allIv;


    private BaseActivity mActivity;
    /**
     * Delays the real dismiss until the slide-out animation ends; showAsUp refuses to show the
     * window when this is null.
     */
    private Handler handler;
    private OnlinePopListener clickListener;
    /**
     * Selection state: "0" means the left option, "1" the all option, and empty means nothing is
     * chosen; it starts empty unless the seven-argument constructor sets it.
     */
    private String type = "";
    private String leftPrice;
    private String leftNum;
    private String allPrice;
    private String allNum;

    @BindView(R.id.left_rl)
    RelativeLayout leftRl;
    @BindView(R.id.all_rl)
    RelativeLayout allRl;

    public PopOnlineClassWindow(BaseActivity context, Handler handler, String leftPrice, String leftNum, String allPrice, String allNum) {
        this.mActivity = context;
        this.handler = handler;
        this.leftPrice = leftPrice;
        this.leftNum = leftNum;
        this.allPrice = allPrice;
        this.allNum = allNum;
        initView();
    }

    /**
     * Same as the other constructor but preselects an option; setData checks the matching icon for
     * "0" or "1", and any other value leaves both icons as the layout draws them.
     */
    public PopOnlineClassWindow(BaseActivity context, Handler handler, String leftPrice, String leftNum, String allPrice, String allNum, String type) {
        this.mActivity = context;
        this.handler = handler;
        this.leftPrice = leftPrice;
        this.leftNum = leftNum;
        this.allPrice = allPrice;
        this.allNum = allNum;
        this.type = type;
        initView();
    }

    /**
     * Inflates the layout, makes the window cover the whole screen with a transparent background,
     * and binds the annotated views; the view fields stay null until ButterKnife.bind runs at the
     * end.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.pop_online_class, null);
        this.setContentView(view);
        //设置弹出窗体宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置背景透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);
        //根据版本判断是否内穿
        if (Build.VERSION.SDK_INT >= 3) {
            this.setTouchable(true);
            this.setOutsideTouchable(true);
        }
        ButterKnife.bind(this, view);
    }

    /**
     * Logs the close event, hides the soft keyboard, starts the slide-out animation and posts the
     * dismiss for the animation's duration, so the panel is seen leaving before the window goes;
     * dismissing at once would cut the animation off.
     */
    public void dismissDia() {
        HashMap<String, String> eventAttr = new HashMap<>();
        eventAttr.clear();
        eventAttr.put("label", "class_type_window_close");
        Utils.sendBP("班级介绍页", eventAttr);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(PopOnlineClassWindow.this.getContentView().getWindowToken(), 0);
        Animation animation = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_out);
        shoppingPanel.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopOnlineClassWindow.this.dismiss();
            }
        }, animation.getDuration());
    }


    /**
     * Any null handler or listener, or any empty price or count, makes this dismiss rather than
     * show, so setPopListener must be called first; otherwise the rows are filled before the
     * slide-in starts and the window is placed at the bottom of v's window.
     */
    public void showAsUp(View v) {
        if (handler == null || clickListener == null || TextUtils.isEmpty(allNum) || TextUtils.isEmpty(leftNum) || TextUtils.isEmpty(allPrice) || TextUtils.isEmpty(leftPrice)) {
            dismiss();
        } else {
            setData();
            Animation in = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
            shoppingPanel.startAnimation(in);
            update();
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The two option rows toggle type, so tapping the selected row clears it. Example: with type
     * "" a tap on all_rl gives "1" with allIv checked, a tap on left_rl then gives "0", and a
     * second tap on left_rl gives "" with both unchecked.
     */
    @OnClick({R.id.extr_background, R.id.close_iv, R.id.complete_btn, R.id.left_rl, R.id.all_rl})
    public void onViewClicked(View view) {
        HashMap<String, String> eventAttr1 = new HashMap<>();
        switch (view.getId()) {
            case R.id.extr_background:
                dismissDia();
                break;
            case R.id.close_iv:
                dismissDia();
                break;
            case R.id.all_rl:
                eventAttr1.clear();
                eventAttr1.put("label", "class_type_window_choose");
                Utils.sendBP("班级介绍页", eventAttr1);
                if (type.equals("1")) {
                    leftIv.setImageResource(R.drawable.cb_light_green_n);
                    allIv.setImageResource(R.drawable.cb_light_green_n);
                    type = "";
                } else {
                    leftIv.setImageResource(R.drawable.cb_light_green_n);
                    allIv.setImageResource(R.drawable.ic_light_green_p);
                    type = "1";
                }

                break;
            case R.id.left_rl:
                eventAttr1.clear();
                eventAttr1.put("label", "class_type_window_choose");
                Utils.sendBP("班级介绍页", eventAttr1);
                if (type.equals("0")) {
                    leftIv.setImageResource(R.drawable.cb_light_green_n);
                    allIv.setImageResource(R.drawable.cb_light_green_n);
                    type = "";
                } else {
                    leftIv.setImageResource(R.drawable.ic_light_green_p);
                    allIv.setImageResource(R.drawable.cb_light_green_n);
                    type = "0";
                }

                break;
            // Confirm needs a selection: with type empty it shows a prompt and returns without
            // logging. Otherwise the window is dismissed before the listener gets the type, and
            // with no listener the window stays open.
            case R.id.complete_btn:
                if (TextUtils.isEmpty(type)) {
                    InMainUtil.showInMain("请先选择购买类型");
                    return;
                }
                eventAttr1.clear();
                eventAttr1.put("label", "class_type_window_confirm");
                Utils.sendBP("班级介绍页", eventAttr1);
                if (clickListener != null) {
                    PopOnlineClassWindow.this.dismiss();
                    clickListener.chooseType(type);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Prices pass through AmountUtils conversion while counts are shown as given; the icon
     * matching a preselected type is then checked, and an empty type leaves both icons as the
     * layout defines them.
     */
    private void setData() {
        priceLeftTv.setText(AmountUtils.Companion.convert(leftPrice));
        priceAllTv.setText(AmountUtils.Companion.convert(allPrice));
        leftNumTv.setText(leftNum);
        allNumTv.setText(allNum);
        if ("0".equals(type)) {

            leftIv.setImageResource(R.drawable.ic_light_green_p);
            allIv.setImageResource(R.drawable.cb_light_green_n);
        } else if ("1".equals(type)) {
            leftIv.setImageResource(R.drawable.cb_light_green_n);
            allIv.setImageResource(R.drawable.ic_light_green_p);
        }
    }

    /**
     * Must be called before showAsUp, which otherwise dismisses instead of showing.
     */
    public void setPopListener(OnlinePopListener listener) {
        clickListener = listener;
    }


}
