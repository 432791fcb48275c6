/*
 * Base binding of the bottom input row. It fixes the row's five views as final fields at
 * construction and declares the model and listener that the subclass must store and bind. The
 * getters read the protected fields directly, so they return whatever the subclass's setters last
 * stored, or null before any set.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs;
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener;

/**
 * Base binding of gsl_saas_toolbar_bottom_im_input (what the build's data binding would generate):
 * the bottom input row's views, its model and click listener; the subclass binds them.
 */
public abstract class GslSaasToolbarBottomImInputBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barIvHotWord;

    @NonNull
    public final ImageView barIvcCloseInput;

    @NonNull
    public final ImageView barPrivateIv;

    @NonNull
    public final TextView barTvInput;

    @NonNull
    public final LinearLayout inputLayout;

    @Bindable
    protected GslHomeDataObs mModel;

    @Bindable
    protected IActByCloudEnjoyListener mListener;

    protected GslSaasToolbarBottomImInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView barIvHotWord, ImageView barIvcCloseInput, ImageView barPrivateIv, TextView barTvInput,
            LinearLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barIvHotWord = barIvHotWord;
        this.barIvcCloseInput = barIvcCloseInput;
        this.barPrivateIv = barPrivateIv;
        this.barTvInput = barTvInput;
        this.inputLayout = inputLayout;
    }

    /**
     * The subclass must assign mModel here; otherwise getModel keeps returning the old value or
     * null.
     */
    public abstract void setModel(@Nullable GslHomeDataObs model);

    @Nullable
    public GslHomeDataObs getModel() {
        return mModel;
    }

    /**
     * As with setModel, the subclass must store mListener here for getListener to return it.
     */
    public abstract void setListener(@Nullable IActByCloudEnjoyListener listener);

    @Nullable
    public IActByCloudEnjoyListener getListener() {
        return mListener;
    }
}
