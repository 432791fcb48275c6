/*
 * Connects PopSpliteClassWindow's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id, throwing if one is missing or has the wrong type,
 * and stores it on the target. It routes taps on the backdrop and close icon to onViewClicked
 * through debouncing listeners. unbind nulls the target's four view fields and removes both
 * listeners. It can run only once, because a second call throws.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.widget.ListViewForScrollView;

public class PopSpliteClassWindow_ViewBinding implements Unbinder {
  private PopSpliteClassWindow target;

  /**
   * Kept apart from the target so listeners can still be removed in unbind after the fields are
   * cleared.
   */
  private View extrBackgroundViewRef;
  private View closeIvViewRef;

  public PopSpliteClassWindow_ViewBinding(PopSpliteClassWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
    target.extrBackground = view;
    extrBackgroundViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", RelativeLayout.class);
    target.spliteLv = Utils.findRequiredViewAsType(source, R.id.splite_lv, "field 'spliteLv'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    PopSpliteClassWindow target = this.target;
    // target is nulled on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrBackground = null;
    target.closeIv = null;
    target.shoppingPanel = null;
    target.spliteLv = null;

    extrBackgroundViewRef.setOnClickListener(null);
    extrBackgroundViewRef = null;
    closeIvViewRef.setOnClickListener(null);
    closeIvViewRef = null;
  }
}
