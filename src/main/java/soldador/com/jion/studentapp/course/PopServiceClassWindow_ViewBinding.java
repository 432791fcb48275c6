/*
 * Connects PopServiceClassWindow's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up each required view by id and throws if one is missing or has
 * the wrong type. It stores each view on the target and wires the backdrop and close icon to
 * onViewClicked through debouncing listeners, which suppress rapid repeat clicks. unbind clears
 * the fields and listeners and may be called once only.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class PopServiceClassWindow_ViewBinding implements Unbinder {
  private PopServiceClassWindow target;

  /**
   * Kept so unbind can remove the listeners after the target's fields have been nulled.
   */
  private View extrBackgroundViewRef;
  private View closeIvViewRef;

  public PopServiceClassWindow_ViewBinding(PopServiceClassWindow target, View source) {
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
    target.classLv = Utils.findRequiredViewAsType(source, R.id.class_lv, "field 'classLv'", ListView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PopServiceClassWindow target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrBackground = null;
    target.closeIv = null;
    target.shoppingPanel = null;
    target.classLv = null;
    target.titleTv = null;

    extrBackgroundViewRef.setOnClickListener(null);
    extrBackgroundViewRef = null;
    closeIvViewRef.setOnClickListener(null);
    closeIvViewRef = null;
  }
}
