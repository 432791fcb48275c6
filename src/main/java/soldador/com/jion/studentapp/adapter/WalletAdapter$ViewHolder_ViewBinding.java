/*
 * Binds the description, time and amount text views of a wallet row to WalletAdapter.ViewHolder by
 * id, and unbind clears them. unbind works only once after construction; a second call throws
 * IllegalStateException.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.ViewHolder target;

  public WalletAdapter$ViewHolder_ViewBinding(WalletAdapter.ViewHolder target, View source) {
    this.target = target;

    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.plusTv = Utils.findRequiredViewAsType(source, R.id.plus_tv, "field 'plusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.timeTv = null;
    target.plusTv = null;
  }
}
