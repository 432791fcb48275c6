/*
 * Butter Knife binding for FirstPositionAdapter.ViewHolder. The constructor looks up the required
 * TextView tv_item_user and stores it in nameTv, and unbind clears it. Calling unbind a second
 * time throws IllegalStateException.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class FirstPositionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstPositionAdapter.ViewHolder target;

  public FirstPositionAdapter$ViewHolder_ViewBinding(FirstPositionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_user, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstPositionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
