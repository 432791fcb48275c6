/*
 * Binds the views of one coupon list row to the fields of MyCouponListAdapter.ViewHolder and
 * clears them again. The constructor looks up each view under the given source view by resource ID
 * and stores it on the target holder. unbind drops the holder and nulls the same fields. An
 * instance allows at most one successful unbind.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class MyCouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCouponListAdapter.ViewHolder target;

  /**
   * Each lookup passes the field's name as its error text. If an ID is absent under source, or the
   * view found is not of the requested class, Utils.findRequiredViewAsType throws rather than
   * leaving the field null. The row layout must therefore contain all twenty IDs.
   */
  public MyCouponListAdapter$ViewHolder_ViewBinding(MyCouponListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHeadPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_price, "field 'tvHeadPrice'", TextView.class);
    target.tiyanTv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tiyanTv'", TextView.class);
    target.rmbTagTv = Utils.findRequiredViewAsType(source, R.id.rmb_tag_tv, "field 'rmbTagTv'", TextView.class);
    target.zheTag = Utils.findRequiredViewAsType(source, R.id.zhe_tag, "field 'zheTag'", TextView.class);
    target.llHead1 = Utils.findRequiredViewAsType(source, R.id.ll_head1, "field 'llHead1'", ConstraintLayout.class);
    target.tvCouponDescribe = Utils.findRequiredViewAsType(source, R.id.tv_coupon_describe, "field 'tvCouponDescribe'", TextView.class);
    target.tvHeadCut = Utils.findRequiredViewAsType(source, R.id.tv_head_cut, "field 'tvHeadCut'", TextView.class);
    target.llHead2 = Utils.findRequiredViewAsType(source, R.id.ll_head2, "field 'llHead2'", ConstraintLayout.class);
    target.llHead3 = Utils.findRequiredViewAsType(source, R.id.ll_head3, "field 'llHead3'", RelativeLayout.class);
    target.tvCouponDescribe2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_describe2, "field 'tvCouponDescribe2'", TextView.class);
    // tvName and tvPrice are containers, not text views, so the XML elements for these IDs must be
    // of exactly the layout classes requested here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LinearLayout.class);
    target.tvBodyTag = Utils.findRequiredViewAsType(source, R.id.tv_body_tag, "field 'tvBodyTag'", ImageView.class);
    target.tvBodyTagMid = Utils.findRequiredViewAsType(source, R.id.tv_body_tag_mid, "field 'tvBodyTagMid'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.llBodyDescribe = Utils.findRequiredViewAsType(source, R.id.ll_body_describe, "field 'llBodyDescribe'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ConstraintLayout.class);
    target.tvBodyDescribeContent = Utils.findRequiredViewAsType(source, R.id.tv_body_describe_content, "field 'tvBodyDescribeContent'", TextView.class);
    target.use_btn = Utils.findRequiredViewAsType(source, R.id.use_btn, "field 'use_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws. Callers must keep the one Unbinder and
    // call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row views be collected even while the holder object itself is
    // still referenced elsewhere.
    target.tvHeadPrice = null;
    target.tiyanTv = null;
    target.rmbTagTv = null;
    target.zheTag = null;
    target.llHead1 = null;
    target.tvCouponDescribe = null;
    target.tvHeadCut = null;
    target.llHead2 = null;
    target.llHead3 = null;
    target.tvCouponDescribe2 = null;
    target.tvName = null;
    target.tvBodyTag = null;
    target.tvBodyTagMid = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivDown = null;
    target.llBodyDescribe = null;
    target.tvPrice = null;
    target.tvBodyDescribeContent = null;
    target.use_btn = null;
  }
}
