/*
 * Fills every view field of one OrderCouponListAdapter row holder from the inflated row view, and
 * nulls them again on unbind. The constructor runs once per inflated row and throws as soon as any
 * required id is missing or its view has a different type. Ids come from the student module's R
 * and also from com.soldador.web.R, com.zalnotra.R and com.soldador.ui.R, so the row layout must
 * contain views with ids from all of these resource classes.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class OrderCouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCouponListAdapter.ViewHolder target;

  public OrderCouponListAdapter$ViewHolder_ViewBinding(OrderCouponListAdapter.ViewHolder target,
      View source) {
    // The holder is kept only so unbind can null its fields later; it becomes null once unbind
    // runs.
    this.target = target;

    target.tvHeadPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_price, "field 'tvHeadPrice'", TextView.class);
    target.llHead1 = Utils.findRequiredViewAsType(source, R.id.ll_head1, "field 'llHead1'", ConstraintLayout.class);
    target.tvCouponDescribe = Utils.findRequiredViewAsType(source, R.id.tv_coupon_describe, "field 'tvCouponDescribe'", TextView.class);
    target.tvHeadCut = Utils.findRequiredViewAsType(source, R.id.tv_head_cut, "field 'tvHeadCut'", TextView.class);
    target.llHead2 = Utils.findRequiredViewAsType(source, R.id.ll_head2, "field 'llHead2'", ConstraintLayout.class);
    target.llHead3 = Utils.findRequiredViewAsType(source, R.id.ll_head3, "field 'llHead3'", LinearLayout.class);
    target.tvCouponDescribe2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_describe2, "field 'tvCouponDescribe2'", TextView.class);
    // Despite its name, tvName must be a LinearLayout; the adapter uses it only as the card head
    // whose background changes.
    target.tvName = Utils.findRequiredViewAsType(source, com.soldador.web.R.id.tv_name, "field 'tvName'", LinearLayout.class);
    target.tvBodyTag = Utils.findRequiredViewAsType(source, R.id.tv_body_tag, "field 'tvBodyTag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zalnotra.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, com.soldador.ui.R.id.line, "field 'line'");
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.llBodyDescribe = Utils.findRequiredViewAsType(source, R.id.ll_body_describe, "field 'llBodyDescribe'", LinearLayout.class);
    // tvPrice is cast to ConstraintLayout, so the view with this id must be one or the cast fails
    // here.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ConstraintLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvBodyDescribeContent = Utils.findRequiredViewAsType(source, R.id.tv_body_describe_content, "field 'tvBodyDescribeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCouponListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even if a later line failed, a repeat
    // call would still be rejected.
    this.target = null;

    target.tvHeadPrice = null;
    target.llHead1 = null;
    target.tvCouponDescribe = null;
    target.tvHeadCut = null;
    target.llHead2 = null;
    target.llHead3 = null;
    target.tvCouponDescribe2 = null;
    target.tvName = null;
    target.tvBodyTag = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.cbChoose = null;
    target.line = null;
    target.ivDown = null;
    target.llBodyDescribe = null;
    target.tvPrice = null;
    target.llItem = null;
    target.tvBodyDescribeContent = null;
  }
}
