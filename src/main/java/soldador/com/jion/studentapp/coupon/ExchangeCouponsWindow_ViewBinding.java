/*
 * Binds the exchange window's views by id into its fields and routes their clicks and text changes
 * to its handler methods. The constructor runs when ExchangeCouponsWindow calls ButterKnife.bind.
 * Each view that gets a listener is also stored here, so unbind can detach exactly those listeners
 * after clearing the window's fields. unbind may run only once.
 */
package soldador.com.jion.studentapp.coupon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class ExchangeCouponsWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private ExchangeCouponsWindow target;

  private View extrBackgroundClickView;
  private TextWatcher couponEditTextWatcher;
  private View closeIvClickView;
  private View couponEditClickView;
  private View completeBtnClickView;
  private View expCardClickView;
  private View cutCardClickView;
  private View clearPhoneClickView;

  public ExchangeCouponsWindow_ViewBinding(final ExchangeCouponsWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
    target.extrBackground = view;
    extrBackgroundClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself after
    // a click, so one quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field, with no listener, so no reference is kept for unbind.
    target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coupon_et, "field 'couponEdit' and method 'onCodeChange'");
    target.couponEdit = Utils.castView(view, R.id.coupon_et, "field 'couponEdit'", EditText.class);
    // Kept so unbind can remove the text watcher from the same view it was added to.
    couponEditClickView = view;
    // Only onTextChanged forwards to the window; before and after changes are ignored, so
    // onCodeChange runs once for each edit.
    couponEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(couponEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
    completeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exp_card, "field 'expCard' and method 'onViewClicked'");
    target.expCard = Utils.castView(view, R.id.exp_card, "field 'expCard'", TextView.class);
    expCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_card, "field 'cutCard' and method 'onViewClicked'");
    target.cutCard = Utils.castView(view, R.id.cut_card, "field 'cutCard'", TextView.class);
    cutCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhone' and method 'onViewClicked'");
    target.clearPhone = Utils.castView(view, R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    clearPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clear icon calls the no-argument onViewClicked overload, unlike the other views,
        // which pass themselves to the switch-based one.
        target.onViewClicked();
      }
    });
  }

  /**
   * The fields are nulled first, then each stored view loses its listener and the text watcher is
   * removed with the same instance that was added; after this, any window method that touches a
   * view field will hit null.
   */
  @Override
  public void unbind() {
    ExchangeCouponsWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrBackground = null;
    target.closeIv = null;
    target.shoppingPanel = null;
    target.couponEdit = null;
    target.completeBtn = null;
    target.expCard = null;
    target.cutCard = null;
    target.errorTv = null;
    target.clearPhone = null;

    extrBackgroundClickView.setOnClickListener(null);
    extrBackgroundClickView = null;
    closeIvClickView.setOnClickListener(null);
    closeIvClickView = null;
    ((TextView) couponEditClickView).removeTextChangedListener(couponEditTextWatcher);
    couponEditTextWatcher = null;
    couponEditClickView = null;
    completeBtnClickView.setOnClickListener(null);
    completeBtnClickView = null;
    expCardClickView.setOnClickListener(null);
    expCardClickView = null;
    cutCardClickView.setOnClickListener(null);
    cutCardClickView = null;
    clearPhoneClickView.setOnClickListener(null);
    clearPhoneClickView = null;
  }
}
