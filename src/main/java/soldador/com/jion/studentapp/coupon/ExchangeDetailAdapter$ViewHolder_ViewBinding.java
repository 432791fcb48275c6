/*
 * Finds the row's three TextViews by id and stores them in an ExchangeDetailAdapter.ViewHolder;
 * unbind nulls them and then refuses a second call.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class ExchangeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeDetailAdapter.ViewHolder target;

  public ExchangeDetailAdapter$ViewHolder_ViewBinding(ExchangeDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with its description if the row layout lacks the id.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTv = null;
    target.descTv = null;
    target.timeTv = null;
  }
}
