/*
 * Binds a bottom input bar, a root LinearLayout with four clickable views, to a GslHomeDataObs
 * model and an IActByCloudEnjoyListener. Setters and model property changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes those bits, re-reads only the model
 * properties whose bits are set, and writes drawables, hint, alpha and text into the views. Clicks
 * pass from four OnClickListener objects, each tagged with a source id, into
 * _internalCallbackOnClick, which forwards them to whatever listener is current at click time.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasToolbarBottomImInputBindingImpl extends GslSaasToolbarBottomImInputBinding implements com.callerex.gsl.gsl_saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only inputLayout is located by id, into slot 5 of the bindings array; the other slots
        // come from the layout's binding tags and reach the superclass in the order 4, 1, 2, 3, 5.
        sViewsWithIds.put(R.id.inputLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public GslSaasToolbarBottomImInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array, one slot per view index 0 to 5; a null
        // sIncludes means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GslSaasToolbarBottomImInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; the model is registered as local field id 0 in
        // setModel and comes back through onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The views' tags are cleared once mapBindings has used them to find the views.
        this.barIvHotWord.setTag(null);
        this.barIvcCloseInput.setTag(null);
        this.barPrivateIv.setTag(null);
        this.barTvInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.callerex.gsl.gsl_saas.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x80 and schedules the first full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit: every mask tested in executeBindings includes it,
                // so all values are recomputed and the click listeners are attached again.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2 from setListener, even though no view value depends on
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell the variable is not used by this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model) {
        // Registers the model as local field id 0 so its property notifications reach
        // onFieldChange; bit 0x1 then makes every model-derived view value recompute.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener Listener) {
        // The listener is read only at click time, so bit 0x2 is in none of the masks in
        // executeBindings and updates no view.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the model, is observed; returning true means the change affects this
        // layout and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model, int fieldId) {
        // BR._all, a change to every property, is handled like a new model and sets 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.inputClosed) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.sendPrivate) {
            synchronized(this) {
                    // sendPrivate sets two bits because the hint and the hot word alpha depend on
                    // it too. Example: 0x28 & 0x89 and 0x28 & 0xb1 are both non-zero, so the icon
                    // and mute blocks run, while 0x28 & 0x85 and 0x28 & 0xc1 are zero.
                    mDirtyFlags |= 0x28L;
            }
            return true;
        }
        else if (fieldId == BR.roomMute) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.inputText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other properties, such as layoutMode or roomInfo, return false and cause no rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean inputClosedModel = null;
        boolean sendPrivateModel = false;
        boolean isRoomMuteModel = false;
        java.lang.String inputTextModel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxInputClosedModel = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxInputClosedModelBigDrawableOneDrawableZero = null;
        // With a null model every getter is skipped and the defaults apply: inputClosed false,
        // sendPrivate false, roomMute false and inputText null.
        com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs model = mModel;
        android.graphics.drawable.Drawable barPrivateIvAndroidDrawableGslSaasSdkIcon1v1IconBarPrivateIvAndroidDrawableGslSaasSdkIcon1vnIcon = null;
        java.lang.String barTvInputIsRoomMuteBarTvInputString_self_audio_open2BarTvInputStringGsl_saas_teacher_close_im = null;
        float barIvHotWordIsRoomMute05f = 0f;
        boolean notSendPrivateModel = false;
        boolean isRoomMuteModelNotSendPrivateModelBooleanFalse = false;

        // 0xfd is every low bit except 0x2, so a listener change alone skips all model reads.
        if ((dirtyFlags & 0xfdL) != 0) {


                // Mask bits 0x80, 0x4 and 0x1. safeUnbox turns a null Boolean into false, so a
                // null inputClosed shows gsl_saas_input_expand.
                if ((dirtyFlags & 0x85L) != 0) {
                        if(model != null) {
                            // read model.inputClosed
                            inputClosedModel = model.getInputClosed();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.inputClosed)
                        androidxDatabindingViewDataBindingSafeUnboxInputClosedModel = androidx.databinding.ViewDataBinding.safeUnbox(inputClosedModel);
                    // Branch bits above 0xff are set only in this local copy and are never written
                    // back to mDirtyFlags.
                    if((dirtyFlags & 0x85L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxInputClosedModel) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.inputClosed) ? @drawable/gsl_saas_input_pick : @drawable/gsl_saas_input_expand
                    androidxDatabindingViewDataBindingSafeUnboxInputClosedModelBigDrawableOneDrawableZero = androidxDatabindingViewDataBindingSafeUnboxInputClosedModel ? getDrawableFromResource(barIvcCloseInput, R.drawable.gsl_saas_input_pick) : getDrawableFromResource(barIvcCloseInput, R.drawable.gsl_saas_input_expand);
                }

                // Mask bits 0x80, 0x8 and 0x1; the drawable chosen here is applied as the view's
                // background, not its image, at the end of this method.
                if ((dirtyFlags & 0x89L) != 0) {
                        if(model != null) {
                            // read model.sendPrivate
                            sendPrivateModel = model.isSendPrivate();
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(sendPrivateModel) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read model.sendPrivate ? @drawable/gsl_saas_1v1_icon : @drawable/gsl_saas_1vn_icon
                    barPrivateIvAndroidDrawableGslSaasSdkIcon1v1IconBarPrivateIvAndroidDrawableGslSaasSdkIcon1vnIcon = sendPrivateModel ? getDrawableFromResource(barPrivateIv, R.drawable.gsl_saas_1v1_icon) : getDrawableFromResource(barPrivateIv, R.drawable.gsl_saas_1vn_icon);
                }
                // Mask bits 0x80, 0x40 and 0x1; a null inputText is passed to setText as it is.
                if ((dirtyFlags & 0xc1L) != 0) {


                        if(model != null) {
                            // read model.inputText
                            inputTextModel = model.getInputText();
                        }
                }

                // Mask bits 0x80, 0x20, 0x10 and 0x1, so changes to either roomMute or sendPrivate
                // re-evaluate the mute state; 0x20000 records a muted room for the read below.
                if ((dirtyFlags & 0xb1L) != 0) {
                        if(model != null) {
                            // read model.roomMute
                            isRoomMuteModel = model.isRoomMute();
                        }
                    if((dirtyFlags & 0xb1L) != 0) {
                        if(isRoomMuteModel) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
        }

            // sendPrivate is re-read only when the room is muted, because the combined condition
            // ignores it otherwise; this also covers passes where the 0x89 block did not run, e.g.
            // a roomMute-only change with flags 0x10.
            if ((dirtyFlags & 0x20000L) != 0) {
                if (model != null) {
                    // read model.sendPrivate
                    sendPrivateModel = model.isSendPrivate();
                }
                // read !(model.sendPrivate)
                notSendPrivateModel = !sendPrivateModel;
            }

        if ((dirtyFlags & 0xb1L) != 0) {

                // read (model.roomMute) ? (!(model.sendPrivate)) : (false)
                isRoomMuteModelNotSendPrivateModelBooleanFalse = ((isRoomMuteModel) ? (notSendPrivateModel) : (false));
            if((dirtyFlags & 0xb1L) != 0) {
                if(isRoomMuteModelNotSendPrivateModelBooleanFalse) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // muted room without private chat: dimmed hot word button and "closed" hint
                barIvHotWordIsRoomMute05f = ((isRoomMuteModelNotSendPrivateModelBooleanFalse) ? (0.5f) : (1.0f));
                // Example: true gives alpha 0.5 and the gsl_saas_teacher_close_im hint, false
                // gives alpha 1.0 and the gsl_saas_self_audio_open2 hint; both strings are read
                // from barTvInput's resources.
                barTvInputIsRoomMuteBarTvInputString_self_audio_open2BarTvInputStringGsl_saas_teacher_close_im = ((isRoomMuteModelNotSendPrivateModelBooleanFalse) ? (barTvInput.getResources().getString(R.string.gsl_saas_teacher_close_im)) : (barTvInput.getResources().getString(R.string.gsl_saas_self_audio_open2)));
        }
        if ((dirtyFlags & 0xb1L) != 0) {

            // setAlpha is applied only when getBuildSdkInt reports 11 or higher, the API level
            // that added it; the hint is set at any level.
            if (getBuildSdkInt() >= 11) {

                this.barIvHotWord.setAlpha(barIvHotWordIsRoomMute05f);
            }
            this.barTvInput.setHint(barTvInputIsRoomMuteBarTvInputString_self_audio_open2BarTvInputStringGsl_saas_teacher_close_im);
        }
        // Only a full rebind attaches the four click listeners and resets barPrivateIv to full
        // opacity; model changes never alter that alpha.
        if ((dirtyFlags & 0x80L) != 0) {

            this.barIvHotWord.setOnClickListener(mCallback7);
            this.barIvcCloseInput.setOnClickListener(mCallback4);
            this.barPrivateIv.setOnClickListener(mCallback5);
            this.barTvInput.setOnClickListener(mCallback6);
            if (getBuildSdkInt() >= 11) {

                    this.barPrivateIv.setAlpha(1.0f);
            }
        }
        // Each view write below uses the same mask as the block that computed its value, so a view
        // is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.barIvcCloseInput, androidxDatabindingViewDataBindingSafeUnboxInputClosedModelBigDrawableOneDrawableZero);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.barPrivateIv, barPrivateIvAndroidDrawableGslSaasSdkIcon1v1IconBarPrivateIvAndroidDrawableGslSaasSdkIcon1vnIcon);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barTvInput, inputTextModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Dispatches by the source id given to each OnClickListener. The listener is copied to a local
     * once, so a concurrent setListener cannot null it between the check and the call. A null
     * listener or an unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerControlInputViewJavaLangObjectNull = false;
        // listener
        com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
        // listener != null
        boolean listenerHotWorldOnClickJavaLangObjectNull1 = false;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerSendPrivateOnClickJavaLangObjectNull = false;



        switch(sourceId) {
            // Id 1 comes from barIvcCloseInput.
            case 1: {
                // listener != null
                listenerControlInputViewJavaLangObjectNull = (listener) != (null);
                if (listenerControlInputViewJavaLangObjectNull) {


                    listener.controlInputView(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from barIvHotWord.
            case 4: {
                // listener != null
                listenerHotWorldOnClickJavaLangObjectNull1 = (listener) != (null);
                if (listenerHotWorldOnClickJavaLangObjectNull1) {


                    listener.hotWorldOnClick(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from barPrivateIv.
            case 2: {
                // listener != null
                listenerSendPrivateOnClickJavaLangObjectNull = (listener) != (null);
                if (listenerSendPrivateOnClickJavaLangObjectNull) {


                    listener.sendPrivateOnClick(callbackArg_0);
                }
                break;
            }
            // Id 3 comes from barTvInput.
            case 3: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.imInputOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
