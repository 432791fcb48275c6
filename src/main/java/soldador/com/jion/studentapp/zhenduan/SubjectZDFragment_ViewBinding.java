/*
 * Binds the fragment's view fields by id from the inflated root and routes clicks on tv3 to
 * onViewClicked; unbind clears the fields and the listener. The required lookups throw when a view
 * is missing or has the wrong type, so the layout must contain every id used here.
 */
package soldador.com.jion.studentapp.zhenduan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotra.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubjectZDFragment_ViewBinding implements Unbinder {
    private SubjectZDFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View viewTv3;

    public SubjectZDFragment_ViewBinding(final SubjectZDFragment target, View source) {
        this.target = target;

        View view;
        target.rf_layout = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.rf_layout, "field 'rf_layout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.conNoData = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.con_no_data, "field 'conNoData'", ConstraintLayout.class);
        target.no_data_rl = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.no_data_rl, "field 'no_data_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, com.soldador.ui.R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, com.soldador.ui.R.id.tv3, "field 'tv3'", TextView.class);
        viewTv3 = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubjectZDFragment target = this.target;
        // A second unbind throws because target was nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rf_layout = null;
        target.rv_list = null;
        target.conNoData = null;
        target.no_data_rl = null;
        target.tv3 = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
    }
}
