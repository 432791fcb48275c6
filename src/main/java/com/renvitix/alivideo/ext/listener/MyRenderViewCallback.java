/*
 * Passes render-surface events to an AxxVideoView's player through a weak reference, so holding
 * this callback does not keep the view reachable. Each event is ignored when the view has been
 * collected or has no player.
 */
package com.renvitix.alivideo.ext.listener;

import android.view.Surface;

import com.renvitix.alivideo.AxxVideoView;
import com.renvitix.alivideo.widget.IRenderView;

import java.lang.ref.WeakReference;

public class MyRenderViewCallback implements IRenderView.IRenderCallback {

    private WeakReference<AxxVideoView> weakReference;
    public MyRenderViewCallback(AxxVideoView mAxxVideoView){
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onSurfaceCreate(Surface surface) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null && mAxxVideoView.getAliPlayer() != null) {
            // The new surface is stored on the view as well as set on the player.
            mAxxVideoView.setSurface(surface);
            mAxxVideoView.getAliPlayer().setSurface(surface);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null && mAxxVideoView.getAliPlayer() != null) {
            mAxxVideoView.getAliPlayer().surfaceChanged();
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null && mAxxVideoView.getAliPlayer() != null) {
            // Detaches the surface from the player; if the view or player is gone, nothing
            // happens.
            mAxxVideoView.getAliPlayer().setSurface(null);
        }

    }

}
