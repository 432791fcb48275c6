/*
 * Relays the result of an audio, video or subtitle track switch from the player to an AxxVideoView
 * held weakly. Success forwards the TrackInfo, and failure forwards the TrackInfo together with
 * its ErrorInfo. Both are dropped once the view is gone.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPTrackChangedListener implements IPlayer.OnTrackChangedListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPTrackChangedListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onChangedSuccess(trackInfo);
        }
    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onChangedFail(trackInfo, errorInfo);
        }
    }

}
