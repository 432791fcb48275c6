/*
 * Binds PopRefundWindow's annotated fields to views found in the popup's layout and routes their
 * events. Clicks on the background, the close icon and the complete button go to onViewClicked,
 * and text changes in the three EditTexts call onNameChange, onIdChange or onBankChange. The views
 * that carry listeners are kept in fields, so unbind can detach those listeners after clearing the
 * target's references.
 */
package soldador.com.jion.studentapp.mine.refund;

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
import com.soldador.ui.widget.StrokeTextView;

public class PopRefundWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call then throws.
   */
  private PopRefundWindow target;

  private View extrBackgroundView;
  private View closeIvView;
  private TextWatcher nameEtWatcher;
  private View nameEtView;
  private TextWatcher idEtWatcher;
  private View idEtView;
  private TextWatcher bankEtWatcher;
  private View bankEtView;
  private View completeBtnView;

  /**
   * findRequiredView fails with the given description when an id is missing, so the layout must
   * contain every id looked up here.
   */
  public PopRefundWindow_ViewBinding(final PopRefundWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
    // The field is a plain View, so unlike the others no cast is needed.
    target.extrBackground = view;
    extrBackgroundView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", StrokeTextView.class);
    view = Utils.findRequiredView(source, R.id.name_et, "field 'nameEt' and method 'onNameChange'");
    target.nameEt = Utils.castView(view, R.id.name_et, "field 'nameEt'", EditText.class);
    nameEtView = view;
    // Only onTextChanged forwards; the handler reads the fields' full text itself, so the change
    // arguments are ignored.
    nameEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameEtWatcher);
    // onIdChange runs from onTextChanged, before the popup's grouping watcher reaches
    // afterTextChanged, and runs again when that watcher rewrites the text.
    view = Utils.findRequiredView(source, R.id.id_et, "field 'idEt' and method 'onIdChange'");
    target.idEt = Utils.castView(view, R.id.id_et, "field 'idEt'", EditText.class);
    idEtView = view;
    idEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(idEtWatcher);
    view = Utils.findRequiredView(source, R.id.bank_et, "field 'bankEt' and method 'onBankChange'");
    target.bankEt = Utils.castView(view, R.id.bank_et, "field 'bankEt'", EditText.class);
    bankEtView = view;
    bankEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBankChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(bankEtWatcher);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomPanel'", LinearLayout.class);
    target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopRefundWindow target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view references so the popup no longer holds these views.
    target.extrBackground = null;
    target.closeIv = null;
    target.contentTv = null;
    target.nameEt = null;
    target.idEt = null;
    target.bankEt = null;
    target.contentLl = null;
    target.completeBtn = null;
    target.bottomPanel = null;
    target.shoppingPanel = null;

    // Click listeners and text watchers are removed from the saved views so those views stop
    // calling into the target.
    extrBackgroundView.setOnClickListener(null);
    extrBackgroundView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    ((TextView) nameEtView).removeTextChangedListener(nameEtWatcher);
    nameEtWatcher = null;
    nameEtView = null;
    ((TextView) idEtView).removeTextChangedListener(idEtWatcher);
    idEtWatcher = null;
    idEtView = null;
    ((TextView) bankEtView).removeTextChangedListener(bankEtWatcher);
    bankEtWatcher = null;
    bankEtView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
