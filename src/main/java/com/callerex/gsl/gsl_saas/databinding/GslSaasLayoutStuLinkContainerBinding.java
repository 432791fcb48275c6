/*
 * Binds the student link container by finding its two included tile bindings through mapBindings
 * and forwarding each binding step to them. Invalidation, pending checks and execution go to the
 * front tile first, then to the back one. The container takes no variables and watches no fields,
 * so data reaches the tiles only through their own bindings.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.R;

/**
 * Binding of gsl_saas_layout_stu_link_container (what the build's data binding would generate): a
 * root holding two student tiles, the front one shown and the back one for the full-screen area;
 * the layout binds no expressions of its own.
 */
public class GslSaasLayoutStuLinkContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // There are three slots: index 0 is the root, whose includes are listed here, and slots 1
        // and 2 receive the two tile bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"gsl_saas_layout_stu_liveview_new", "gsl_saas_layout_stu_liveview_new"},
                new int[]{1, 2},
                new int[]{R.layout.gsl_saas_layout_stu_liveview_new, R.layout.gsl_saas_layout_stu_liveview_new});
    }

    @NonNull
    public final GslSaasLayoutStuLiveviewNewBinding backLayout;

    @NonNull
    public final GslSaasLayoutStuLiveviewNewBinding frontLayout;

    public GslSaasLayoutStuLinkContainerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills the three-slot array from the tags and the
        // include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private GslSaasLayoutStuLinkContainerBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.frontLayout = (GslSaasLayoutStuLiveviewNewBinding) bindings[1];
        setContainedBinding(this.frontLayout);
        this.backLayout = (GslSaasLayoutStuLiveviewNewBinding) bindings[2];
        setContainedBinding(this.backLayout);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        frontLayout.invalidateAll();
        backLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return frontLayout.hasPendingBindings() || backLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a model set on this container is dropped; callers must
        // set it on frontLayout or backLayout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(frontLayout);
        executeBindingsOn(backLayout);
    }
}
