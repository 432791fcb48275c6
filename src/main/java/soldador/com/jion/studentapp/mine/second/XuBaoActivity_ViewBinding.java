/*
 * Binds XuBaoActivity's fields to a refresh layout, a RecyclerView list, an empty-state container,
 * a tip text and a class-choice text, and routes clicks on the class-choice text and the back
 * arrow to onViewClicked. Lookups are required, so any missing or mistyped view makes construction
 * throw. unbind clears the fields and both listeners once, and throws if called again.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class XuBaoActivity_ViewBinding implements Unbinder {
  private XuBaoActivity target;

  private View chooseClassView;

  private View titleLeftView;

  /**
   * Takes the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public XuBaoActivity_ViewBinding(XuBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XuBaoActivity_ViewBinding(XuBaoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    // Ids come from three R classes: com.soldador.ui.R, com.soldador.student.R and com.zalnotra.R. Each
    // must resolve to a view in the inflated layout, or the required lookup throws.
    target.rf_layout = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.rf_layout, "field 'rf_layout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, com.zalnotra.R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.conNoData = Utils.findRequiredViewAsType(source, R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    target.tip_tv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tip_tv, "field 'tip_tv'", TextView.class);
    // Found as a plain View and then cast, so the same reference can later be used to remove the
    // click listener.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.tv_choose_class, "field 'tv_choose_class' and method 'onViewClicked'");
    target.tv_choose_class = Utils.castView(view, com.soldador.student.R.id.tv_choose_class, "field 'tv_choose_class'", TextView.class);
    chooseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back arrow is bound only for its click, with no field on the activity.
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
    XuBaoActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.rf_layout = null;
    target.rv_list = null;
    target.conNoData = null;
    target.tip_tv = null;
    target.tv_choose_class = null;

    // The kept view references, not the activity fields, are used here because those fields were
    // nulled just above.
    chooseClassView.setOnClickListener(null);
    chooseClassView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
