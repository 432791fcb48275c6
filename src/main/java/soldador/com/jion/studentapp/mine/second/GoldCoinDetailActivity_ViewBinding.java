/*
 * Wires the views of a gold-coin detail screen into fields of GoldCoinDetailActivity through
 * ButterKnife, and sends clicks on eight of them to separate activity methods. The constructor
 * finds each view by id under one root view, casts it, and stores it on the activity. For each
 * clickable view it also keeps its own reference, so that unbind can remove the listener later.
 * unbind is the teardown step and may run only once; afterwards the activity's view fields are
 * null and no bound view calls back into it.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshListView;

public class GoldCoinDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings; it is non-null from construction until unbind, and
   * its null state is what makes a second unbind throw.
   */
  private GoldCoinDetailActivity target;

  /**
   * Views that carry a click listener are held here, apart from the activity's fields, because
   * unbind needs them to remove the listeners; titleLeftView has no activity field at all.
   */
  private View tvDeadlineView;

  private View tvHowGetView;

  private View floatIvView;

  private View redbagOpenedCloseHotView;

  private View redbagOpeningCloseHotView;

  private View redbagUnopenHotView;

  private View redbagUnopenCloseHotView;

  private View titleLeftView;

  /**
   * Searches from the window's decor view, so every id below must exist in the activity's content
   * hierarchy; call this only after the layout is set, or the lookups fail.
   */
  public GoldCoinDetailActivity_ViewBinding(GoldCoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException that quotes its description string when
   * the id is absent, and each cast throws when the view has another type; e.g. a layout without
   * tv_deadline stops at the next line with a message citing field 'tvDeadline' and method
   * 'deadLine'. A failure partway through leaves the earlier fields already assigned.
   */
  public GoldCoinDetailActivity_ViewBinding(final GoldCoinDetailActivity target, View source) {
    this.target = target;

    View view;
    target.goldCoinTv = Utils.findRequiredViewAsType(source, R.id.goldCoin_tv, "field 'goldCoinTv'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadline' and method 'deadLine'");
    target.tvDeadline = Utils.castView(view, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    tvDeadlineView = view;
    // DebouncingOnClickListener ignores further clicks, on this view or any other debounced view,
    // until the main thread runs its queued re-enable step, so a fast double tap calls deadLine
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deadLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_get, "field 'tvHowGet' and method 'onGetClicked'");
    target.tvHowGet = Utils.castView(view, R.id.tv_how_get, "field 'tvHowGet'", TextView.class);
    tvHowGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetClicked();
      }
    });
    target.pullRefreshListview = Utils.findRequiredViewAsType(source, R.id.pull_refreshListview, "field 'pullRefreshListview'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.float_iv, "field 'floatIv' and method 'ivClick'");
    target.floatIv = Utils.castView(view, R.id.float_iv, "field 'floatIv'", ImageView.class);
    floatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivClick();
      }
    });
    target.llRedbagOpening = Utils.findRequiredViewAsType(source, R.id.ll_redbag_opening, "field 'llRedbagOpening'", LinearLayout.class);
    target.llRedbagUnopen = Utils.findRequiredViewAsType(source, R.id.ll_redbag_unopen, "field 'llRedbagUnopen'", LinearLayout.class);
    target.llRedbagS2b = Utils.findRequiredViewAsType(source, R.id.ll_redbag_s2b, "field 'llRedbagS2b'", LinearLayout.class);
    // shadow is stored as a plain View, so no type check applies to it.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.llRedbagClose = Utils.findRequiredViewAsType(source, R.id.ll_redbag_close, "field 'llRedbagClose'", LinearLayout.class);
    target.openedPackageNum = Utils.findRequiredViewAsType(source, R.id.opened_package_num, "field 'openedPackageNum'", TextView.class);
    target.openedCoinNum = Utils.findRequiredViewAsType(source, R.id.opened_coin_num, "field 'openedCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redbag_opened_close_hot, "field 'redbagOpenedCloseHot' and method 'onClickOpenedClose'");
    // The hot-zone views are kept untyped as well; any widget type in the layout is accepted.
    target.redbagOpenedCloseHot = view;
    redbagOpenedCloseHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenedClose();
      }
    });
    target.llRedbagOpened = Utils.findRequiredViewAsType(source, R.id.ll_redbag_opened, "field 'llRedbagOpened'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.redbag_opening_close_hot, "field 'redbagOpeningCloseHot' and method 'onClickOpening'");
    target.redbagOpeningCloseHot = view;
    redbagOpeningCloseHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpening();
      }
    });
    view = Utils.findRequiredView(source, R.id.redbag_unopen_hot, "field 'redbagUnopenHot' and method 'onClickUnOpen'");
    target.redbagUnopenHot = view;
    redbagUnopenHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.redbag_unopen_close_hot, "field 'redbagUnopenCloseHot' and method 'onClickUnOpenClose'");
    target.redbagUnopenCloseHot = view;
    redbagUnopenCloseHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnOpenClose();
      }
    });
    // con_no_data and iv_title_left are looked up in com.soldador.ui.R, while every other id here
    // uses com.soldador.student.R; moving either id to another module means changing this
    // qualifier.
    target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", RelativeLayout.class);
    // Bound only for its click: the activity holds no field for this view, so titleLeftView is the
    // only reference to it.
    view = Utils.findRequiredView(source, com.soldador.ui.R.id.iv_title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the activity's view fields first and then detaches every listener set in the
   * constructor.
   */
  @Override
  public void unbind() {
    GoldCoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeat call fails at the check above even if a later
    // step throws.
    this.target = null;

    target.goldCoinTv = null;
    target.tvDeadline = null;
    target.tvHowGet = null;
    target.pullRefreshListview = null;
    target.floatIv = null;
    target.llRedbagOpening = null;
    target.llRedbagUnopen = null;
    target.llRedbagS2b = null;
    target.shadow = null;
    target.llRedbagClose = null;
    target.openedPackageNum = null;
    target.openedCoinNum = null;
    target.redbagOpenedCloseHot = null;
    target.llRedbagOpened = null;
    target.redbagOpeningCloseHot = null;
    target.redbagUnopenHot = null;
    target.redbagUnopenCloseHot = null;
    target.conNoData = null;
    target.title_back = null;

    // Removing the listeners drops each anonymous class's captured reference to the activity, so
    // views that outlive unbind no longer call into it.
    tvDeadlineView.setOnClickListener(null);
    tvDeadlineView = null;
    tvHowGetView.setOnClickListener(null);
    tvHowGetView = null;
    floatIvView.setOnClickListener(null);
    floatIvView = null;
    redbagOpenedCloseHotView.setOnClickListener(null);
    redbagOpenedCloseHotView = null;
    redbagOpeningCloseHotView.setOnClickListener(null);
    redbagOpeningCloseHotView = null;
    redbagUnopenHotView.setOnClickListener(null);
    redbagUnopenHotView = null;
    redbagUnopenCloseHotView.setOnClickListener(null);
    redbagUnopenCloseHotView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
