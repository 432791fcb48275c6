/*
 * Declares the binding type for the student live-view layout: it holds final references to that
 * layout's views and to the nested binding of the thumbnail layout, plus the bindable model that a
 * subclass supplies through setModel. Callers obtain an instance from the static inflate or bind
 * factories. Each factory resolves the layout resource and the binding component, with the
 * parameterless ones using DataBindingUtil's default component, and then hands off to
 * ViewDataBinding.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs;

/**
 * Abstract base whose fields are all set once in the constructor. The concrete subclass decides
 * how a model change is pushed to these views.
 */
@SuppressWarnings("ALL")
public abstract class GslSaasLayoutStuLiveviewNewBinding extends ViewDataBinding {
  @NonNull
  public final CardView gsLiveview;

  @NonNull
  public final ImageView ivAnswerQuestion;

  @NonNull
  public final ImageView ivAuthorize;

  @NonNull
  public final LinearLayout llAnswerQuestion;

  @NonNull
  public final LinearLayout llStuVideoMute;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar pbAudio;

  @NonNull
  public final FrameLayout stuRootCardView;

  /**
   * Binding of the included thumbnail layout, kept as a field so the parent can pass its model
   * down and drive its rebinds.
   */
  @NonNull
  public final GslSaasStageThumbLayoutBinding thumbLayout;

  @NonNull
  public final ImageView tvAnswerQuestion;

  @NonNull
  public final TextView tvLinkName;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final View viewMargin;

  /**
   * Read by getModel and written only by the subclass's setModel; it stays null until a model is
   * set.
   */
  @Bindable
  protected GslLinkAreaDataObs mModel;

  /**
   * _localFieldCount is the number of observable slots this binding tracks; the concrete subclass
   * passes 2, one for the model and one for thumbLayout.
   */
  protected GslSaasLayoutStuLiveviewNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView gsLiveview, ImageView ivAnswerQuestion, ImageView ivAuthorize,
      LinearLayout llAnswerQuestion, LinearLayout llStuVideoMute, LottieAnimationView lottieView,
      ProgressBar pbAudio, FrameLayout stuRootCardView, GslSaasStageThumbLayoutBinding thumbLayout,
      ImageView tvAnswerQuestion, TextView tvLinkName, TextView tvPlaceholder, View viewMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsLiveview = gsLiveview;
    this.ivAnswerQuestion = ivAnswerQuestion;
    this.ivAuthorize = ivAuthorize;
    this.llAnswerQuestion = llAnswerQuestion;
    this.llStuVideoMute = llStuVideoMute;
    this.lottieView = lottieView;
    this.pbAudio = pbAudio;
    this.stuRootCardView = stuRootCardView;
    this.thumbLayout = thumbLayout;
    // Registers thumbLayout as contained in this binding, so the child is tied to the parent
    // binding instead of standing alone.
    setContainedBinding(this.thumbLayout);
    this.tvAnswerQuestion = tvAnswerQuestion;
    this.tvLinkName = tvLinkName;
    this.tvPlaceholder = tvPlaceholder;
    this.viewMargin = viewMargin;
  }

  public abstract void setModel(@Nullable GslLinkAreaDataObs model);

  @Nullable
  public GslLinkAreaDataObs getModel() {
    return mModel;
  }

  @NonNull
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates gsl_saas_layout_stu_liveview_new into root, attaching it only when attachToRoot is
    // true, and returns the binding for the new view tree.
    return ViewDataBinding.<GslSaasLayoutStuLiveviewNewBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_liveview_new, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<GslSaasLayoutStuLiveviewNewBinding>inflateInternal(inflater, R.layout.gsl_saas_layout_stu_liveview_new, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout rather than inflating a new one.
   */
  public static GslSaasLayoutStuLiveviewNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GslSaasLayoutStuLiveviewNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view's tree came from gsl_saas_layout_stu_liveview_new, since the
    // layout id passed here selects the binding type.
    return (GslSaasLayoutStuLiveviewNewBinding)bind(component, view, R.layout.gsl_saas_layout_stu_liveview_new);
  }
}
