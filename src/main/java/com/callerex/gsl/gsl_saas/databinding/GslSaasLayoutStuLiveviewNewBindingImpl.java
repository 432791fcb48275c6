/*
 * Implements the student live-view binding by tracking model changes as bits in mDirtyFlags and
 * then pushing the affected values onto the views in one pass. A change can come from setModel,
 * from a property-change callback on the observed model, or from invalidateAll. Each source sets
 * bits under the instance lock and then a rebind is requested. executeBindings later takes and
 * clears the bits, reads only the model properties whose masks match, and applies each result to
 * its view. It ends by running the nested thumbnail binding, which receives the same model.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslSaasLayoutStuLiveviewNewBindingImpl extends GslSaasLayoutStuLiveviewNewBinding {

    /**
     * Describes one included layout, gsl_saas_stage_thumb_layout, placed in the root at index 0
     * and stored in binding slot 6 of the 14-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"gsl_saas_stage_thumb_layout"},
            new int[] {6},
            new int[] {R.layout.gsl_saas_stage_thumb_layout});
        // Views found by id rather than by binding tag, mapped to array slots 7 to 13; these carry
        // no expressions and are only exposed as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gsLiveview, 7);
        sViewsWithIds.put(R.id.llAnswerQuestion, 8);
        sViewsWithIds.put(R.id.ivAnswerQuestion, 9);
        sViewsWithIds.put(R.id.viewMargin, 10);
        sViewsWithIds.put(R.id.tvAnswerQuestion, 11);
        sViewsWithIds.put(R.id.tvPlaceholder, 12);
        sViewsWithIds.put(R.id.lottieView, 13);
    }
    /**
     * The layout's root view, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public GslSaasLayoutStuLiveviewNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 14-entry array, and the private
        // constructor then picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GslSaasLayoutStuLiveviewNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches onFieldChange: local field 0 is the model and local field 1 is
        // thumbLayout.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[10]
            );
        // These views were located through binding tags during mapping, and the tags are cleared
        // once the views are held in fields.
        this.ivAuthorize.setTag(null);
        this.llStuVideoMute.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.pbAudio.setTag(null);
        this.stuRootCardView.setTag(null);
        this.tvLinkName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view is populated before the first frame is drawn
        // with a model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask tested in executeBindings, so this forces every view
                // to be recomputed on the next pass.
                mDirtyFlags = 0x200L;
        }
        // Invalidates the child as well, because the parent's flags do not cover the child's own
        // views.
        thumbLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock, because setters on other threads update mDirtyFlags under
            // the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the thumbnail layout also counts, so callers waiting for a clean
        // state also wait for the child.
        if (thumbLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs Model) {
        // Moves slot 0's listener from the old model to the new one, so property changes on a
        // discarded model stop causing rebinds.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is included in every model mask, so replacing the model, including with null,
            // refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs) object, fieldId);
            case 1 :
                return onChangeThumbLayout((com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets only its own bit, so for example a volume change (0x40) touches only
     * the progress value. BR._all falls back to 0x1, which refreshes everything, and unknown ids
     * return false so that no rebind is requested.
     */
    private boolean onChangeModel(com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.self) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.videoAvaiable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.role) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.volume) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.audioAvaiable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.paintAuth) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThumbLayout(com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBinding ThumbLayout, int fieldId) {
        // Only a whole-object change from the child is tracked, and it sets 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean model0_isSelf = false;
        boolean model0_isVideoAvaiable = false;
        int model0_isVideoAvaiableVideoMuteVi = 0;
        android.graphics.drawable.Drawable stuRootCardViewAndroidBackgroundR0_0 = null;
        boolean model0_isPaintAuth = false;
        int model0_isPaintAuthIvAuthorizeAndroi = 0;
        java.lang.String modelName = null;
        android.graphics.drawable.Drawable pbAudioAndroidProgressDrawab = null;
        boolean model0_isAudioAvaiable = false;
        com.callerex.gsl.common.GslRole model0_role = null;
        boolean roleIsTeacher = false;
        int tvLinkNameAndroidTextColor = 0;
        com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs model0 = null;
        int model0_volume = 0;
        int pbAudioAndroidProgress = 0;

        model0 = mModel;
        // 0x3fd is every bit from 0x1 to 0x200 except 0x2, so a change that comes only from
        // thumbLayout skips all model reads.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // 0x209 combines 0x200 (full refresh), 0x8 (videoAvaiable) and 0x1 (new model). With a
            // null model the value stays false, so the mute overlay becomes VISIBLE.
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (model0 != null) {
                        // read model.videoAvaiable
                        model0_isVideoAvaiable = model0.isVideoAvaiable();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    if(model0_isVideoAvaiable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read model.videoAvaiable ? View.GONE : View.VISIBLE
                    model0_isVideoAvaiableVideoMuteVi = ((model0_isVideoAvaiable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x221 covers a role change. A null model leaves role null, which is not TEACHER, so
            // the name is drawn in the white color.
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (model0 != null) {
                        // read model.role
                        model0_role = model0.getRole();
                    }


                    // read (model.role) == (GslRole.TEACHER)
                    roleIsTeacher = ((model0_role) == (com.callerex.gsl.common.GslRole.TEACHER));
                if((dirtyFlags & 0x221L) != 0) {
                    if(roleIsTeacher) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read (model.role) == (GslRole.TEACHER) ? @color/gsl_saas_color_FFB545 : @color/gsl_saas_white
                    tvLinkNameAndroidTextColor = (roleIsTeacher) ? (getColorFromResource(tvLinkName, R.color.gsl_saas_color_FFB545)) : (getColorFromResource(tvLinkName, R.color.gsl_saas_white));
            }
            // 0x301 covers a paintAuth change; the authorize icon is shown only when the model
            // exists and reports paintAuth, and is GONE otherwise.
            if (((dirtyFlags & 0x301L) != 0)) {

                    if (model0 != null) {
                        // read model.paintAuth
                        model0_isPaintAuth = model0.isPaintAuth();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(model0_isPaintAuth) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read model.paintAuth ? View.VISIBLE : View.GONE
                    model0_isPaintAuthIvAuthorizeAndroi = ((model0_isPaintAuth) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x211 covers a name change; with a null model the name text is set to null.
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (model0 != null) {
                        // read model.name
                        modelName = model0.getName();
                    }
            }
            // 0x205 covers a self change; a true value selects the bordered background, and a
            // false value or a null model selects the borderless one.
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (model0 != null) {
                        // read model.self
                        model0_isSelf = model0.isSelf();
                    }
                if((dirtyFlags & 0x205L) != 0) {
                    if(model0_isSelf) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read model.self ? @drawable/gsl_saas_stu_link_border : @drawable/gsl_saas_stu_link_no_border
                    stuRootCardViewAndroidBackgroundR0_0 = (model0_isSelf) ? (getDrawableFromResource(stuRootCardView, R.drawable.gsl_saas_stu_link_border)) : (getDrawableFromResource(stuRootCardView, R.drawable.gsl_saas_stu_link_no_border));
            }
            // 0x281 covers an audioAvaiable change; a false value or a null model selects the
            // muted progress drawable.
            if (((dirtyFlags & 0x281L) != 0)) {

                    if (model0 != null) {
                        // read model.audioAvaiable
                        model0_isAudioAvaiable = model0.isAudioAvaiable();
                    }
                if((dirtyFlags & 0x281L) != 0) {
                    if(model0_isAudioAvaiable) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read model.audioAvaiable ? @drawable/gsl_saas_progressbar : @drawable/gsl_saas_progressbar_mute
                    pbAudioAndroidProgressDrawab = (model0_isAudioAvaiable) ? (getDrawableFromResource(pbAudio, R.drawable.gsl_saas_progressbar)) : (getDrawableFromResource(pbAudio, R.drawable.gsl_saas_progressbar_mute));
            }
            // 0x241 covers a volume change; the volume is passed unscaled as the bar's progress,
            // and a null model gives 0.
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (model0 != null) {
                        // read model.volume
                        model0_volume = model0.getVolume();
                    }


                    pbAudioAndroidProgress = (model0_volume);
            }
        }
        // The apply phase repeats the same masks, so a view is written only when its value was
        // recomputed above.
        if ((dirtyFlags & 0x301L) != 0) {

            this.ivAuthorize.setVisibility(model0_isPaintAuthIvAuthorizeAndroi);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.llStuVideoMute.setVisibility(model0_isVideoAvaiableVideoMuteVi);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.pbAudio.setProgress(pbAudioAndroidProgress);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.pbAudio.setProgressDrawable(pbAudioAndroidProgressDrawab);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stuRootCardView, stuRootCardViewAndroidBackgroundR0_0);
        }
        // thumbLayout gets the model object only on 0x1 or 0x200, meaning a new model or a full
        // refresh, and not on single-property changes.
        if ((dirtyFlags & 0x201L) != 0) {

            this.thumbLayout.setModel(model0);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLinkName, modelName);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.tvLinkName.setTextColor(tvLinkNameAndroidTextColor);
        }
        // Runs the child's pending bindings after the parent's, so the model handed over at
        // setModel above is applied in this same pass.
        executeBindingsOn(thumbLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x200
     * before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
