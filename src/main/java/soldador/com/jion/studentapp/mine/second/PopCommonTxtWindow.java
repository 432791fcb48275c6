/*
 * Shows a full-screen popup with a title and body text taken from a PopTxtEntity, sliding a bottom
 * panel in when shown and out before closing. The constructor inflates the layout and binds its
 * views through ButterKnife. showAsUp copies the entity's text into the views, animates the panel
 * in and shows the window. Tapping the close icon or the background runs dismissDia, which
 * animates the panel out and dismisses the window once that animation's duration has passed.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.PopTxtEntity;

public class PopCommonTxtWindow extends PopupWindow {



    private BaseActivity mActivity;
    /**
     * The constructor replaces this default with the caller's entity, so a null argument leaves
     * null here and setData then throws a NullPointerException.
     */
    private PopTxtEntity showData =new PopTxtEntity();

    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;

    public PopCommonTxtWindow(BaseActivity activity, PopTxtEntity data) {
        this.showData =data;
        mActivity = activity;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are not applied; the MATCH_PARENT
        // width and height set next size the window instead.
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mActivity), R.layout.pop_common_txt, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent drawable gives the window a background without covering the layout's
        // own colors.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setTouchable(true);
            setOutsideTouchable(true);
        }
        // Binding must follow inflation; until it runs, every bound field is null, so showAsUp and
        // dismissDia depend on the constructor having finished.
        ButterKnife.bind(this, view);
    }

    public void dismissDia() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
        shoppingPanel.startAnimation(animation);
        // new Handler() attaches to the calling thread's looper, so this must be called on a
        // looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, animation.getDuration());
    }

    public void  showAsUp(View view) {
        setData();
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        shoppingPanel.startAnimation(animation);
        update();
        // The anchor view only supplies the window to attach to; Gravity.BOTTOM with zero offsets
        // places the popup at the bottom edge.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.close_iv, R.id.extr_background})
    public void onViewClicked(View view) {
        // Both bound ids lead to the same dismissal; the default branch cannot be reached from the
        // two ids registered above.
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
        tvTxt.setText(showData.getContent());
    }
}
