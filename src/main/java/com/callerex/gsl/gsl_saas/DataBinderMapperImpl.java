/*
 * Picks the binding class for an inflated layout. Given a layout id and the root view, it returns
 * the matching binding only when the root's tag names that same layout. Six layouts are known, and
 * each lookup is a chain of id-and-tag tests. A miss yields null, so the caller gets no binding.
 * The lookups for several roots, for tag to id and for id to name return nothing.
 */
package com.callerex.gsl.gsl_saas;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBinding;
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding;
import com.callerex.gsl.gsl_saas.databinding.GslSaasToolbarBottomImInputBindingImpl;

/**
 * The layout-to-binding table the build's data binding would generate for this module's data-binding
 * layouts: a layout's root must carry the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An untagged root throws instead of returning null, so a view inflated without its layout
        // tag fails at once.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both the id and the tag must match: a root tagged for one layout but passed with another
        // layout's id falls through to null.
        if (layoutId == R.layout.gsl_saas_activity_live_1v6_new && "layout/gsl_saas_activity_live_1v6_new_0".equals(tag)) {
            return new GslSaasActivityLive1v6NewBindingImpl(component, view);
        }
        if (layoutId == R.layout.gsl_saas_activity_live_sit_1v6_new && "layout/gsl_saas_activity_live_sit_1v6_new_0".equals(tag)) {
            return new GslSaasActivityLiveSit1v6NewBindingImpl(component, view);
        }
        if (layoutId == R.layout.gsl_saas_toolbar_bottom_im_input && "layout/gsl_saas_toolbar_bottom_im_input_0".equals(tag)) {
            return new GslSaasToolbarBottomImInputBindingImpl(component, view);
        }
        // Two entries build the binding classes themselves rather than an Impl subclass, because
        // those two classes are concrete.
        if (layoutId == R.layout.gsl_saas_layout_stu_link_container && "layout/gsl_saas_layout_stu_link_container_0".equals(tag)) {
            return new GslSaasLayoutStuLinkContainerBinding(component, view);
        }
        if (layoutId == R.layout.gsl_saas_layout_stu_liveview_new && "layout/gsl_saas_layout_stu_liveview_new_0".equals(tag)) {
            return new GslSaasLayoutStuLiveviewNewBindingImpl(component, view);
        }
        if (layoutId == R.layout.gsl_saas_stage_thumb_layout && "layout/gsl_saas_stage_thumb_layout_0".equals(tag)) {
            return new GslSaasStageThumbLayoutBinding(component, view);
        }
        return null;
    }

    /**
     * Layouts with several roots get no binding here; the result is always null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Returns 0 for every tag, so a lookup by tag never finds a layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
