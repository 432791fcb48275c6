/*
 * Connects a ChooseRefundWayActivity to its layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and wires click and checked-change listeners to the
 * activity's handlers. Clicks on the two way rows, the agreement text, the submit button and the
 * title's back icon all go to onViewClicked. Each of the three checkboxes goes to its own
 * checked-change handler. unbind clears the fields and detaches every listener once; a second call
 * throws.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.soldador.ui.widget.StrokeTextView;

public class ChooseRefundWayActivity_ViewBinding implements Unbinder {
  private ChooseRefundWayActivity target;

  /**
   * Each view with a listener is kept here so unbind can detach it after the activity's fields
   * have been cleared.
   */
  private View viewXieyiCb;

  private View viewBalanceLl;

  private View viewBackLl;

  private View viewBalanceCb;

  private View viewXieyiTv;

  private View viewBackCb;

  private View viewSubmitBtn;

  private View viewTitleLeft;

  /**
   * Searches from the window's decor view, so the title bar outside the content layout is found
   * too.
   */
  public ChooseRefundWayActivity_ViewBinding(ChooseRefundWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRefundWayActivity_ViewBinding(final ChooseRefundWayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method description if the id is missing
    // from the layout or the view has another type.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.balancePrice = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.balance_price, "field 'balancePrice'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.balance_ll, "field 'balanceLl' and method 'onViewClicked'");
    target.balanceLl = Utils.castView(view, com.soldador.student.R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
    viewBalanceLl = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on a row or on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backPrice = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.back_price, "field 'backPrice'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, com.soldador.student.R.id.back_ll, "field 'backLl'", LinearLayout.class);
    viewBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.right_1, "field 'userName'", TextView.class);
    target.bankId = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.right_2, "field 'bankId'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.right_3, "field 'bankName'", TextView.class);
    target.backExpRl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.back_exp_rl, "field 'backExpRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.xieyi_cb, "field 'xieyiCb' and method 'onCheckedChagnedXY'");
    target.xieyiCb = Utils.castView(view, com.soldador.student.R.id.xieyi_cb, "field 'xieyiCb'", CheckBox.class);
    viewXieyiCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChagnedXY(isChecked);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, com.soldador.student.R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    viewXieyiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, com.soldador.student.R.id.submit_btn, "field 'submitBtn'", StrokeTextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.balance_cb, "field 'balanceCb' and method 'onCheckedChagnedBL'");
    target.balanceCb = Utils.castView(view, com.soldador.student.R.id.balance_cb, "field 'balanceCb'", CheckBox.class);
    viewBalanceCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChagnedBL(isChecked);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.back_cb, "field 'backCb' and method 'onCheckedChagnedBK'");
    target.backCb = Utils.castView(view, com.soldador.student.R.id.back_cb, "field 'backCb'", CheckBox.class);
    viewBackCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChagnedBK(isChecked);
      }
    });
    target.mainSv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.main_sv, "field 'mainSv'", ScrollView.class);
    // The title's back icon is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseRefundWayActivity target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.balancePrice = null;
    target.balanceLl = null;
    target.backPrice = null;
    target.backLl = null;
    target.userName = null;
    target.bankId = null;
    target.bankName = null;
    target.backExpRl = null;
    target.xieyiCb = null;
    target.xieyiTv = null;
    target.submitBtn = null;
    target.balanceCb = null;
    target.backCb = null;
    target.mainSv = null;

    viewBalanceLl.setOnClickListener(null);
    viewBalanceLl = null;
    viewBackLl.setOnClickListener(null);
    viewBackLl = null;
    ((CompoundButton) viewXieyiCb).setOnCheckedChangeListener(null);
    viewXieyiCb = null;
    viewXieyiTv.setOnClickListener(null);
    viewXieyiTv = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    ((CompoundButton) viewBalanceCb).setOnCheckedChangeListener(null);
    viewBalanceCb = null;
    ((CompoundButton) viewBackCb).setOnCheckedChangeListener(null);
    viewBackCb = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
