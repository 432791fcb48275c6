/*
 * Binds ReviewActivity's fields to its step containers, status texts, images and action buttons,
 * found in the activity's decor view or in a given root. Six clickable views, the image button,
 * the reupload, confirm, reconfirm and finish buttons, and the back arrow, all send clicks to the
 * activity's single onViewClicked, which tells them apart by view id. Every lookup is required, so
 * a missing or mistyped view makes construction throw. unbind nulls the fields and detaches the
 * six listeners, and it works only once.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  private View imgBtnView;

  private View reuploadBtnView;

  private View confirmBtnView;

  private View reconfirmBtnView;

  private View finishBtnView;

  private View titleLeftView;

  /**
   * Uses the window's decor view as the root, so this must run after the activity has set its
   * content view, or the required lookups fail.
   */
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(ReviewActivity target, View source) {
    this.target = target;

    View view;
    // The title text and back arrow ids come from com.soldador.ui.R and the rest from
    // com.soldador.student.R; each constant must match a view in the layout actually inflated, or
    // binding throws.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.firstStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.first_step_linear, "field 'firstStepLinear'", LinearLayout.class);
    target.secStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.sec_step_linear, "field 'secStepLinear'", LinearLayout.class);
    target.thirdStepLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.third_step_linear, "field 'thirdStepLinear'", LinearLayout.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.device_tv, "field 'deviceTv'", TextView.class);
    // The view is found untyped first, then cast for the field, while the plain View is kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.img_btn, "field 'imgBtn' and method 'onViewClicked'");
    target.imgBtn = Utils.castView(view, com.soldador.student.R.id.img_btn, "field 'imgBtn'", ImageView.class);
    imgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardBg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.card_bg, "field 'cardBg'", ImageView.class);
    target.checkingImg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.checking_img, "field 'checkingImg'", ImageView.class);
    // The reupload, confirm, reconfirm and finish buttons follow the same pattern: field, kept
    // view, and a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.reupload_btn, "field 'reuploadBtn' and method 'onViewClicked'");
    target.reuploadBtn = Utils.castView(view, com.soldador.student.R.id.reupload_btn, "field 'reuploadBtn'", Button.class);
    reuploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, com.soldador.student.R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.requestLinear = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.request_ln, "field 'requestLinear'", LinearLayout.class);
    // The field name reconfrimBtn is bound to the id reconfirm_btn; the field name must stay as
    // written to match the activity's declaration.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.reconfirm_btn, "field 'reconfrimBtn' and method 'onViewClicked'");
    target.reconfrimBtn = Utils.castView(view, com.soldador.student.R.id.reconfirm_btn, "field 'reconfrimBtn'", Button.class);
    reconfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, com.soldador.student.R.id.finish_btn, "field 'finishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.pass_tv, "field 'passTv'", TextView.class);
    target.successLin = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.success_linear, "field 'successLin'", LinearLayout.class);
    target.failedLin = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.failed_linear, "field 'failedLin'", LinearLayout.class);
    target.failedTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.failed_tv, "field 'failedTv'", TextView.class);
    target.passImg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.pass_img, "field 'passImg'", ImageView.class);
    target.maskBg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.mask_bg, "field 'maskBg'", ImageView.class);
    // The back arrow gets a click listener but no field, so only its view reference is kept, for
    // unbind.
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
    ReviewActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run against nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.firstStepLinear = null;
    target.secStepLinear = null;
    target.thirdStepLinear = null;
    target.deviceTv = null;
    target.imgBtn = null;
    target.cardBg = null;
    target.checkingImg = null;
    target.reuploadBtn = null;
    target.timeTv = null;
    target.confirmBtn = null;
    target.requestLinear = null;
    target.reconfrimBtn = null;
    target.finishBtn = null;
    target.passTv = null;
    target.successLin = null;
    target.failedLin = null;
    target.failedTv = null;
    target.passImg = null;
    target.maskBg = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // were already set to null above.
    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
    reuploadBtnView.setOnClickListener(null);
    reuploadBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    reconfirmBtnView.setOnClickListener(null);
    reconfirmBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
