/*
 * Binds the child views of one transfer-class row to a TransClassChooseListAdapter.ViewHolder and
 * later releases them. The constructor finds each required child of the row by id, casts it to the
 * field's declared type and stores it in the holder. unbind sets the same fields back to null so
 * the holder no longer holds the row's views. unbind is meant to run once, after construction.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.study.R;
import com.soldador.ui.widget.MaxRecyclerView;
import com.soldador.ui.widget.TagTextView;

public class TransClassChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransClassChooseListAdapter.ViewHolder target;

  public TransClassChooseListAdapter$ViewHolder_ViewBinding(
      TransClassChooseListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, and the quoted field name goes into that error message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TagTextView.class);
    target.classTimeTv = Utils.findRequiredViewAsType(source, R.id.class_time_tv, "field 'classTimeTv'", TextView.class);
    target.tcClassTeacherTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tc_class_teacher_tv, "field 'tcClassTeacherTv'", TextView.class);
    target.tv_remainNum = Utils.findRequiredViewAsType(source, com.velnevio.a91edu.R.id.tv_remainNum, "field 'tv_remainNum'", TextView.class);
    target.transBtn = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.trans_btn, "field 'transBtn'", TextView.class);
    target.classStatusIv = Utils.findRequiredViewAsType(source, R.id.class_status_iv, "field 'classStatusIv'", TextView.class);
    target.classAddress = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tv_class_address, "field 'classAddress'", TextView.class);
    // The separators are plain View fields, so they are looked up without a type cast.
    target.lineSeparate = Utils.findRequiredView(source, R.id.line_Separate, "field 'lineSeparate'");
    target.mrvDismantle = Utils.findRequiredViewAsType(source, R.id.mrv_dismantle, "field 'mrvDismantle'", MaxRecyclerView.class);
    target.lineBottomSeparate = Utils.findRequiredView(source, com.soldador.student.R.id.line_bottom_Separate, "field 'lineBottomSeparate'");
  }

  @Override
  public void unbind() {
    TransClassChooseListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so the guard above trips on
    // any later call.
    this.target = null;

    target.nameTv = null;
    target.classTimeTv = null;
    target.tcClassTeacherTv = null;
    target.tv_remainNum = null;
    target.transBtn = null;
    target.classStatusIv = null;
    target.classAddress = null;
    target.lineSeparate = null;
    target.mrvDismantle = null;
    target.lineBottomSeparate = null;
  }
}
