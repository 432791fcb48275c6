package com.renvitix.alivideo.widget;

import android.view.Surface;
import android.view.View;

/**
 * A view the player draws into; it reports its surface's life to the callbacks added.
 */
public interface IRenderView {

    void addRenderCallback(IRenderCallback callback);

    View getView();

    interface IRenderCallback {
        void onSurfaceCreate(Surface surface);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }
}
