/*
 * Finds each view of the resubmit page in a root view, stores it in the activity's fields, and
 * gives the clickable ones debounced listeners that call the activity's handlers. unbind undoes
 * both: it clears those fields and then removes the listeners. The four clicked views are also
 * kept in this object's own fields. unbind needs them to detach listeners, and iv_title_left has
 * no activity field at all.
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

import com.soldador.student.R;
import com.soldador.ui.widget.StrokeTextView;

/**
 * Binds the views of ResubmitActivity (续报). btn_one_key, iv_title_left and tv_choose_class share
 * onViewClicked(View); cb_all goes to onCheckClick(CheckBox). unbind() may run only once per binding.
 */
public class ResubmitActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the binding is live; unbind checks it and then clears it.
   */
  private ResubmitActivity target;

  private View cbAllView;

  private View btnOneKeyView;

  private View tvChooseClassView;

  private View titleLeftView;

  /**
   * Binding to the window's decor view needs the activity's content view to be set first, or the
   * required lookups below throw.
   */
  public ResubmitActivity_ViewBinding(ResubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResubmitActivity_ViewBinding(final ResubmitActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view, from its lookup through its listener.
    View view;
    // tv_title_text, con_no_data, tv_level_tips, iv_level_pic and iv_title_left come from
    // com.soldador.ui.R, as the activity's annotations name them; the other ids from the app's R.
    target.tv_title_text = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted description names the field in that error.
    target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'flBottom'", FrameLayout.class);
    target.lvConcern = Utils.findRequiredViewAsType(source, R.id.lv_concern, "field 'lvConcern'", ListView.class);
    // castParam checks that the clicked view is a CheckBox before calling onCheckClick.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onCheckClick'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onCheckClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckClick(Utils.castParam(v, "doClick", 0, "onCheckClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_key, "field 'btnOneKey' and method 'onViewClicked'");
    target.btnOneKey = Utils.castView(view, R.id.btn_one_key, "field 'btnOneKey'", Button.class);
    btnOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.constrain_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.tvClassTips = Utils.findRequiredViewAsType(source, R.id.tv_class_tips, "field 'tvClassTips'", StrokeTextView.class);
    target.tvLevelTips = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.tv_level_tips, "field 'tvLevelTips'", TextView.class);
    target.ivLevelPic = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.iv_level_pic, "field 'ivLevelPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_class, "field 'tvChooseClass' and method 'onViewClicked'");
    target.tvChooseClass = Utils.castView(view, R.id.tv_choose_class, "field 'tvChooseClass'", TextView.class);
    tvChooseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click handler is bound here, so this binding is the sole holder of the view
    // reference.
    view = Utils.findRequiredView(source, com.soldador.ui.R.id.iv_title_left, "method 'onViewClicked'");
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
    ResubmitActivity target = this.target;
    // target is cleared before anything else, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any handler that reads these activity fields gets null.
    target.tv_title_text = null;
    target.conNoData = null;
    target.flBottom = null;
    target.lvConcern = null;
    target.cbAll = null;
    target.btnOneKey = null;
    target.mainLayout = null;
    target.tvClassTips = null;
    target.tvLevelTips = null;
    target.ivLevelPic = null;
    target.tvChooseClass = null;

    // Each listener captures target, so detaching them stops the views from keeping the activity
    // reachable.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btnOneKeyView.setOnClickListener(null);
    btnOneKeyView = null;
    tvChooseClassView.setOnClickListener(null);
    tvChooseClassView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
