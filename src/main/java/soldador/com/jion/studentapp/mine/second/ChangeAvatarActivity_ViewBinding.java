/*
 * ButterKnife view binding for ChangeAvatarActivity. It finds the views in the given root, casts
 * them into the activity's package-visible fields, and attaches a debouncing click listener to
 * each clickable view that forwards to onViewClick. The clickable views are kept in fields so
 * unbind can detach their listeners and release every reference.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangeAvatarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already gone.
     */
    private ChangeAvatarActivity target;
    private View viewTvUp;
    private View viewBoyCheck;
    private View viewGirlCheck;
    private View viewSaveBtn;
    private View viewAvatarIv;
    private View viewTitleLeft;

    public ChangeAvatarActivity_ViewBinding(ChangeAvatarActivity target) {
        // Without a separate root, the window's decor view is searched, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeAvatarActivity_ViewBinding(final ChangeAvatarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its variants throw when the id is missing from the layout, and
        // castView throws when the view has another type; the quoted text names the field or
        // method in the message.
        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        view = Utils.findRequiredView(source, com.soldador.student.R.id.avatar_iv, "field 'circle_iv_perfect' and method 'onViewClick'");
        target.circle_iv_perfect = Utils.castView(view, com.soldador.student.R.id.avatar_iv, "field 'circle_iv_perfect'", CircleImageView.class);
        viewAvatarIv = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one is
        // handled, so one tap yields one onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.soldador.student.R.id.boy_check, "field 'boyCheck' and method 'onViewClick'");
        target.boyCheck = Utils.castView(view, com.soldador.student.R.id.boy_check, "field 'boyCheck'", TextView.class);
        viewBoyCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.soldador.student.R.id.tv_up, "field 'tvUp' and method 'onViewClick'");
        target.tvUp = Utils.castView(view, com.soldador.student.R.id.tv_up, "field 'tvUp'", TextView.class);
        viewTvUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.soldador.student.R.id.girl_check, "field 'girlCheck' and method 'onViewClick'");
        target.girlCheck = Utils.castView(view, com.soldador.student.R.id.girl_check, "field 'girlCheck'", TextView.class);
        viewGirlCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Save and back have no field, only a listener, so just the view is kept for unbind.
        view = Utils.findRequiredView(source, com.soldador.student.R.id.save_btn, "method 'onViewClick'");
        viewSaveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // This id comes from the com.soldador.ui R imported here, unlike the others, which name the
        // student app's R explicitly.
        view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, because the target is cleared before
        // anything else.
        ChangeAvatarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only fields bound here are cleared; the activity's gender and uploadPath are left alone.
        target.tv_title_text = null;
        target.circle_iv_perfect = null;
        target.boyCheck = null;
        target.tvUp = null;
        target.girlCheck = null;

        // Each listener is removed before its view reference is dropped, so a late click cannot
        // reach the released activity.
        viewAvatarIv.setOnClickListener(null);
        viewAvatarIv = null;
        viewBoyCheck.setOnClickListener(null);
        viewBoyCheck = null;
        viewTvUp.setOnClickListener(null);
        viewTvUp = null;
        viewGirlCheck.setOnClickListener(null);
        viewGirlCheck = null;
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
