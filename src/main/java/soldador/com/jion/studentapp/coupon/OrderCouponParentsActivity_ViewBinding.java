/*
 * Binds OrderCouponParentsActivity's annotated view fields to the views in its layout and wires
 * the two title views' clicks to onRightClick and onLeftClick. unbind clears those fields and
 * listeners again.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.soldador.ui.widget.PagerSlidingTabStrip;

public class OrderCouponParentsActivity_ViewBinding implements Unbinder {
  private OrderCouponParentsActivity target;

  private View view2131366383;

  private View view2131363581;

  public OrderCouponParentsActivity_ViewBinding(OrderCouponParentsActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCouponParentsActivity_ViewBinding(final OrderCouponParentsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the view is kept so unbind can remove its
    // click listener later.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onRightClick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    view2131366383 = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a double tap does not open two redeem windows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onLeftClick'");
    target.iv_title_left = Utils.castView(view, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    view2131363581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.msgDetailVp = Utils.findRequiredViewAsType(source, R.id.msg_detail_vp, "field 'msgDetailVp'", ViewPager.class);
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    OrderCouponParentsActivity target = this.target;
    // Unbinding works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_right = null;
    target.iv_title_left = null;
    target.tv_title_text = null;
    target.msgDetailVp = null;
    target.pagerTabstrip = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous click handlers.
    view2131366383.setOnClickListener(null);
    view2131366383 = null;
    view2131363581.setOnClickListener(null);
    view2131363581 = null;
  }
}
