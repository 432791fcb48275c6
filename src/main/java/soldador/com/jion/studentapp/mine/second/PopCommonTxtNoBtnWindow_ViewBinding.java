package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

/**
 * Binds PopCommonTxtNoBtnWindow's fields to its inflated popup view. Only the backdrop and the
 * close icon get debounced click listeners, and both go to the same onViewClicked. unbind clears
 * the fields and those two listeners, and it can run only once.
 */
public class PopCommonTxtNoBtnWindow_ViewBinding implements Unbinder {
  private PopCommonTxtNoBtnWindow target;

  private View extrBackgroundBound;
  private View closeIvBound;

  /**
   * There is no single-argument constructor, so a source view must always be passed in.
   */
  public PopCommonTxtNoBtnWindow_ViewBinding(PopCommonTxtNoBtnWindow target, View source) {
    this.target = target;

    View view;
    // The backdrop is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
    target.extrBackground = view;
    extrBackgroundBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_title and rl_title come from com.zalnotra.R, so pop_common_txt_no_btn must contain those
    // ids or binding throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zalnotra.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, com.zalnotra.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // shoppingPanel must be a ConstraintLayout; otherwise the cast fails and no binding is made.
    target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PopCommonTxtNoBtnWindow target = this.target;
    // target going null marks the binding as cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrBackground = null;
    target.tvTitle = null;
    target.closeIv = null;
    target.rlTitle = null;
    target.shoppingPanel = null;

    // Dropping the listeners releases the anonymous classes that hold the window.
    extrBackgroundBound.setOnClickListener(null);
    extrBackgroundBound = null;
    closeIvBound.setOnClickListener(null);
    closeIvBound = null;
  }
}
