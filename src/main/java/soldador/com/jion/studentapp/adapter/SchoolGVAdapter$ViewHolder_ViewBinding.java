/*
 * Butter Knife binding that fills a SchoolGVAdapter.ViewHolder's schoolTv from the row view and
 * sets it back to null on unbind.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class SchoolGVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolGVAdapter.ViewHolder target;

  public SchoolGVAdapter$ViewHolder_ViewBinding(SchoolGVAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when R.id.school_tv is missing or is not a TextView, so a
    // layout mismatch shows up at bind time.
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolGVAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolTv = null;
  }
}
