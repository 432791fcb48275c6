/*
 * Fills the seven view fields of an AdjustClassChooseListAdapter.ViewHolder from a row view and
 * clears them again. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType, which fails if the id is absent. Ids come from two R classes:
 * name, address and time from the study R, instructor, title, topic and button from the student R.
 * Unbind nulls every field and the stored target.
 */
package soldador.com.jion.studentapp.service.adjustclass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.study.R;
import com.soldador.ui.widget.TagTextView;

public class AdjustClassChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdjustClassChooseListAdapter.ViewHolder target;

  public AdjustClassChooseListAdapter$ViewHolder_ViewBinding(AdjustClassChooseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TagTextView.class);
    target.classAddressTv = Utils.findRequiredViewAsType(source, R.id.class_address_tv, "field 'classAddressTv'", TextView.class);
    target.teacherGv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tv_instructor, "field 'teacherGv'", TextView.class);
    target.classTimeIv = Utils.findRequiredViewAsType(source, R.id.class_time_tv, "field 'classTimeIv'", TextView.class);
    target.titleIv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.title_tv, "field 'titleIv'", TextView.class);
    target.topicTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.class_topic_tv, "field 'topicTv'", TextView.class);
    target.chooseBtn = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.choose_btn, "field 'chooseBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustClassChooseListAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.classAddressTv = null;
    target.teacherGv = null;
    target.classTimeIv = null;
    target.titleIv = null;
    target.topicTv = null;
    target.chooseBtn = null;
  }
}
