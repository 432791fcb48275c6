/*
 * Shows a full-screen popup whose panel slides up from the bottom and lists a course's services,
 * each row with a name, a description and an icon. The constructor inflates the layout and binds
 * the views through ButterKnife, so the bound fields exist only once it returns. showAsUp reads
 * the services from the GSCourse at show time, builds the list adapter and slides the panel in. A
 * tap on the close icon or the backdrop runs dismissDia, which slides the panel out and dismisses
 * the window when that animation ends.
 */
package soldador.com.jion.studentapp.course;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.student.R;
import com.soldador.web.entity.ShareEntity;

import soldador.com.jion.studentapp.bean.GSCourse;

import java.util.List;

/**
 * 课程服务
 */
public class PopServiceClassWindow extends PopupWindow {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;
    @BindView(R.id.class_lv)
    ListView classLv;
    /**
     * Replaced by the constructor argument; the services list is read from it only when showAsUp
     * runs, so changes made to the course before then are shown.
     */
    private GSCourse bean = new GSCourse();
    @BindView(R.id.title_tv)
    TextView titleTv;
    private BaseActivity mActivity;


    public PopServiceClassWindow(BaseActivity activity, GSCourse bean) {
        super();
        this.bean = bean;
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are dropped; the window's own width
        // and height below set the size instead.
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_class_outline, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            this.setTouchable(true);
            this.setOutsideTouchable(true);
        }
        // Binds to the inflated view; closeIv, shoppingPanel, classLv and titleTv stay null until
        // this line runs.
        ButterKnife.bind(this, mView);
    }

    /**
     * Only the panel is animated out, and dismiss is delayed by the animation's own duration (for
     * a 300 ms animation, 300 ms after the call). The Handler uses the calling thread's Looper, so
     * this must run on a thread that has one, normally the main thread.
     */
    public void dismissDia() {
        Animation animOut = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_out);
        shoppingPanel.startAnimation(animOut);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, animOut.getDuration());
    }


    /**
     * A null or empty services list dismisses and returns without ever showing the window. Each
     * call builds a new adapter, so showing again picks up the course's current services.
     */
    public void showAsUp(View parent) {
        titleTv.setText("课程服务");
        if (bean.getServices() == null || bean.getServices().size() == 0) {
            dismiss();
            return;
        }
        setData();
        Animation in = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
        shoppingPanel.startAnimation(in);
        update();
        // With MATCH_PARENT height and zero offsets, the window covers the parent's window, and
        // the panel sits at the bottom of the layout.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Both ids lead to the same animated dismissal.
     */
    @OnClick({R.id.close_iv, R.id.extr_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
            case R.id.extr_background:
                dismissDia();
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The course's own list is handed to the adapter without a copy.
        final List<ShareEntity> items = bean.getServices();

        CommonAdapter<ShareEntity> adapter = new CommonAdapter<ShareEntity>(mActivity, R.layout.item_course_service_pop, items) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ShareEntity item, int position) {
                helper.setText(com.zalnotra.R.id.tv_title, item.getName());
                helper.setText(com.zalnotra.R.id.tv_des, item.getDesc());
                final ImageView imageView = (ImageView) helper.getView(R.id.ser_iv);
                // A null or empty icon URL loads the local default drawable. Otherwise the URL is
                // loaded, with that same drawable as the placeholder and error image.
                if (TextUtils.isEmpty(item.getIcon())) {
                    Glide.with(mActivity).load(R.drawable.default_service).apply(createGlideOption()).into(imageView);
                } else {
                    Glide.with(mActivity).load(item.getIcon()).apply(createGlideOption()).into(imageView);
                }

            }
        };
        classLv.setAdapter(adapter);
    }

    /**
     * A new options object is built for each row.
     */
    private RequestOptions createGlideOption() {
        return new RequestOptions().placeholder(R.drawable.default_service).error(R.drawable.default_service);
    }
}
