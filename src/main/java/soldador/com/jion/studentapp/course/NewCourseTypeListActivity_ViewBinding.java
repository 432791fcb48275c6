/*
 * Connects the NewCourseTypeListActivity layout to that activity in the same ButterKnife style:
 * required views are found under a root view, cast, and stored on the activity. Six views get
 * debouncing click listeners that all call the activity's onViewClicked(View). Of those, only the
 * masked top view is also stored on the activity; the other five are kept only here, for unbind().
 * The constructor must run once on an inflated layout, and unbind() may be called at most once.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.MarqueeText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewCourseTypeListActivity_ViewBinding implements Unbinder {
  private NewCourseTypeListActivity target;

  private View viewMaskBgTopView;
  private View filterClearBtnView;
  private View filterCheckBtnView;
  private View llFilterView;
  private View ivTitleLeftView;
  private View moreIvTitleLeftView;

  /**
   * Searches from the window's decor view, so the content view has to be set first or the title_tv
   * lookup throws.
   */
  public NewCourseTypeListActivity_ViewBinding(NewCourseTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id that is missing or has the wrong widget type makes this constructor throw,
   * with the quoted field or method name in the message.
   */
  public NewCourseTypeListActivity_ViewBinding(final NewCourseTypeListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The id ll_head_layout is stored under the field name filterLl, so the id and the field name
    // differ.
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'filterLl'", LinearLayout.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_mask_bg_top, "field 'viewMaskBgTop' and method 'onViewClicked'");
    target.viewMaskBgTop = Utils.castView(view, R.id.view_mask_bg_top, "field 'viewMaskBgTop'", RelativeLayout.class);
    viewMaskBgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContentFilterView = Utils.findRequiredViewAsType(source, R.id.ll_content_filter_view, "field 'llContentFilterView'", LinearLayout.class);
    target.filterTermFl = Utils.findRequiredViewAsType(source, R.id.filter_term_fl, "field 'filterTermFl'", TagFlowLayout.class);
    target.filterWayFl = Utils.findRequiredViewAsType(source, R.id.filter_way_fl, "field 'filterWayFl'", TagFlowLayout.class);
    target.filterSubjectFl = Utils.findRequiredViewAsType(source, R.id.filter_subject_fl, "field 'filterSubjectFl'", TagFlowLayout.class);
    target.course_ptrslv = Utils.findRequiredViewAsType(source, R.id.course_ptrslv, "field 'course_ptrslv'", PullToRefreshListView.class);
    target.more_title = Utils.findRequiredViewAsType(source, R.id.more_ll_title, "field 'more_title'", RelativeLayout.class);
    target.tsText = Utils.findRequiredViewAsType(source, R.id.ts_text, "field 'tsText'", MarqueeText.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    // Both filter buttons are bound only for clicks here. The activity gets no field for them,
    // unlike in the list screen's binding above.
    view = Utils.findRequiredView(source, R.id.filter_clear_btn, "method 'onViewClicked'");
    filterClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_check_btn, "method 'onViewClicked'");
    filterCheckBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onViewClicked'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is taken from the com.soldador.ui R class rather than com.soldador.student.
    view = Utils.findRequiredView(source, com.soldador.ui.R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // more_iv_title_left also forwards to onViewClicked. The activity can tell it apart from
    // iv_title_left only by the view it receives.
    view = Utils.findRequiredView(source, R.id.more_iv_title_left, "method 'onViewClicked'");
    moreIvTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the target first so a repeated call throws IllegalStateException. It then clears the
   * activity's fields and removes each listener, so the activity holds no views from this layout.
   */
  @Override
  public void unbind() {
    NewCourseTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.filterLl = null;
    target.tvSubjectTitle = null;
    target.tvFilterTitle = null;
    target.ivFilterArrow = null;
    target.ll_title = null;
    target.viewMaskBgTop = null;
    target.llContentFilterView = null;
    target.filterTermFl = null;
    target.filterWayFl = null;
    target.filterSubjectFl = null;
    target.course_ptrslv = null;
    target.more_title = null;
    target.tsText = null;
    target.topBar = null;

    // All six saved views are non-null here, because the constructor set every one or threw;
    // setting a null listener removes the click forwarding.
    viewMaskBgTopView.setOnClickListener(null);
    viewMaskBgTopView = null;
    filterClearBtnView.setOnClickListener(null);
    filterClearBtnView = null;
    filterCheckBtnView.setOnClickListener(null);
    filterCheckBtnView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    moreIvTitleLeftView.setOnClickListener(null);
    moreIvTitleLeftView = null;
  }
}
