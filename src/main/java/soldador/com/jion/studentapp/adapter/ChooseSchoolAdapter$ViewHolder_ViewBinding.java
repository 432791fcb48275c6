/*
 * Binds the single nameTv field of ChooseSchoolAdapter.ViewHolder to a school row's name_tv view;
 * unbind clears it and throws if called a second time.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.study.R;

public class ChooseSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseSchoolAdapter.ViewHolder target;

  public ChooseSchoolAdapter$ViewHolder_ViewBinding(ChooseSchoolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming field 'nameTv', if the row has no TextView with this id.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSchoolAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
