/*
 * Binding for the sit layout of the live screen, used as the included binding in the 1v6 activity
 * layout. It holds 25 non-null view references, assigned once by the constructor, plus two
 * bindable variables: the home data model and a listener. Their setters are abstract and
 * implemented by a subclass, and the getters return whatever was last set. The static inflate
 * methods create the layout and its binding together, while bind attaches one to a view already
 * inflated from this layout.
 */
package com.callerex.gsl.gsl_saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gsl_saas.im.view.GSLIMView;
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView;
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs;
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener;

public abstract class GslSaasActivityLiveSit1v6NewBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor from the subclass's mapped views;
   * none is ever reassigned.
   */
  @NonNull
  public final FrameLayout backLinkAreaGroup;

  @NonNull
  public final FrameLayout flPlaceHolder;

  @NonNull
  public final FrameLayout frontLinkAreaGroup;

  @NonNull
  public final LinearLayout imContainer;

  @NonNull
  public final TextView imInputTv;

  @NonNull
  public final GSLIMView imView;

  @NonNull
  public final ImageView ivHotWord;

  @NonNull
  public final FrameLayout leftContainerFl;

  @NonNull
  public final LinearLayout llBaseLeft;

  @NonNull
  public final LinearLayout llVideoStu;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout noticeContainer;

  @NonNull
  public final GSLNoticeView noticeView;

  @NonNull
  public final FrameLayout plugincontainerVoteSelect;

  @NonNull
  public final ImageView privateIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout sendFl;

  @NonNull
  public final FrameLayout sitLeftLiveContainer;

  @NonNull
  public final TextView tabIm;

  @NonNull
  public final TextView tabNotice;

  @NonNull
  public final FrameLayout teaViewLL;

  @NonNull
  public final FrameLayout teaViewOutLL;

  @NonNull
  public final TextView tvPlaceHolderTip;

  @NonNull
  public final FrameLayout videoWallPlace;

  @NonNull
  public final View viewDivider;

  /**
   * Written by the subclass's setModel; getModel returns null until a model has been set.
   */
  @Bindable
  protected GslHomeDataObs mModel;

  /**
   * Same pattern as mModel: null until setListener stores one.
   */
  @Bindable
  protected IActByCloudEnjoyListener mListener;

  /**
   * Arguments are matched by position. Two same-typed views passed in swapped order would still
   * compile but would wire the fields to the wrong views.
   */
  protected GslSaasActivityLiveSit1v6NewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout backLinkAreaGroup, FrameLayout flPlaceHolder,
      FrameLayout frontLinkAreaGroup, LinearLayout imContainer, TextView imInputTv,
      GSLIMView imView, ImageView ivHotWord, FrameLayout leftContainerFl, LinearLayout llBaseLeft,
      LinearLayout llVideoStu, LottieAnimationView lottieView, LinearLayout noticeContainer,
      GSLNoticeView noticeView, FrameLayout plugincontainerVoteSelect, ImageView privateIv,
      LinearLayout rightLayout, FrameLayout sendFl, FrameLayout sitLeftLiveContainer, TextView tabIm,
      TextView tabNotice, FrameLayout teaViewLL, FrameLayout teaViewOutLL,
      TextView tvPlaceHolderTip, FrameLayout videoWallPlace, View viewDivider) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLinkAreaGroup = backLinkAreaGroup;
    this.flPlaceHolder = flPlaceHolder;
    this.frontLinkAreaGroup = frontLinkAreaGroup;
    this.imContainer = imContainer;
    this.imInputTv = imInputTv;
    this.imView = imView;
    this.ivHotWord = ivHotWord;
    this.leftContainerFl = leftContainerFl;
    this.llBaseLeft = llBaseLeft;
    this.llVideoStu = llVideoStu;
    this.lottieView = lottieView;
    this.noticeContainer = noticeContainer;
    this.noticeView = noticeView;
    this.plugincontainerVoteSelect = plugincontainerVoteSelect;
    this.privateIv = privateIv;
    this.rightLayout = rightLayout;
    this.sendFl = sendFl;
    this.sitLeftLiveContainer = sitLeftLiveContainer;
    this.tabIm = tabIm;
    this.tabNotice = tabNotice;
    this.teaViewLL = teaViewLL;
    this.teaViewOutLL = teaViewOutLL;
    this.tvPlaceHolderTip = tvPlaceHolderTip;
    this.videoWallPlace = videoWallPlace;
    // Assigning in the constructor guarantees that every view is available as soon as the binding
    // exists.
    this.viewDivider = viewDivider;
  }

  /**
   * The implementation stores the model and schedules a rebind, so the views reflect it on the
   * next execution.
   */
  public abstract void setModel(@Nullable GslHomeDataObs model);

  @Nullable
  public GslHomeDataObs getModel() {
    return mModel;
  }

  public abstract void setListener(@Nullable IActByCloudEnjoyListener listener);

  @Nullable
  public IActByCloudEnjoyListener getListener() {
    return mListener;
  }

  @NonNull
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, if one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns its binding. With attachToRoot true, the new view is added
    // to root, which must then be non-null.
    return ViewDataBinding.<GslSaasActivityLiveSit1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_sit_1v6_new, root, attachToRoot, component);
  }

  @NonNull
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view's layout parameters cannot be resolved against one and
    // the view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment; the caller adds the view later.
    return ViewDataBinding.<GslSaasActivityLiveSit1v6NewBinding>inflateInternal(inflater, R.layout.gsl_saas_activity_live_sit_1v6_new, null, false, component);
  }

  public static GslSaasActivityLiveSit1v6NewBinding bind(@NonNull View view) {
    // The view must be the root of this layout; it is bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GslSaasActivityLiveSit1v6NewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the base bind creates this layout's binding; the result is cast to
    // this type.
    return (GslSaasActivityLiveSit1v6NewBinding)bind(component, view, R.layout.gsl_saas_activity_live_sit_1v6_new);
  }
}
