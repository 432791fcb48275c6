/*
 * Fills the six view fields of an AdjustClassAbleListAdapter.ViewHolder from a row view and clears
 * them again. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType, which fails if the id is absent, and casts the result to the
 * field's type. Unbind nulls every field and the stored target, so it works once per binding.
 */
package soldador.com.jion.studentapp.service.adjustclass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;

public class AdjustClassAbleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdjustClassAbleListAdapter.ViewHolder target;

  public AdjustClassAbleListAdapter$ViewHolder_ViewBinding(AdjustClassAbleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tcNameTv = Utils.findRequiredViewAsType(source, R.id.tc_name_tv, "field 'tcNameTv'", TagTextView.class);
    target.tcClassTimeTv = Utils.findRequiredViewAsType(source, R.id.tc_class_time_tv, "field 'tcClassTimeTv'", TextView.class);
    target.tcRemainLectures = Utils.findRequiredViewAsType(source, R.id.tc_remainLectures, "field 'tcRemainLectures'", TextView.class);
    target.tcClassAddressTv = Utils.findRequiredViewAsType(source, R.id.tc_class_address_tv, "field 'tcClassAddressTv'", TextView.class);
    target.tcNumTv = Utils.findRequiredViewAsType(source, R.id.tc_num_tv, "field 'tcNumTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustClassAbleListAdapter.ViewHolder target = this.target;
    // The target is read and then nulled before the fields are cleared, so a second unbind finds
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcNameTv = null;
    target.tcClassTimeTv = null;
    target.tcRemainLectures = null;
    target.tcClassAddressTv = null;
    target.tcNumTv = null;
    target.confirmBtn = null;
  }
}
