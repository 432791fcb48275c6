/*
 * Connects QrCodeDialog's annotated view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source with Utils.findRequiredViewAsType, which fails
 * at once if a view is missing or has another type, and names the field in its message. unbind
 * nulls every field; the target reference is cleared first, so a second call throws.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;
import com.soldador.ui.widget.Xcircleindicator;

public class QrCodeDialog_ViewBinding implements Unbinder {
    private QrCodeDialog target;

    /**
     * source is the root view inflated in QrCodeDialog.initView; the fields of target are written
     * directly, which needs them to be package-visible.
     */
    public QrCodeDialog_ViewBinding(QrCodeDialog target, View source) {
        this.target = target;

        target.iv_qrCode = Utils.findRequiredViewAsType(source, R.id.iv_teacherQrCode, "field 'iv_qrCode'", ImageView.class);
        target.page_left = Utils.findRequiredViewAsType(source, R.id.page_left, "field 'page_left'", ImageView.class);
        target.page_right = Utils.findRequiredViewAsType(source, R.id.page_right, "field 'page_right'", ImageView.class);
        target.save_tips = Utils.findRequiredViewAsType(source, R.id.tv_saveWeChatTips, "field 'save_tips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_weChatTitle, "field 'title'", TextView.class);
        target.copy_wechat = Utils.findRequiredViewAsType(source, R.id.tv_copyWeChatNum, "field 'copy_wechat'", TextView.class);
        target.mutil_qr_tip = Utils.findRequiredViewAsType(source, R.id.mutil_qr_tip, "field 'mutil_qr_tip'", TextView.class);
        // These two ids come from com.soldador.ui.R, while the rest come from the app's own R, so
        // both resource sets must reach the inflated layout.
        target.single_mode = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.single_mode, "field 'single_mode'", ConstraintLayout.class);
        target.multi_mode = Utils.findRequiredViewAsType(source, com.soldador.ui.R.id.multi_mode, "field 'multi_mode'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mViewPager'", ViewPager.class);
        target.mXcircleindicator = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'mXcircleindicator'", Xcircleindicator.class);
        target.tv_questionTips = Utils.findRequiredViewAsType(source, R.id.tv_questionTips, "field 'tv_questionTips'", TextView.class);

    }

    @Override
    public void unbind() {
        QrCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference held by the dialog object, so a later use of any of these
        // fields sees null.
        target.iv_qrCode = null;
        target.page_left = null;
        target.page_right = null;
        target.save_tips = null;
        target.title = null;
        target.copy_wechat = null;
        target.mutil_qr_tip = null;
        target.single_mode = null;
        target.multi_mode = null;
        target.mViewPager = null;
        target.mXcircleindicator = null;
        target.tv_questionTips = null;
    }
}
