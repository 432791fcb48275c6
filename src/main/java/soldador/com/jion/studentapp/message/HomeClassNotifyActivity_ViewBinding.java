/*
 * Connects a HomeClassNotifyActivity to the views of its inflated layout. The constructor looks up
 * each required view by id and stores it in the activity's fields. It attaches click listeners
 * that all forward to the activity's single onViewClicked method. unbind reverses this by clearing
 * those fields and detaching each listener, after which the binding cannot be used again. The
 * constructor must run after the activity's content view is set, since every lookup fails when its
 * view is absent.
 */
package soldador.com.jion.studentapp.message;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshScrollView;
import com.soldador.ui.widget.ListViewForScrollView;

public class HomeClassNotifyActivity_ViewBinding implements Unbinder {
  private HomeClassNotifyActivity target;

  /**
   * Clicked views are kept here as well as in the activity, so unbind can still reach them to
   * remove their listeners after the activity's fields are nulled; the title-left and cancel views
   * have no activity field at all.
   */
  private View viewTitleRight;

  private View viewDeleteAll;

  private View viewTitleLeft;

  private View viewCancel;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy, title bar
   * included, is searched.
   */
  public HomeClassNotifyActivity_ViewBinding(HomeClassNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeClassNotifyActivity_ViewBinding(final HomeClassNotifyActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes: com.soldador.ui.R for the title bar and the no-data view,
    // com.soldador.student.R for the rest. Each id must exist in the inflated layout, or binding
    // fails here.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the quoted field description
    // if the layout holds some other type.
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    viewTitleRight = view;
    // Every click listener here passes the clicked view itself, so onViewClicked tells the
    // title-right, delete-all, title-left and cancel clicks apart only by the view's id;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.lvMsg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.lvMsg, "field 'lvMsg'", ListViewForScrollView.class);
    target.btnDeleteBg = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.btndeletebg, "field 'btnDeleteBg'", Button.class);
    target.llDelete = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.conNoData = Utils.findRequiredViewAsType(source, R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    // The delete-all checkbox gets a click listener rather than a checked-change listener, so the
    // activity hears only about taps, not about setChecked calls made from code.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.cb_delete_all, "field 'cbDeleteAll' and method 'onViewClicked'");
    target.cbDeleteAll = Utils.castView(view, com.soldador.student.R.id.cb_delete_all, "field 'cbDeleteAll'", CheckBox.class);
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.scroll, "field 'scroll'", PullToRefreshScrollView.class);
    // The title-left and cancel views are bound for their clicks only; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.cancel_tv, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeClassNotifyActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_right = null;
    target.tv_title_text = null;
    target.lvMsg = null;
    target.btnDeleteBg = null;
    target.llDelete = null;
    target.conNoData = null;
    target.cbDeleteAll = null;
    target.scroll = null;

    // Detaching the listeners drops the views' references to the anonymous listener classes, which
    // hold the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
