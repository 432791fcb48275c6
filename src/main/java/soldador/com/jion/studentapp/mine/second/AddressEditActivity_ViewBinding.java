/*
 * Connects AddressEditActivity's annotated fields and handlers to its layout views, in the form
 * ButterKnife.bind(this) expects. The constructor looks up each view and stores it in the
 * activity's field. It attaches click listeners that route to onViewClicked, and text watchers
 * that route to onNameChange and onPhoneChange. It keeps its own reference to every view that was
 * given a listener, so that unbind can detach each one and clear the activity's fields; unbind may
 * run only once.
 */
package soldador.com.jion.studentapp.mine.second;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private AddressEditActivity target;

  /**
   * Each view and watcher below is kept only so that unbind can remove the listener it was given.
   */
  private View titleRightView;
  private TextWatcher nameEtTextWatcher;
  private View nameEtView;
  private View clearNameView;
  private TextWatcher phoneEtTextWatcher;
  private View phoneEtView;
  private View clearPhoneView;
  private View addressRlView;
  private View ivTitleLeftView;

  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Searches from the window's decor view, so the layout must already be set; onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description text if the id is missing from the inflated
    // layout, so every view bound here must exist in it.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it just passed on, so
    // quick repeated taps are not all forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.name_et, "field 'nameEt' and method 'onNameChange'");
    target.nameEt = Utils.castView(view, com.soldador.student.R.id.name_et, "field 'nameEt'", EditText.class);
    nameEtView = view;
    // Only onTextChanged forwards. The clear icon therefore updates on every text change,
    // including the setText calls made by initView and by the clear buttons.
    nameEtTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(nameEtTextWatcher);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.clear_name, "field 'clearName' and method 'onViewClicked'");
    target.clearName = Utils.castView(view, com.soldador.student.R.id.clear_name, "field 'clearName'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.phone_et, "field 'phoneEt' and method 'onPhoneChange'");
    target.phoneEt = Utils.castView(view, com.soldador.student.R.id.phone_et, "field 'phoneEt'", EditText.class);
    phoneEtView = view;
    phoneEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEtTextWatcher);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.clear_phone, "field 'clearPhone' and method 'onViewClicked'");
    target.clearPhone = Utils.castView(view, com.soldador.student.R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.address_rl, "field 'addressRl' and method 'onViewClicked'");
    target.addressRl = Utils.castView(view, com.soldador.student.R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    addressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detailEt and defaultCb get no listener here; their filter and change listener are set in
    // initView.
    target.detailEt = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.detail_et, "field 'detailEt'", EditText.class);
    target.defaultCb = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.default_cb, "field 'defaultCb'", CheckBox.class);
    // The back icon has no field in the activity and is looked up only to attach its click route.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first. Listener removal below then uses the references
    // saved in the constructor, not the now-null activity fields.
    target.tv_title_right = null;
    target.tv_title_text = null;
    target.nameEt = null;
    target.clearName = null;
    target.phoneEt = null;
    target.clearPhone = null;
    target.addressTv = null;
    target.addressRl = null;
    target.detailEt = null;
    target.defaultCb = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ((TextView) nameEtView).removeTextChangedListener(nameEtTextWatcher);
    nameEtTextWatcher = null;
    nameEtView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    ((TextView) phoneEtView).removeTextChangedListener(phoneEtTextWatcher);
    phoneEtTextWatcher = null;
    phoneEtView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
