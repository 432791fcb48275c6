/*
 * Wraps the alivideo_widget_video_subtitle layout: a ConstraintLayout root and one text view,
 * tvSubtitle. inflate builds the view tree and then calls bind, which finds tvSubtitle by id. bind
 * returns the binding when tvSubtitle is present and throws NullPointerException when it is not.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public final class AlivideoWidgetVideoSubtitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    private AlivideoWidgetVideoSubtitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlivideoWidgetVideoSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlivideoWidgetVideoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        if (!(inflater instanceof LayoutInflater)) {
            root = inflater.inflate(R.layout.alivideo_widget_video_subtitle, parent, false);
        } else {
            root = XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_widget_video_subtitle,
                    parent, false);
        }
        // The root is inflated unattached and then added here, so the view passed to bind is the
        // layout root and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlivideoWidgetVideoSubtitleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit on failure: a missing tvSubtitle breaks out to the
        // code that looks up the resource name of id and throws.
        missingId: {
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new AlivideoWidgetVideoSubtitleBinding((ConstraintLayout) rootView, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
