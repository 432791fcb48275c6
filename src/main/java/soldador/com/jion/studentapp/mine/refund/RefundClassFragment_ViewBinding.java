/*
 * Connects RefundClassFragment to its layout: it looks up each bound view under a root view,
 * assigns it to the fragment's field, and sends clicks on submit, select-all, choose-class and
 * rule-note to onViewClicked. It keeps its own references to those four clickable views so unbind
 * can remove their listeners. unbind clears the fragment's view fields and listeners, and it may
 * run only once per binding.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshListView;

public class RefundClassFragment_ViewBinding implements Unbinder {
  private RefundClassFragment target;

  private View tvSubmitView;
  private View cbSubmitAllView;
  private View tvChooseClassView;
  private View tvRuleNoteView;

  public RefundClassFragment_ViewBinding(final RefundClassFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the layout, and the message names the
    // field.
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a repeat click that comes too soon after a previous one, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_submit_all, "field 'cbSubmitAll' and method 'onViewClicked'");
    target.cbSubmitAll = Utils.castView(view, R.id.cb_submit_all, "field 'cbSubmitAll'", CheckBox.class);
    cbSubmitAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.clSubmit = Utils.findRequiredViewAsType(source, R.id.cl_submit, "field 'clSubmit'", ConstraintLayout.class);
    target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_class, "field 'tvChooseClass' and method 'onViewClicked'");
    target.tvChooseClass = Utils.castView(view, R.id.tv_choose_class, "field 'tvChooseClass'", TextView.class);
    tvChooseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rule-note view has no field on the fragment; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.tv_rule_note, "method 'onViewClicked'");
    tvRuleNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RefundClassFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
    target.tvSubmit = null;
    target.cbSubmitAll = null;
    target.tvPriceAll = null;
    target.clSubmit = null;
    target.conNoData = null;
    target.tvChooseClass = null;

    // Removing the listeners drops the views' references to the fragment through target.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    cbSubmitAllView.setOnClickListener(null);
    cbSubmitAllView = null;
    tvChooseClassView.setOnClickListener(null);
    tvChooseClassView = null;
    tvRuleNoteView.setOnClickListener(null);
    tvRuleNoteView = null;
  }
}
