/*
 * Binds the alivideo_widget_video_chapters_seekbar layout, whose ConstraintLayout root holds a
 * single ProgressBar. inflate creates the root and hands it to bind. bind looks up the ProgressBar
 * by id and either returns a binding that holds it or throws, naming the missing id. Callers can
 * also call bind on a view they inflated themselves.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvitix.alivideo.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public final class AlivideoWidgetVideoChaptersSeekbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar chaptersProgressBar;

    private AlivideoWidgetVideoChaptersSeekbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar chaptersProgressBar) {
        this.rootView = rootView;
        this.chaptersProgressBar = chaptersProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlivideoWidgetVideoChaptersSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlivideoWidgetVideoChaptersSeekbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        if (!(inflater instanceof LayoutInflater)) {
            root = inflater.inflate(R.layout.alivideo_widget_video_chapters_seekbar, parent, false);
        } else {
            root = XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_widget_video_chapters_seekbar,
                    parent, false);
        }
        // Attaching is done here rather than during inflation, so bind still receives the layout's
        // own root. A null parent with attachToParent set to true throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlivideoWidgetVideoChaptersSeekbarBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here always means chaptersProgressBar was not found, and
        // the exception message names that resource.
        missingId: {
            id = R.id.chaptersProgressBar;
            ProgressBar chaptersProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (chaptersProgressBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new AlivideoWidgetVideoChaptersSeekbarBinding((ConstraintLayout) rootView,
                    chaptersProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
