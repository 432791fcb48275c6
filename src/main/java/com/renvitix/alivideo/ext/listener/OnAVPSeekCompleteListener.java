/*
 * Reports seek completion from the player to an AxxVideoView held by weak reference. A seek that
 * completes after the view is collected is ignored, because the reference then returns null.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPSeekCompleteListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onSeekComplete() {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSeekComplete();
        }
    }

}
