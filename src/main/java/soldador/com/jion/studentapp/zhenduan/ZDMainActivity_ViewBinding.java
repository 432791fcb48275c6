/*
 * Butter Knife view binding for ZDMainActivity. The constructor finds five views in the source
 * hierarchy, assigns them to the activity's fields, and sends clicks on the title-left view to
 * onViewClicked. unbind undoes all of this and can run only once per binding.
 */
package soldador.com.jion.studentapp.zhenduan;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

public class ZDMainActivity_ViewBinding implements Unbinder {
    private ZDMainActivity target;

    private View ivTitleLeft;

    public ZDMainActivity_ViewBinding(ZDMainActivity target) {
        // The binding uses the window's decor view, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ZDMainActivity_ViewBinding(final ZDMainActivity target, View source) {
        this.target = target;

        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        target.rbBeikeTab = Utils.findRequiredViewAsType(source, R.id.rb_beike_tab, "field 'rbBeikeTab'", RadioButton.class);
        // This id comes from the student module's R class, while the other ids come from the ui
        // module's R.
        target.rbHomeTab = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.rb_home_tab, "field 'rbHomeTab'", RadioButton.class);
        target.main_vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'main_vp'", ViewPager.class);
        target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
        ivTitleLeft = view;
        // The debouncing listener drops extra clicks that arrive before the previous click has
        // been handed off.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZDMainActivity target = this.target;
        // A second call to unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_text = null;
        target.rbBeikeTab = null;
        target.rbHomeTab = null;
        target.main_vp = null;
        target.rg_tab = null;

        // The view is kept in ivTitleLeft only so its listener can be removed here.
        ivTitleLeft.setOnClickListener(null);
        ivTitleLeft = null;
    }
}
