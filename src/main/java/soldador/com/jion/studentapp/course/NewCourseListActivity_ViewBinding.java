/*
 * Connects the NewCourseListActivity layout to that activity's fields and click handling, in the
 * ButterKnife binding style. The constructor finds each required view under a root view, casts it
 * to the field's widget type, and stores it on the activity. Fourteen of those views also get a
 * debouncing click listener that forwards to the activity's single onViewClicked(View). Those
 * clickable views are also kept in this object's own fields so unbind() can remove their listeners
 * later. Call the constructor once on an inflated layout, then unbind() at most once; a second
 * unbind() throws.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.GridViewForScrollView;
import com.soldador.ui.widget.MarqueeText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the bound activity until unbind() sets it to null; a null target is how a repeated
 * unbind() is detected.
 */
public class NewCourseListActivity_ViewBinding implements Unbinder {
  private NewCourseListActivity target;

  /**
   * Raw references to each view that received a click listener. These include ll_filter and
   * iv_title_left, which have no matching field on the activity. unbind() needs them to clear the
   * listeners.
   */
  private View llSubjectView;
  private View llGradeView;
  private View llSchoolView;
  private View viewMaskBgView;
  private View viewMaskBgTopView;
  private View moreCloseView;
  private View clearBtnView;
  private View checkBtnView;
  private View gradeCloseIvView;
  private View filterClearBtnView;
  private View filterCheckBtnView;
  private View teacherLlView;
  private View llFilterView;
  private View ivTitleLeftView;

  /**
   * Searches from the window's decor view, so the activity must have set its content view first.
   * Otherwise the first required lookup, title_tv, finds nothing and the binding throws.
   */
  public NewCourseListActivity_ViewBinding(NewCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws at once if its id is not found under source or has another widget
   * type. A layout change that removes or retypes a view therefore fails here, not later as a null
   * field. The quoted strings serve only that error message, naming the field or method that
   * needed the view.
   */
  public NewCourseListActivity_ViewBinding(final NewCourseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // need only a field and no click handling.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.ivSubjectArrow = Utils.findRequiredViewAsType(source, R.id.iv_subject_arrow, "field 'ivSubjectArrow'", ImageView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    target.tvGradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_grade_title, "field 'tvGradeTitle'", TextView.class);
    target.ivGradeArrow = Utils.findRequiredViewAsType(source, R.id.iv_grade_arrow, "field 'ivGradeArrow'", ImageView.class);
    target.tvSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_title, "field 'tvSchoolTitle'", TextView.class);
    target.ivSchoolArrow = Utils.findRequiredViewAsType(source, R.id.iv_school_arrow, "field 'ivSchoolArrow'", ImageView.class);
    // Clickable views are found first as a plain View, then cast for the field. The same instance
    // is kept in llSubjectView so unbind() can still reach it after the activity's field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.ll_subject, "field 'llSubject' and method 'onViewClicked'");
    target.llSubject = Utils.castView(view, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    llSubjectView = view;
    // The debouncing listener ignores any click that arrives before the main thread has run its
    // posted re-enable. That flag is shared by every such listener, so two taps on different views
    // within one frame reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this class calls the same onViewClicked with the clicked view, so the
        // activity can tell the sources apart only by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_school is resolved through an R class from another package than the one imported above.
    // This id must match the view in the inflated layout, or this lookup throws.
    view = Utils.findRequiredView(source, com.velnevio.a91edu.R.id.ll_school, "field 'llSchool' and method 'onViewClicked'");
    target.llSchool = Utils.castView(view, com.velnevio.a91edu.R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_mask_bg is stored without a cast, so the activity's field only needs to be a View.
    view = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg' and method 'onViewClicked'");
    target.viewMaskBg = view;
    viewMaskBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_mask_bg_top, "field 'viewMaskBgTop' and method 'onViewClicked'");
    target.viewMaskBgTop = Utils.castView(view, R.id.view_mask_bg_top, "field 'viewMaskBgTop'", RelativeLayout.class);
    viewMaskBgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id more_iv_title_left is stored under the field name moreClose, so the layout id and the
    // field name differ.
    view = Utils.findRequiredView(source, R.id.more_iv_title_left, "field 'moreClose' and method 'onViewClicked'");
    target.moreClose = Utils.castView(view, R.id.more_iv_title_left, "field 'moreClose'", ImageView.class);
    moreCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to confirm_linear are field-only: these lists, the grid, the recycler
    // and their containers get no listener from this binding.
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", GridViewForScrollView.class);
    target.llContentListView = Utils.findRequiredViewAsType(source, R.id.ll_content_list_view, "field 'llContentListView'", LinearLayout.class);
    target.llContentSchoolListView = Utils.findRequiredViewAsType(source, R.id.ll_content_school_list_view, "field 'llContentSchoolListView'", LinearLayout.class);
    target.gvSchool = Utils.findRequiredViewAsType(source, R.id.gv_school, "field 'gvSchool'", RecyclerView.class);
    target.chooseSchoolLl = Utils.findRequiredViewAsType(source, R.id.hv_school_ll, "field 'chooseSchoolLl'", LinearLayout.class);
    target.lvLeftSchool = Utils.findRequiredViewAsType(source, R.id.lv_left_school, "field 'lvLeftSchool'", ListView.class);
    target.lvRightSchool = Utils.findRequiredViewAsType(source, R.id.lv_right_school, "field 'lvRightSchool'", ListView.class);
    target.confirmLinear = Utils.findRequiredViewAsType(source, R.id.confirm_linear, "field 'confirmLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", TextView.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'onViewClicked'");
    target.checkBtn = Utils.castView(view, R.id.check_btn, "field 'checkBtn'", TextView.class);
    checkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContentTopListView = Utils.findRequiredViewAsType(source, R.id.ll_content_list_view_top, "field 'llContentTopListView'", RelativeLayout.class);
    target.lvLeftTop = Utils.findRequiredViewAsType(source, R.id.lv_left_top, "field 'lvLeftTop'", ListView.class);
    // The grade close icon is the only clickable view in this group; lvLeftTop and its container
    // above are field-only.
    view = Utils.findRequiredView(source, R.id.grade_close_iv, "field 'gradeCloseIv' and method 'onViewClicked'");
    target.gradeCloseIv = Utils.castView(view, R.id.grade_close_iv, "field 'gradeCloseIv'", ImageView.class);
    gradeCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContentFilterView = Utils.findRequiredViewAsType(source, R.id.ll_content_filter_view, "field 'llContentFilterView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_clear_btn, "field 'filterClearBtn' and method 'onViewClicked'");
    target.filterClearBtn = Utils.castView(view, R.id.filter_clear_btn, "field 'filterClearBtn'", TextView.class);
    filterClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_check_btn, "field 'filterCheckBtn' and method 'onViewClicked'");
    target.filterCheckBtn = Utils.castView(view, R.id.filter_check_btn, "field 'filterCheckBtn'", TextView.class);
    filterCheckBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The filter tag layouts and their label text views are field-only; no selection handling is
    // set on them here.
    target.filterTermFl = Utils.findRequiredViewAsType(source, R.id.filter_term_fl, "field 'filterTermFl'", TagFlowLayout.class);
    target.filterTimeFl = Utils.findRequiredViewAsType(source, R.id.filter_time_fl, "field 'filterTimeFl'", TagFlowLayout.class);
    target.filterDateFl = Utils.findRequiredViewAsType(source, R.id.filter_date_fl, "field 'filterDateFl'", TagFlowLayout.class);
    target.filterWayFl = Utils.findRequiredViewAsType(source, R.id.filter_way_fl, "field 'filterWayFl'", TagFlowLayout.class);
    target.filterLevelFl = Utils.findRequiredViewAsType(source, R.id.filter_level_fl, "field 'filterLevelFl'", TagFlowLayout.class);
    target.filterLevelTv = Utils.findRequiredViewAsType(source, R.id.level_filter_tv, "field 'filterLevelTv'", TextView.class);
    target.filterTypeFl = Utils.findRequiredViewAsType(source, R.id.filter_type_fl, "field 'filterTypeFl'", TagFlowLayout.class);
    target.filterTypeTv = Utils.findRequiredViewAsType(source, R.id.type_filter_tv, "field 'filterTypeTv'", TextView.class);
    target.filterWayTv = Utils.findRequiredViewAsType(source, R.id.way_filter_tv, "field 'filterWayTv'", TextView.class);
    target.teacherTitleTv = Utils.findRequiredViewAsType(source, R.id.teacher_title_tv, "field 'teacherTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teacher_ll, "field 'teacherLl' and method 'onViewClicked'");
    target.teacherLl = Utils.castView(view, R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    teacherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.course_ptrslv = Utils.findRequiredViewAsType(source, R.id.course_ptrslv, "field 'course_ptrslv'", PullToRefreshListView.class);
    target.more_title = Utils.findRequiredViewAsType(source, R.id.more_ll_title, "field 'more_title'", RelativeLayout.class);
    target.tsText = Utils.findRequiredViewAsType(source, R.id.ts_text, "field 'tsText'", MarqueeText.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    // ll_filter is bound only for its click, with no field on the activity; iv_title_left below is
    // the same case.
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onViewClicked'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id comes from the com.soldador.ui R class, not from com.soldador.student.
    view = Utils.findRequiredView(source, com.soldador.ui.R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every listener set in the constructor.
   * Afterwards the activity holds no views from this layout and receives no further clicks through
   * this binding.
   */
  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing anything, so a second call
    // throws IllegalStateException instead of running again on an already-cleared activity.
    NewCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field-only and clickable views are cleared alike. ll_filter and iv_title_left have no
    // activity field, so only their listener references are cleared below.
    target.titleTv = null;
    target.tvSubjectTitle = null;
    target.ivSubjectArrow = null;
    target.tvFilterTitle = null;
    target.ivFilterArrow = null;
    target.tvGradeTitle = null;
    target.ivGradeArrow = null;
    target.tvSchoolTitle = null;
    target.ivSchoolArrow = null;
    target.llSubject = null;
    target.ll_title = null;
    target.llGrade = null;
    target.llSchool = null;
    target.viewMaskBg = null;
    target.viewMaskBgTop = null;
    target.moreClose = null;
    target.lvRight = null;
    target.llContentListView = null;
    target.llContentSchoolListView = null;
    target.gvSchool = null;
    target.chooseSchoolLl = null;
    target.lvLeftSchool = null;
    target.lvRightSchool = null;
    target.confirmLinear = null;
    target.clearBtn = null;
    target.checkBtn = null;
    target.llContentTopListView = null;
    target.lvLeftTop = null;
    target.gradeCloseIv = null;
    target.llContentFilterView = null;
    target.filterClearBtn = null;
    target.filterCheckBtn = null;
    target.filterTermFl = null;
    target.filterTimeFl = null;
    target.filterDateFl = null;
    target.filterWayFl = null;
    target.filterLevelFl = null;
    target.filterLevelTv = null;
    target.filterTypeFl = null;
    target.filterTypeTv = null;
    target.filterWayTv = null;
    target.teacherTitleTv = null;
    target.teacherLl = null;
    target.course_ptrslv = null;
    target.more_title = null;
    target.tsText = null;
    target.topBar = null;

    // Every saved view is non-null here, because the constructor either assigned all of them or
    // threw before returning. Passing null removes the forwarding listener from the view.
    llSubjectView.setOnClickListener(null);
    llSubjectView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    viewMaskBgView.setOnClickListener(null);
    viewMaskBgView = null;
    viewMaskBgTopView.setOnClickListener(null);
    viewMaskBgTopView = null;
    moreCloseView.setOnClickListener(null);
    moreCloseView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
    gradeCloseIvView.setOnClickListener(null);
    gradeCloseIvView = null;
    filterClearBtnView.setOnClickListener(null);
    filterClearBtnView = null;
    filterCheckBtnView.setOnClickListener(null);
    filterCheckBtnView = null;
    teacherLlView.setOnClickListener(null);
    teacherLlView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
