/*
 * Binds the seven view fields of the transfer-class row holder to views found by id in the
 * inflated row, and releases them on unbind. Each lookup fails at bind time if the id is missing
 * or has another view type. unbind nulls the fields and may run once per binding object.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;

public class TransClassAbleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransClassAbleListAdapter.ViewHolder target;

  public TransClassAbleListAdapter$ViewHolder_ViewBinding(TransClassAbleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tcNameTv = Utils.findRequiredViewAsType(source, R.id.tc_name_tv, "field 'tcNameTv'", TagTextView.class);
    target.tcClassTimeTv = Utils.findRequiredViewAsType(source, R.id.tc_class_time_tv, "field 'tcClassTimeTv'", TextView.class);
    target.tcClassAddressTv = Utils.findRequiredViewAsType(source, R.id.tc_class_address_tv, "field 'tcClassAddressTv'", TextView.class);
    target.tcClassTeacherTv = Utils.findRequiredViewAsType(source, R.id.tc_class_teacher_tv, "field 'tcClassTeacherTv'", TextView.class);
    // tv_remainNum is resolved from com.velnevio.a91edu.R rather than the student R class.
    target.tv_remainNum = Utils.findRequiredViewAsType(source, com.velnevio.a91edu.R.id.tv_remainNum, "field 'tv_remainNum'", TextView.class);
    target.tcNumTv = Utils.findRequiredViewAsType(source, R.id.tc_num_tv, "field 'tcNumTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    TransClassAbleListAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcNameTv = null;
    target.tcClassTimeTv = null;
    target.tcClassAddressTv = null;
    target.tcClassTeacherTv = null;
    target.tv_remainNum = null;
    target.tcNumTv = null;
    target.confirmBtn = null;
  }
}
