/*
 * Keeps typed references to the views of the alivideo_player_media_center_volume layout: an image
 * view, a ConstraintLayout and a text view under a FrameLayout root. A caller gets an instance
 * from inflate, which inflates the layout and passes the new root to bind, or calls bind directly
 * on a view that is already inflated. bind looks up each child by id and throws if one is absent,
 * so every instance it returns has all three fields set.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public final class AlivideoPlayerMediaCenterVolumeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivGesture;

    @NonNull
    public final ConstraintLayout rlGesture;

    @NonNull
    public final AppCompatTextView tvGesture;

    private AlivideoPlayerMediaCenterVolumeBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivGesture, @NonNull ConstraintLayout rlGesture, @NonNull AppCompatTextView tvGesture) {
        this.rootView = rootView;
        this.ivGesture = ivGesture;
        this.rlGesture = rlGesture;
        this.tvGesture = tvGesture;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlivideoPlayerMediaCenterVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlivideoPlayerMediaCenterVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        if (!(inflater instanceof LayoutInflater)) {
            root = inflater.inflate(R.layout.alivideo_player_media_center_volume, parent, false);
        } else {
            root = XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_player_media_center_volume,
                    parent, false);
        }
        // The layout is always inflated with attach set to false and added here instead, so bind
        // always gets the layout root itself. parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlivideoPlayerMediaCenterVolumeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the first id that was not
        // found. For example, if iv_gesture is found but rl_gesture is not, the message names
        // rl_gesture and tv_gesture is never searched.
        missingId: {
            id = R.id.iv_gesture;
            AppCompatImageView ivGesture = ViewBindings.findChildViewById(rootView, id);
            if (ivGesture == null) {
                break missingId;
            }

            id = R.id.rl_gesture;
            ConstraintLayout rlGesture = ViewBindings.findChildViewById(rootView, id);
            if (rlGesture == null) {
                break missingId;
            }

            id = R.id.tv_gesture;
            AppCompatTextView tvGesture = ViewBindings.findChildViewById(rootView, id);
            if (tvGesture == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails this cast with
            // ClassCastException.
            return new AlivideoPlayerMediaCenterVolumeBinding((FrameLayout) rootView, ivGesture,
                    rlGesture, tvGesture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
