/*
 * A full-screen popup that shows one title from a PopTxtEntity and has no action buttons. The
 * constructor inflates the layout, configures the window, and binds the view fields through
 * ButterKnife. showAsUp fills the title and slides the panel in from the bottom. A tap on the
 * close icon or the backdrop plays the slide-out animation and dismisses the window when that
 * animation ends.
 */
package soldador.com.jion.studentapp.mine.second;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.PopTxtEntity;

public class PopCommonTxtNoBtnWindow extends PopupWindow {
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.shopping_panel)
    ConstraintLayout shoppingPanel;
    @BindView(R.id.extr_background)
    View extrBackground;

    /**
     * These two ids come from a different R class, so the popup layout must include them.
     */
    @BindView(com.zalnotra.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.zalnotra.R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * The constructor replaces this default, so passing null makes setData throw when the popup is
     * shown.
     */
    private PopTxtEntity showData = new PopTxtEntity();
    private BaseActivity mActivity;

    public PopCommonTxtNoBtnWindow(BaseActivity context, PopTxtEntity showData) {
        super();


        this.showData = showData;
        this.mActivity = context;


        // Runs last, so mActivity is already set for the inflater and the animations.
        initView();
    }

    private void initView() {


        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View menuView;

        if (inflater instanceof LayoutInflater) {
            // The inflater comes from LayoutInflater.from and is never null, so this branch is the
            // one taken.
            menuView = XMLParseInstrumentation.inflate((LayoutInflater) inflater, R.layout.pop_common_txt_no_btn, null);
        } else {
            menuView = inflater.inflate(R.layout.pop_common_txt_no_btn, null);
        }

        setContentView(menuView);
        // MATCH_PARENT on both sides makes the window cover the screen, and the backdrop view
        // catches taps outside the panel.
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(w);
        setHeight(h);
        // A fully transparent background keeps the activity visible behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= 3) {
            setTouchable(true);
            setOutsideTouchable(true);
        }
        // Binding must follow setContentView, because it searches the inflated menuView.
        ButterKnife.bind(this, menuView);


    }


    public void dismissDia() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_out);
        shoppingPanel.startAnimation(animation);
        // The new Handler uses the calling thread's looper. Delaying by the animation's duration
        // lets the slide-out finish before the window closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PopCommonTxtNoBtnWindow.this.dismiss();
            }
        }, animation.getDuration());
    }
    public void showAsUp(View parent) {

        // The title is set before the window is shown, so it never appears with stale text.
        setData();
        Animation animation = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
        shoppingPanel.startAnimation(animation);
        update();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);


    }



    @OnClick({R.id.close_iv, R.id.extr_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
            case R.id.extr_background:

                dismissDia();
                break;
            default:
                break;
        }
    }


    private void setData() {

        tvTitle.setText(showData.getTitle());



    }

}
