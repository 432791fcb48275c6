/*
 * Connects OldCardActivity's view fields and handlers to its inflated layout, and later
 * disconnects them. The constructor looks up each required id in the source view, casts it, and
 * stores it on the activity. It attaches a text watcher to the id field that calls onInputChange.
 * It attaches debounced click listeners to five views, and all of them call the activity's one
 * onViewClicked. The constructor must run after the layout is set. unbind reverses this once,
 * nulling the activity's fields and removing every listener through the views kept here.
 */
package soldador.com.jion.studentapp.mine.second;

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

import com.soldador.ui.R;

public class OldCardActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, and it doubles as the flag that makes a second unbind
   * fail.
   */
  private OldCardActivity target;

  /**
   * These views are kept only so unbind can remove their listeners without looking the ids up
   * again.
   */
  private View tvEduIdView;
  /**
   * The exact watcher instance is kept because removeTextChangedListener removes only the instance
   * it is given.
   */
  private TextWatcher tvEduIdTextWatcher;
  private View startScannerBtnView;
  private View submitBtnView;
  private View confirmBtnView;
  private View scannerFailedView;
  private View ivTitleLeftView;

  public OldCardActivity_ViewBinding(OldCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public OldCardActivity_ViewBinding(final OldCardActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes, com.soldador.ui.R and com.soldador.student.R. The layout must
    // contain every id from both, or findRequiredView throws an IllegalStateException carrying the
    // description text.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.tv_edu_id, "field 'tvEduId' and method 'onInputChange'");
    target.tvEduId = Utils.castView(view, com.soldador.student.R.id.tv_edu_id, "field 'tvEduId'", EditText.class);
    tvEduIdView = view;
    tvEduIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvEduIdTextWatcher);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.start_scanner_btn, "field 'startScannerBtn' and method 'onViewClicked'");
    target.startScannerBtn = Utils.castView(view, com.soldador.student.R.id.start_scanner_btn, "field 'startScannerBtn'", Button.class);
    startScannerBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this handler, so the activity must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.scanner_failed, "field 'scannerFailed' and method 'onViewClicked'");
    target.scannerFailed = Utils.castView(view, com.soldador.student.R.id.scanner_failed, "field 'scannerFailed'", TextView.class);
    scannerFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.error_tv, "field 'errorTv'", TextView.class);
    target.adviceTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.advice_tv, "field 'adviceTv'", TextView.class);
    target.adviceTv2 = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.advice_tv_2, "field 'adviceTv2'", TextView.class);
    target.newCardPic = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.new_card_pic, "field 'newCardPic'", ImageView.class);
    target.firstStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.first_step_linear, "field 'firstStepLinear'", LinearLayout.class);
    target.secStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.sec_step_linear, "field 'secStepLinear'", LinearLayout.class);
    target.thirdStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.third_step_linear, "field 'thirdStepLinear'", LinearLayout.class);
    // iv_title_left gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OldCardActivity target = this.target;
    // A second unbind, or one after a failed constructor left target null, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity's views be collected; the activity must not touch
    // them after unbind.
    target.tv_title_text = null;
    target.tvEduId = null;
    target.startScannerBtn = null;
    target.submitBtn = null;
    target.confirmBtn = null;
    target.scannerFailed = null;
    target.errorTv = null;
    target.adviceTv = null;
    target.adviceTv2 = null;
    target.newCardPic = null;
    target.firstStepLinear = null;
    target.secStepLinear = null;
    target.thirdStepLinear = null;

    ((TextView) tvEduIdView).removeTextChangedListener(tvEduIdTextWatcher);
    tvEduIdTextWatcher = null;
    tvEduIdView = null;
    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    startScannerBtnView.setOnClickListener(null);
    startScannerBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    scannerFailedView.setOnClickListener(null);
    scannerFailedView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
