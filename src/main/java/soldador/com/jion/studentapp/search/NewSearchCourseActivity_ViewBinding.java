/*
 * Binds a NewSearchCourseActivity to its layout with ButterKnife. The constructor looks up each
 * required view by resource id, casts it to the type of the matching activity field and assigns
 * it. Each of eighteen clickable views gets a debouncing listener that forwards its click to the
 * single target.onViewClicked(View), and the binder keeps those views in its own fields so
 * unbind() can later detach their listeners. unbind() nulls the activity's view fields, removes
 * those listeners and forgets the target, so it can run only once per binding.
 */
package soldador.com.jion.studentapp.search;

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

import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.soldador.ui.widget.GridViewForScrollView;
import com.soldador.ui.widget.ListViewForScrollView;
import com.soldador.ui.widget.MarqueeText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the activity can release every bound view and listener through one
 * unbind() call.
 */
public class NewSearchCourseActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. The constructor sets it and unbind() clears it, and
   * unbind()'s null check on it blocks a second call.
   */
  private NewSearchCourseActivity target;

  /**
   * Each of the eighteen View fields from here down holds one view that received a click listener,
   * kept only so unbind() can call setOnClickListener(null) on it. Views bound without a listener
   * are not stored in this binder.
   */
  private View titleLeftView;

  private View subjectView;

  private View gradeView;

  private View schoolView;

  private View maskBgView;

  private View maskBgTopView;

  private View moreCloseView;

  private View clearBtnView;

  private View checkBtnView;

  private View filterClearBtnView;

  private View filterCheckBtnView;

  private View teacherView;

  private View headerEditView;

  private View headerSheetView;

  private View headerSheetKbView;

  private View clearLayoutView;

  private View filterView;

  private View titleLeftKbView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window. The content view must already be set, or the required lookups find
   * nothing and throw.
   */
  public NewSearchCourseActivity_ViewBinding(NewSearchCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For a clickable view, this finds the view, casts it and assigns it to the target field where
   * one exists, records it in a private field, then sets the listener. Display-only views use a
   * single find-and-cast. target is final because every anonymous listener captures it.
   */
  public NewSearchCourseActivity_ViewBinding(final NewSearchCourseActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, carrying it from lookup through cast,
    // recording and listener setup.
    View view;
    // The description string is used only in the exception raised when no view with this id exists
    // under source, naming the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onViewClicked'");
    // Casting separately from the lookup lets the same View reference be both assigned to the
    // activity and stored in titleLeftView. A layout view of another type makes the cast throw,
    // with the field name in the message.
    target.iv_title_left = Utils.castView(view, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    titleLeftView = view;
    // Rapid repeat clicks are dropped by the debouncing listener, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so any per-view behaviour depends on
        // onViewClicked inspecting v, typically by its id.
        target.onViewClicked(v);
      }
    });
    // Display-only views use the one-step find-and-cast and get no binder field, since they have
    // no listener to detach.
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.ivSubjectArrow = Utils.findRequiredViewAsType(source, R.id.iv_subject_arrow, "field 'ivSubjectArrow'", ImageView.class);
    // Ids here come from the imported R class and from two fully qualified R classes of other
    // packages. A layout id that moves must be updated in the class that qualifies it on that
    // line.
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    target.tvGradeTitle = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.tv_grade_title, "field 'tvGradeTitle'", TextView.class);
    target.ivGradeArrow = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.iv_grade_arrow, "field 'ivGradeArrow'", ImageView.class);
    target.tvSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_title, "field 'tvSchoolTitle'", TextView.class);
    target.ivSchoolArrow = Utils.findRequiredViewAsType(source, R.id.iv_school_arrow, "field 'ivSchoolArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject, "field 'llSubject' and method 'onViewClicked'");
    target.llSubject = Utils.castView(view, R.id.ll_subject, "field 'llSubject'", RelativeLayout.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_title_kb = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.ll_title_kb, "field 'll_title_kb'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, com.soldador.student.R.id.ll_grade, "field 'llGrade'", RelativeLayout.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the only id qualified by that third package's R class.
    view = Utils.findRequiredView(source, com.velnevio.a91edu.R.id.ll_school, "field 'llSchool' and method 'onViewClicked'");
    target.llSchool = Utils.castView(view, com.velnevio.a91edu.R.id.ll_school, "field 'llSchool'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewMaskBg is assigned the raw View without a cast, so any view type at view_mask_bg is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg' and method 'onViewClicked'");
    target.viewMaskBg = view;
    maskBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike view_mask_bg, the view at view_mask_bg_top must be a RelativeLayout or the cast
    // throws.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.view_mask_bg_top, "field 'viewMaskBgTop' and method 'onViewClicked'");
    target.viewMaskBgTop = Utils.castView(view, com.soldador.student.R.id.view_mask_bg_top, "field 'viewMaskBgTop'", RelativeLayout.class);
    maskBgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name moreClose differs from the id more_iv_title_left. Only the id has to match
    // the layout.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.more_iv_title_left, "field 'moreClose' and method 'onViewClicked'");
    target.moreClose = Utils.castView(view, com.soldador.student.R.id.more_iv_title_left, "field 'moreClose'", ImageView.class);
    moreCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lvRight is cast to GridViewForScrollView, so the layout must use that class at lv_right.
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", GridViewForScrollView.class);
    target.llContentListView = Utils.findRequiredViewAsType(source, R.id.ll_content_list_view, "field 'llContentListView'", LinearLayout.class);
    target.llContentSchoolListView = Utils.findRequiredViewAsType(source, R.id.ll_content_school_list_view, "field 'llContentSchoolListView'", LinearLayout.class);
    target.gvSchool = Utils.findRequiredViewAsType(source, R.id.gv_school, "field 'gvSchool'", RecyclerView.class);
    // chooseSchoolLl is found under hv_school_ll, another case where the field name and the id
    // differ.
    target.chooseSchoolLl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.hv_school_ll, "field 'chooseSchoolLl'", LinearLayout.class);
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
    target.llContentTopListView = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.ll_content_list_view_top, "field 'llContentTopListView'", RelativeLayout.class);
    target.lvLeftTop = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.lv_left_top, "field 'lvLeftTop'", ListViewForScrollView.class);
    target.llContentFilterView = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.ll_content_filter_view, "field 'llContentFilterView'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.filter_clear_btn, "field 'filterClearBtn' and method 'onViewClicked'");
    target.filterClearBtn = Utils.castView(view, com.soldador.student.R.id.filter_clear_btn, "field 'filterClearBtn'", TextView.class);
    filterClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.filter_check_btn, "field 'filterCheckBtn' and method 'onViewClicked'");
    target.filterCheckBtn = Utils.castView(view, com.soldador.student.R.id.filter_check_btn, "field 'filterCheckBtn'", TextView.class);
    filterCheckBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five filter TagFlowLayouts are only looked up and assigned here. No adapter or selection
    // listener is attached by this binder.
    target.filterTermFl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.filter_term_fl, "field 'filterTermFl'", TagFlowLayout.class);
    target.filterTimeFl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.filter_time_fl, "field 'filterTimeFl'", TagFlowLayout.class);
    target.filterDateFl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.filter_date_fl, "field 'filterDateFl'", TagFlowLayout.class);
    target.filterWayFl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.filter_way_fl, "field 'filterWayFl'", TagFlowLayout.class);
    target.filterTypeFl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.filter_type_fl, "field 'filterTypeFl'", TagFlowLayout.class);
    target.filterTypeTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.type_filter_tv, "field 'filterTypeTv'", TextView.class);
    target.filterWayTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.way_filter_tv, "field 'filterWayTv'", TextView.class);
    target.teacherTitleTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.teacher_title_tv, "field 'teacherTitleTv'", TextView.class);
    // teacher_ll is both assigned to the activity and made clickable. It shares onViewClicked with
    // the filter buttons above.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.teacher_ll, "field 'teacherLl' and method 'onViewClicked'");
    target.teacherLl = Utils.castView(view, com.soldador.student.R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // course_ptrslv gets no listener from this binder. Item or refresh handling is not part of
    // this binding.
    target.course_ptrslv = Utils.findRequiredViewAsType(source, R.id.course_ptrslv, "field 'course_ptrslv'", PullToRefreshListView.class);
    target.more_title = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.more_ll_title, "field 'more_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_edit, "field 'headerEdit' and method 'onViewClicked'");
    target.headerEdit = Utils.castView(view, R.id.header_edit, "field 'headerEdit'", TextView.class);
    headerEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.header_sheet, "field 'header_sheet' and method 'onViewClicked'");
    target.header_sheet = Utils.castView(view, com.soldador.student.R.id.header_sheet, "field 'header_sheet'", LinearLayout.class);
    headerSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.header_sheet_kb, "field 'header_sheet_kb' and method 'onViewClicked'");
    target.header_sheet_kb = Utils.castView(view, com.soldador.student.R.id.header_sheet_kb, "field 'header_sheet_kb'", LinearLayout.class);
    headerSheetKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tsText must be a MarqueeText and topBar a LinearLayout. Both are display-only bindings.
    target.tsText = Utils.findRequiredViewAsType(source, R.id.text_ts, "field 'tsText'", MarqueeText.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);
    // clear_ll, ll_filter and iv_title_left_kb are bound for clicks only. The activity gets no
    // field for them, so this binder's private fields hold the only references needed to remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.clear_ll, "method 'onViewClicked'");
    clearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.ll_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.iv_title_left_kb, "method 'onViewClicked'");
    titleLeftKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches listeners through the views the
   * constructor recorded. It can succeed at most once.
   */
  @Override
  public void unbind() {
    NewSearchCourseActivity target = this.target;
    // A second call finds target already null and throws, so double unbinding fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binder stops holding the activity; the local copy is
    // still used below.
    this.target = null;

    // After these resets, any activity code that reads a bound field gets null rather than a view
    // from the discarded layout.
    target.iv_title_left = null;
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
    target.ll_title_kb = null;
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
    target.llContentFilterView = null;
    target.filterClearBtn = null;
    target.filterCheckBtn = null;
    target.filterTermFl = null;
    target.filterTimeFl = null;
    target.filterDateFl = null;
    target.filterWayFl = null;
    target.filterTypeFl = null;
    target.filterTypeTv = null;
    target.filterWayTv = null;
    target.teacherTitleTv = null;
    target.teacherLl = null;
    target.course_ptrslv = null;
    target.more_title = null;
    target.headerEdit = null;
    target.header_sheet = null;
    target.header_sheet_kb = null;
    target.tsText = null;
    target.topBar = null;

    // Listeners are detached through the stored views, not the activity fields. Those fields were
    // just nulled, and three of the clickable views never had one.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    maskBgView.setOnClickListener(null);
    maskBgView = null;
    maskBgTopView.setOnClickListener(null);
    maskBgTopView = null;
    moreCloseView.setOnClickListener(null);
    moreCloseView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
    filterClearBtnView.setOnClickListener(null);
    filterClearBtnView = null;
    filterCheckBtnView.setOnClickListener(null);
    filterCheckBtnView = null;
    teacherView.setOnClickListener(null);
    teacherView = null;
    headerEditView.setOnClickListener(null);
    headerEditView = null;
    headerSheetView.setOnClickListener(null);
    headerSheetView = null;
    headerSheetKbView.setOnClickListener(null);
    headerSheetKbView = null;
    // These last three views are held only in binder fields, so this is the only place their
    // listeners are removed.
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    titleLeftKbView.setOnClickListener(null);
    titleLeftKbView = null;
  }
}
