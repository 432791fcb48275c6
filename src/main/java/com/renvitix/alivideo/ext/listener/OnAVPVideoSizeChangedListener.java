package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

/**
 * Passes the video size to a weakly held view, dropping it once the view is collected.
 */
public class OnAVPVideoSizeChangedListener implements IPlayer.OnVideoSizeChangedListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPVideoSizeChangedListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onVideoSizeChanged(width, height);
        }
    }
}
