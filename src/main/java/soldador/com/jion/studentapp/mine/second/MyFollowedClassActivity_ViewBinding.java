/*
 * Binds MyFollowedClassActivity's views to activity fields through ButterKnife and routes clicks
 * on five of them back to the activity. The views come from its title bar, followed-class list,
 * delete bar and cleanup section. Four click targets share onViewClicked(View), so the activity
 * must tell them apart by the view passed in, while the select-all box goes to onCheckClick with a
 * CheckBox. The constructor must run after the content layout is set, and unbind may run only
 * once.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshScrollView;
import com.soldador.ui.widget.ListViewForScrollView;

public class MyFollowedClassActivity_ViewBinding implements Unbinder {
  private MyFollowedClassActivity target;

  /**
   * Kept only so unbind can remove listeners; tvCleanView and titleLeftView have no matching
   * activity field.
   */
  private View tvTitleRightView;

  private View cbDeleteAllView;

  private View btnDeleteView;

  private View titleLeftView;

  private View tvCleanView;

  public MyFollowedClassActivity_ViewBinding(MyFollowedClassActivity target) {
    // Uses the decor view as the search root, so the ids must be present once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowedClassActivity_ViewBinding(final MyFollowedClassActivity target, View source) {
    this.target = target;

    View view;
    // The unqualified R in this file is com.soldador.ui.R; ids from com.soldador.student.R are
    // written with the full name.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on unchanged; tv_title_right, tv_delete, iv_title_left and
        // tv_clean all reach this same method, so the activity has to branch on v.
        target.onViewClicked(v);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", PullToRefreshScrollView.class);
    target.lvUseData = Utils.findRequiredViewAsType(source, R.id.lv_use_data, "field 'lvUseData'", ListView.class);
    // The field name cbDeleteAll does not match the id tv_choose_all, so a search by id will not
    // lead to the field name.
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'cbDeleteAll' and method 'onCheckClick'");
    // Throws if the layout puts another widget type at tv_choose_all.
    target.cbDeleteAll = Utils.castView(view, R.id.tv_choose_all, "field 'cbDeleteAll'", CheckBox.class);
    cbDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to CheckBox and throws, naming doClick, onCheckClick
        // and parameter 0, if it has another type; v is the view cast on the line above, so it has
        // already passed that check.
        target.onCheckClick(Utils.castParam(v, "doClick", 0, "onCheckClick", 0, CheckBox.class));
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.tv_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvClean = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.lv_clean, "field 'lvClean'", ListViewForScrollView.class);
    // Field invalidSectionLayout is bound to invalid_section_layout; renaming that id means editing this line,
    // since no field name matches it.
    target.invalidSectionLayout = Utils.findRequiredViewAsType(source, R.id.invalid_section_layout, "field 'invalidSectionLayout'", LinearLayout.class);
    target.conNoData = Utils.findRequiredViewAsType(source, R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_clean is found in the student module's resources, unlike iv_title_left just above it.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.tv_clean, "method 'onViewClicked'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFollowedClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.tv_title_right = null;
    target.mainLayout = null;
    target.scroll = null;
    target.lvUseData = null;
    target.cbDeleteAll = null;
    target.llDelete = null;
    target.flBottom = null;
    target.btnDelete = null;
    target.lvClean = null;
    target.invalidSectionLayout = null;
    target.conNoData = null;

    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    cbDeleteAllView.setOnClickListener(null);
    cbDeleteAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
