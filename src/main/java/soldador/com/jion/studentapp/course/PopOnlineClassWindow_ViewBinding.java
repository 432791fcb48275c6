/*
 * Connects PopOnlineClassWindow's annotated fields to the views in its inflated layout and sends
 * clicks on five of them to its onViewClicked. The constructor looks up each view by id and fails
 * if one is absent or of the wrong type. It also keeps the clickable views in its own fields so
 * unbind can later remove their listeners. unbind clears every field it set on the window and may
 * run only once; a second call throws.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class PopOnlineClassWindow_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PopOnlineClassWindow target;

    /**
     * Held apart from the window's fields so the listeners can still be detached after unbind has
     * nulled those fields.
     */
    private View viewExtrBackground;
    private View viewCloseIv;
    private View viewCompleteBtn;
    private View viewLeftRl;
    private View viewAllRl;

    public PopOnlineClassWindow_ViewBinding(final PopOnlineClassWindow target, View source) {
        this.target = target;

        View view;
        // extr_background is stored as a plain View, so unlike the other clickable views it needs
        // no cast.
        view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
        target.extrBackground = view;
        viewExtrBackground = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the given description
        // if it is not.
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // shoppingPanel has no click handler, so a single typed lookup is enough and no reference
        // is kept for unbind.
        target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
        viewCompleteBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.priceLeftTv = Utils.findRequiredViewAsType(source, R.id.price_left, "field 'priceLeftTv'", TextView.class);
        target.priceAllTv = Utils.findRequiredViewAsType(source, R.id.price_all, "field 'priceAllTv'", TextView.class);
        target.leftNumTv = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'leftNumTv'", TextView.class);
        target.allNumTv = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'allNumTv'", TextView.class);
        target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
        target.allIv = Utils.findRequiredViewAsType(source, R.id.all_iv, "field 'allIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.left_rl, "field 'leftRl' and method 'onViewClicked'");
        target.leftRl = Utils.castView(view, R.id.left_rl, "field 'leftRl'", RelativeLayout.class);
        viewLeftRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_rl, "field 'allRl' and method 'onViewClicked'");
        target.allRl = Utils.castView(view, R.id.all_rl, "field 'allRl'", RelativeLayout.class);
        viewAllRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local first lets the method null the field and still clear the
        // window's views through it.
        PopOnlineClassWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.extrBackground = null;
        target.closeIv = null;
        target.shoppingPanel = null;
        target.completeBtn = null;
        target.priceLeftTv = null;
        target.priceAllTv = null;
        target.leftNumTv = null;
        target.allNumTv = null;
        target.leftIv = null;
        target.allIv = null;
        target.leftRl = null;
        target.allRl = null;

        // Detaching the listeners drops their references to the window, so a view kept alive
        // elsewhere does not keep the window reachable.
        viewExtrBackground.setOnClickListener(null);
        viewExtrBackground = null;
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewCompleteBtn.setOnClickListener(null);
        viewCompleteBtn = null;
        viewLeftRl.setOnClickListener(null);
        viewLeftRl = null;
        viewAllRl.setOnClickListener(null);
        viewAllRl = null;
    }
}
