/*
 * Connects PopCommonTxtWindow's fields to views in its inflated layout and sends clicks on the
 * background and the close icon to onViewClicked. The constructor looks up each id as a required
 * view and throws if one is missing or has the wrong type. unbind clears the fields and removes
 * both click listeners, and it can succeed only once.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class PopCommonTxtWindow_ViewBinding implements Unbinder {
  private PopCommonTxtWindow target;

  /**
   * The clickable views are kept here as well as in the target, so unbind can detach their
   * listeners after the target's fields are nulled.
   */
  private View extrBackgroundView;

  private View closeIvView;

  public PopCommonTxtWindow_ViewBinding(PopCommonTxtWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
    target.extrBackground = view;
    extrBackgroundView = view;
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PopCommonTxtWindow target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrBackground = null;
    target.tvTitle = null;
    target.closeIv = null;
    target.tvTxt = null;
    target.shoppingPanel = null;

    extrBackgroundView.setOnClickListener(null);
    extrBackgroundView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
