/*
 * Exposes the live page's toolbar, its plugin containers and the nested seated-room binding as
 * final fields. They are fixed at construction, so page code reaches them without view lookups.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew;

/**
 * Base binding of gsl_saas_activity_live_1v6_new (what the build's data binding would generate): the
 * toolbar, the included seated-room binding and the plugin containers; the subclass fills them.
 */
public abstract class GslSaasActivityLive1v6NewBinding extends ViewDataBinding {
    @NonNull
    public final GSLLiveToolBarNew gslLiveToolBar;

    @NonNull
    public final GslSaasActivityLiveSit1v6NewBinding liveSit;

    @NonNull
    public final FrameLayout plugincontainer;

    @NonNull
    public final FrameLayout plugincontainerDiagnosePlugin;

    /**
     * _localFieldCount is the number of observable fields the concrete subclass tracks; this base
     * passes it on unchanged.
     */
    protected GslSaasActivityLive1v6NewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GSLLiveToolBarNew gslLiveToolBar, GslSaasActivityLiveSit1v6NewBinding liveSit,
            FrameLayout plugincontainer, FrameLayout plugincontainerDiagnosePlugin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gslLiveToolBar = gslLiveToolBar;
        this.liveSit = liveSit;
        // Registers the nested binding with this one, so a rebind it asks for is routed through
        // this binding and it runs together with the parent.
        setContainedBinding(this.liveSit);
        this.plugincontainer = plugincontainer;
        this.plugincontainerDiagnosePlugin = plugincontainerDiagnosePlugin;
    }
}
