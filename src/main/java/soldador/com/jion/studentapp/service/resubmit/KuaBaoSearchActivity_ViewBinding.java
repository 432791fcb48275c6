/*
 * Finds the search activity's views under a given root, assigns them to its fields and sends
 * clicks on the delete, clear and close views to onViewClicked; unbind undoes both. The
 * one-argument constructor uses the window's decor view as the root. Each required lookup throws
 * with a message naming the field or method when the view is missing or has the wrong type.
 */
package soldador.com.jion.studentapp.service.resubmit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotra.R;

public class KuaBaoSearchActivity_ViewBinding implements Unbinder {
  private KuaBaoSearchActivity target;

  /**
   * Views that get click listeners are kept here so unbind can detach those listeners.
   */
  private View deleteView;

  private View clearEditView;

  private View finishView;

  public KuaBaoSearchActivity_ViewBinding(KuaBaoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KuaBaoSearchActivity_ViewBinding(final KuaBaoSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, 2131362735, "field 'etSearch'", EditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", ConstraintLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, 2131364881, "field 'rvSearch'", RecyclerView.class);
    target.rvSearchTips = Utils.findRequiredViewAsType(source, 2131364883, "field 'rvSearchTips'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, com.soldador.map.R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, 2131363361, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, 2131363361, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after an accepted one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362480, "field 'clearEdit' and method 'onViewClicked'");
    target.clearEdit = Utils.castView(view, 2131362480, "field 'clearEdit'", ImageView.class);
    clearEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close view has no field in the activity and is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, 2131365703, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    KuaBaoSearchActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rlTitle = null;
    target.rvSearch = null;
    target.rvSearchTips = null;
    target.tv1 = null;
    target.ivDelete = null;
    target.clearEdit = null;

    // Removing the listeners drops their references to the activity, which is what lets the
    // activity be released after unbind.
    deleteView.setOnClickListener(null);
    deleteView = null;
    clearEditView.setOnClickListener(null);
    clearEditView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
