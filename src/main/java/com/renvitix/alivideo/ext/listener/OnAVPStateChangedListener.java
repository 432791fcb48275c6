/*
 * Passes each new player state to the onStateChangedListener method of an AxxVideoView that is
 * held weakly. The int newState goes through unchanged, and nothing is forwarded after the view is
 * collected.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPStateChangedListener implements IPlayer.OnStateChangedListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPStateChangedListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onStateChanged(int newState) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onStateChangedListener(newState);
        }
    }

}
