/*
 * Gives the player's MediaInfo, sent when tracks are ready, to an AxxVideoView held through a weak
 * reference. The call is skipped when the view has already been collected.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPTrackReadyListener implements IPlayer.OnTrackReadyListener {

    /**
     * Holds the AxxVideoView, not a render view, and is cleared once the view is collected.
     */
    private WeakReference<AxxVideoView> mRenderViewWeakReference;

    public OnAVPTrackReadyListener(AxxVideoView mAxxVideoView) {
        mRenderViewWeakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onTrackReady(MediaInfo info) {
        AxxVideoView mAxxVideoView = mRenderViewWeakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onTrackReady(info);
        }
    }

}
