/*
 * Binds ExchangeActivity's views by id and routes their events to its handlers, for ButterKnife.
 * The constructor looks up each required view, casts it into the activity's field and attaches a
 * listener. Clicks on the title back icon, complete button and both card tabs all go to
 * onViewClicked(View). clear_phone goes to the no-argument onViewClicked, and text changes in
 * coupon_et go to onCodeChange. unbind later clears the fields and detaches the same listeners, so
 * it relies on the views kept here.
 */
package soldador.com.jion.studentapp.coupon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshListView;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ExchangeActivity target;

  /**
   * Each view kept here is one that got a listener, so unbind can remove that listener later.
   */
  private View couponEditView;

  private TextWatcher couponEditTextWatcher;

  private View titleLeftView;

  private View completeBtnView;

  private View expCardView;

  private View cutCardView;

  private View clearPhoneView;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with this description in the message;
    // castView throws when the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.coupon_et, "field 'couponEdit' and method 'onCodeChange'");
    target.couponEdit = Utils.castView(view, R.id.coupon_et, "field 'couponEdit'", EditText.class);
    couponEditView = view;
    // Only onTextChanged forwards, so onCodeChange runs on every edit, including the setText("")
    // calls in the activity.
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
    view = Utils.findRequiredView(source, com.soldador.ui.R.id.iv_title_left, "field 'iv_title_left' and method 'onViewClicked'");
    target.iv_title_left = Utils.castView(view, com.soldador.ui.R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener drops taps that come very quickly after another, so rapid taps on
    // these views reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title text and the list views get no listeners, so they are only cast and assigned.
    target.tv_title_text = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pullRefreshListview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullRefreshListview'", PullToRefreshListView.class);
    target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.exp_card, "field 'expCard' and method 'onViewClicked'");
    target.expCard = Utils.castView(view, R.id.exp_card, "field 'expCard'", TextView.class);
    expCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_card, "field 'cutCard' and method 'onViewClicked'");
    target.cutCard = Utils.castView(view, R.id.cut_card, "field 'cutCard'", TextView.class);
    cutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhone' and method 'onViewClicked'");
    target.clearPhone = Utils.castView(view, R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clear_phone calls the no-argument overload, which clears the code field; it is not
        // handled in the switch of onViewClicked(View).
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are detached; detaching uses the views stored in this
    // class, not the cleared fields.
    target.couponEdit = null;
    target.iv_title_left = null;
    target.tv_title_text = null;
    target.completeBtn = null;
    target.pullRefreshListview = null;
    target.conNoData = null;
    target.expCard = null;
    target.cutCard = null;
    target.clearPhone = null;

    ((TextView) couponEditView).removeTextChangedListener(couponEditTextWatcher);
    // The watcher is removed from the view first; dropping both references afterwards lets the
    // view and the watcher be released.
    couponEditTextWatcher = null;
    couponEditView = null;
    // Each click listener is detached, then its stored view reference is dropped, in the same
    // order the views were bound.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    expCardView.setOnClickListener(null);
    expCardView = null;
    cutCardView.setOnClickListener(null);
    cutCardView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
  }
}
