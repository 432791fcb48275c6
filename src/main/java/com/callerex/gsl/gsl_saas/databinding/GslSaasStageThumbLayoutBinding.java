/*
 * Only stores the student model: setModel and setVariable keep the value for getModel.
 * executeBindings does nothing, so no view changes when the model does.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs;

/**
 * Binding of gsl_saas_stage_thumb_layout (the stage student's thumbnail, included by the stage
 * card): a root and the student model it shows; the layout binds no expressions.
 */
public class GslSaasStageThumbLayoutBinding extends ViewDataBinding {
    @Nullable
    protected GslLinkAreaDataObs mModel;

    public GslSaasStageThumbLayoutBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Stores the value without notifying or requesting a rebind; callers read it back through
     * getModel.
     */
    public void setModel(@Nullable GslLinkAreaDataObs model) {
        mModel = model;
    }

    @Nullable
    public GslLinkAreaDataObs getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.model is accepted and any other id returns false; a value of another type makes
        // the cast throw ClassCastException.
        if (variableId != BR.model) return false;
        setModel((GslLinkAreaDataObs) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
