/*
 * Binds the eleven view fields of ShoppingCarAdapter2.ChildViewHolder to views looked up by id
 * inside one row's root view, and clears them again on unbind. Each lookup goes through
 * ButterKnife's Utils.findRequiredView or findRequiredViewAsType, which fail with an exception
 * naming the field if the id is absent or the view has another type. The target is kept only so
 * that unbind can null its fields.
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

public class ShoppingCarAdapter2$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a later unbind uses that to detect a repeated call.
   */
  private ShoppingCarAdapter2.ChildViewHolder target;

  public ShoppingCarAdapter2$ChildViewHolder_ViewBinding(ShoppingCarAdapter2.ChildViewHolder target,
      View source) {
    this.target = target;

    target.cbClass = Utils.findRequiredViewAsType(source, R.id.cb_class, "field 'cbClass'", CheckBox.class);
    target.viewOccupy2 = Utils.findRequiredView(source, R.id.view_occupy2, "field 'viewOccupy2'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TagTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTeachers = Utils.findRequiredViewAsType(source, R.id.tv_teachers, "field 'tvTeachers'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.llClasses = Utils.findRequiredViewAsType(source, R.id.ll_classes, "field 'llClasses'", LinearLayout.class);
    // The id cl_con is read into conLl and cast to LinearLayout, so in this row layout that id
    // must be a LinearLayout.
    target.conLl = Utils.findRequiredViewAsType(source, R.id.cl_con, "field 'conLl'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.llClassType = Utils.findRequiredViewAsType(source, R.id.ll_class_type, "field 'llClassType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCarAdapter2.ChildViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbClass = null;
    target.viewOccupy2 = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTeachers = null;
    target.tvDeadline = null;
    target.llClasses = null;
    target.conLl = null;
    target.tvTag = null;
    target.tvBuyType = null;
    target.llClassType = null;
  }
}
