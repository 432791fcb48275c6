/*
 * Tells an AxxVideoView, held by weak reference, that the player is prepared. Once the view is
 * collected, the callback does nothing, and this listener never keeps the view reachable.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPPreparedListener implements IPlayer.OnPreparedListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPPreparedListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onPrepared() {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onPrepared();
        }
    }
}
