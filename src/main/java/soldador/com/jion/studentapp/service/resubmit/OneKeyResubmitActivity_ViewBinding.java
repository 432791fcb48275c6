/*
 * Binds views from the activity's layout onto fields of an OneKeyResubmitActivity and routes
 * clicks on four views to its onViewClicked handler. The constructor looks up each required view
 * by id under a root view, casts it and stores it in the target. A missing view or wrong type
 * throws during construction, before the activity can use a half-filled field. The four click
 * views are also held here, because unbind needs them to detach listeners after it clears the
 * target's fields. unbind works once per binding; a second call throws.
 */
package soldador.com.jion.studentapp.service.resubmit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

public class OneKeyResubmitActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound marker: unbind sets it to null, and that null is what rejects a second
   * unbind.
   */
  private OneKeyResubmitActivity target;

  /**
   * The four View fields exist only so unbind can remove their click listeners.
   */
  private View titleRightView;

  private View cbAllView;

  private View btnOneKeyView;

  private View titleLeftView;

  public OneKeyResubmitActivity_ViewBinding(OneKeyResubmitActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyResubmitActivity_ViewBinding(final OneKeyResubmitActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    titleRightView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    target.lvConcern = Utils.findRequiredViewAsType(source, R.id.lv_concern, "field 'lvConcern'", ListView.class);
    // cb_all, btn_one_key and btn_one_key_bg come from com.soldador.student.R. The other ids come
    // from the imported com.soldador.ui.R.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, com.soldador.student.R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // cb_all shares the same handler as the title and button views; onViewClicked has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.btn_one_key, "field 'btnOneKey' and method 'onViewClicked'");
    target.btnOneKey = Utils.castView(view, com.soldador.student.R.id.btn_one_key, "field 'btnOneKey'", Button.class);
    btnOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.ivLevelPic = Utils.findRequiredViewAsType(source, R.id.iv_level_pic, "field 'ivLevelPic'", ImageView.class);
    target.tvLevelTips = Utils.findRequiredViewAsType(source, R.id.tv_level_tips, "field 'tvLevelTips'", TextView.class);
    target.conNoData = Utils.findRequiredViewAsType(source, R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.btnOneKeyBg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.btn_one_key_bg, "field 'btnOneKeyBg'", Button.class);
    // iv_title_left is bound only for its click, with no target field, so titleLeftView is its
    // sole reference here.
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
    OneKeyResubmitActivity target = this.target;
    // The target is copied to a local so this.target can be nulled first while the fields below
    // are still cleared through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.tv_title_right = null;
    target.iv_title_right = null;
    target.lvConcern = null;
    target.cbAll = null;
    target.btnOneKey = null;
    target.flBottom = null;
    target.ivLevelPic = null;
    target.tvLevelTips = null;
    target.conNoData = null;
    target.mainLayout = null;
    target.btnOneKeyBg = null;

    // Listeners are removed so these views stop calling into the unbound activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btnOneKeyView.setOnClickListener(null);
    btnOneKeyView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
