/*
 * Binds the views of an OrderCouponFragment from a root view through ButterKnife and wires the use
 * button to the fragment's onViewClicked. The constructor fills the target's view fields; unbind
 * clears those same fields and the click listener once the views are no longer needed.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class OrderCouponFragment_ViewBinding implements Unbinder {
  private OrderCouponFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button it was attached to.
   */
  private View viewBtnUse;

  public OrderCouponFragment_ViewBinding(final OrderCouponFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, using the quoted field text in its
    // message, so a layout missing any of these views fails here at bind time.
    target.pullRefreshListview = Utils.findRequiredViewAsType(source, R.id.pullRefresh_listview, "field 'pullRefreshListview'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onViewClicked'");
    target.btnUse = Utils.castView(view, R.id.btn_use, "field 'btnUse'", Button.class);
    viewBtnUse = view;
    // ButterKnife's debouncing wrapper, so a burst of taps is not delivered as several
    // onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    target.nouseTv = Utils.findRequiredViewAsType(source, R.id.nouse_tv, "field 'nouseTv'", TextView.class);
    target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderCouponFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListview = null;
    target.btnUse = null;
    target.llSubmit = null;
    target.nouseTv = null;
    target.conNoData = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    viewBtnUse.setOnClickListener(null);
    viewBtnUse = null;
  }
}
