/*
 * Binds the AddressListAdapter.ViewHolder fields to views in an inflated address row and clears
 * them again. The constructor looks up each of the seven ids in the source view and casts it. If
 * an id is absent or of the wrong type, it fails with the quoted field name. unbind then releases
 * the views.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.study.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.ViewHolder target;

  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This id comes from com.soldador.study.R, while the rest come from com.soldador.student.R. Both
    // must resolve in the inflated row.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.detail_tv, "field 'detailTv'", TextView.class);
    // defaultCb is looked up as a TextView, matching its declared type in the holder.
    target.defaultCb = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.default_cb, "field 'defaultCb'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.edit_tv, "field 'editTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.chooseIv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.choose_iv, "field 'chooseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressListAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.nameTv = null;
    target.phoneTv = null;
    target.detailTv = null;
    target.defaultCb = null;
    target.editTv = null;
    target.deleteTv = null;
    target.chooseIv = null;
  }
}
