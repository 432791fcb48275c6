/*
 * Shows a full-screen popup whose panel slides up from the bottom and lists the split classes of a
 * GSCourse. Construction inflates the layout and binds the views, and showAsUp builds the adapter
 * from the course's items and animates the panel in. The close icon and the backdrop both call
 * dismissDia, which animates the panel out before dismissing. The pageType given at construction
 * decides each row's content. For "a", "b" and "c", the row shows a purchase-state label and hides
 * the price. For any other value it shows the formatted price and hides the label.
 */
package soldador.com.jion.studentapp.course;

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

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.ListViewForScrollView;

import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.studentapp.bean.GSSplitedClass;

import java.util.List;

/**
 * 拆分班级弹窗
 */
public class PopSpliteClassWindow extends PopupWindow {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;
    @BindView(R.id.splite_lv)
    ListViewForScrollView spliteLv;
    private GSCourse bean = new GSCourse();
    private BaseActivity mActivity;
    /**
     * Switched on for every row, so it must not be null: a switch on a null String throws
     * NullPointerException.
     */
    private String pageType = "";

    public PopSpliteClassWindow(BaseActivity activity, GSCourse bean, String pageType) {
        super();
        this.bean = bean;
        this.mActivity = activity;
        this.pageType = pageType;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_split_class, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            this.setTouchable(true);
            this.setOutsideTouchable(true);
        }
        ButterKnife.bind(this, mView);
    }

    /**
     * Dismissal waits for the exit animation's duration. The Handler needs a Looper on the calling
     * thread.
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
     * Unlike the service popup, no title is set here. A null or empty item list dismisses and
     * returns without showing.
     */
    public void showAsUp(View parent) {
        if (bean.getItems() == null || bean.getItems().size() == 0) {
            dismiss();
            return;
        }
        setData();
        Animation in = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
        shoppingPanel.startAnimation(in);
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

        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The course's own list is given to the adapter, with no copy.
        final List<GSSplitedClass> items = bean.getItems();

        CommonAdapter<GSSplitedClass> adapter = new CommonAdapter<GSSplitedClass>(mActivity, R.layout.item_splite_class_in_detail, items) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSSplitedClass item, int position) {
                // The title is always set first from the course semester and the row's section;
                // the default branch may set it again below.
                ClassNatureUtil.setSpTitle((TextView) helper.getView(com.soldador.study.R.id.name_tv), bean.getSemester(), item.getSection());

                // The three cases fall through into one shared block.
                switch (pageType) {
                    case "a":
                    case "b":
                    case "c": {
                        // Rows are recycled, so each branch sets the visibility of both the price
                        // views and the state label, or old values would remain.
                        helper.getView(com.soldador.study.R.id.price_tv).setVisibility(View.GONE);
                        helper.getView(R.id.price_tv_tag).setVisibility(View.GONE);
                        helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                        // The purchased check comes first, so a purchased class shows the
                        // purchased label even when the course status is "6".
                        if (item.isPurchased()) {
                            helper.setText(R.id.tv_state, "已购买");
                            helper.setTextColorRes(R.id.tv_state, com.zalnotra.R.color.text_color_black);
                        } else if (bean.getStatus().equals("6")) {
                            if (bean.getSemester().equals("1")) {
                                helper.setText(R.id.tv_state, "秋上已结");
                            } else {
                                helper.setText(R.id.tv_state, "春上已结");
                            }

                            helper.setTextColorRes(R.id.tv_state, com.soldador.ui.R.color.text_color_sec);
                        } else {
                            helper.setText(R.id.tv_state, "未购买");
                            helper.setTextColorRes(R.id.tv_state, com.soldador.ui.R.color.text_color_sec);
                        }
                    }
                    break;
                    // A long-term course gets the title with its semester, and any other course
                    // gets the short title built from the section alone.
                    default: {
                        if (bean.isLongterm()) {
                            ClassNatureUtil.setSpTitle((TextView) helper.getView(com.soldador.study.R.id.name_tv), bean.getSemester(), item.getSection());
                        } else {
                            ClassNatureUtil.setSpTitleShort((TextView) helper.getView(com.soldador.study.R.id.name_tv), item.getSection());
                        }

                        helper.getView(com.soldador.study.R.id.price_tv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.price_tv_tag).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_state).setVisibility(View.GONE);
                        // The price is formatted by AmountUtils before it is set as the row text.
                        helper.setText(com.soldador.study.R.id.price_tv, AmountUtils.Companion.convert(item.getPrice()));
                    }
                }

                // The time view is hidden on every row, whatever the pageType.
                helper.getView(R.id.time_tv).setVisibility(View.GONE);
            }
        };
        spliteLv.setAdapter(adapter);
    }

}
