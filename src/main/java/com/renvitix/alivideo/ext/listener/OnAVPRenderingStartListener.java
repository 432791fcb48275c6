/*
 * Notifies an AxxVideoView, held weakly, that the player has started rendering. If the view has
 * already been garbage-collected, the notification is dropped without any other effect.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPRenderingStartListener implements IPlayer.OnRenderingStartListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPRenderingStartListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onRenderingStart() {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onRenderingStart();
        }
    }
}
