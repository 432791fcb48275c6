/*
 * Shows a full-screen bottom sheet with a title and up to two named rule texts taken from a
 * SaleRulerEntity. All content is set once in the constructor, so changing the entity afterward
 * does not update the window. showAsUp slides the panel in and shows the window at the bottom of
 * the given view's window. Tapping the backdrop or the close icon slides the panel out and
 * dismisses the window when the animation ends.
 */
package soldador.com.jion.studentapp.course;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.student.R;

import soldador.com.jion.studentapp.bean.SaleRulerEntity;

public class PopSaleRulerWindow extends PopupWindow {

    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.sale_title_tv)
    TextView saleTitleTv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.sale_ruler_tv)
    TextView saleRulerTv;
    @BindView(R.id.use_ruler_tv)
    TextView useRulerTv;
    @BindView(R.id.fir_title)
    TextView fir_title;
    @BindView(R.id.sec_title)
    TextView sec_title;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;
    @BindView(R.id.sale_ruler_rl)
    RelativeLayout saleRulerRl;
    @BindView(R.id.use_ruler_rl)
    RelativeLayout userRulerRl;

    private BaseActivity mActivity;
    private SaleRulerEntity showData = new SaleRulerEntity();

    public PopSaleRulerWindow(BaseActivity context, SaleRulerEntity data) {
        this.showData = data;
        this.mActivity = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.pop_sale_ruler, null);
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
            this.setOutsideTouchable(true);//只有API>=3的版本支持
        }
        // The views must be bound before the title and rows below are filled, since the view
        // fields are null until then.
        ButterKnife.bind(this, view);
        saleTitleTv.setText(showData.getTag());
        // One item fills only the first row and hides the second, while two or more fill both rows
        // and leave out any item after the second. Example: items [A, B, C] show A's name and
        // value in the first row and B's in the second. With no items the first row is hidden and
        // the second stays visible with whatever text the layout gives it.
        if (showData.getItems() != null && !showData.getItems().isEmpty()) {
            if (showData.getItems().size() < 2) {
                saleRulerRl.setVisibility(View.VISIBLE);
                saleRulerTv.setVisibility(View.VISIBLE);
                userRulerRl.setVisibility(View.GONE);
                useRulerTv.setVisibility(View.GONE);
                fir_title.setText(showData.getItems().get(0).getName());
                saleRulerTv.setText(showData.getItems().get(0).getValue());
            } else {
                saleRulerRl.setVisibility(View.VISIBLE);
                saleRulerTv.setVisibility(View.VISIBLE);
                userRulerRl.setVisibility(View.VISIBLE);
                useRulerTv.setVisibility(View.VISIBLE);
                fir_title.setText(showData.getItems().get(0).getName());
                saleRulerTv.setText(showData.getItems().get(0).getValue());
                sec_title.setText(showData.getItems().get(1).getName());
                useRulerTv.setText(showData.getItems().get(1).getValue());
            }
        } else {
            saleRulerRl.setVisibility(View.GONE);
            saleRulerTv.setVisibility(View.GONE);
            userRulerRl.setVisibility(View.VISIBLE);
            useRulerTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the class-type window, this makes its own Handler, tied to the calling thread's
     * looper, to dismiss once the slide-out animation's duration has passed.
     */
    public void dismissDia() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_out);
        shoppingPanel.startAnimation(animation);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopSaleRulerWindow.this.dismiss();
            }
        }, animation.getDuration());
    }

    /**
     * Shows without checking any data, because the content was filled in the constructor.
     */
    public void showAsUp(View v) {
        Animation in = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
        shoppingPanel.startAnimation(in);
        update();
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both bound views close the window in the same animated way.
     */
    @OnClick({R.id.extr_background, R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.extr_background:
                dismissDia();
                break;
            case R.id.close_iv:
                dismissDia();
                break;
            default:
                break;
        }
    }
}
