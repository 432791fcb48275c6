/*
 * Forwards the player's completion event to an AxxVideoView that is held weakly. Because the
 * reference is weak, this listener never keeps the view alive, and after the view is collected the
 * event is ignored.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPCompletionListener implements IPlayer.OnCompletionListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPCompletionListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onCompletion() {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onCompletion();
        }
    }
}
