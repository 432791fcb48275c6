/*
 * Binds the seven view fields of the shopping-cart child row holder to views looked up by id in an
 * inflated row, and releases them again. The constructor fills every field through
 * findRequiredViewAsType, which fails when an id is missing from the layout or has another view
 * type. unbind nulls the same fields and may run only once per binding object.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;

public class ShoppingCarAdapter2QY$ChildViewHolder_ViewBinding implements Unbinder {
  private ShoppingCarAdapter2QY.ChildViewHolder target;

  public ShoppingCarAdapter2QY$ChildViewHolder_ViewBinding(ShoppingCarAdapter2QY.ChildViewHolder target,
      View source) {
    this.target = target;

    target.cbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cbFollow'", CheckBox.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // tvName and tvTime use ids from other R classes, so the row layout must declare those ids for
    // the lookup to succeed.
    target.tvName = Utils.findRequiredViewAsType(source, com.soldador.web.R.id.tv_name, "field 'tvName'", TagTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.zalnotra.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTeachers = Utils.findRequiredViewAsType(source, R.id.tv_teachers, "field 'tvTeachers'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.llClasses = Utils.findRequiredViewAsType(source, R.id.ll_classes, "field 'llClasses'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCarAdapter2QY.ChildViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFollow = null;
    target.tvTag = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTeachers = null;
    target.tvDeadline = null;
    target.llClasses = null;
  }
}
