/*
 * Gives typed access to the two image views of the alivideo_pen_connect layout, using the same
 * inflate-then-bind path. bind finds iv_connect_bg and then iv_connect_status, and only when both
 * exist does it build the binding around the root cast to ConstraintLayout. A missing ID ends in a
 * NullPointerException naming that resource.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public final class AlivideoPenConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivConnectBg;

  @NonNull
  public final AppCompatImageView ivConnectStatus;

  /**
   * Reached only from bind, with both views already found and non-null. Both parameters are
   * AppCompatImageView, so swapping the arguments would compile but bind the wrong views.
   */
  private AlivideoPenConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivConnectBg, @NonNull AppCompatImageView ivConnectStatus) {
    this.rootView = rootView;
    this.ivConnectBg = ivConnectBg;
    this.ivConnectStatus = ivConnectStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlivideoPenConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlivideoPenConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    // For any non-null inflater this test fails, so inflation runs through
    // XMLParseInstrumentation.inflate, never attaching inside the call.
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.alivideo_pen_connect, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_pen_connect, parent, false);
    }
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlivideoPenConnectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the missing ID for the message below.
    missingId: {
      id = R.id.iv_connect_bg;
      AppCompatImageView ivConnectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBg == null) {
        break missingId;
      }

      id = R.id.iv_connect_status;
      AppCompatImageView ivConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. This
      // happens only after both lookups have succeeded.
      return new AlivideoPenConnectBinding((ConstraintLayout) rootView, ivConnectBg,
          ivConnectStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
