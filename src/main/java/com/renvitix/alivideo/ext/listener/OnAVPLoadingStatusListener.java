/*
 * Relays the player's loading begin, progress and end events to an AxxVideoView held weakly, and
 * logs each event through LogUtil first. The three callbacks follow the same pattern: log, fetch
 * the view, and forward only if the view still exists.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;
import com.renvitix.alivideo.mult.utils.LogUtil;

import java.lang.ref.WeakReference;

public class OnAVPLoadingStatusListener implements IPlayer.OnLoadingStatusListener {
    private WeakReference<AxxVideoView> weakReference;

    public OnAVPLoadingStatusListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onLoadingBegin() {
        // Logging happens before the null check, so it occurs even when the view is gone.
        LogUtil.e("AxxMutiVideoPlayer->onLoadingBegin");
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onLoadingBegin();
        }
    }

    @Override
    public void onLoadingProgress(int percent, float kbps) {
        // Only a fixed message is logged; percent and kbps reach only the view.
        LogUtil.e("AxxMutiVideoPlayer->onLoadingProgress");
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onLoadingProgress(percent, kbps);
        }
    }

    @Override
    public void onLoadingEnd() {
        LogUtil.e("AxxMutiVideoPlayer->onLoadingEnd");
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onLoadingEnd();
        }
    }
}
