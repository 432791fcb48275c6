/*
 * Binds the activity's title text, back button, list and empty-state container from a root view
 * into its fields, and each lookup fails if the view is missing or has the wrong type. The back
 * button gets a debouncing listener that forwards clicks to onViewClicked. The button view is kept
 * so that unbind can detach its listener.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshListView;

public class RefundRecordDetailActivity_ViewBinding implements Unbinder {
    private RefundRecordDetailActivity target;

    private View iv_title_left;

    public RefundRecordDetailActivity_ViewBinding(RefundRecordDetailActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public RefundRecordDetailActivity_ViewBinding(final RefundRecordDetailActivity target, View source) {
        this.target = target;


        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onViewClicked'");
        target.iv_title_left = Utils.castView(view, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
        iv_title_left = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.course_ptrslv = Utils.findRequiredViewAsType(source, R.id.course_ptrslv, "field 'course_ptrslv'", PullToRefreshListView.class);
        target.conNoData = Utils.findRequiredViewAsType(source, R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);


    }

    @Override
    public void unbind() {
        RefundRecordDetailActivity target = this.target;
        // unbind works once: a second call throws because target has already been set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.tv_title_text = null;
        target.iv_title_left = null;
        target.course_ptrslv = null;
        target.conNoData = null;


        // Detaching the listener drops its reference to the captured activity.
        iv_title_left.setOnClickListener(null);
        iv_title_left = null;

    }
}
