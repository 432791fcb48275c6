/*
 * Connects PopSaleRulerWindow's annotated fields to views of its layout and sends clicks on the
 * backdrop and the close icon to onViewClicked. Every lookup is required, so a missing or wrongly
 * typed view id fails in the constructor rather than later. unbind may run only once and clears
 * the window's fields and both click listeners.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.student.R;

public class PopSaleRulerWindow_ViewBinding implements Unbinder {
    private PopSaleRulerWindow target;

    /**
     * Only the two clickable views are kept here, because they are the only ones with listeners
     * for unbind to remove.
     */
    private View viewExtrBackground;
    private View viewCloseIv;

    public PopSaleRulerWindow_ViewBinding(final PopSaleRulerWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.extr_background, "field 'extrBackground' and method 'onViewClicked'");
        target.extrBackground = view;
        viewExtrBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title, text and row views are typed lookups without listeners, which fits the
        // window's text-only content.
        target.saleTitleTv = Utils.findRequiredViewAsType(source, R.id.sale_title_tv, "field 'saleTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.saleRulerTv = Utils.findRequiredViewAsType(source, R.id.sale_ruler_tv, "field 'saleRulerTv'", TextView.class);
        target.useRulerTv = Utils.findRequiredViewAsType(source, R.id.use_ruler_tv, "field 'useRulerTv'", TextView.class);
        target.fir_title = Utils.findRequiredViewAsType(source, R.id.fir_title, "field 'fir_title'", TextView.class);
        target.sec_title = Utils.findRequiredViewAsType(source, R.id.sec_title, "field 'sec_title'", TextView.class);
        target.shoppingPanel = Utils.findRequiredViewAsType(source, R.id.shopping_panel, "field 'shoppingPanel'", RelativeLayout.class);
        target.saleRulerRl = Utils.findRequiredViewAsType(source, R.id.sale_ruler_rl, "field 'saleRulerRl'", RelativeLayout.class);
        target.userRulerRl = Utils.findRequiredViewAsType(source, R.id.use_ruler_rl, "field 'userRulerRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PopSaleRulerWindow target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.extrBackground = null;
        target.saleTitleTv = null;
        target.closeIv = null;
        target.saleRulerTv = null;
        target.useRulerTv = null;
        target.fir_title = null;
        target.sec_title = null;
        target.shoppingPanel = null;
        target.saleRulerRl = null;
        target.userRulerRl = null;

        // The listeners are removed through the kept views because the window's own fields were
        // nulled just above.
        viewExtrBackground.setOnClickListener(null);
        viewExtrBackground = null;
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
    }
}
