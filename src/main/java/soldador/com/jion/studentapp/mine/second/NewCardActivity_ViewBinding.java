/*
 * Binds NewCardActivity's title, two scanner buttons, submit button, scan-failure text and three
 * step layouts to activity fields through ButterKnife. All five click targets call the same
 * onViewClicked(View), so the activity has to dispatch on the view it receives. The constructor
 * looks everything up under one root and throws if any id is missing or has the wrong type. unbind
 * nulls the fields and detaches the listeners, and throws if it is called again.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

public class NewCardActivity_ViewBinding implements Unbinder {
  private NewCardActivity target;

  /**
   * Views with listeners are kept here so unbind can detach them; titleLeftView has no activity
   * field.
   */
  private View startScannerBarBtnView;

  private View startScannerQrBtnView;

  private View submitBtnView;

  private View scannerFailedView;

  private View titleLeftView;

  public NewCardActivity_ViewBinding(NewCardActivity target) {
    // The decor view is the search root, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public NewCardActivity_ViewBinding(final NewCardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    // The scanner, scan-failure and step ids come from com.soldador.student.R; the title, submit
    // and back ids use the imported com.soldador.ui.R.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.start_scanner_bar_btn, "field 'startScannerBarBtn' and method 'onViewClicked'");
    target.startScannerBarBtn = Utils.castView(view, com.soldador.student.R.id.start_scanner_bar_btn, "field 'startScannerBarBtn'", Button.class);
    startScannerBarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced, so rapid taps on this or any other debounced view are ignored until the main
        // thread re-enables clicks.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.start_scanner_qr_btn, "field 'startScannerQrBtn' and method 'onViewClicked'");
    target.startScannerQrBtn = Utils.castView(view, com.soldador.student.R.id.start_scanner_qr_btn, "field 'startScannerQrBtn'", Button.class);
    startScannerQrBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    view = Utils.findRequiredView(source, com.soldador.student.R.id.scanner_failed, "field 'scannerFailed' and method 'onViewClicked'");
    target.scannerFailed = Utils.castView(view, com.soldador.student.R.id.scanner_failed, "field 'scannerFailed'", TextView.class);
    scannerFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three step layouts are fields only and have no listener, so unbind just nulls them.
    target.firstStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.first_step_linear, "field 'firstStepLinear'", LinearLayout.class);
    target.secStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.sec_step_linear, "field 'secStepLinear'", LinearLayout.class);
    target.thirdStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.third_step_linear, "field 'thirdStepLinear'", LinearLayout.class);
    // Bound only for its click; the activity keeps no field for the back view.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.startScannerBarBtn = null;
    target.startScannerQrBtn = null;
    target.submitBtn = null;
    target.scannerFailed = null;
    target.firstStepLinear = null;
    target.secStepLinear = null;
    target.thirdStepLinear = null;

    startScannerBarBtnView.setOnClickListener(null);
    startScannerBarBtnView = null;
    startScannerQrBtnView.setOnClickListener(null);
    startScannerQrBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    scannerFailedView.setOnClickListener(null);
    scannerFailedView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
