/*
 * Connects the live activity layout's views to its binding. Five slots are mapped from the root
 * RelativeLayout: slot 0 is the root, slot 1 is the included sit layout's own binding, and slots 2
 * to 4 are the toolbar and two frame containers. This binding has no variables of its own. Its
 * dirty flags track only a forced rebind (0x2) and changes on the included binding (0x1).
 * Invalidation, pending checks, lifecycle owner and execution are all passed on to that included
 * binding.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasActivityLive1v6NewBindingImpl extends GslSaasActivityLive1v6NewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for five slots; the root at slot 0 includes the sit layout, whose binding lands in
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"gsl_saas_activity_live_sit_1v6_new"},
            new int[] {1},
            new int[] {com.callerex.gsl.gsl_saas.R.layout.gsl_saas_activity_live_sit_1v6_new});
        // Maps view ids to slots 2, 3 and 4, matching the indices cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gslLiveToolBar, 2);
        sViewsWithIds.put(R.id.plugincontainer, 3);
        sViewsWithIds.put(R.id.plugincontainer_diagnose_plugin, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Non-zero from the start, so the binding counts as pending until the first execution. The
     * constructor's invalidateAll then sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public GslSaasActivityLive1v6NewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a five-element array by the slot numbers
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GslSaasActivityLive1v6NewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means one observed field, the included binding, watched as
        // localFieldId 0. The casts must match the slot numbers, so bindings[2] is the toolbar and
        // bindings[1] is the included binding.
        super(bindingComponent, root, 1
            , (com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew) bindings[2]
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root so the tree is not walked again as an unbound layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced by 0x2; the included
                // binding is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        liveSit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding's own flags are set or the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (liveSit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variable id and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes LiveData with the same owner.
        liveSit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, the included binding.
            case 0 :
                return onChangeLiveSit((com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveSit(com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBinding LiveSit, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and triggers a rebind; any other field
        // id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change arriving during execution
            // sets new flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included binding runs its own bindings here.
        executeBindingsOn(liveSit);
    }
    /* flag mapping
        flag 0 (0x1L): liveSit
        flag 1 (0x2L): null
    flag mapping end*/
}
