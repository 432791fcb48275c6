/*
 * Inflates alivideo_mult_player and binds its two required children, the AxxControlView and the
 * RecyclerAxxPlayer, into final fields. bind throws when either id is absent, naming the missing
 * resource. The root is cast to FrameLayout, so the layout's root must be a FrameLayout.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.AxxControlView;
import com.renvitix.alivideo.R;
import com.renvitix.alivideo.mult.RecyclerAxxPlayer;

/**
 * View binding of alivideo_mult_player (the binding class the build would generate): the control
 * view and the recycler of players.
 */
public final class AlivideoMultPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AxxControlView multControlView;

  @NonNull
  public final RecyclerAxxPlayer recyclerAxxPlayer;

  private AlivideoMultPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AxxControlView multControlView, @NonNull RecyclerAxxPlayer recyclerAxxPlayer) {
    this.rootView = rootView;
    this.multControlView = multControlView;
    this.recyclerAxxPlayer = recyclerAxxPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlivideoMultPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so bind always receives the layout's
    // own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alivideo_mult_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlivideoMultPlayerBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the child that was not found.
    int id;
    // The labelled block lets either failed lookup jump to the shared error path below.
    missingId: {
      id = R.id.multControlView;
      AxxControlView multControlView = ViewBindings.findChildViewById(rootView, id);
      if (multControlView == null) {
        break missingId;
      }

      id = R.id.recyclerAxxPlayer;
      RecyclerAxxPlayer recyclerAxxPlayer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAxxPlayer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      return new AlivideoMultPlayerBinding((FrameLayout) rootView, multControlView,
          recyclerAxxPlayer);
    }
    // getResourceName gives the full "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
