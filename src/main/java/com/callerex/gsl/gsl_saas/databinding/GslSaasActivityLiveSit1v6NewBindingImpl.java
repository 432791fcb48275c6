/*
 * Binds a live-classroom screen to an observable GslHomeDataObs model and an
 * IActByCloudEnjoyListener. Setters and model property changes set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits, reads only the model properties the
 * bits call for, and derives visibilities, colors, drawables, hints and texts. It applies each
 * result to its views under the same bit mask. Clicks on the hot word icon, the private toggle and
 * the input box go through three numbered callbacks to the listener, while both tabs share one
 * reusable OnClickListenerImpl. Every read and write of mDirtyFlags happens under
 * synchronized(this).
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.generated.callback.OnClickListener;
import com.callerex.gsl.manager.room.constant.GslRoomState;

/**
 * Also acts as the click target for its three numbered OnClickListener callbacks;
 * _internalCallbackOnClick receives them and sorts them by source id.
 */
public class GslSaasActivityLiveSit1v6NewBindingImpl extends GslSaasActivityLiveSit1v6NewBinding implements com.callerex.gsl.gsl_saas.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no nested layouts for mapBindings to resolve.
     */
    @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to binding slots 14 through 27, so mapBindings
     * can place them in the bindings array.
     */
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Set once in this static block and shared by every instance.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftContainerFl, 14);
        sViewsWithIds.put(R.id.ll_base_left, 15);
        sViewsWithIds.put(R.id.frontLinkAreaGroup, 16);
        sViewsWithIds.put(R.id.ll_video_stu, 17);
        sViewsWithIds.put(R.id.backLinkAreaGroup, 18);
        sViewsWithIds.put(R.id.sitLeftLiveContainer, 19);
        sViewsWithIds.put(R.id.plugincontainer_vote_select, 20);
        sViewsWithIds.put(R.id.videoWallPlace, 21);
        sViewsWithIds.put(R.id.view_divider, 22);
        sViewsWithIds.put(R.id.teaViewOutLL, 23);
        sViewsWithIds.put(R.id.teaViewLL, 24);
        sViewsWithIds.put(R.id.im_view, 25);
        sViewsWithIds.put(R.id.sendFl, 26);
        sViewsWithIds.put(R.id.notice_view, 27);
    }
    // views
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    /**
     * Root child holding the live content; its visibility follows the room state, shown only while
     * the room is living.
     */
    @Nullable
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Shows the model's roomInfo text.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Forwards clicks on the private toggle to sendPrivateOnClick as callback id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Forwards clicks on the hot word icon to hotWorldOnClick as callback id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Forwards clicks on the IM input box to imInputOnClick as callback id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private OnClickListenerImpl mListenerImTabOnClickAndroidViewViewOnClickListener;

    /**
     * Public entry point that fills a 28-slot array from the root view. Slots 0 to 13 are the
     * tagged views and slots 14 to 27 come from sViewsWithIds.
     */
    public GslSaasActivityLiveSit1v6NewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must match the highest index used in sViewsWithIds and in the private
        // constructor, 27, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Takes views out of the bindings array by slot index, casts them and hands them to the
     * superclass fields. It then sets up the callbacks and schedules the first full bind.
     */
    private GslSaasActivityLiveSit1v6NewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the model, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.callerex.gsl.gsl_saas.im.view.GSLIMView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.callerex.gsl.gsl_saas.im.view.GSLNoticeView) bindings[27]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[21]
            , (android.view.View) bindings[22]
            );
        // Clears the tags the layout used to mark these views for mapBindings, so later tag use on
        // the views starts empty.
        this.flPlaceHolder.setTag(null);
        this.imContainer.setTag(null);
        this.imInputTv.setTag(null);
        this.ivHotWord.setTag(null);
        this.lottieView.setTag(null);
        // These bound views get no superclass field, so they are kept here as private finals.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.noticeContainer.setTag(null);
        this.privateIv.setTag(null);
        this.rightLayout.setTag(null);
        this.tabIm.setTag(null);
        this.tabNotice.setTag(null);
        this.tvPlaceHolderTip.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Ensures the first executeBindings pass runs every block, since every apply mask includes
        // bit 0x2000.
        invalidateAll();
    }

    /**
     * Marks everything for rebinding. It replaces the flags rather than OR-ing them, because bit
     * 0x2000 alone already selects every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the full-bind bit: every mask in executeBindings contains it, so all
                // views get their values and listeners set again.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setters and field-change handlers may set bits from
            // other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id and returns false for ids this layout does not declare, so
     * the caller can tell an unknown variable apart.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener) variable);
        }
        else if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 only drives the tab click listener block (mask 0x2002). The numbered callbacks read
     * mListener at click time, so they see a new listener without any rebind.
     */
    public void setListener(@Nullable com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener Listener) {
        // Stored before the flag is set, so a rebind triggered by the flag reads the new listener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * Stops observing the previous model and starts observing the new one in slot 0, so later
     * property changes reach onChangeModel. Bit 0x1 is in every model-derived mask, so a new model
     * refreshes all model-bound views.
     */
    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Receives property-change notices for observed locals; only slot 0, the model, is observed,
     * so any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a changed model property into its dirty bit; returning true tells the caller a
     * rebind is needed. Unknown property ids return false and cause no rebind.
     */
    private boolean onChangeModel(com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs Model, int fieldId) {
        // BR._all means every property may have changed, so it reuses the model-replaced bit 0x1
        // that every model mask includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.roomState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.classType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fullScreen) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.hideIMArea) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.roomInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.selectTabIm) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.imTabEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.roomMute) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.sendPrivate) {
            synchronized(this) {
                    // Sets two bits: 0x800 refreshes the private icon (mask 0x2801) and 0x400
                    // refreshes the input hint and hot word alpha (mask 0x2601). Both depend on
                    // sendPrivate. Example: sendPrivate flips, 0xc00 is OR-ed in, and both 0x2801
                    // and 0x2601 test non-zero on the next pass.
                    mDirtyFlags |= 0xc00L;
            }
            return true;
        }
        else if (fieldId == BR.inputText) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: take the pending bits, compute derived values only for dirty groups,
     * then write to views under the same masks. Bits above 0x2000 are local branch marks that
     * record which side of a condition was taken. Later reads such as hideIMArea and imTabEnable
     * run only when that side needs them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
        com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs model = mModel;
        android.view.View.OnClickListener mListenerImTabOnClickAndroidViewViewOnClickListener1 = null;
        // When the listener is null no wrapper is made, so both tabs get a null click listener at
        // the apply step.
        if ((dirtyFlags & 0x2002L) != 0 && listener != null) {
            // read listener::imTabOnClick
            mListenerImTabOnClickAndroidViewViewOnClickListener1 = (((mListenerImTabOnClickAndroidViewViewOnClickListener == null) ? (mListenerImTabOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerImTabOnClickAndroidViewViewOnClickListener).setValue(listener));
        }
        String modelInputText = null;
        boolean roomSuspended = false;
        boolean modelRoomMute = false;
        boolean hasClassType = false;
        boolean modelIsSelectTabIm = false;
        int tabNoticeTextColor = 0;
        Drawable tabNoticeBackground = null;
        int noticeContainerVisibility = 0;
        boolean modelIsFullScreen = false;
        Drawable privateIvBackground = null;
        int flPlaceHolderVisibility = 0;
        GslRoomState modelRoomState = null;
        Drawable tabImBackground = null;
        String modelRoomInfo = null;
        int liveLayoutVisibility = 0;
        int imContainerVisibility = 0;
        // 0x3ffd is every model-related bit plus the full-bind bit, excluding only the listener
        // bit 0x2.
        if ((dirtyFlags & 0x3ffdL) != 0) {
            if ((dirtyFlags & 0x2801L) != 0) {
                boolean modelIsSendPrivate = false;
                if (model != null) {
                    // read model.isSendPrivate()
                    modelIsSendPrivate = model.isSendPrivate();
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                    if (modelIsSendPrivate) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                // A private send shows the one-to-one icon; otherwise the one-to-many icon.
                privateIvBackground = modelIsSendPrivate ? getDrawableFromResource(this.privateIv, R.drawable.gsl_saas_1v1_icon) : getDrawableFromResource(this.privateIv, R.drawable.gsl_saas_1vn_icon);
            }
            if ((dirtyFlags & 0x3001L) != 0 && model != null) {
                // read model.getInputText()
                modelInputText = model.getInputText();
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                if (model != null) {
                    // read model.roomState
                    modelRoomState = model.getRoomState();
                }
                // A null model gives a null state, so both comparisons are false: not suspended
                // and not living.
                roomSuspended = modelRoomState == GslRoomState.ROOM_STATE_SUSPEND;
                boolean roomLiving = modelRoomState == GslRoomState.ROOM_STATE_LIVING;
                // The suspended branch mark 0x1000000 (not suspended) later decides whether the
                // end or before-start tip is computed.
                if ((dirtyFlags & 0x2005L) != 0) {
                    if (roomSuspended) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x2005L) != 0) {
                    if (roomLiving) {
                            dirtyFlags |= 0x8000L | 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L | 0x400000L;
                    }
                }
                // the placeholder is shown until the room is live
                flPlaceHolderVisibility = roomLiving ? View.GONE : View.VISIBLE;
                // Example: state LIVING gives placeholder GONE and mboundView1 VISIBLE; any other
                // state, or null, gives the reverse.
                liveLayoutVisibility = roomLiving ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x2041L) != 0 && model != null) {
                // read model.roomInfo
                modelRoomInfo = model.getRoomInfo();
            }
            if ((dirtyFlags & 0x2601L) != 0) {
                if (model != null) {
                    // read model.isRoomMute()
                    modelRoomMute = model.isRoomMute();
                }
                if ((dirtyFlags & 0x2601L) != 0) {
                    if (modelRoomMute) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x200dL) != 0) {
                // read model.classType
                hasClassType = (model != null ? model.getClassType() : 0) != 0;
                if ((dirtyFlags & 0x200dL) != 0) {
                    if (hasClassType) {
                            // Mark 0x2000000000 is what later allows roomWaiting to be true, so
                            // this block must run before the roomWaiting line.
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x2181L) != 0) {
                if (model != null) {
                    // read model.isSelectTabIm()
                    modelIsSelectTabIm = model.isSelectTabIm();
                }
                // The model-replaced, tab-selection and full-bind bits (0x2081) cover the tab
                // visuals. The wider mask 0x2181 adds the imTabEnable bit for the IM tab text
                // color.
                if ((dirtyFlags & 0x2081L) != 0) {
                    if (modelIsSelectTabIm) {
                            dirtyFlags |= 0x20000L | 0x80000L | 0x20000000L | 0x80000000L | 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L | 0x40000L | 0x10000000L | 0x40000000L | 0x100000000000L;
                    }
                }
                if ((dirtyFlags & 0x2181L) != 0) {
                    if (modelIsSelectTabIm) {
                            // Mark 0x400000000000 (IM tab not selected) is the only case in which
                            // imTabEnable is read below.
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                if ((dirtyFlags & 0x2081L) != 0) {
                    // With IM selected, the notice tab goes grey on the plain tab background, the
                    // IM tab takes the left background and only the IM container shows. With
                    // notice selected, the notice tab is white on the right background and only
                    // the notice container shows.
                    tabNoticeTextColor = getColorFromResource(this.tabNotice, modelIsSelectTabIm ? R.color.gsl_saas_98A2B2 : R.color.gsl_saas_white);
                    tabNoticeBackground = modelIsSelectTabIm ? getDrawableFromResource(this.tabNotice, R.drawable.gsl_saas_im_tab_bg) : getDrawableFromResource(this.tabNotice, R.drawable.gsl_saas_im_tab_bg_right);
                    tabImBackground = getDrawableFromResource(this.tabIm, modelIsSelectTabIm ? R.drawable.gsl_saas_im_tab_bg_left : R.drawable.gsl_saas_im_tab_bg);
                    noticeContainerVisibility = modelIsSelectTabIm ? View.GONE : View.VISIBLE;
                    imContainerVisibility = modelIsSelectTabIm ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x2031L) != 0) {
                if (model != null) {
                    // read model.isFullScreen()
                    modelIsFullScreen = model.isFullScreen();
                }
                if ((dirtyFlags & 0x2031L) != 0) {
                    if (modelIsFullScreen) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            // Mark 0x1000000000000 (not full screen) is the only case in which
                            // hideIMArea is read, since full screen hides the right layout anyway.
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }
        }
        boolean modelIsHideIMArea = false;
        if ((dirtyFlags & 0x1000000000000L) != 0 && model != null) {
            // read model.isHideIMArea()
            modelIsHideIMArea = model.isHideIMArea();
        }
        int tabImUnselectedTextColor = 0;
        // Runs only when the IM tab is not selected. A selected IM tab is always white, so
        // imTabEnable has no effect then.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            boolean modelIsImTabEnable = false;
            if (model != null) {
                // read model.isImTabEnable()
                modelIsImTabEnable = model.isImTabEnable();
            }
            if ((dirtyFlags & 0x400000000000L) != 0) {
                if (modelIsImTabEnable) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            // Unselected IM tab text is grey when the tab is enabled and black_3 when disabled.
            tabImUnselectedTextColor = getColorFromResource(this.tabIm, modelIsImTabEnable ? R.color.gsl_saas_98A2B2 : R.color.gsl_saas_black_3);
        }
        String placeHolderTip = null;
        boolean roomWaiting = false;
        // Enters when the room is not suspended (needs a tip) or when a class type exists (needs
        // roomWaiting).
        if ((dirtyFlags & 0x2001000000L) != 0) {
            // Reads the state again if a model exists; with no model it falls back to the value
            // read earlier in this pass, which is null.
            GslRoomState roomState = model != null ? model.getRoomState() : modelRoomState;
            if ((dirtyFlags & 0x1000000L) != 0) {
                boolean roomEnded = roomState == GslRoomState.ROOM_STATE_END;
                if ((dirtyFlags & 0x1000000L) != 0) {
                    if (roomEnded) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                // Example: state END gives the room-over text; WAITING, LIVING or null gives the
                // before-start text. A suspended room skips this and gets its text below.
                placeHolderTip = roomEnded ? this.tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_room_over) : this.tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_tip_before);
            }
            // True only when a class type exists and the state is WAITING; with no class type the
            // mark is unset and this stays false.
            roomWaiting = (dirtyFlags & 0x2000000000L) != 0 && roomState == GslRoomState.ROOM_STATE_WAITING;
        }
        // read !(model.isSendPrivate())
        boolean notSendPrivate = (dirtyFlags & 0x8000000000000L) != 0 ? !(model != null ? model.isSendPrivate() : false) : false;
        // A suspended room overrides the tip with the suspend text. Outside this mask the tip is
        // null, but it is then also not applied, since the setText below uses the same mask.
        if ((dirtyFlags & 0x2005L) != 0) {
            if (roomSuspended) {
                placeHolderTip = this.tvPlaceHolderTip.getResources().getString(R.string.gsl_saas_room_suspend);
            }
        }
        else {
            placeHolderTip = null;
        }
        int lottieVisibility = 0;
        if ((dirtyFlags & 0x200dL) != 0) {
            // Example: class type 2 and state WAITING show the animation; class type 0, or any
            // other state, hides it.
            boolean showLottie = hasClassType && roomWaiting;
            if ((dirtyFlags & 0x200dL) != 0) {
                if (showLottie) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            lottieVisibility = showLottie ? View.VISIBLE : View.GONE;
        }
        int tabImTextColor = 0;
        if ((dirtyFlags & 0x2181L) != 0) {
            // A selected IM tab is white; otherwise it uses the enable-dependent color from above.
            tabImTextColor = modelIsSelectTabIm ? getColorFromResource(this.tabIm, R.color.gsl_saas_white) : tabImUnselectedTextColor;
        }
        int otherVisibility = 0;
        if ((dirtyFlags & 0x2031L) != 0) {
            // The right layout hides in full screen or when the IM area is hidden; hideIMArea
            // stays false whenever full screen is on.
            boolean hideRightLayout = modelIsFullScreen || modelIsHideIMArea;
            if ((dirtyFlags & 0x2031L) != 0) {
                if (hideRightLayout) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            otherVisibility = hideRightLayout ? View.GONE : View.VISIBLE;
        }
        String imInputHint = null;
        float hotWordAlpha = 0.0f;
        if ((dirtyFlags & 0x2601L) != 0) {
            // input is closed when the room is muted and the message is not private
            boolean imClosed = modelRoomMute && notSendPrivate;
            if ((dirtyFlags & 0x2601L) != 0) {
                if (imClosed) {
                        dirtyFlags |= 0x200000L | 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x100000L | 0x4000000L;
                }
            }
            imInputHint = this.imInputTv.getResources().getString(imClosed ? R.string.gsl_saas_teacher_close_im : R.string.gsl_saas_self_audio_open2);
            hotWordAlpha = imClosed ? 0.5f : 1.0f;
        }

        // Each apply block uses the same mask as the block that computed its values, so no view is
        // written with a default that was never computed.
        if ((dirtyFlags & 0x2005L) != 0) {
            this.flPlaceHolder.setVisibility(flPlaceHolderVisibility);
            this.mboundView1.setVisibility(liveLayoutVisibility);
            TextViewBindingAdapter.setText(this.tvPlaceHolderTip, placeHolderTip);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.imContainer.setVisibility(imContainerVisibility);
            this.noticeContainer.setVisibility(noticeContainerVisibility);
            ViewBindingAdapter.setBackground(this.tabIm, tabImBackground);
            ViewBindingAdapter.setBackground(this.tabNotice, tabNoticeBackground);
            this.tabNotice.setTextColor(tabNoticeTextColor);
        }
        if ((dirtyFlags & 0x2601L) != 0) {
            this.imInputTv.setHint(imInputHint);
            // View.setAlpha exists only from API level 11, so older builds skip the alpha change.
            if (getBuildSdkInt() >= 11) {
                this.ivHotWord.setAlpha(hotWordAlpha);
            }
        }
        // Runs only on a full bind. The three numbered callbacks are fixed objects, so attaching
        // them once is enough, and the private toggle's alpha is reset to opaque.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.imInputTv.setOnClickListener(mCallback3);
            this.ivHotWord.setOnClickListener(mCallback1);
            this.privateIv.setOnClickListener(mCallback2);
            if (getBuildSdkInt() >= 11) {
                this.privateIv.setAlpha(1.0f);
            }
        }
        // The input text refreshes on a model change, an inputText change (0x1000) or a full bind.
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.imInputTv, modelInputText);
        }
        if ((dirtyFlags & 0x200dL) != 0) {
            this.lottieView.setVisibility(lottieVisibility);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, modelRoomInfo);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            ViewBindingAdapter.setBackground(this.privateIv, privateIvBackground);
        }
        if ((dirtyFlags & 0x2031L) != 0) {
            this.rightLayout.setVisibility(otherVisibility);
        }
        // Both tabs share one listener, so either tab click calls imTabOnClick with the clicked
        // view.
        if ((dirtyFlags & 0x2002L) != 0) {
            this.tabIm.setOnClickListener(mListenerImTabOnClickAndroidViewViewOnClickListener1);
            this.tabNotice.setOnClickListener(mListenerImTabOnClickAndroidViewViewOnClickListener1);
        }
        if ((dirtyFlags & 0x2181L) != 0) {
            this.tabIm.setTextColor(tabImTextColor);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The listener is copied to a local before the null check, so a concurrent setListener
        // cannot null it between the check and the call. A click with no listener does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Source id 1 is the hot word icon.
                    listener.hotWorldOnClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Source id 2 is the private toggle.
                    listener.sendPrivateOnClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Source id 3 is the IM input box.
                    listener.imInputOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that tab clicks forward to; replaced on each rebind of the listener bit.
         */
        private com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener value;
        /**
         * Returns null for a null value, so the caller sets a null click listener instead of one
         * that would fail on click.
         */
        public OnClickListenerImpl setValue(com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            com.rennoria.sdk.agent.engine.external.MethodInfo.onClickEventEnter(arg0,com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBindingImpl.class);
            this.value.imTabOnClick(arg0);
            com.rennoria.sdk.agent.engine.external.MethodInfo.onClickEventEnd();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
